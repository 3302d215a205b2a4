/*
 * Answers ACTION_USER_BACKGROUND broadcasts by calling AndroidUtil.killSelf unconditionally, after
 * the base class logs the receipt; the intentFilter property builds a new filter for that single
 * action on each read.
 */
package com.fs.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import eu.zalvelin.fs.commons.utils.AndroidUtil

class BackgroundUserRxBR : DefaultRxBR() {

	override fun onReceive(ctx: Context, intent: Intent) {
		Log.d( TAG, "onReceive" )
		AndroidUtil.killSelf()
	}

	companion object {
		private const val TAG = "BackgroundUserRxBR"

        val intentFilter: IntentFilter
            get() {
                val ret = IntentFilter()
                ret.addAction(Intent.ACTION_USER_BACKGROUND)
                return ret
            }
    }
}
