package services

import app.util2.NetworkMonitor
import com.fs.blobFiles.transfer.di.networkModule
import com.fs.worktime.di.worktimeModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The background parts: the work-time alert, ticker, repository and rabbit module (worktimeModule),
 * the MinIO transfer chain and the blob file sender (networkModule), and what FVDriverForegroundService injects.
 */
object ServiceModule {
    private val module: Module = module {
        includes(worktimeModule, networkModule)

        single { NetworkMonitor(get()) }
    }

    @JvmStatic
    fun getModule(): Module = module
}
