/*
 * Integer constants exposed to Java as static fields of HandoverVehicleConditionKt.
 */
@file:JvmName("HandoverVehicleConditionKt")

package com.fs.handover_protocol.ui.scenarios.arka

const val NOT_SELECTED = 0
const val FUEL_FULL = 5
const val NOT_APPLICABLE = 6
