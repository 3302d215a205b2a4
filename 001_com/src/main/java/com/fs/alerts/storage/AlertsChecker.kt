/*
 * Binds the alert interceptor to the alert module's lifecycle: onStart registers it once, onStop
 * unregisters it, and connection events trigger alert checks or disposal cleanup.
 */
package com.fs.alerts.storage

import rabbitmq2.RabbitMQConnection
import com.fs.alerts.rabbit.AlertRabbitInterceptor
import com.fs.alerts.rabbit.AlertRabbitModule

class AlertsChecker(
    private val module: AlertRabbitModule,
    private val interceptor: AlertRabbitInterceptor
) : RabbitMQConnection.ConnectionReadyListener {

    private var initialized = false

    fun onStart() {
        // Guard stops repeated onStart calls from registering the interceptor and listener twice
        // or repeating login handling.
        if (initialized) {
            return
        }
        interceptor.onUserLogin()
        module.addMsgInterceptor(interceptor)
        module.addConnectionReadyListener(this)
        initialized = true
    }

    fun onStop() {
        module.removeConnectionReadyListener(this)
        module.removeMsgInterceptor(interceptor)
        // Resetting lets a later onStart register again.
        initialized = false
    }

    override fun onConnectionReady() {
        interceptor.checkForNewAlerts()
    }

    override fun onConnectionNotReady() {
        interceptor.clearDisposables()
    }
}
