package com.fs.tms.data.local

import com.google.gson.Gson

import converter.h_2

import ms.a_2

import ws.b_2

class RouteConfigurationConverter: h_2<String, RouteConfiguration>(), a_2 {
    // Gson registered under the "tms_rabbit_gson" qualifier, resolved on first use
    private val gson: Gson by lazy(et.a_2.b()) {
        val component: a_2 = this
        (if (component is ms.b_2) component.b() else component.getKoin().j().g())
            .e<Gson>(Gson::class, b_2.c("tms_rabbit_gson"), null)
    }

    /**
     * Writes all three flags, so a round trip restores them.
     */
    override fun getDBValue(data: RouteConfiguration): String {
        return gson.toJson(data)
    }

    /**
     * Never returns null: null input, or JSON that parses to null, gives the default
     * configuration.
     */
    override fun getModelValue(json: String?): RouteConfiguration {
        json?.let {
            return gson.fromJson(it, RouteConfiguration::class.java)
                ?: RouteConfiguration()
        }
        return RouteConfiguration()
    }
}
