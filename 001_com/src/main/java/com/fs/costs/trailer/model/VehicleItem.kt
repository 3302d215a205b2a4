/*
 * Pairs a vehicle with whether the list marks it as selected.
 */
package com.fs.costs.trailer.model

import com.fs.db.Vehicles

data class VehicleItem(val vehicles: Vehicles, val selected: Boolean)
