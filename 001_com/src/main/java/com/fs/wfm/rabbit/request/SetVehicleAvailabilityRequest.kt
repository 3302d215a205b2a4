/*
 * Defines the request that updates one resource's availability for an event planner. It uses the
 * vehicles resource type, the same type the availability query uses, but sends it on the _UPDATE
 * resources routing key, and it returns true from saveToBuffer. The reply is decoded as
 * SetVehiclesAvailabilityResponse. The nested Request adds resource id, status and event time to
 * the usual ids.
 */
package com.fs.wfm.rabbit.request

import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.fs.wfm.rabbit.response.SetVehiclesAvailabilityResponse
import com.zalvelin.rabbitmq.request.RequestTags
import com.google.gson.annotations.SerializedName
import app.task.TaskResult

class SetVehicleAvailabilityRequest : AbstractWfmRabbitRequest<SetVehicleAvailabilityRequest.Request, SetVehiclesAvailabilityResponse> {
    internal constructor(
        terminalId: String,
        requestIn: Request,
        okListener: TaskResult.SuccessCallback<SetVehiclesAvailabilityResponse>,
        errorListener: TaskResult.ErrorCallback2)
            : super(terminalId, requestIn, SetVehiclesAvailabilityResponse::class.java, okListener, errorListener)

    override fun getRequestTag(): String? {
        return RequestTags.tagOf(this)
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getType(): String {
        return WfmRabbitModuleConfig.TYPE_WFM_RESOURCE_VEHICLES
    }

    override fun getRoutingKey(): String {
        // The _UPDATE key separates this write from GetVehiclesAvailabilityRequest, which has the
        // same type.
        return WfmRabbitModuleConfig.ROUTING_KEY_WFM_EVENT_PLANNERS_RESOURCES_UPDATE
    }

    override fun saveToBuffer(): Boolean {
        return true
    }

    class Request : BaseWfmRequestModel() {

        companion object {

            /**
             * Sets version to 1 and stores eventTime unchanged. Unlike the two status requests,
             * this factory does not divide the time by 1000.
             */
            fun create(workerId: Int, eventPlannerId: Int, fleetId: Int, eventTime:Long, resourceId:Int, statusId: String): Request {
                val req = Request()
                req.workerId = workerId
                req.eventPlannerId = eventPlannerId
                req.version = 1
                req.fleetId = fleetId
                req.eventTime = eventTime
                req.resourceId = resourceId
                req.statusId = statusId
                return req
            }
        }

        @SerializedName("event_time")
        var eventTime: Long? = null

        /**
         * The JSON key here is mobile_worker_id, whereas the other request models in this package
         * use worker_id.
         */
        @SerializedName("mobile_worker_id")
        var workerId: Int? = null

        @SerializedName("fleet_id")
        var fleetId: Int? = null

        @SerializedName("resource_id")
        var resourceId: Int? = null

        @SerializedName("event_planner_id")
        var eventPlannerId: Int? = null

        @SerializedName("status_id")
        var statusId: String? = null

    }
}
