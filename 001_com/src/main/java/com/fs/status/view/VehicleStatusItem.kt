/*
 * Row model that pairs a status id and name with its selected flag.
 */
package com.fs.status.view

data class VehicleStatusItem (val id: Int, val name: String, val selected: Boolean)
