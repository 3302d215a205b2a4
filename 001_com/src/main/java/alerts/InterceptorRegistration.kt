package alerts

import app.alert.AlertInterceptor
import app.alert.AlertRabbitModule
import rabbitmq2.RabbitMQConnection

class InterceptorRegistration(
    private val module: AlertRabbitModule,
    private val interceptor: AlertInterceptor
) : RabbitMQConnection.ConnectionReadyListener {

    private var registered = false

    fun register() {
        // Repeat calls do nothing, so prepare() and both listeners are added once.
        if (registered) return

        interceptor.prepare()
        module.addMsgInterceptor(interceptor)
        module.addConnectionReadyListener(this)
        registered = true
    }

    fun unregister() {
        module.removeConnectionReadyListener(this)
        module.removeMsgInterceptor(interceptor)
        // Clearing the flag lets a later register() prepare and add them again.
        registered = false
    }

    override fun onConnectionNotReady() {
        interceptor.handleConnectionLost()
    }

    override fun onConnectionReady() {
        interceptor.handleConnectionReady()
    }
}
