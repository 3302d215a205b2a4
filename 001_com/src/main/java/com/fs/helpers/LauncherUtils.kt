/*
 * Starts a home-screen launcher, either the one stored in settings or one the user picks from a
 * system chooser. runLauncher reads the "launcher" setting. When the setting is empty, it builds
 * the chooser's initial list from getLaunchersIntent and getApplicationsIntent, and the choice is
 * reported to DefaultLauncherReceiver. When the setting is present, it starts that component
 * directly. Both list builders query the package manager the same way and drop any activity whose
 * class name contains "SETTINGS".
 */
package com.fs.helpers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Parcelable
import com.fs.receiver.DefaultLauncherReceiver
import com.fs.system.Settings
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import java.util.Locale

object LauncherUtils {

    private const val TAG = "LauncherUtils"

    fun runLauncher(context: Context, settings: Settings) {
        val launcher = settings.getValue("launcher")
        if (launcher.isNullOrEmpty()) {
            val sendIntent = Intent(Intent.ACTION_CHOOSER)
            sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            val intentChooser = Intent(context, DefaultLauncherReceiver::class.java)
            // The chooser reports the selected component to DefaultLauncherReceiver through this
            // broadcast's IntentSender.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                8,
                intentChooser,
                PendingIntent.FLAG_IMMUTABLE
            )

            val launcherList = getLaunchersIntent(context)
            // Home launchers come first in the offered list, followed by launchable apps.
            launcherList.addAll(getApplicationsIntent(context))

            val chooser = Intent.createChooser(sendIntent, null, pendingIntent.intentSender)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, launcherList.toTypedArray<Parcelable>())
            context.startActivity(chooser)
        } else {
            // The value must be "package/class", for example "pkg/pkg.Main" gives package "pkg"
            // and class "pkg.Main"; "a/b/c" splits into three parts and throws.
            val componentData = launcher.split("/")
            if (componentData.size == 2) {
                val newIntent = Intent(Intent.ACTION_MAIN)
                newIntent.setClassName(componentData[0], componentData[1])
                newIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                context.startActivity(newIntent)
            } else {
                throw Exception("Invalid param value: $launcher")
            }
        }
    }

    fun getLaunchersIntent(context: Context): MutableList<Intent> {
        val intentList = mutableListOf<Intent>()
        val mainLauncherIntent = Intent(Intent.ACTION_MAIN)
        mainLauncherIntent.addCategory(Intent.CATEGORY_HOME)
        // From API 33 the ResolveInfoFlags overload is used; older releases take the int flags
        // overload.
        val resolveInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.queryIntentActivities(
                mainLauncherIntent,
                PackageManager.ResolveInfoFlags.of(0)
            )
        } else {
            context.packageManager.queryIntentActivities(mainLauncherIntent, 0)
        }
        for (resolveInfo in resolveInfo) {
            LogMgr.d(TAG, resolveInfo.toString())

            // System Settings
            val uppercase: String = resolveInfo.activityInfo.name.uppercase(Locale.ROOT)
            // Matching is on the upper-cased activity class name, so "com.x.SettingsHome" is
            // skipped and "com.x.Home" is kept.
            if (!uppercase.contains("SETTINGS")) {
                val launcherIntent = Intent(Intent.ACTION_MAIN)
                // Each kept activity becomes an explicit MAIN intent naming its package and class.
                launcherIntent.setClassName(
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name
                )

                intentList.add(launcherIntent)
            }
        }
        // The list is mutable so runLauncher can append the app entries to it.
        return intentList
    }

    /**
     * Same filtering as getLaunchersIntent, but it lists activities in both the DEFAULT and
     * LAUNCHER categories, meaning ordinary launchable apps.
     */
    fun getApplicationsIntent(context: Context): MutableList<Intent> {
        val intentList = mutableListOf<Intent>()
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_DEFAULT)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        val resolveInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.queryIntentActivities(
                mainIntent,
                PackageManager.ResolveInfoFlags.of(0)
            )
        } else {
            context.packageManager
                .queryIntentActivities(mainIntent, 0)
        }

        for (resolveInfo in resolveInfo) {
            LogMgr.d(TAG, resolveInfo.toString())
            // System Settings
            val uppercase: String = resolveInfo.activityInfo.name.uppercase(Locale.ROOT)
            if (!uppercase.contains("SETTINGS")) {
                val launcherIntent = Intent(Intent.ACTION_MAIN)

                launcherIntent.setClassName(
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name
                )

                intentList.add(launcherIntent)
            }
        }
        return intentList
    }
}
