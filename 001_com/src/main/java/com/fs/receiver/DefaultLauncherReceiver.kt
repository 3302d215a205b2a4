package com.fs.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.fs.system.Settings
import org.koin.java.KoinJavaComponent

/**
 * Gets the launcher picked in LauncherUtils' chooser and keeps it as the "launcher" setting
 * ("package/activityClass"), which the next runLauncher starts directly.
 */
class DefaultLauncherReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val component = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT) ?: return
        KoinJavaComponent.get<Settings>(Settings::class.java).setValue("launcher", component.flattenToString())
    }
}
