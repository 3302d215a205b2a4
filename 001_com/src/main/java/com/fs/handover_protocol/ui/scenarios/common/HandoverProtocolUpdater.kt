package com.fs.handover_protocol.ui.scenarios.common

/**
 * Key literal; any code reading this key must match it exactly.
 */
private const val HANDOVER_LAST_DATE ="handover_last_date"
