/*
 * Declares only a tag string that is private to this file.
 */
@file:JvmName("ApkDownloaderKt")

package com.fs.blobFiles.apk

private const val TAG = "ApkDownloader"
