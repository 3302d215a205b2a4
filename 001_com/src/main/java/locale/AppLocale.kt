package locale

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AppLocale : KoinComponent {

    private val localeManager by inject<LocaleManager>()

    // Danish and Norwegian Bokmål are mapped to their country codes.
    val countryCode: String
        get() {
            val langCode = localeManager.getLocale().language
            langCode == "da" && return "dk"
            langCode == "nb" && return "no"
            // Any other language code is returned unchanged, e.g. "de" stays "de".
            return localeManager.getLocale().language
        }
}
