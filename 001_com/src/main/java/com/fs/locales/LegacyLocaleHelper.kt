/*
 * Gives the app's current language as a code string. It reads the locale from the LocalesProvider
 * held in Koin and rewrites a few codes for legacy consumers.
 */
package com.fs.locales

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

@OptIn(KoinInternalApi::class)
object LegacyLocaleHelper : KoinComponent {
    /**
     * This is resolved on first use. Because this object is not a KoinScopeComponent, the root
     * scope branch is the one taken.
     */
    private val localesProvider: LocalesProvider by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }.get<LocalesProvider>()
    }

    // Danish and Norwegian Bokmål are mapped to the legacy language codes
    fun getCurrentLanguage(): String {
        // For example, a stored "nb" gives "no", while "en" is returned unchanged.
        return when (localesProvider.currentLocale().language) {
            "da" -> "dk"
            "nb" -> "no"
            else -> localesProvider.currentLocale().language
        }
    }
}
