/*
 * Defaults for PhotoCompressor: longest side and file size limit, plus error text.
 */
package com.fs.media

internal const val DEFAULT_MAX_SIZE_IN_PX = 1440

internal const val DEFAULT_FILE_SIZE_IN_BYTES = 350_000L

internal const val ERROR_EMPTY_PATH = "Empty path or wrong path"
