/*
 * Handles RabbitMQ messages of type "diag" by turning their action header into a RabbitAction,
 * running it with the message headers and replying to the sender with the result. start registers
 * the handler on the module as message interceptor and connection listener, and stop removes both.
 * Each message passes through DiagType.fromKey, createTask and the task's handle. sendResponse
 * then wraps the outcome or error in a BaseServerDataResponse and sends it as a DiagReply. The
 * state field records the last step reached for the current message or lifecycle call.
 */
package diag

import android.text.TextUtils
import app.actions.AlertAction
import app.actions.ApkUpdateAction
import app.actions.AutoLogonAction
import app.actions.AutoLogoutAction
import app.actions.ClearAppDataAction
import app.actions.ClientInfoAction
import app.actions.DiagAction
import app.actions.ExitAppAction
import app.actions.FirstSyncAction
import app.actions.LogsUploadAction
import app.actions.RabbitAction
import app.actions.SetSettingAction
import app.actions.SqlQueryAction
import app.actions.TrafficReportAction
import app.di4.ComponentHolder
import app.fs.modules.FsModule
import app.headers.RabbitUtil
import apk.ApkDownloader
import com.fs.FS
import com.fs.rabbit.response.BaseServerDataResponse
import com.google.gson.Gson
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.rabbitmq.client.AMQP.BasicProperties
import rabbitmq2.RabbitMQConnection
import rx.DataHandler
import io.reactivex.disposables.CompositeDisposable

class DiagnosticHandler(private val mRabbitModule: FsModule) :
    RabbitMQConnection.ConnectionReadyListener, DataHandler, KoinComponent {
    companion object {
        val TAG = "DIAG"

        private val ACTION_KEY = "action"
    }

    /**
     * Keeps start from registering the same listeners twice.
     */
    private var started = false
    private var disposables = CompositeDisposable()
    private val gson: Gson = ComponentHolder.instance.appComponent.getGson()
    /**
     * Resolved lazily through Koin, so the downloader is first looked up when an UPDATE_APK task
     * is built.
     */
    private val cache: ApkDownloader by inject()

    enum class DiagState {
        NOT_INITIALIZED,
        INITIALIZED,
        ACTION_PARSED,
        ACTION_NOT_PARSED,
        ERROR_RABBIT,
        ERROR_CODE_EXC,
        ERROR_OTHER,
    }

    private var state = DiagState.NOT_INITIALIZED

    /**
     * A String payload is sent as is, and anything else, including a caught exception, is
     * serialized to JSON with Gson. Without a replyTo there is nowhere to route the reply, so it
     * is only logged.
     */
    private fun sendResponse(properties: BasicProperties, code: Int, message: String?, obj: Any?) {
        LogFacade.debug(TAG, "sendResponse, properties: $properties, code: $code, obj: $obj")
        val response =
            BaseServerDataResponse(code, message, if (obj is String) obj else gson.toJson(obj))
        if (!TextUtils.isEmpty(properties.replyTo)) {
            mRabbitModule.sendRequest(DiagReply(properties, response))
        } else {
            LogFacade.debug(
                TAG,
                "Diagnostic request without replyTo, properties: $properties",
            )
        }
    }

    override fun onMessage(properties: BasicProperties?, body: ByteArray?) {
        LogFacade.debug(TAG, "onMessage, properties: $properties, body: ${body?.let { String(it) }}")
        // Messages without properties, or whose type is not "diag", are left alone.
        if (properties == null || properties.type == null ||
            properties.type != "diag"
        )
            return
        // An absent or unrecognised action header ends as UNKNOWN, so createTask returns null and
        // the caller gets a 404 with an empty body.
        val diagType: DiagType = DiagType.fromKey(RabbitUtil.getStringHeader(properties, ACTION_KEY))
        LogFacade.debug(TAG, "Parsed 'diag_type': $diagType")
        createTask(diagType)?.let { mTask ->
            try {
                state = DiagState.ACTION_PARSED
                LogFacade.debug(TAG, "Executing action task, type: $diagType")
                // Null headers become an empty map. A null result from handle means no reply is
                // sent at all.
                mTask.handle(properties.headers ?: emptyMap())?.let {
                    sendResponse(properties, 200, null, it)
                }
            } catch (e: DiagException) {
                LogFacade.warning(TAG, "Error while executing task, type: $diagType", e)
                state = DiagState.ERROR_CODE_EXC
                sendResponse(properties, e.code, e.message ?: "", e)
            } catch (t: Throwable) {
                LogFacade.error(TAG, "Error while executing task, type: $diagType", t)
                state = DiagState.ERROR_OTHER
                sendResponse(properties, 500, t.message ?: "", t)
            }
            // Without this return, a null result from handle would make the let yield null and the
            // elvis branch would wrongly send a 404 after the task had run.
            return
        } ?: sendResponse(properties, 404, null, "")
    }

    /**
     * Builds a fresh action instance for every message. Only UNKNOWN falls through to the else
     * branch, which marks the state ACTION_NOT_PARSED and returns null.
     */
    fun createTask(type: DiagType): RabbitAction<*>? =
        when (type) {
            DiagType.LOGON -> AutoLogonAction(FS.get())

            DiagType.LOGOUT -> AutoLogoutAction(FS.get())
            DiagType.RESTART -> ExitAppAction()

            DiagType.GET_CONFIG -> ClientInfoAction()

            DiagType.SET_CONFIG -> SetSettingAction()

            DiagType.UPLOAD_LOGS -> LogsUploadAction()

            DiagType.GET_DIAG_DATA -> DiagAction()

            DiagType.ALERT -> AlertAction()

            DiagType.TRAFFIC -> TrafficReportAction()

            DiagType.SQL -> SqlQueryAction()

            // The APK update task needs the module to send its own messages and the downloader for
            // the file.
            DiagType.UPDATE_APK -> ApkUpdateAction(mRabbitModule, cache)

            DiagType.CLEAR_APP_DATA -> ClearAppDataAction()

            DiagType.FIRST_SYNC_AGAIN -> FirstSyncAction()

            else -> {
                LogFacade.debug(TAG, "Unknown 'diag_type' header: $type")
                state = DiagState.ACTION_NOT_PARSED
                null
            }
        }

    /**
     * Connection changes need no handling here. The listener is registered only so the module
     * knows about this handler.
     */
    override fun onConnectionReady() {
    }

    override fun onConnectionNotReady() {
    }

    fun start() {
        LogFacade.verbose(TAG, "onStart")
        if (started)
            return
        mRabbitModule.addMsgInterceptor(this)
        mRabbitModule.addConnectionReadyListener(this)
        with(disposables) {
            // stop disposes the composite. A disposed CompositeDisposable disposes anything later
            // added to it, so a restart needs a new one.
            if (this.isDisposed) {
                disposables = CompositeDisposable()
            }
        }
        started = true
        state = DiagState.INITIALIZED
    }

    /**
     * stop has no started check. It always disposes, unregisters and clears the flag, so a later
     * start registers again.
     */
    fun stop() {
        LogFacade.verbose(TAG, "onStop")
        with(disposables) {
            dispose()
        }
        mRabbitModule.removeConnectionReadyListener(this)
        mRabbitModule.removeMsgInterceptor(this)
        started = false
        state = DiagState.NOT_INITIALIZED
    }
}
