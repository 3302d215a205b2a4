package app.util2

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

object LocaleUtil {

    /**
     * The first locale chosen for the app, otherwise the system default.
     */
    val currentLocale: Locale
        get() =
            if (AppCompatDelegate.getApplicationLocales().isEmpty) {
                Locale.getDefault()
            } else {
                AppCompatDelegate.getApplicationLocales().get(0) ?: Locale.getDefault()
            }
}
