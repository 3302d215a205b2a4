/*
 * DBFlow model pairing a station id string with its tunnel kept as JSON text.
 */
package com.fs.tms.data.local

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

class TmsTunnelEntity: BaseRXModel() {
    var stationId: String = ""

    var jsonTunnel: String = ""
}
