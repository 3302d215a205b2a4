package services

import app.blob.BlobFileObservable
import app.transfer.BlobFileSender
import app.util2.NetworkMonitor
import com.fs.blobFiles.transfer.di.networkModule
import com.fs.worktime.di.worktimeModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The background parts: the work-time alert, ticker, repository and rabbit module (worktimeModule),
 * the MinIO transfer chain (networkModule), and what FVDriverForegroundService injects.
 */
object ServiceModule {
    private val module: Module = module {
        includes(worktimeModule, networkModule)

        single { NetworkMonitor(get()) }

        // One sender, started and stopped by FVDriverForegroundService.
        single { BlobFileSender(get(), get(), get(), get(), get(), BlobFileObservable(get()), get(), get()) }
    }

    @JvmStatic
    fun getModule(): Module = module
}
