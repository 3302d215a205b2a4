/*
 * Koin module that wires photo capture. A URI contract is chosen by API level on each request.
 * CameraChecker is a single shared instance. Each request gets a new PhotoCompressor, with its
 * size limits read from AppSettings at that moment. PhotoViewModel needs two parameters at
 * creation.
 */
@file:JvmName("PictureModuleKt")

package media.di

import android.content.ContentResolver
import android.content.Context
import app.camera.CameraChecker
import app.util.AppSettings
import photo.PhotoMode
import app.di8.CoroutineHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import media.PhotoCompressor
import media.PhotoViewModel
import app.uri.LastUriContract
import app.uri.NoUriContract
import app.uri.UriContractBase
import app.util2.AndroidUtil

val module: Module = module { defineModule() }

private fun Module.defineModule() {
    factory<UriContractBase> {
        // API 29 and above gets LastUriContract, older versions get NoUriContract.
        if(AndroidUtil.isAtLeastApi29()) {
            LastUriContract()
        } else {
            NoUriContract()
        }

    }

    single {
        CameraChecker(get<Context>())
    }

    factory {
        PhotoCompressor(
            AppSettings.getMaxImageSize(),
            AppSettings.getMaxDocumentSize()
        )
    }

    viewModel<PhotoViewModel> {
        // Parameters are read before any dependency is resolved.
        val pictureMode = it[0] as PhotoMode
        // Callers must pass the mode and then the flag. A missing parameter or one of the wrong
        // type throws here.
        val flag = it[1] as Boolean
        PhotoViewModel(
            get<CameraChecker>(),
            get<CoroutineHolder>(),
            get<ContentResolver>(),
            pictureMode,
            flag,
            get(),
            get(),
            get(),
            get()
        )
    }
}
