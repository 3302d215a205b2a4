/*
 * Chat module on top of a RabbitMQ connection module. At construction it registers the MessageSync
 * as a message interceptor and itself as a connection-ready listener. Connection changes start
 * timers in one CompositeDisposable: on ready, the interpreter is reset and asked for the max user
 * id; on not ready, activities are loaded if still disconnected. finalize undoes the registrations
 * and disposes the timers.
 */
package app.galritra

import app.di4.ComponentHolder
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import app.util.AppSettings
import chat2.MessageSync
import com.fs.rabbit.module.ConnectionRabbitModule
import com.google.gson.Gson
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection

class GalriTraModule(
    private val schedulers: SchedulerProvider,
    rabbitMQConnection: RabbitMQConnection,
    config: RabbitMQConfig,
    mInterpreter: MessageSync,
    gson: Gson
) : ConnectionRabbitModule(rabbitMQConnection, config, gson), KoinComponent {

    private var interpreter: MessageSync = mInterpreter
    private val disposables = CompositeDisposable()

    init {
        addMsgInterceptor(interpreter)
        addConnectionReadyListener(this)
    }

    /**
     * The config comes from Koin by the named qualifier, not from the config argument handed to
     * the superclass.
     */
    override fun getConfig(): RabbitMQConfig = get(named(name = "chat_rabbit_config"))

    override fun allowTryInitialize(): Boolean {
        // Initialization is tried only while the chat is visible in settings.
        return super.allowTryInitialize() && AppSettings.isChatVisible()
    }

    protected override fun getModuleName() = "chat_module"
    override fun onConnectionReady() {
        try {
            LogFacade.verbose("GalriTraModule", "onConnectionReady")
            // The 2 s timer runs on the computation scheduler, so the reset and request happen
            // later, off the calling thread, after super.onConnectionReady has been called.
            disposables.add(
                Single.timer(2L, TimeUnit.SECONDS, schedulers.computation()).subscribe { aLong ->
                    interpreter.reset()
                    // The reset comes first, so the request starts from a fresh interpreter state.
                    interpreter.requestMaxUserId()
                }
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        super.onConnectionReady()
    }

    override fun onConnectionNotReady() {
        LogFacade.verbose("GalriTraModule", "onConnectionNotReady")

        // Retries after 15 s, 0 in test mode, and skips it if connected by then.
        disposables.add(
            Single.timer(
                (if (ComponentHolder.appComponent.isTestMode) 0 else 15).toLong(),
                TimeUnit.SECONDS, ComponentHolder.appComponent.schedulers().computation()
            ).subscribe { aLong ->
                if (!isConnected) {
                    interpreter.loadActivities()
                }
            }
        )
        super.onConnectionNotReady()
    }

    protected override fun finalize() {

        // Undoes both registrations made in init.
        removeMsgInterceptor(interpreter)
        removeConnectionReadyListener(this)
        if (!disposables.isDisposed) disposables.dispose()
        super.finalize()

    }

    companion object
}
