/*
 * Mirrors Wi-Fi connection state into AppSettings.debugMode, and on any connectivity broadcast
 * refreshes the FS lifecycle while a session is authorized.
 */
package app.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import app.util.AppSettings
import com.fs.FS

class ConnectivityReceiver : RxBroadcastReceiver() {

    override fun handleIntent(ctx: Context, intent: Intent) {
        val info = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
        // Broadcasts without network info, or for non-Wi-Fi networks, leave debugMode untouched.
        if (info != null && (info.type == ConnectivityManager.TYPE_WIFI)) {
            // The flag flips only when it differs from the connection state, so repeated
            // broadcasts in the same state neither log nor write.
            if (info.isConnected && !AppSettings.debugMode) {
                Log.d("ConnectitityRxBR", "Have Wifi Connection")
                AppSettings.debugMode = true
            } else if (!info.isConnected && AppSettings.debugMode) {
                Log.d("ConnectitityRxBR", "Don't have Wifi Connection")
                AppSettings.debugMode = false
            }
        }
        // Any connectivity broadcast forces a new authorization of a started lifecycle while a session is active.
        if(FS.getInstance().sessionController.isAuthorized() && FS.getInstance().lifecycle.isInitialized())
            FS.getInstance().lifecycle.refresh()
    }

    companion object {
        fun intentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
        }
    }
}
