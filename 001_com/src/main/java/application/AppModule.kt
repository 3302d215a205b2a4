package application

import apk.ApkDownloader
import com.fs.clientTCP.CurrentVehicleObserver
import com.fs.coroutines.coroutinesModule
import com.fs.locales.localesModule
import org.koin.core.module.Module
import org.koin.dsl.module
import startup.StartupTasks

/**
 * App-level singletons that no other loaded module provides: the coroutine contexts, the locales
 * provider, the APK downloader, the tasks FS runs for a logged-in user, and MainActivity's vehicle
 * observer.
 */
object AppModule {
    private val module: Module = module {
        includes(coroutinesModule, localesModule)

        single { ApkDownloader(get(), get()) }

        single { StartupTasks(get(), get()) }

        // A factory, like MainActivity's AutologinObserver: each activity gets its own observer.
        factory { CurrentVehicleObserver(get()) }
    }

    @JvmStatic
    fun getModule(): Module = module
}
