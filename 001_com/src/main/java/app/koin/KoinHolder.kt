package app.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.module.Module

/**
 * Koin Global Context Class
 */
object KoinHolder : KoinContext {
    /**
     * Both fields are written under the object lock; get() reads koin without taking it.
     */
    private var koin: Koin? = null
    private var koinApplication: KoinApplication? = null

    /**
     * Register a KoinApplication instance
     *
     * @param koinApplication
     */
    private fun registerKoin(koinApplication: KoinApplication) {
        // Only one application at a time; a second start throws instead of replacing the first.
        if (koin != null) throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        this.koinApplication = koinApplication
        koin = koinApplication.koin
    }

    /**
     * Start a KoinApplication instance
     *
     * @param koinApplication
     * @return the started KoinApplication
     */
    fun startKoin(
        koinApplication: KoinApplication,
    ): KoinApplication = synchronized(this) {
        // Registering first means a duplicate start throws before createEagerInstances() runs.
        registerKoin(koinApplication)
        koinApplication.createEagerInstances()
        koinApplication
    }

    /**
     * Stop Koin instance
     */
    fun stopKoin() = synchronized(this) {
        koin?.close()
        // Clearing koin lets startKoin run again; koinApplication stays set.
        koin = null
    }

    /**
     * Load modules
     *
     * @param modules - list of modules
     * @param createEagerInstances - whether to create eager instances
     */
    override fun loadModules(
        modules: List<Module>,
        createEagerInstances: Boolean
    ) = synchronized(this) {
        get().loadModules(modules, createEagerInstances = createEagerInstances)
    }

    /**
     * Get global Koin instance
     *
     * @return Koin
     */
    override fun get() = koin ?: error("KoinApplication has not been started")
}
