/*
 * Declares only a file-private log tag constant, nothing else.
 */
package com.fs.receiver

private const val TAG = "BootUpReceiver"
