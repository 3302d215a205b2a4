/*
 * Converts a StringList column to and from JSON text, using the Gson instance Koin supplies under
 * a named qualifier.
 */
package com.fs.data.local

import com.google.gson.Gson
import com.raizlabs.android.dbflow.converter.TypeConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class StringListConverter : TypeConverter<String, StringList>(), KoinComponent {
    private val gson: Gson by inject(named("tms_rabbit_gson"))

    override fun getModelValue(json: String?): StringList? {
        // A null column or a null Gson result both yield a new empty list, so reads never return
        // null.
        json ?: return StringList()
        return gson.fromJson(json, StringList::class.java) ?: StringList()
    }

    override fun getDBValue(model: StringList?): String {
        return gson.toJson(model)
    }
}
