/*
 * Relies on the platform's per-app language support from Android 13 onward: setLocale passes a
 * supported code to AppCompatDelegate without storing it, and getLocale reads the current locale
 * from LocaleUtil. Contexts pass through wrapContext unchanged.
 */
package locale

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.util2.LocaleUtil
import java.util.Locale

internal class SystemLocaleManager : LocaleManager {

    override fun setLocale(locale: Locale): Boolean {
        if (getSupportedLanguages().contains(locale.language)) {
            val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(locale.language)
            AppCompatDelegate.setApplicationLocales(appLocale)
            return true
        }
        return false
    }

    override fun getLocale(): Locale {
        return LocaleUtil.getCurrentLocale()
    }

    override fun wrapContext(context: Context): Context {
        return context
    }
}
