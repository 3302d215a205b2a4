/*
 * Handles the locale on Android 13 and later and keeps no state of its own. It applies the
 * language through AppCompatDelegate and reads the current locale back from LocaleUtils.
 */
package com.fs.locales

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import eu.zalvelin.fs.commons.utils.LocaleUtils
import java.util.Locale

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class TiramisuLocalesProvider : LocalesProvider {
    /**
     * The context is returned untouched, with no resource configuration rewritten.
     */
    override fun initAppLocale(context: Context): Context = context

    override fun applyLocale(locale: Locale): Boolean {
        return if (locale.language in supportedLanguages()) {
            // Only the language part is applied, so Locale("pt", "BR") becomes "pt".
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.forLanguageTags(locale.language)
            )
            true
        } else false
    }

    override fun currentLocale(): Locale {
        return LocaleUtils.getCurrentLocale()
    }
}
