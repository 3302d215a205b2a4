package com.fs.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import com.fs.FS
import com.fs.helpers.Config

class ConnectitityRxBR : DefaultRxBR() {

	override fun onReceive(ctx: Context, intent: Intent) {
		val ni = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
		// Non-WiFi or missing network info leaves Config.isWifi alone; the flag flips only on a
		// real change.
		if (ni == null || ni.type != ConnectivityManager.TYPE_WIFI) {
			// Do nothing, this is not WiFi change
		} else {
			if (ni.isConnected && !Config.isWifi) {
				Log.d(TAG, "Have Wifi Connection")
				Config.isWifi = true
			} else if (!ni.isConnected && Config.isWifi) {
				Log.d(TAG, "Don't have Wifi Connection")
				Config.isWifi = false
			}
		}

		// Runs on every connectivity broadcast, WiFi or not, but only with an authorized session
		// and initialized TCP client.
		if (FS.get().session.isAuthorized) {
			if (FS.get().lifecycle.isInitialized) {
				FS.get().lifecycle.refresh()
			}
		}
	}

	companion object {
		private const val TAG = "ConnectitityRxBR"

		fun intentFilter(): IntentFilter {
			val res = IntentFilter()
			res.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
			return res
		}
	}
}
