package com.fs.evvazo.storage.dbflow

/**
 * This log tag is shared by every LogMgr call in EvvaZoStorageRepo and is visible module-wide.
 */
internal const val TAG = "EvvaZoStorageRepo"
