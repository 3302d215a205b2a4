/*
 * Measures the offset between a local and a server clock over a RabbitMQ module, and reports it as
 * this task's single result. onSubscribe checks several preconditions and calls onComplete without
 * a value if any fails. Otherwise the task registers itself as a message interceptor and sends a
 * ServerTimeRequest, either at once or after onConnectionReady. A reply can arrive through the
 * request callback or through onMessage, and both paths end in handleResponse. afterTaskDone
 * unregisters both listeners.
 */
package com.fs.system

import rx.DataHandler
import rabbitmq2.RabbitMQConnection
import com.fs.FS
import com.fs.helpers.Config
import com.fs.helpers.TimeUtil
import com.fs.injection.Injector
import com.fs.rabbit.RabbitUtil
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.ServerTimeRequest
import com.fs.system.rabbit.response.TimeSyncResponse
import com.rabbitmq.client.AMQP

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.AbstractRxMaybeTask

import java.util.Locale

class TimeSyncRxTask(timeoutMs: Long = 20000L) : AbstractRxMaybeTask<Long?>(timeoutMs),
    RabbitMQConnection.ConnectionReadyListener, DataHandler {

    /**
     * Stays null until onSubscribe passes its early checks, so the removals in afterTaskDone do
     * nothing when the task ended before that point.
     */
    private var mRabbitModule: BaseRabbitModule? = null

    // The tag is fixed; assignments are ignored
    override var tag: String
        get() = TAG
        set(value) {}

    override fun onSubscribe() {
        LogMgr.v(tag, "onSubscribe")
        if (FS.get() == null) {
            LogMgr.d(TAG, "App is not initialized")
            onComplete()
            return
        }

        if (FS.get().session.isTerminalNotSet) {
            LogMgr.d(TAG, "Terminal not set")
            onComplete()
            return
        }

        if (Config.firstTime) {
            LogMgr.v(TAG, "firstTime, skipping")
            onComplete()
            return
        }

        mRabbitModule = Injector.get().fsModule().get()
        if (mRabbitModule == null) {
            LogMgr.w(TAG, "Rabbit FS module is empty")
            onComplete()
            return
        }
        sendSyncTimeRequest()
    }

    private fun sendSyncTimeRequest() {
        LogMgr.v(TAG, "sendSyncTimeRequest, connected: " + mRabbitModule?.isConnected())
        mRabbitModule?.let {
            // Registered before the request is sent, so a "server_time" message that arrives
            // through onMessage can also reach handleResponse.
            it.addMsgInterceptor(this)
            if (it.isConnected) {
                sendToRabbitOnConnected()
            } else {
                // The constant only feeds this log text: 20000 ms is logged as "20.0 [s]".
                LogMgr.d(
                    TAG,
                    String.format(
                        Locale.US,
                        "waiting for connection for %s [s]...",
                        (MAX_WAIT_TIME_FOR_CONNECTION.toFloat() / 1000f)
                    )
                )
                it.addConnectionReadyListener(this)
            }
        }
    }

    private fun sendToRabbitOnConnected() {
        LogMgr.v(TAG, "sendToRabbitOnConnected, thread: " + Thread.currentThread().name)
        // Exceptions thrown while building or sending the request go to onError and do not escape
        // this method.
        try {
            mRabbitModule?.sendRequest(
                ServerTimeRequest(
                    { response -> handleResponse(response) },
                    { error -> onError(error!!) }
                ))
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Handles only messages whose type is "server_time" and whose body is non-empty; all others
     * are ignored. The body is decoded with the platform default charset and parsed with the
     * module's Gson. A parse failure is wrapped in IllegalStateException.
     */
    override fun onMessage(properties: AMQP.BasicProperties?, bytes: ByteArray?) {
        if (properties != null && "server_time" == properties.type) {
            if (bytes != null && bytes.isNotEmpty()) {
                try {
                    val msg = String(bytes)
                    val timeResponse = mRabbitModule?.gson?.fromJson(
                        msg,
                        TimeSyncResponse::class.java
                    )
                    handleResponse(timeResponse)
                } catch (e: Exception) {
                    onError(IllegalStateException(e))
                }
            }
        }
    }

    private fun handleResponse(response: TimeSyncResponse?) {
        // A null reply, or one whose isSuccess is false, fails the task instead of storing a
        // difference.
        if (response == null || !response.isSuccess) {
            onError(IllegalStateException("Wrong server response, response: $response"))
            return
        } else handleServerTime(response.localTime, response.time)
    }

    private fun handleServerTime(localTime: Long, serverTime: Long) {
        // Example: localTime 1000500 and serverTime 1000000 give 500, so a positive value means
        // the local clock is ahead. The value is persisted before onSuccess emits it.
        val msDiff = localTime - serverTime
        FS.getLS().setLong("miliseconds_difference", msDiff)
        TimeUtil.getCurrentTime(true)
        LogMgr.d(TAG, "Diff [ms]: $msDiff")
        onSuccess(msDiff)
    }

    override fun shouldLogAsError(throwable: Throwable): Boolean =
        RabbitUtil.shouldLogAsError(throwable)


    companion object {
        private const val MAX_WAIT_TIME_FOR_CONNECTION = 20000L
        private const val TAG = "TimeSyncTask"
    }

    /**
     * Runs with the task's result and detaches both listeners from the module.
     */
    override fun afterTaskDone(result: Long?) {
        LogMgr.v(tag, "afterTaskDone")
        mRabbitModule?.removeConnectionReadyListener(this)
        mRabbitModule?.removeMsgInterceptor(this)
    }

    override fun onConnectionReady() {
        LogMgr.v(tag, "onConnectionReady")
        // Removed before sending, so a later ready event does not send a second request.
        mRabbitModule?.removeConnectionReadyListener(this)
        sendToRabbitOnConnected()
    }

    override fun onConnectionNotReady() {
        LogMgr.d(tag, "onConnectionNotReady")
    }
}
