/*
 * Checks through the PackageManager whether an Intent, or a package's launch intent, resolves to
 * an activity on this device.
 */
package com.fs.apps

import android.content.Context
import android.content.Intent

class IntentValidator(private val context: Context) {

    fun validate(intent: Intent): Boolean {
        return intent.resolveActivity(context.packageManager) != null
    }

    fun validate(packageName: String): Boolean {
        return context.packageManager.getLaunchIntentForPackage(packageName) != null
    }
}
