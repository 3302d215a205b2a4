package com.fs.tms.data.local

import com.google.gson.Gson

import converter.h_2

import ms.a_2

import ws.b_2

class MapOfIntAndEventDataConverter: h_2<String, MapOfIntAndEventData>(), a_2 {
    // Gson registered under the "tms_rabbit_gson" qualifier, resolved on first use
    private val gson: Gson by lazy(et.a_2.b()) {
        val component: a_2 = this
        (if (component is ms.b_2) component.b() else component.getKoin().j().g())
            .e<Gson>(Gson::class, b_2.c("tms_rabbit_gson"), null)
    }

    /**
     * Writes with the same Gson instance used for reading back.
     */
    override fun getDBValue(data: MapOfIntAndEventData): String {
        return gson.toJson(data)
    }

    /**
     * Null input, or text Gson reads as null such as "null", falls back to an empty map.
     */
    override fun getModelValue(json: String?): MapOfIntAndEventData {
        json?.let {
            return gson.fromJson(it, MapOfIntAndEventData::class.java)
                ?: MapOfIntAndEventData()
        }
        return MapOfIntAndEventData()
    }
}
