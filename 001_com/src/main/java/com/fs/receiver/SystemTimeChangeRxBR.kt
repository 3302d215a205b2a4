/*
 * Starts a TimeSyncRxTask on the network scheduler whenever the time, date or timezone changes,
 * provided FS.get() returns non-null; the subscription passes no handlers, so its result is
 * discarded.
 */
package com.fs.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.fs.FS
import com.fs.injection.Injector
import com.fs.system.TimeSyncRxTask

/**
 * Receiver for detecting of time change.
 */
class SystemTimeChangeRxBR : DefaultRxBR() {
	override fun onReceive(ctx: Context, intent: Intent) {
		if (FS.get() != null) {
			TimeSyncRxTask().asMaybe()
				.subscribeOn(Injector.get().schedulers.network())
				.subscribe()
		}
	}

	companion object {
		/**
		 * Each read builds a new filter that covers all three actions.
		 */
		val intentFilter: IntentFilter
			get() {
				val ret = IntentFilter()
				ret.addAction(Intent.ACTION_TIME_CHANGED)
				ret.addAction(Intent.ACTION_DATE_CHANGED)
				ret.addAction(Intent.ACTION_TIMEZONE_CHANGED)
				return ret
			}
	}
}
