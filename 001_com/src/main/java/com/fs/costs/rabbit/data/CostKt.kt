/*
 * Default payment type id for Cost, seen from Java as CostKt.CARD_TYPE.
 */
@file:JvmName("CostKt")

package com.fs.costs.rabbit.data

const val CARD_TYPE = 4
