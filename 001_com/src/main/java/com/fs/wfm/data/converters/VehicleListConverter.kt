/*
 * Persists a VehicleList as a JSON string column for DBFlow, converting in both directions with
 * the Gson that Koin supplies under the "wfm_rabbit_gson" qualifier.
 */
package com.fs.wfm.data.converters

import com.fs.wfm.data.local.VehicleList
import com.google.gson.Gson
import com.raizlabs.android.dbflow.converter.TypeConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class VehicleListConverter : TypeConverter<String, VehicleList>(), KoinComponent {
    override fun getDBValue(model: VehicleList?): String {
        // The lookup throws if Koin holds no Gson bound to this name.
        val gson: Gson = get(
            qualifier = named("wfm_rabbit_gson")
        )
        return gson.toJson(model)
    }

    override fun getModelValue(data: String?): VehicleList? {
        val gson: Gson = get(
            qualifier = named("wfm_rabbit_gson")
        )
        // Fields are filled by Gson from the JSON keys, so text saved with a different field
        // layout parses with missing fields left unset.
        return gson.fromJson(data, VehicleList::class.java)
    }

}
