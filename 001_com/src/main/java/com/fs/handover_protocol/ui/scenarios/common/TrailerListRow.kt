/*
 * One list row: two display texts and the ListItem that a click reports.
 */
package com.fs.handover_protocol.ui.scenarios.common

import app.handover.ui.ListItem

data class TrailerListRow(
    val registration: String,
    val source: String,
    val item: ListItem
)
