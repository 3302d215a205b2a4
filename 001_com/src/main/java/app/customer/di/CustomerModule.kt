/*
 * Registers Koin definitions for manual storage, downloading and the manual view model; the two
 * storage singletons share the ManualStorage type and are told apart only by an audience
 * qualifier, so an audience with no matching named definition cannot be resolved.
 */
package app.customer.di

import com.fs.FS
import manual.ManualViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import manual.downloader.ManualDownloader
import manual2.ClientManualStorage
import manual2.FsManualStorage
import manual2.ManualAudience
import manual2.ManualStorage

val customerModule: Module = module { defineCustomerModule() }

private fun Module.defineCustomerModule() {
    // Koin builds this singleton once, so the session is read from FS at first resolution and kept
    // for the singleton's lifetime.
    single<ManualStorage>(named(ManualAudience.CUSTOMER)) {
        ClientManualStorage(
            context = get(),
            session = FS.get().session
        )
    }

    single<ManualStorage>(named(ManualAudience.INTERNAL)) {
        FsManualStorage(context = get())
    }

    single { ManualDownloader(FS.get(), get()) }

    // The audience passed as a parameter selects which storage implementation is injected
    viewModel { (audience: ManualAudience) ->
        ManualViewModel(FS.get(), get(), get(named(audience)), get(), get())
    }
}
