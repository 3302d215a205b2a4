/*
 * Reacts to the user-background broadcast by logging it and asking AndroidUtil to kill the process
 * later; intentFilter supplies the matching action for registration.
 */
package app.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import app.util2.AndroidUtil

class BackgroundUserReceiver : RxBroadcastReceiver() {

    override fun handleIntent(ctx: Context, intent: Intent) {
        Log.d("BackgroundUserRxBR", "onReceive")
        AndroidUtil.killProcessLater()
    }

    companion object {
        fun intentFilter() : IntentFilter {
            return IntentFilter().apply { addAction(Intent.ACTION_USER_BACKGROUND) }
        }
    }
}
