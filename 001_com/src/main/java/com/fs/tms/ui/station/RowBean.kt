/*
 * Holds a row's main text plus two sub-texts; subItem2 defaults to empty.
 */
package com.fs.tms.ui.station

open class RowBean(
    val item: String,
    val subItem: String,
    val subItem2: String = ""
)
