/*
 * Gathers a snapshot of the device and session (terminal id, SIM and operator fields, APN, build
 * identifiers, screen size in dp and px, total RAM) and sends it as a DeviceInfoRequest through
 * the rabbit module. It runs as a Maybe-style task. onSubscribe checks its guards in order and
 * completes without a value when the app is not initialized, no terminal is set or the module is
 * disconnected. Otherwise generateData builds the payload and sendData hands it on, emitting the
 * data as the result.
 */
package com.fs.system

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.os.Build

import com.fs.FS
import com.fs.helpers.Config
import com.fs.helpers.TimeUtil
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.system.rabbit.request.DeviceInfoRequest

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.AbstractRxMaybeTask
import eu.zalvelin.fs.commons.utils.AndroidUtil

class DeviceInfoUploader( private val ctx: Context, private val mRabbitModule: BaseFSRabbitModule) : AbstractRxMaybeTask<DeviceInfoRequest.Data>() {
	override fun onSubscribe() {
		LogMgr.v(TAG, "onSubscribe")
		if (FS.get() == null){
			LogMgr.d(TAG, "App is not initialized")
			onComplete()
			return
		}
		if (FS.get().session.isTerminalNotSet()){
			LogMgr.d(TAG, "Terminal not set")
			onComplete()
			return
		}
		if (!mRabbitModule.isConnected) {
			LogMgr.i(TAG, "Rabbit module not connected")
			onComplete()
			return
		}
		// generateData returns null when the session's terminal id is null or blank, which ends
		// the task with no value.
		val data = generateData()
		if (data == null) {
			LogMgr.d(TAG, "Empty data")
			onComplete()
			return
		}
		sendData(data)
	}

	private fun generateData(): DeviceInfoRequest.Data? {
		LogMgr.v(TAG, "generateData")
		val session = FS.get().session

		val terminalId = session.terminalId ?: ""
		if (terminalId.isBlank()) {
			LogMgr.i(TAG, "No terminalId")
			onComplete()
			return null
		}

		var simNetworkCountry = ""
		var simNetworkOperatorName = ""
		var simNetworkProvider = ""
		// SIM fields are read only when READ_PHONE_STATE is granted; otherwise all three are sent
		// as empty strings, and a null from any getter also becomes an empty string.
		if (AndroidUtil.checkPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
			simNetworkCountry = AndroidUtil.getSimSerialNumber(ctx) ?: ""
			simNetworkOperatorName = AndroidUtil.getSimOperator(ctx) ?: ""
			simNetworkProvider = AndroidUtil.getSimOperatorName(ctx) ?: ""
		}
		val deviceSizePx = AndroidUtil.getDeviceSize(ctx)
		val deviceSizeDp = AndroidUtil.getDeviceSize_Dp(ctx)
		// getMemoryInfo fills the MemoryInfo passed to it, and totalMem is the device's total RAM
		// in bytes.
		val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
		val memoryInfo = ActivityManager.MemoryInfo()
		activityManager.getMemoryInfo(memoryInfo)
		// The model field replaces the SDK x86 emulator's model string with "Emulator", giving for
		// example "<manufacturer> Emulator"; screen sizes are written as x then y, for example
		// "1080x1920".
		return DeviceInfoRequest.Data(
			session.terminalId!!,
			TimeUtil.getCurrentTime().time,
			Config.getValueInt("flota_id"),
			Config.getValueInt("firma_id"),
				simNetworkCountry,
				simNetworkOperatorName,
				simNetworkProvider,
			AndroidUtil.getDefaultAPN( ctx ),
			"${Build.MANUFACTURER} ${if (Build.MODEL == "Android SDK built for x86")"Emulator" else Build.MODEL}",
			Build.DISPLAY,
			Build.VERSION.INCREMENTAL,
			AndroidUtil.getDeviceSerial(),
			Build.VERSION.RELEASE,
			Build.VERSION.SDK_INT,
			"${deviceSizeDp.x}x${deviceSizeDp.y}",
			"${deviceSizePx.x}x${deviceSizePx.y}",
			memoryInfo.totalMem,
			"6.700",
			session.authCode ?: ""
		)
	}

	private fun sendData(data: DeviceInfoRequest.Data) {
		LogMgr.v(TAG, "sendData")
		try {
			// The lambda routes errors that the request reports later to onError; success is
			// signalled as soon as sendRequest returns without throwing.
			mRabbitModule.sendRequest(DeviceInfoRequest(data) {
				onError(it)
			})
			onSuccess(data)
		} catch (e: Exception) {
			onError(e)
		}
	}

	// The tag is fixed; assigned values are ignored.
	override var tag: String
		get() = TAG
		set(value) {}

	companion object {
		const val TAG = "DeviceInfoUploader"
	}
}
