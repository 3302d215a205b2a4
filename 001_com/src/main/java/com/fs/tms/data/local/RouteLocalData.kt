/*
 * DBFlow reactive model holding a route id and per-key EventData entries, starting with an empty
 * map.
 */
package com.fs.tms.data.local

import com.fs.data.local.StringList

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

class RouteLocalData: BaseRXModel() {
    var routeId: Int = 0

    var eventData: MapOfIntAndEventData = MapOfIntAndEventData()

    class EventData {
        var loadingEuropalets: Boolean = false
        var loadingDocsTypes: StringList = StringList()
        var weight: Int = -1
    }
}
