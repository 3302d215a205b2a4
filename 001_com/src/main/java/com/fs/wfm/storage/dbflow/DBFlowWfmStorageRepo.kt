package com.fs.wfm.storage.dbflow

/**
 * 30 days × 86,400,000 ms = 2,592,000,000.
 */
const val CONST_30_DAYS_IN_MILLISECONDS: Long = 2592000000
/**
 * 24 × 60 × 60 × 1000.
 */
const val ONE_DAY_IN_MS: Long = 86400000
