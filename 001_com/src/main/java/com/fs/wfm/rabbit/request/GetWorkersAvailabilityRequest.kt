/*
 * Defines the request for worker availability on one event planner. It is built the same way as
 * the vehicles request and goes to the same exchange and routing key, but it sends the workers
 * type and expects a GetWorkersAvailabilityResponse. The nested Request is normally built through
 * create.
 */
package com.fs.wfm.rabbit.request

import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.fs.wfm.rabbit.response.GetWorkersAvailabilityResponse
import com.zalvelin.rabbitmq.request.RequestTags
import com.google.gson.annotations.SerializedName
import app.task.TaskResult

class GetWorkersAvailabilityRequest : AbstractWfmRabbitRequest<GetWorkersAvailabilityRequest.Request, GetWorkersAvailabilityResponse> {
    internal constructor(
        terminalID: String,
        requestIn: Request,
        okListener: TaskResult.SuccessCallback<GetWorkersAvailabilityResponse>,
        errorListener: TaskResult.ErrorCallback2)
            : super(terminalID, requestIn, GetWorkersAvailabilityResponse::class.java, okListener, errorListener)

    override fun getRequestTag(): String? {
        return RequestTags.tagOf(this)
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getType(): String {
        // The type is the only routing value that differs from GetVehiclesAvailabilityRequest.
        return WfmRabbitModuleConfig.TYPE_WFM_RESOURCE_WORKERS
    }

    override fun getRoutingKey(): String {
        return WfmRabbitModuleConfig.ROUTING_KEY_WFM_EVENT_PLANNERS_RESOURCES
    }

    class Request : BaseWfmRequestModel() {

        companion object {

            /**
             * Fills worker, event planner and fleet ids and sets version to 1. user_id is left at
             * its default of 0.
             */
            fun create(workerId: Int, eventPlannerId: Int, fleetId: Int): Request {
                val req = Request()
                req.workerId = workerId
                req.eventPlannerId = eventPlannerId
                req.version = 1
                req.fleetId = fleetId

                return req
            }
        }

        @SerializedName("worker_id")
        var workerId: Int? = null

        @SerializedName("event_planner_id")
        var eventPlannerId: Int? = null

        @SerializedName("fleet_id")
        var fleetId: Int? = null

    }
}
