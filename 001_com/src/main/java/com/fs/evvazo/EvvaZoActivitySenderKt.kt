/*
 * Holds a file-private logging tag string that is visible only within this file.
 */
@file:JvmName("EvvaZoActivitySenderKt")

package com.fs.evvazo

private const val TAG = "EvvaZoActivitySender"
