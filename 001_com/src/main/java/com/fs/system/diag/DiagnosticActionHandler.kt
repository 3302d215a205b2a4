/*
 * Receives RabbitMQ messages of type diag, runs the action named in their action header, and
 * replies to the sender with a status code and a payload. onStart registers the handler with the
 * module as message interceptor and connection listener, and onStop removes both. For each
 * message, onMessage picks an EDiagActionType and getActionTask builds a fresh task for it.
 * sendResponse then wraps the task's result or error in a BaseServerDataResponse sent through
 * DiagReplyRequest. debugState records the last stage reached, so it can be inspected from
 * outside.
 */
package com.fs.system.diag

import android.text.TextUtils
import rx.DataHandler
import rabbitmq2.RabbitMQConnection
import com.fs.FS
import com.fs.blobFiles.apk.ApkDownloader
import com.fs.injection.Injector
import com.fs.rabbit.RabbitUtil
import com.fs.rabbit.response.BaseServerDataResponse
import com.fs.system.diag.actions.ActionAlert
import com.fs.system.diag.actions.ActionAutoLogon
import com.fs.system.diag.actions.ActionAutoLogout
import com.fs.system.diag.actions.ActionAutomaticFirstSync
import com.fs.system.diag.actions.ActionClearAppData
import com.fs.system.diag.actions.ActionGetConfig
import com.fs.system.diag.actions.ActionGetDiagData
import com.fs.system.diag.actions.ActionLogUpload
import com.fs.system.diag.actions.ActionRestart
import com.fs.system.diag.actions.ActionSetConfig
import com.fs.system.diag.actions.ActionSql
import com.fs.system.diag.actions.ActionTraffic
import com.fs.system.diag.actions.ActionUpdateApk
import com.fs.system.diag.actions.IDiagActionTask
import com.fs.system.rabbit.FSRabbitMQModule
import com.google.gson.Gson
import com.rabbitmq.client.AMQP
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DiagnosticActionHandler @Inject constructor(
    private val mRabbitModule: FSRabbitMQModule
) : RabbitMQConnection.ConnectionReadyListener, DataHandler, KoinComponent {

    companion object {
        val TAG = "DIAG"
        val HEADER_KEY_ACTION = "action"
    }

    private var mInitialized = false
    private var mCompositeDisposable = CompositeDisposable()

    /**
     * Only this class changes it, and it holds the latest stage or error reached; for example, it
     * is ERROR_OTHER after a task throws something other than CodeException.
     */
    var debugState: DebugState = DebugState.NOT_INITIALIZED
        private set

    private val gson: Gson = Injector.get().gson

    private val apkDownloader by inject<ApkDownloader>()

    fun onStart() {
        LogMgr.v(TAG, "onStart")

        if (mInitialized) {
            return
        }

        mRabbitModule.run {
            addMsgInterceptor(this@DiagnosticActionHandler)

            addConnectionReadyListener(this@DiagnosticActionHandler)
        }

        // RxJava disposes anything added to an already disposed CompositeDisposable at once, so a
        // fresh one is created after onStop has disposed the old one.
        if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
        debugState = DebugState.INITIALIZED
    }

    fun onStop() {
        LogMgr.v(TAG, "onStop")

        mCompositeDisposable.dispose()

        mRabbitModule.run {
            removeConnectionReadyListener(this@DiagnosticActionHandler)

            removeMsgInterceptor(this@DiagnosticActionHandler)
        }

        mInitialized = false
        debugState = DebugState.NOT_INITIALIZED
    }

    override fun onConnectionReady() {
    }

    override fun onConnectionNotReady() {
    }

    override fun onMessage(properties: AMQP.BasicProperties?, body: ByteArray?) {
        LogMgr.d(TAG, "onMessage, properties: $properties, body: ${body?.decodeToString()}")

        // Messages with null properties, a null type, or a type other than diag are dropped
        // without any reply.
        properties?.type?.let { messageType ->
            if (messageType != "diag") {
                return
            }

            // A missing or unmatched action header yields UNKNOWN, which getActionTask maps to
            // null and so to a 404 reply.
            val diagType = EDiagActionType.fromKey(
                RabbitUtil.headerValueString(properties, HEADER_KEY_ACTION)
            )

            LogMgr.d(TAG, "Parsed 'diag_type': $diagType")

            val action = getActionTask(diagType)
            if (action != null) {
                try {
                    debugState = DebugState.ACTION_PARSED

                    LogMgr.d(TAG, "Executing action task, type: $diagType")
                    // The task receives the message headers, or an empty map if there are none; a
                    // null result sends no reply at all, while a non-null one is sent with status
                    // 200.
                    action.execute(properties.headers ?: emptyMap())?.let { result ->
                        sendResponse(properties, 200, null, result)
                    }
                } catch (e: CodeException) {
                    LogMgr.w(TAG, "Error while executing task, type: $diagType", e)

                    // The exception's own code becomes the reply status, and the exception object
                    // itself is serialized as the payload.
                    debugState = DebugState.ERROR_CODE_EXC
                    sendResponse(properties, e.code, e.message ?: "", e)
                } catch (t: Throwable) {
                    LogMgr.e(TAG, "Error while executing task, type: $diagType", t)

                    // Any other throwable, errors included, is reported with status 500 and its
                    // message.
                    debugState = DebugState.ERROR_OTHER
                    sendResponse(properties, 500, t.message ?: "", t)
                }
            } else {
                sendResponse(properties, 404, null, "")
            }

        }
    }

    private fun sendResponse(
        properties: AMQP.BasicProperties,
        code: Int,
        msg: String?,
        obj: Any?
    ) {
        LogMgr.d(TAG, "sendResponse, properties: $properties, code: $code, obj: $obj")

        // A String payload is passed through unchanged and anything else goes through Gson; for
        // example, a Map result becomes a JSON object string.
        mRabbitModule.run {
            (obj as? String) ?: gson.toJson(obj)
        }.let { resultJson ->

            val respData =
                BaseServerDataResponse(code, msg, resultJson)

            // Without replyTo there is no queue to route to, so the response is only logged and
            // then dropped.
            if (!TextUtils.isEmpty(properties.replyTo)) {
                DiagReplyRequest(properties, respData).let {
                    mRabbitModule.sendRequest(it)
                }
            } else {
                LogMgr.d(TAG, "Diagnostic request without replyTo, properties: $properties")
            }
        }
    }

    /**
     * Builds a new task instance on each call. The else branch, reachable only by UNKNOWN since
     * every other entry is listed, also sets debugState to ACTION_NOT_PARSED.
     */
    fun getActionTask(type: EDiagActionType): IDiagActionTask<*>? =
        when (type) {
            EDiagActionType.LOGON -> ActionAutoLogon(FS.get())

            EDiagActionType.LOGOUT -> ActionAutoLogout(FS.get())

            EDiagActionType.RESTART -> ActionRestart()

            EDiagActionType.GET_CONFIG -> ActionGetConfig()

            EDiagActionType.SET_CONFIG -> ActionSetConfig()

            EDiagActionType.UPLOAD_LOGS -> ActionLogUpload()

            EDiagActionType.GET_DIAG_DATA -> ActionGetDiagData()

            EDiagActionType.ALERT -> ActionAlert()

            EDiagActionType.TRAFFIC -> ActionTraffic()

            EDiagActionType.SQL -> ActionSql()

            EDiagActionType.UPDATE_APK -> ActionUpdateApk(mRabbitModule, apkDownloader)

            EDiagActionType.CLEAR_APP_DATA -> ActionClearAppData()

            EDiagActionType.FIRST_SYNC_AGAIN -> ActionAutomaticFirstSync()

            else -> run {
                LogMgr.d(TAG, "Unknown 'diag_type' header: $type")
                debugState = DebugState.ACTION_NOT_PARSED

                null
            }
        }

    /**
     * Stages that debugState reports, set as onStart, onStop, onMessage and getActionTask
     * progress.
     */
    enum class DebugState {
        NOT_INITIALIZED, INITIALIZED, ACTION_PARSED, ACTION_NOT_PARSED, ERROR_RABBIT, ERROR_CODE_EXC, ERROR_OTHER
    }
}
