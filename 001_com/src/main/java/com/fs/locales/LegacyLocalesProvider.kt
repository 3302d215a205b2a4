/*
 * Handles the locale before Android 13. The chosen language code is saved in private
 * SharedPreferences and applied through AppCompatDelegate, and initAppLocale rewrites the resource
 * configuration of the context it is given. initAppLocale should run first, because it stores the
 * context that every preference read and write needs. Until then, currentLocale falls back to
 * LocaleUtils and applyLocale changes the locale without saving it.
 */
package com.fs.locales

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import eu.zalvelin.fs.commons.utils.LocaleUtils
import java.util.Locale

private const val LOCALE_PREFERENCES = "locale_preferences"
private const val LOCALE_LANGUAGE = "locale_language"

class LegacyLocalesProvider : LocalesProvider {
    /**
     * Each call to initAppLocale overwrites this value.
     */
    private var context: Context? = null

    override fun initAppLocale(context: Context): Context {
        this.context = context
        val locale = currentLocale()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResources(context, locale)
        } else updateResourcesLegacy(context, locale)
    }

    override fun applyLocale(locale: Locale): Boolean {
        // Only the language code is checked and used, so the region is dropped: Locale("pt", "BR")
        // is applied as "pt".
        return if (locale.language in supportedLanguages()) {
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.forLanguageTags(locale.language)
            )

            // commit writes synchronously, so a currentLocale call made right after this returns
            // the new language.
            getLocalesPreferences()?.edit()?.putString(LOCALE_LANGUAGE, locale.language)?.commit()

            true
        } else false
    }

    override fun currentLocale(): Locale {
        val localEscenic = getLocalesPreferences()?.getString(LOCALE_LANGUAGE, null)
        return if (localEscenic == null) {
            LocaleUtils.getCurrentLocale()
        } else {
            // A stored "da" becomes Locale("da"), with no country.
            Locale(localEscenic)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun updateResources(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)

        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }

    @Suppress("DEPRECATION")
    private fun updateResourcesLegacy(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)

        // The same context is returned, after its resources were updated in place.
        return context
    }

    private fun getLocalesPreferences(): SharedPreferences? {
        return context?.getSharedPreferences(LOCALE_PREFERENCES, Context.MODE_PRIVATE)
    }
}
