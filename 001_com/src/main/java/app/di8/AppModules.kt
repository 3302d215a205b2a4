package app.di8

import org.koin.dsl.module

internal object AppModules {
    val module: org.koin.core.module.Module = module {
        // Registers CoroutineHolder as a singleton definition in the root scope
        val factory = org.koin.core.instance.SingleInstanceFactory(
            org.koin.core.definition.BeanDefinition(
                org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                CoroutineHolder::class,
                null,
                { createService() },
                org.koin.core.definition.Kind.Singleton,
                emptyList()
            )
        )
        indexPrimaryType(factory)
        // The extra registration step runs only when _createdAtStart is true.
        if (_createdAtStart) {
            prepareForCreationAtStart(factory)
        }
        org.koin.core.definition.KoinDefinition(this, factory)
    }

    /**
     * Builds a new holder on every call.
     */
    private fun createService(): CoroutineHolder = CoroutineHolder()
}
