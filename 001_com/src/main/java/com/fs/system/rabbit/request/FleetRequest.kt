/*
 * Base for requests that reach the fleet server's REST API through the mobile.outgoing exchange.
 * Each subclass supplies an HTTP method and a path, and getHeaders adds them as method and url
 * headers to whatever the base class returns. The url is baseUrl plus path. baseUrl is worked out
 * again on every read, trying the configured fleet URL, then a fixed host for some fleet ids, then
 * a stored flota_url, then a host built from the test flag and fleet id.
 */
package com.fs.system.rabbit.request

import com.fs.FS
import com.fs.rabbit.config.RabbitConfig
import com.fs.rabbit.module.BaseRabbitModule
import app.task.TaskResult.ErrorCallback2
import app.task.TaskResult.SuccessCallback

abstract class FleetRequest<IN, OUT>(
        rabbitModule: BaseRabbitModule,
        body: IN,
        clazz: Class<OUT>,
        listener: SuccessCallback<OUT>,
        error: ErrorCallback2,
        buffered: Boolean,
) : BaseRabbitRequest<IN, OUT>(rabbitModule, buffered, body, clazz, listener, error) {

    private val debugTestBranch: String
        get() {
            val value = FS.getLibraryConfig().readString("debug_test_branch")
            // A blank debug_test_branch falls back to master.
            return value.ifBlank { "master" }
        }

    override fun getExchange() = "mobile.outgoing"

    @Suppress("SameReturnValue")
    override fun getType(): String? = null

    abstract val method: HttpMethod
    abstract val path: String

    private val isTestEnvironment: Boolean
        get() = RabbitConfig.isTest()

    // A configured fleet URL wins; otherwise the host is picked from the fleet id
    open val baseUrl: String
        get() {
            if (FS.getLibraryConfig()
                    .getString("key_fleet_url", "").isNotEmpty()
            ) {
                return "${FS.getLibraryConfig().readString("key_fleet_url")}/api/flservernew/"
            }

            val fleetId = RabbitConfig.getFleetId()
            return when (fleetId) {
                9 -> "https://client-one.example:89/api/flservernew/"
                10 -> "https://client-two.fleetserver.example/api/flservernew/"
                11 -> "https://client-three.fleetserver.example/api/flservernew/"
                12 -> "https://client-four.fleetserver.example/api/flservernew/"
                20 -> "https://intra.fleetserver.example/api/flservernew/"
                else -> {
                    // For any other fleet id, a stored flota_url host takes precedence; it is
                    // looked up once to test it and again to build the URL.
                    if (FS.getInstance().dataStore.find("flota_url") != null) {
                        return "https://" + FS.getInstance().dataStore.find("flota_url") + "/api/flservernew/";
                    }
                    var url = "https://"
                    if (isTestEnvironment) {
                        url = "https://$debugTestBranch.pre"
                    }
                    url += "fm"
                    if (fleetId > 1) {
                        url += fleetId
                    }
                    url + ".fleetserver.example/api/flservernew/"
                }
            }
        }

    override fun getHeaders(): HashMap<String, Any> {
        // A null map from the base is replaced by an empty one, so both entries can still be
        // added.
        val headers = super.getHeaders() ?: HashMap()
        headers["method"] = method.toString()
        headers["url"] = baseUrl + path
        return headers
    }
}
