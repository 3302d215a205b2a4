/*
 * Connects every request to GalriTraModule: execute passes the request object itself to the
 * module's sendRequest. Subclasses only supply exchange, routing key and type, and pick a
 * constructor, the second of which takes an explicit buffered flag.
 */
package rabbit.request

import requests.BaseRequest
import app.galritra.GalriTraModule
import app.task.TaskResult
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base for requests sent through GalriTraModule; the Gson instance and reply queue name both
 * come from that module.
 */
abstract class RabbitRequest<K, T> : BaseRequest<K, T>, KoinComponent {
    /**
     * inject() returns a Lazy, so the module is resolved only on the first execute, getGson or
     * getModuleQueueName call, not when the request is built.
     */
    private val sender: Lazy<GalriTraModule> = inject()

    private val module: GalriTraModule get() = sender.value

    override fun execute() {
        module.sendRequest(this)
    }

    override fun getGson(): Gson = module.getGson()

    override fun getModuleQueueName(): String = module.getQueueName()

    constructor(
        body: K?,
        responseClass: Class<T>?,
        listener: TaskResult.SuccessCallback<T>?,
        error: TaskResult.ErrorCallback2?
    ) : super(body, responseClass, listener, error)

    constructor(
        buffered: Boolean,
        body: K?,
        responseClass: Class<T>?,
        listener: TaskResult.SuccessCallback<T>?,
        error: TaskResult.ErrorCallback2?
    ) : super(buffered, body, responseClass, listener, error)

}
