package com.fs.tms.data.local

import serialization.FieldName

import java.io.Serializable

/**
 * All parameters have defaults, so there is a no-arg constructor and absent fields keep these
 * values.
 */
data class RouteConfiguration(
    @FieldName("showOnMap")
    val showOnMap: Boolean = true,

    @FieldName("preserveStatusOrder")
    val preserveStatusOrder: Boolean = false,

    @FieldName("lockNextPoint")
    val lockNextPoint: Boolean = false,
): Serializable
