/*
 * Gathers a snapshot of the device, SIM, screen, memory and session and sends it as one
 * DeviceInfoRequest through the Rabbit module, running as an RxSingleTask. start checks its
 * preconditions in order and ends the task with complete() without sending when any of them fails.
 * Otherwise buildData assembles the payload and sendData publishes it, reporting succeed or fail.
 */
package deviceinfo

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.util.AppSettings
import app.util.TimeUtil
import app.util2.AndroidUtil
import app.util2.RxSingleTask
import com.fs.FS
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.DeviceInfoRequest
import eu.zalvelin.fs.commons.logger.LogFacade

class DeviceInfoUploader(
        private val ctx: Context,
        private val mRabbitModule: BaseRabbitModule
) : RxSingleTask<DeviceInfoRequest.Data>() {

    override fun getLogTag(): String {
        return TAG
    }

    override fun start() {
        LogFacade.verbose(TAG, "onSubscribe")
        // Checked first because every later step reads FS.getInstance().session.
        if (FS.getInstance() == null) {
            LogFacade.debug(TAG, "App is not initialized")
            complete()
            return
        }
        if (FS.getInstance().session.hasNoTerminalId()) {
            LogFacade.debug(TAG, "Terminal not set")
            complete()
            return
        }
        // A disconnected module is treated as nothing to do, not as an error, so the task
        // completes rather than fails.
        if (!mRabbitModule.isConnected) {
            LogFacade.info(TAG, "Rabbit module not connected")
            complete()
            return
        }
        val requestData = buildData()
        if (requestData == null) {
            LogFacade.debug(TAG, "Empty data")
            complete()
            return
        }
        sendData(requestData)
    }

    private fun buildData(): DeviceInfoRequest.Data? {
        LogFacade.verbose(TAG, "generateData")
        val session = FS.getInstance().session
        val terminalId = session.terminalId
        // Null, empty or whitespace-only ids end the task here, before any device data is read.
        if (terminalId.isNullOrBlank()) {
            LogFacade.info(TAG, "No terminalId")
            complete()
            return null
        }
        // A missing auth code is sent as an empty string.
        val passwd = session.authCode ?: ""
        var serial = ""
        var operator = ""
        var operatorName = ""
        // Without READ_PHONE_STATE the three SIM fields stay empty. Null results from the helpers
        // are also turned into empty strings.
        if (AndroidUtil.hasPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
            serial = AndroidUtil.getSimSerialOrIccId(ctx).orEmpty()
            operator = AndroidUtil.getSimOperator2(ctx).orEmpty()
            operatorName = AndroidUtil.getSimOperatorWithCarrier(ctx).orEmpty()
        }
        val screenSize = AndroidUtil.getScreenSize(ctx)
        val screenSizeDp = AndroidUtil.getScreenSizeDp(ctx)
        // getMemoryInfo fills the MemoryInfo in place; only totalMem from it is sent.
        val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(info)

        val now = TimeUtil.now().time
        val flotaId = AppSettings.getInt2("flota_id")
        val firmaId = AppSettings.getInt2("firma_id")
        val carrierInfo = AndroidUtil.getCarrierInfo(ctx)
        var baseModel: String
        // The stock emulator image reports this model name
        if (Build.MODEL == "Android SDK built for x86") {
            baseModel = "Emulator"
        } else {
            baseModel = Build.MODEL
        }
        // Example: manufacturer "Acme" with model "X1" gives "Acme X1". The stock x86 emulator
        // gives the manufacturer followed by " Emulator".
        val model = Build.MANUFACTURER + " " + baseModel
        // Arguments are positional, so their order must match the Data constructor. Screen sizes
        // go as "widthxheight" strings, dp first and then pixels, for example "411x914" and
        // "1080x2400".
        return DeviceInfoRequest.Data(
                terminalId,
                now,
                flotaId,
                firmaId,
                serial,
                operator,
                operatorName,
                carrierInfo,
                model,
                Build.DISPLAY,
                Build.VERSION.INCREMENTAL,
                AndroidUtil.getDeviceSerial(),
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                "${screenSizeDp.x}x${screenSizeDp.y}",
                "${screenSize.x}x${screenSize.y}",
                info.totalMem,
                "6.902",
                passwd
        )
    }

    private fun sendData(requestData: DeviceInfoRequest.Data) {
        LogFacade.verbose(TAG, "sendData")
        try {
            // Failures reported later through the request's error callback call fail on this task.
            val request = DeviceInfoRequest(requestData) { e: Throwable ->
                this.fail(e)
            }
            mRabbitModule.sendRequest(request)
            // succeed is reported as soon as sendRequest returns, without waiting for a reply. An
            // exception thrown while building or sending ends in fail instead.
            succeed(requestData)
        } catch (e: Exception) {
            fail(e)
        }
    }

    companion object {
        private const val TAG = "DeviceInfoUploader"
    }

}
