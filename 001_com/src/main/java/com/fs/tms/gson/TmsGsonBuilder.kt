/*
 * Adds TMS-specific Gson settings on top of the shared provider's builder.
 */
package com.fs.tms.gson

import com.fs.rabbit.gson.GsonProvider
import com.fs.tms.data.local.EventStatus
import com.fs.tms.data.local.Route
import com.fs.tms.data.local.Station
import com.fs.tms.rabbit.model.HashMapOfIntAndBlobFileList
import com.google.gson.GsonBuilder

class TmsGsonBuilder : GsonProvider() {

    override fun prepareBuilder(): GsonBuilder {
        // Null fields are written out, and custom adapters cover route, station and event status
        // types plus the photo map, which is sent flattened by PhotosMapSerializer.
        return super.prepareBuilder()
            .serializeNulls()
            .registerTypeAdapter(Route.RouteStatus::class.java, RouteStatusDeserializer())
            .registerTypeAdapter(Station.Type::class.java, RouteStatusTypeDeserializer())
            .registerTypeAdapter(EventStatus.Type::class.java, EventStatusTypeDeserializer())
            .registerTypeAdapter(HashMapOfIntAndBlobFileList::class.java, PhotosMapSerializer())
    }
}
