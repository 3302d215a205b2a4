package apps

import android.content.Context
import android.content.Intent

class AppAvailability(private val context: Context) {

    /**
     * Can the system find an Activity to handle the given Intent?
     */
    fun canResolveIntent(intent: Intent): Boolean {
        val packageManager = context.packageManager
        // resolveActivity returns null when no installed Activity matches the Intent, so a null
        // result means the Intent cannot be started.
        return intent.resolveActivity(packageManager) != null
    }

    /**
     * Can the system find an Application to start/run on the given package name?
     */
    fun isPackageInstalled(packageName: String): Boolean {
        val packageManager = context.packageManager
        // Null means the package is absent or has no launcher entry, so an installed package
        // without a launchable Activity also reports false.
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        return intent != null
    }

}
