package com.fs.handover_protocol.ui.scenarios.common

const val TIRE_IS_CORRECT = 1
const val TIRE_IS_NOT_CORRECT = 0

/**
 * Ready-to-go codes are 1/2, unlike the 1/0 correctness codes above.
 */
const val TIRE_IS_READY_TO_GO = 1
const val TIRE_IS_NOT_READY_TO_GO = 2
