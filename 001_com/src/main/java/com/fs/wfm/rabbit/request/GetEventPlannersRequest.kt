/*
 * Defines the request that fetches event planners. It is published to the "mobile.outgoing"
 * exchange with the event-planner type and routing key, and the reply is decoded as
 * GetEventPlannersResponse and passed to the success callback. The nested Request is the
 * serialized body and is meant to be built through create.
 */
package com.fs.wfm.rabbit.request

import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.fs.wfm.rabbit.response.GetEventPlannersResponse
import com.zalvelin.rabbitmq.request.RequestTags
import com.google.gson.annotations.SerializedName
import app.task.TaskResult
import java.util.Date

class GetEventPlannersRequest : AbstractWfmRabbitRequest<GetEventPlannersRequest.Request, GetEventPlannersResponse> {
    internal constructor(
        terminalID: String,
        requestIn: Request,
        okListener: TaskResult.SuccessCallback<GetEventPlannersResponse>,
        errorListener: TaskResult.ErrorCallback2)
            : super(terminalID, requestIn, GetEventPlannersResponse::class.java, okListener, errorListener)

    override fun getRequestTag(): String? {
        return RequestTags.tagOf(this)
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getType(): String {
        return WfmRabbitModuleConfig.TYPE_WFM_EVENT_PLANNERS
    }

    override fun getRoutingKey(): String {
        return WfmRabbitModuleConfig.ROUTING_KEY_WFM_EVENT_PLANNERS
    }

    class Request : BaseWfmRequestModel() {

        companion object {

            /**
             * Sets version to 1. user_id keeps its inherited default of 0 unless the caller
             * assigns it afterwards.
             */
            fun create(sentDate: Date, employeeId: Int, fleetId: Int): Request {
                val req = Request()
                req.localDate = sentDate
                req.employeeId = employeeId
                req.version = 1
                req.fleetId = fleetId

                return req
            }
        }

        @SerializedName("employee_id")
        var employeeId: Int = 0

        /**
         * Because this is lateinit, reading it from Kotlin before create or an assignment throws
         * UninitializedPropertyAccessException, so a Request built by hand must set it.
         */
        @SerializedName("local_date")
        lateinit var localDate: Date

        @SerializedName("fleet_id")
        var fleetId: Int = 0

    }

}
