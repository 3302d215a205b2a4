/*
 * Starts a time sync whenever the device time, date or time zone changes, but only once an FS
 * instance exists.
 */
package app.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.di4.ComponentHolder
import com.fs.FS
import deviceinfo.TimeSyncTask

class TimeChangeReceiver : RxBroadcastReceiver() {

    override fun handleIntent(ctx: Context, intent: Intent) {
        if (FS.getInstance() != null) {
            // Runs on the computation scheduler; the subscription has no callbacks and is not
            // kept, so it cannot be cancelled from here.
            TimeSyncTask().toMaybe().subscribeOn(ComponentHolder.appComponent.schedulers().computation()).subscribe()
        }
    }

    companion object {
        fun intentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_DATE_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
            }
        }
    }
}
