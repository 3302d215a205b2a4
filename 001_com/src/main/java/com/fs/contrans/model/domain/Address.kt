/*
 * Holds a postal address plus an optional map coordinate.
 */
package com.fs.contrans.model.domain

import com.fs.navappclient_common.model.MapsGeocordinate

data class Address(
    val country: String,
    val postalCode: String,
    val city: String,
    val street: String,
    val streetNumber: String,
    val geocordinate: MapsGeocordinate?
) {
    override fun toString(): String {
        // Space-separated, street first; an empty field leaves a double space.
        return "$street $streetNumber $postalCode $city $country"
    }
}
