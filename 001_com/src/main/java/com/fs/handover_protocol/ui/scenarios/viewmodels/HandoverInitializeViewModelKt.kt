@file:JvmName("HandoverInitializeViewModelKt")

package com.fs.handover_protocol.ui.scenarios.viewmodels

/**
 * Simple class name, visible only inside this file.
 */
private val TAG = HandoverInitializeViewModel::class.java.simpleName
