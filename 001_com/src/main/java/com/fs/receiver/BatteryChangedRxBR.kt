/*
 * Copies level, scale, status, plugged source and voltage from each ACTION_BATTERY_CHANGED
 * broadcast into shared Config fields; missing extras leave -1 for level, scale and status and 0
 * for plugged and voltage.
 */
package com.fs.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.fs.helpers.Config

class BatteryChangedRxBR : DefaultRxBR() {
	override fun onReceive(ctx: Context, intent: Intent) {
		Config.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
		Config.batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
		Config.batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
		Config.batteryPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
		Config.batteryVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
	}

	/**
	 * Turns off the base class's action-and-extras logging for these broadcasts.
	 */
	override fun logReceivedIntents(): Boolean {
		return false
	}

	companion object {
		fun intentFilter(): IntentFilter {
			val res = IntentFilter()
			res.addAction(Intent.ACTION_BATTERY_CHANGED)
			return res
		}
	}
}
