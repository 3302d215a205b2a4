/*
 * Log tag, settings keys and the default ten-minute report interval used by EtaSender.
 */
package com.fs.eta

internal const val TAG = "EtaSender"
internal const val ETA_STATE_KEY = "ETA"
internal const val ETA_INTERVAL_KEY = "ETAInterval"
internal const val DEFAULT_ETA_INTERVAL_IN_MS = 10 * 60 * 1000
