/*
 * Stores a MaterialList in one DBFlow string column as JSON and reads it back, using the Gson
 * instance that Koin registers under the "wfm_rabbit_gson" name.
 */
package com.fs.wfm.data.converters

import com.fs.wfm.data.local.MaterialList
import com.google.gson.Gson
import com.raizlabs.android.dbflow.converter.TypeConverter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class MaterialListConverter : TypeConverter<String, MaterialList>(), KoinComponent {
    override fun getDBValue(model: MaterialList?): String {
        // Gson is looked up from Koin on every call rather than kept in a field, so Koin must be
        // started before any row is saved or loaded.
        val gson: Gson = get(
            qualifier = named("wfm_rabbit_gson")
        )
        return gson.toJson(model)
    }

    override fun getModelValue(data: String?): MaterialList? {
        val gson: Gson = get(
            qualifier = named("wfm_rabbit_gson")
        )
        // A null column gives back null, while malformed JSON makes Gson throw.
        return gson.fromJson(data, MaterialList::class.java)
    }

}
