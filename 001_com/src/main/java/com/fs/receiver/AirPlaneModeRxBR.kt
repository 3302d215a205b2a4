package com.fs.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.fs.helpers.FSDiagnostic

import eu.zalvelin.fs.commons.utils.NetworkUtil

/**
 * Broadcast Receiver that reports airplane mode changes to diagnostics
 */
class AirPlaneModeRxBR : DefaultRxBR() {

	/**
	 * Reads the current state from NetworkUtil and ignores the intent extras.
	 */
	override fun onReceive(ctx: Context, intent: Intent) {
		FSDiagnostic.setAirplaneMode(NetworkUtil.isAirplaneMode(ctx))
	}

	companion object {
		/**
		 * Return Intent filter that will be used by Receiver to listen for intents
		 *
		 * @return Intent filter
		 */
		fun intentFilter() = IntentFilter().apply {
			// Only this action is registered, so onReceive handles nothing else.
			addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
		}
	}

}
