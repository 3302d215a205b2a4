/*
 * Top-level TAG string, exposed to Java as HandoverPhotoKt.TAG.
 */
@file:JvmName("HandoverPhotoKt")

package com.fs.handover_protocol.ui.scenarios.arka

const val TAG = "HandoverPhoto"
