/*
 * Turns a TaskList into JSON text for a DBFlow string column and back again, with both directions
 * sharing the Koin-provided "wfm_rabbit_gson" Gson so that stored text and parsed models stay in
 * one format.
 */
package com.fs.wfm.data.converters

import com.fs.wfm.data.local.TaskList
import com.google.gson.Gson
import com.raizlabs.android.dbflow.converter.TypeConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class TaskListConverter : TypeConverter<String, TaskList>(), KoinComponent {
    override fun getDBValue(model: TaskList?): String {
        val gson: Gson = get(
            qualifier = named("wfm_rabbit_gson")
        )
        // A null model is written as the text "null", which reads back as null.
        return gson.toJson(model)
    }

    override fun getModelValue(data: String?): TaskList? {
        val gson: Gson = get(
            qualifier = named("wfm_rabbit_gson")
        )
        return gson.fromJson(data, TaskList::class.java)
    }

}
