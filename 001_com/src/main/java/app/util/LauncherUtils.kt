/*
 * Builds lists of explicit intents for installed home and launcher activities, then starts either
 * the launcher named in settings or a chooser over those lists. Both query methods follow the same
 * steps. They resolve activities for an implicit intent and skip any activity whose class name
 * contains SETTINGS in any case. Each remaining activity becomes an ACTION_MAIN intent aimed at
 * its package and class. launchConfiguredLauncher reads the "launcher" setting and expects the
 * form package/class.
 */
package app.util

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Parcelable
import com.fs.receiver.DefaultLauncherReceiver
import com.fs.system.Settings as SettingsStore
import eu.zalvelin.fs.commons.logger.LogFacade
import java.util.Locale

object LauncherUtils {
    /**
     * Lists activities that handle the home category, such as the installed home screens.
     */
    @SuppressLint("DefaultLocale")
    fun getHomeIntents(context: Context): MutableList<Intent> {
        val intents: MutableList<Intent> = ArrayList()
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)

        val resolveInfo: List<ResolveInfo>

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later take the flags as PackageManager.ResolveInfoFlags
            resolveInfo = context.packageManager.queryIntentActivities(
                intent, PackageManager.ResolveInfoFlags.of(0L)
            )
        } else {
            resolveInfo = context.packageManager.queryIntentActivities(intent, 0)
        }

        for (i in resolveInfo.indices) {
            LogFacade.debug("LauncherUtils", resolveInfo[i].toString() + "")
            // Upper-casing with Locale.ROOT makes the match ignore case; e.g. a class named
            // AppSettingsActivity is skipped.
            if (resolveInfo[i].activityInfo.name.uppercase(Locale.ROOT)
                    .contains("SETTINGS")
            ) {
                continue
            }
            // The built intent carries only the explicit component, without the queried
            // categories.
            val intentItem = Intent(Intent.ACTION_MAIN)
            intentItem.setClassName(
                resolveInfo[i].activityInfo.packageName,
                resolveInfo[i].activityInfo.name
            )
            intents.add(intentItem)
        }
        return intents
    }

    /**
     * Same steps as getHomeIntents, but only activities whose filters declare both DEFAULT and
     * LAUNCHER match; an activity matching both queries appears twice in the combined chooser
     * list.
     */
    @SuppressLint("DefaultLocale")
    fun getLauncherIntents(context: Context): MutableList<Intent> {
        val intents: MutableList<Intent> = ArrayList()
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)

        val resolveInfo: List<ResolveInfo>

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later take the flags as PackageManager.ResolveInfoFlags
            resolveInfo = context.packageManager.queryIntentActivities(
                intent, PackageManager.ResolveInfoFlags.of(0L)
            )
        } else {
            resolveInfo = context.packageManager.queryIntentActivities(intent, 0)
        }

        for (i in resolveInfo.indices) {
            LogFacade.debug("LauncherUtils", resolveInfo[i].toString() + "")
            if (resolveInfo[i].activityInfo.name.uppercase(Locale.ROOT)
                    .contains("SETTINGS")
            ) {
                continue
            }
            val intentItem = Intent(Intent.ACTION_MAIN)
            intentItem.setClassName(
                resolveInfo[i].activityInfo.packageName,
                resolveInfo[i].activityInfo.name
            )
            intents.add(intentItem)
        }
        return intents
    }

    fun launchConfiguredLauncher(context: Context, settings: SettingsStore) {
        val launcher = settings.getSetting("launcher")
        // A missing or empty setting opens a chooser, so the user can pick an app.
        if (launcher.isNullOrEmpty()) {
            // Its IntentSender is handed to the chooser, which reports the picked component to
            // DefaultLauncherReceiver through it. Mutable: the chooser fills the component in.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                8,
                Intent(context, DefaultLauncherReceiver::class.java),
                PendingIntent.FLAG_MUTABLE
            )
            val selectorIntent = Intent(Intent.ACTION_CHOOSER)
            selectorIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val intents: MutableList<Intent> = getHomeIntents(context)
            intents.addAll(getLauncherIntents(context))
            val chooserIntent =
                Intent.createChooser(selectorIntent, null, pendingIntent.intentSender)
            // The collected home and launcher intents are offered as the chooser's initial
            // entries.
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intents.toTypedArray<Parcelable>(),
            )
            context.startActivity(chooserIntent)
        } else {
            // Exactly one slash is required; e.g. "pkg.name/pkg.name.HomeActivity" yields package
            // and class, while "a/b/c" or a value without a slash throws.
            val params = launcher.split("/")
            if (params.size != 2) {
                throw Exception("Invalid param value: $launcher")
            }
            val intent = Intent(Intent.ACTION_MAIN)
            intent.setClassName(
                params[0], params[1]
            )
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            context.startActivity(intent)
        }
    }
}
