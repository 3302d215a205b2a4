@file:JvmName("HandoverInitializeViewModelKt")

package com.fs.handover_protocol.ui.scenarios.viewmodels

/**
 * Simple class name, the log tag of HandoverInitializeViewModel.
 */
internal val TAG = HandoverInitializeViewModel::class.java.simpleName
