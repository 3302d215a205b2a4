package com.fs.handover_protocol.ui.damages

/**
 * These are damage type codes. Declaration order does not match numeric order, and NO_DAMAGE is 1.
 */
const val DENT = 3
const val SCRATCH = 2
const val NO_DAMAGE = 1
const val HOLE = 4
