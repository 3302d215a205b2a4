/*
 * Wraps a REST call as a message for the outgoing exchange, with the HTTP verb and the full URL
 * carried in headers. Subclasses supply the verb and the endpoint. getHeaders joins these to a
 * base URL. That URL comes from one of four places: a stored override, a fixed host for some fleet
 * ids, a settings value, or a host built from the fleet id and, in test mode, a branch name.
 */
package com.fs.system.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.FS
import com.fs.rabbit.config.RabbitModuleConfig
import com.fs.rabbit.module.BaseFSRabbitModule

abstract class RestWrapperRequest<IN, OUT: Any> @JvmOverloads constructor(
        rabbitModule: BaseFSRabbitModule, body: IN, clazz: Class<OUT>,
        listener: RabbitResponse.RabbitResponseListener<OUT>, error: RabbitResponse.RabbitErrorListener, waitForResponse: Boolean = true
) : AbstractFSRabbitRequest<IN, OUT>(
        rabbitModule, waitForResponse, body, clazz, listener, error)  {

    private fun isTest(): Boolean = RabbitModuleConfig.isTest()

    private fun getBranch(): String {
        var branch: String = FS.getLS().getString("debug_test_branch")
        // A blank stored branch falls back to master, so a test host never starts with an empty
        // branch.
        if(branch.isBlank()) branch = "master"
        return branch
    }

    open fun getBaseUrl(): String {
        // A non-empty stored URL overrides all the fleet logic, and the API path is appended to it
        // as it is.
        if(FS.getLS().getString("key_fleet_url", "").length > 0) {
            return FS.getLS().getString("key_fleet_url") + "/api/flservernew/"
        }
        var baseUrl = "https://"
        val apiPart = "/api/flservernew/"
        val fleetId: Int = RabbitModuleConfig.getFleetId()

        // Some fleets have dedicated hosts; the others derive the host from the fleet id
        return when (fleetId) {
            10 -> baseUrl + "customer-b.example" + apiPart
            20 -> baseUrl + "intra.vendor.example" + apiPart
            11 -> baseUrl + "customer-c.example" + apiPart
            12 -> baseUrl + "customer-d.example" + apiPart
            9 -> baseUrl + "customer-a.example:89" + apiPart
            else -> {

                // flota_url is checked only for fleets without a fixed host, and it is used before
                // the built host.
                if(FS.get().settings.getValue("flota_url") != null) {
                    return baseUrl + FS.get().settings.getValue("flota_url") + apiPart
                }


                if(isTest()) {
                    baseUrl = baseUrl + getBranch()
                    baseUrl += ".pre"
                }
                baseUrl += "fm"
                if (fleetId > 1) baseUrl += fleetId
                baseUrl += ".vendor.example" + apiPart
                baseUrl
            }
        }
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getType(): String? {
        return null
    }

    override fun getHeaders(): HashMap<String, Any>? {
        // Starts from the parent's headers and creates a map when there are none, so the method
        // and url keys are always added.
        var headers = super.getHeaders()
        if(headers == null) {
            headers = HashMap()
        }
        headers.put("method", this.getMethod().toString())
        headers.put("url", getBaseUrl() + getUrlEndpoint())
        return headers
    }

    abstract fun getMethod(): HttpMethod
    abstract fun getUrlEndpoint(): String

}
