/*
 * Stores a MapOfIntAndEventData in a DBFlow String column as JSON, using a Koin-resolved Gson in
 * both directions. getDBValue serialises the map, and getModelValue parses it back without ever
 * returning null.
 */
package com.fs.tms.data.local

import com.google.gson.Gson

import com.raizlabs.android.dbflow.converter.TypeConverter

import org.koin.core.component.KoinComponent

import org.koin.core.qualifier.named

class MapOfIntAndEventDataConverter: TypeConverter<String, MapOfIntAndEventData>(), KoinComponent {
    // Gson registered under the "tms_rabbit_gson" qualifier, resolved on first use
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val gson: Gson by lazy(org.koin.mp.KoinPlatformTools.defaultLazyMode()) {
        // Resolves from the component's own scope when it is scope-aware, otherwise from Koin's
        // root scope.
        val component: KoinComponent = this
        (if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<Gson>(Gson::class, named("tms_rabbit_gson"), null)
    }

    override fun getDBValue(data: MapOfIntAndEventData): String {
        return gson.toJson(data)
    }

    /**
     * A null column, or a null result from Gson (as for blank JSON), both yield an empty map.
     */
    override fun getModelValue(json: String?): MapOfIntAndEventData {
        json?.let {
            return gson.fromJson(it, MapOfIntAndEventData::class.java)
                ?: MapOfIntAndEventData()
        }
        return MapOfIntAndEventData()
    }
}
