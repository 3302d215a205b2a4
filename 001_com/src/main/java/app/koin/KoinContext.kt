package app.koin

import org.koin.core.Koin
import org.koin.core.module.Module

/**
 * Koin Context Class
 */
interface KoinContext {

    /**
     * Load modules
     *
     * @param modules - list of modules
     * @param createEagerInstances - whether to create eager instances
     */
    fun loadModules(
        modules: List<Module>,
        createEagerInstances: Boolean
    )

    /**
     * In KoinHolder this throws until startKoin has registered an application.
     */
    fun get(): Koin
}
