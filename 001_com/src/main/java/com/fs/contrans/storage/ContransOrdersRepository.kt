package com.fs.contrans.storage

import java.util.concurrent.TimeUnit

/**
 * 30 × 86,400,000 = 2,592,000,000 ms. This is above Int.MAX_VALUE, so it must stay a Long.
 */
val THIRTY_DAYS_IN_MS = TimeUnit.DAYS.toMillis(30L)

private val TAG = ContransOrdersRepository::class.java.simpleName
