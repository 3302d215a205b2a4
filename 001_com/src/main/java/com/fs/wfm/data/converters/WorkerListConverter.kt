/*
 * Converts a WorkerList to and from the JSON text that DBFlow keeps in one string column,
 * resolving the shared "wfm_rabbit_gson" Gson from Koin on each conversion.
 */
package com.fs.wfm.data.converters

import com.fs.wfm.data.local.WorkerList
import com.google.gson.Gson
import com.raizlabs.android.dbflow.converter.TypeConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class WorkerListConverter : TypeConverter<String, WorkerList>(), KoinComponent {
    override fun getDBValue(model: WorkerList?): String {
        val gson: Gson = get(
            qualifier = named("wfm_rabbit_gson")
        )
        // Serialises the whole list into one string, so a single column holds every worker entry.
        return gson.toJson(model)
    }

    override fun getModelValue(data: String?): WorkerList? {
        val gson: Gson = get(
            qualifier = named("wfm_rabbit_gson")
        )
        // A null column yields null rather than an empty WorkerList.
        return gson.fromJson(data, WorkerList::class.java)
    }

}
