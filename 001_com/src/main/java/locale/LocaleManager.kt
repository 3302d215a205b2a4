/*
 * Contract for reading and changing the app language; by default the supported languages come from
 * SupportedLanguages.LANGUAGES.
 */
package locale

import android.content.Context
import app.config.SupportedLanguages
import java.util.Locale

interface LocaleManager {

    fun setLocale(locale: Locale): Boolean
    fun getLocale(): Locale

    fun wrapContext(context: Context): Context

    fun getSupportedLanguages(): List<String> = SupportedLanguages.LANGUAGES.asList()
}
