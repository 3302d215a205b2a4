/*
 * A status change record for a place, whose vehicleId defaults to the session's vehicle at the
 * moment the object is constructed.
 */
package com.fs.evvazo.data

import com.fs.FS
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

class EvvaZoStatus : BaseRXModel() {
    var placeId: Int = 0
    var dtChanged: Long = 0
    var status: Int = 0
    var dtModified: Long = 0
    var vehicleId: Int = FS.getInstance().session.vehicleId

    override fun toString(): String {
        return "EvvaZoStatus(placeId=$placeId, dtChanged=$dtChanged, status=$status, dtModified=$dtModified, vehicleId=$vehicleId)"
    }
}
