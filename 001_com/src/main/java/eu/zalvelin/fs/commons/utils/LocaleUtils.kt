/*
 * Returns the first AppCompat per-app locale, or the device default locale when none is set.
 */
package eu.zalvelin.fs.commons.utils

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

object LocaleUtils {

    fun getCurrentLocale(): Locale =
        if (AppCompatDelegate.getApplicationLocales().isEmpty()) Locale.getDefault() else AppCompatDelegate.getApplicationLocales()[0]
            ?: Locale.getDefault()
}
