/*
 * An empty-titled row that the adapter renders with the navigation button layout.
 */
package com.fs.contrans.ui.station.details

import com.fs.tms.ui.station.RowBean

internal class NavigationRow : RowBean("", "")
