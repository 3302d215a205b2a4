/*
 * Base Rx consumer that ignores null pairs, optionally logs the action and every extra, then
 * forwards the context and intent to the subclass's onReceive.
 */
package com.fs.receiver

import android.util.Log

abstract class DefaultRxBR : RxBroadcastReceiver {

	override fun accept(ctxAndIntent: CtxAndIntent?) {
		if (ctxAndIntent == null) return

		val intent = ctxAndIntent
		if (logReceivedIntents()) {
			Log.d(TAG, "onReceive intent, action: " + intent.intent.action)

			val extras = intent.intent.extras
			if (extras != null) for (extraKey in extras.keySet()) {
				Log.d(TAG, "extra, " + extraKey + ": " + extras.get(extraKey))
			}
		}

		onReceive(ctxAndIntent.ctx, ctxAndIntent.intent)
	}

	/**
	 * Subclasses return false to silence that logging.
	 */
	protected open fun logReceivedIntents(): Boolean {
		return true
	}

	companion object {
		const val TAG = "RxBroadcastReceiver"
	}
}
