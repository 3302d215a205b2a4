/*
 * Receives the labelled description rows for display.
 */
package com.fs.contrans.ui.station.description

import com.fs.tms.ui.station.RowBean

interface DescriptionView {

    fun showDescription(details: List<RowBean>)

}
