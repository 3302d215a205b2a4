/*
 * Connects an alert interceptor to an alert rabbit module. register() calls onUserLogin(), adds
 * the interceptor as a message interceptor and adds this object as a connection listener. After
 * that, a ready connection triggers checkForNewAlerts() and a lost connection clears the
 * interceptor's disposables.
 */
package alerts

import com.fs.alerts.rabbit.AlertRabbitInterceptor
import app.alert.AlertRabbitModule
import rabbitmq2.RabbitMQConnection

class InterceptorRegistration(
    private val module: AlertRabbitModule,
    private val interceptor: AlertRabbitInterceptor
) : RabbitMQConnection.ConnectionReadyListener {

    private var registered = false

    fun register() {
        // Repeat calls do nothing, so onUserLogin() and both listeners are added once.
        if (registered) return

        interceptor.onUserLogin()
        module.addMsgInterceptor(interceptor)
        module.addConnectionReadyListener(this)
        registered = true
    }

    /**
     * Clears the flag, so a later register() calls onUserLogin() again and re-adds both.
     */
    fun unregister() {
        module.removeConnectionReadyListener(this)
        module.removeMsgInterceptor(interceptor)
        registered = false
    }

    override fun onConnectionNotReady() {
        interceptor.clearDisposables()
    }

    override fun onConnectionReady() {
        interceptor.checkForNewAlerts()
    }
}
