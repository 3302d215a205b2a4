/*
 * Defines a stored station with its type, address fields, optional coordinates and its own
 * progress status.
 */
package com.fs.contrans.model.entity

import com.raizlabs.android.dbflow.structure.BaseModel

class StationEntity : BaseModel() {

    var id: Long = 0

    var stationId: String = ""
    var type: String = ""
    var name: String = ""
    var country: String = ""
    var postalCode: String = ""
    var city: String = ""
    var street: String = ""
    var streetNumber: String = ""
    /**
     * Both coordinates default to null, so a station may have no position.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    var status: StationStatus = StationStatus.NEW

}
