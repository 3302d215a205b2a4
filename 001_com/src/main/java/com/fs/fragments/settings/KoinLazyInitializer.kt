package com.fs.fragments.settings

import locale.LocaleManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [LocaleManager] from the owner's own scope, or from the root scope when the owner has none.
 */
@OptIn(KoinInternalApi::class)
class KoinLazyInitializer(
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LocaleManager {
    /**
     * Scope components resolve from their own scope, so scoped definitions take precedence. Other
     * components resolve from the root scope. Qualifier and parameters are passed through
     * unchanged.
     */
    override fun invoke(): LocaleManager {
        val scope = if (owner is KoinScopeComponent) {
            owner.scope
        } else {
            owner.getKoin().scopeRegistry.rootScope
        }
        return scope.get(LocaleManager::class, qualifier, parameters)
    }
}
