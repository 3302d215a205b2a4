package com.fs.manual.downloader

private const val TAG = "ManualDownloader"

/**
 * Lowercase two-letter codes, in the same form as the storages' DEFAULT_LANG "en".
 */
internal val SUPPORTED_LANGS = arrayOf(
    "de", "en", "es", "it", "pl", "ro", "ru", "uk",
)
