/*
 * Serializable per-route flags read by Gson, each with a default when the class is constructed
 * without arguments.
 */
package com.fs.tms.data.local

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RouteConfiguration(
    @SerializedName("showOnMap")
    val showOnMap: Boolean = true,

    @SerializedName("preserveStatusOrder")
    val preserveStatusOrder: Boolean = false,

    @SerializedName("lockNextPoint")
    val lockNextPoint: Boolean = false,
): Serializable
