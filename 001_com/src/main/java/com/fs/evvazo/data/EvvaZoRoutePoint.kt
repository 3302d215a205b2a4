package com.fs.evvazo.data

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

/**
 * One point of the route through a tunnel place, stored in the `EvvaZoRoutePoint` table (see
 * EvvaZoRoutePoint_Table) under the place's id.
 */
class EvvaZoRoutePoint : BaseRXModel() {
    var id: Int = 0
    var longitude: Double? = null
    var latitude: Double? = null
    var place: EvvaZoPlace? = null
}
