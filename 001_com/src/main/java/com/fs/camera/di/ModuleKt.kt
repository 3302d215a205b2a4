/*
 * Koin module that supplies a new PhotoCompressor on each request, limited by Config's image pixel
 * size and document file size.
 */
@file:JvmName("ModuleKt")

package com.fs.camera.di

import com.fs.camera.PhotoCompressor
import com.fs.helpers.Config

import org.koin.dsl.module

val cameraModule = module {
  factory {
    PhotoCompressor(
      maxWidth = Config.getMaxImagePxSize(),
      maxHeight = Config.getMaxImagePxSize(),
      maxSize = Config.getMaxDocumentFileSize(),
    )
  }
}
