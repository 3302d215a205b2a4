/*
 * Persists a RouteConfiguration as a JSON String through DBFlow, with Gson looked up from Koin
 * under the "tms_rabbit_gson" qualifier on first access. Reading never yields null: a missing
 * column or a null parse gives the all-defaults RouteConfiguration().
 */
package com.fs.tms.data.local

import com.google.gson.Gson

import com.raizlabs.android.dbflow.converter.TypeConverter

import org.koin.core.component.KoinComponent

import org.koin.core.qualifier.named

class RouteConfigurationConverter: TypeConverter<String, RouteConfiguration>(), KoinComponent {
    // Gson registered under the "tms_rabbit_gson" qualifier, resolved on first use
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val gson: Gson by lazy(org.koin.mp.KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<Gson>(Gson::class, named("tms_rabbit_gson"), null)
    }

    override fun getDBValue(data: RouteConfiguration): String {
        return gson.toJson(data)
    }

    /**
     * For example, a null column returns showOnMap true, preserveStatusOrder false and
     * lockNextPoint false.
     */
    override fun getModelValue(json: String?): RouteConfiguration {
        json?.let {
            return gson.fromJson(it, RouteConfiguration::class.java)
                ?: RouteConfiguration()
        }
        return RouteConfiguration()
    }
}
