/*
 * Copies five integer extras from each battery-changed broadcast into AppSettings fields, so later
 * readers see the most recent values.
 */
package app.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.util.AppSettings

class BatteryReceiver : RxBroadcastReceiver() {

    public override fun handleIntent(ctx: Context, intent: Intent) {
        // Missing extras fall back to -1 for the first three fields and 0 for the last two.
        AppSettings.cachedPort = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        AppSettings.cachedLevel = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        AppSettings.cachedVersion = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        AppSettings.cachedSize = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        AppSettings.cachedImageSize = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
    }

    /**
     * Skips the base class's per-extra debug logging.
     */
    override fun logExtras(): Boolean = false

    companion object {
        fun intentFilter(): IntentFilter {
            return IntentFilter().apply { addAction(Intent.ACTION_BATTERY_CHANGED) }
        }
    }
}
