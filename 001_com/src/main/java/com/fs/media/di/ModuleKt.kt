/*
 * Declares a Koin module for media: a fresh take-picture contract per injection, one shared
 * CameraHelper, and new PhotoCompressor and PhotoViewModel instances.
 */
@file:JvmName("ModuleKt")

package com.fs.media.di

import com.fs.db.Firms_config
import com.fs.helpers.Config
import com.fs.media.PhotoCompressor
import com.fs.media.PhotoViewModel
import com.fs.media.contract.internal.PictureMode
import com.fs.media.contract.system.AndroidQUriTakePictureContract
import com.fs.media.contract.system.LegacyUriTakePictureContract
import com.fs.media.contract.system.UriTakePictureContract
import com.fs.media.platform.CameraHelper
import eu.zalvelin.fs.commons.utils.AndroidUtil
import org.koin.dsl.module

val mediaModule = module {
    factory<UriTakePictureContract> {
        // When AndroidUtil.isApi29() is false, the legacy contract is used, whose lastUri() always
        // returns null, so callers get no output URI.
        if (AndroidUtil.isApi29()) AndroidQUriTakePictureContract()
        else LegacyUriTakePictureContract()
    }
    single { CameraHelper(get()) }
    factory { PhotoCompressor(Config.maxImagePxSize, Config.maxDocumentFileSize) }
    // Callers must pass the PictureMode first and a Boolean second; other types make these casts
    // throw ClassCastException.
    factory { params ->
        // Parameters: picture mode, then whether time and date are required
        val mode = params[0] as PictureMode
        val timeAndDateRequired = params[1] as Boolean
        PhotoViewModel(get(), get(), mode, timeAndDateRequired, get(), get(), get<Firms_config>(), get(), get())
    }
}
