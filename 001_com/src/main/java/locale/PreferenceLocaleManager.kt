/*
 * Keeps the chosen language in private shared preferences for devices below Android 13 and applies
 * it to each context passed through wrapContext. setLocale accepts only supported language codes,
 * hands them to AppCompatDelegate and stores them, and getLocale reads the stored code back.
 * Preferences are reachable only after wrapContext has saved a context, so earlier setLocale calls
 * skip storing it and getLocale falls back to LocaleUtil's current locale.
 */
package locale

import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.util2.LocaleUtil
import java.util.Locale

class PreferenceLocaleManager : LocaleManager {

    private var context: Context? = null

    private val preferences: SharedPreferences?
        get() = context?.let { it.getSharedPreferences("locale_preferences", Context.MODE_PRIVATE) }

    @TargetApi(Build.VERSION_CODES.N)
    private fun createLocalizedContext(context: Context, locale: Locale): Context {
        // Sets the JVM default too, so Locale.getDefault() and locale-sensitive formatting match
        // the wrapped resources.
        Locale.setDefault(locale)
        val configuration: Configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        val localizedContext: Context = context.createConfigurationContext(configuration)
        return localizedContext
    }

    /**
     * Before Android N (API 24) the shared resources configuration is changed in place and the
     * same context is returned.
     */
    private fun applyLegacyLocale(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val resources = context.resources
        val config = resources.configuration
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)
        return context
    }

    override fun setLocale(locale: Locale): Boolean {
        if (getSupportedLanguages().contains(locale.language)) {
            val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(locale.language)
            AppCompatDelegate.setApplicationLocales(appLocale)
            preferences?.edit()?.putString("locale_language", locale.language)?.commit()
            return true
        }
        return false
    }

    override fun getLocale(): Locale {
        val language = preferences?.getString("locale_language", null) ?: return LocaleUtil.getCurrentLocale()
        return Locale(language)
    }

    override fun wrapContext(context: Context): Context {
        this.context = context
        val locale = getLocale()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContext(context, locale)
        } else {
            return applyLegacyLocale(context, locale)
        }
    }
}
