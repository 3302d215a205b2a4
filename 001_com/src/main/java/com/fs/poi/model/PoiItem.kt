/*
 * One point of interest, with a required name and coordinate and an optional address and
 * description.
 */
package com.fs.poi.model

import com.fs.navappclient_common.model.MapsGeocordinate

data class PoiItem(
    val name: String,
    val address: String?,
    val geocordinate: MapsGeocordinate,
    val description: String?
)
