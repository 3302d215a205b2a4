/*
 * Returns the first per-app locale set through AppCompatDelegate, or the system default when none
 * is set.
 */
package app.util2

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

object LocaleUtil {

    fun getCurrentLocale(): Locale =
        if (AppCompatDelegate.getApplicationLocales().isEmpty) {
            Locale.getDefault()
        } else {
            AppCompatDelegate.getApplicationLocales().get(0) ?: Locale.getDefault()
        }
}
