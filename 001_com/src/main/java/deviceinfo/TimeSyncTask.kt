/*
 * Measures how far the local clock is from the server clock using a RabbitMQ request. start checks
 * preconditions and completes without a value if any is missing. Otherwise it registers as a
 * message interceptor and sends a ServerTimeRequest, either now or once the connection is ready. A
 * reply can come through the request's callback or an intercepted "server_time" message. Both
 * paths go to handleSyncResponse, which stores localTime minus serverTime and succeeds. onResult
 * then unregisters both listeners.
 */
package deviceinfo

import com.fs.FS
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.ServerTimeRequest
import com.fs.system.rabbit.response.TimeSyncResponse
import app.di4.ComponentHolder
import app.headers.RabbitUtil
import app.util.AppSettings
import app.util.TimeUtil
import app.util2.RxSingleTask
import eu.zalvelin.fs.commons.logger.LogFacade
import rabbitmq2.RabbitMQConnection
import rx.DataHandler
import com.rabbitmq.client.AMQP.BasicProperties
import java.util.Locale

/**
 * The default timeout of 20 * 1000 is passed to RxSingleTask; the log in sendSyncTimeRequest
 * reports it as 20 s.
 */
class TimeSyncTask(timeout: Long = 20 * 1000) : RxSingleTask<Long?>(timeout), RabbitMQConnection.ConnectionReadyListener, DataHandler {

    /**
     * Set only in start. It stays null when a precondition ends the task early, so onResult's
     * removals are skipped.
     */
    private var rabbitModule: BaseRabbitModule? = null

    companion object {
        const val MAX_ATTEMPTS = 8
    }

    override fun getLogTag(): String? {
        return "TimeSyncTask"
    }

    override fun start() {
        LogFacade.v(getLogTag(), "onSubscribe")

        // Each early branch calls complete() with no difference, so no time offset is stored.
        if (FS.getInstance() == null) {
            LogFacade.d("TimeSyncTask", "App is not initialized")
            complete()

        } else if (FS.getInstance().sessionController.hasNoTerminalId()) {
            LogFacade.d("TimeSyncTask", "Terminal not set")
            complete()

        } else if (AppSettings.busy) {
            LogFacade.v("TimeSyncTask", "firstTime, skipping")
            complete()

        } else {
            rabbitModule = ComponentHolder.appComponent.rabbitModuleProvider().get() as BaseRabbitModule?

            if (rabbitModule == null) {
                LogFacade.w("TimeSyncTask", "Rabbit FS module is empty")
                complete()

            } else {
                sendSyncTimeRequest()
            }
        }
    }

    /**
     * Runs when the task ends. It removes the listener and interceptor so a late message or
     * connection event cannot reach a finished task.
     */
    override fun onResult(l: Long?) {
        LogFacade.v("TimeSyncTask", "afterTaskDone")

        rabbitModule?.removeConnectionReadyListener(this@TimeSyncTask)
        rabbitModule?.removeMsgInterceptor(this)
    }

    // get server time response part

    override fun onMessage(properties: BasicProperties?, body: ByteArray?) {
        // The interceptor sees every message, so only the "server_time" type is handled. An
        // empty body is ignored and the task keeps waiting.
        if (properties != null && properties.type == "server_time") {
            if (body == null || body.isEmpty()) return

            try {
                // Parsing uses the module's gson; a malformed body throws, and the exception is
                // wrapped and passed to fail.
                val serverTimeResponse = rabbitModule?.run { gson }?.fromJson(String(body, Charsets.UTF_8), TimeSyncResponse::class.java)

                handleSyncResponse(serverTimeResponse)
            } catch (e: Exception) {
                fail(IllegalStateException(e))
            }
        }
    }

    private fun sendSyncTimeRequest() {
        LogFacade.v("TimeSyncTask", "sendSyncTimeRequest, connected: " + rabbitModule?.isConnected())

        rabbitModule?.run {
            // Registered before the request is sent, so a reply of the "server_time" type cannot
            // arrive unseen.
            addMsgInterceptor(this@TimeSyncTask)

            // When not connected, the request waits for onConnectionReady or for the task's
            // timeout.
            if (isConnected) {
                sendRequestWhenConnected()

            } else {
                val timeout = String.format(Locale.US, "waiting for connection for %s [s]...", 20f)
                LogFacade.d("TimeSyncTask", timeout)

                addConnectionReadyListener(this@TimeSyncTask)
            }
        }
    }

    override fun onConnectionReady() {
        LogFacade.v("TimeSyncTask", "onConnectionReady")

        // The listener is removed before sending, so a later ready event does not send a second
        // request.
        rabbitModule?.removeConnectionReadyListener(this@TimeSyncTask)

        sendRequestWhenConnected()
    }

    /**
     * Only logged; the task keeps waiting until a ready event or its timeout.
     */
    override fun onConnectionNotReady() {
        LogFacade.d("TimeSyncTask", "onConnectionNotReady")
    }

    private fun sendRequestWhenConnected() {
        LogFacade.v("TimeSyncTask", "sendToRabbitOnConnected, thread: " + Thread.currentThread().name)

        // Exceptions thrown synchronously by sendRequest end the task through fail, like the error
        // callback does.
        try {
            rabbitModule?.run {
                sendRequest(ServerTimeRequest(
                    { serverTimeResponse -> handleSyncResponse(serverTimeResponse) },
                    { error -> fail(error) }
                ))
            }
        } catch (e: Exception) {
            fail(e)
        }
    }

    private fun handleSyncResponse(serverTimeSyncResponse: TimeSyncResponse?) {
        // A null or unsuccessful response fails the task and leaves the stored difference
        // unchanged.
        if (serverTimeSyncResponse != null && serverTimeSyncResponse.isSuccess) {
            applyTimeDifference(serverTimeSyncResponse.localTime, serverTimeSyncResponse.time)
        } else {
            fail(IllegalStateException("Wrong server response, response: $serverTimeSyncResponse"))
        }
    }

    private fun applyTimeDifference(localTime: Long, serverTime: Long) {
        // Positive means the local clock is ahead, e.g. localTime 1000500 and serverTime 1000000
        // give 500. TimeUtil is refreshed after the value is stored.
        val difference = localTime - serverTime

        FS.getLibraryConfig().putLong("miliseconds_difference", difference)
        TimeUtil.nowRefreshed(true)

        LogFacade.d("TimeSyncTask", "Diff [ms]: " + difference)

        succeed( difference)
    }

    /**
     * Errors that RabbitUtil counts as network errors are not logged.
     */
    override fun isErrorLoggable(th: Throwable): Boolean {
        return RabbitUtil.isNonNetworkError(th)
    }
}
