package app.di8

import org.koin.dsl.module

internal object AppModules {
    val module: org.koin.core.module.Module = module {
        // Registers CoroutineHolder as a singleton definition in the root scope
        single { createService() }
    }

    /**
     * Builds a new holder on every call.
     */
    private fun createService(): CoroutineHolder = CoroutineHolder()
}
