/*
 * Builds an outgoing RabbitMQ request that reports a mobile worker's availability status for an
 * event planner resource. The nested Request is the Gson payload, and each of its fields maps to a
 * snake_case JSON key. The outer class passes that payload, the SetWorkersAvailabilityResponse
 * class used to parse the reply, and the success and error callbacks to AbstractWfmRabbitRequest.
 * It also supplies the type, exchange, routing key and tag that the base class asks for.
 */
package com.fs.wfm.rabbit.request

import app.task.TaskResult
import com.google.gson.annotations.SerializedName
import com.zalvelin.rabbitmq.request.createTag
import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.fs.wfm.rabbit.response.SetWorkersAvailabilityResponse

class SetWorkersAvailabilityRequest(
        terminalId: String,
        requestIn: Request,
        okListener: TaskResult.SuccessCallback<SetWorkersAvailabilityResponse>,
        errorListener: TaskResult.ErrorCallback2
) : AbstractWfmRabbitRequest<SetWorkersAvailabilityRequest.Request, SetWorkersAvailabilityResponse>(
        terminalId,
        requestIn,
        SetWorkersAvailabilityResponse::class.java,
        okListener,
        errorListener
) {

        class Request() : BaseWfmRequestModel() {

                companion object {

                        /**
                         * Fills all six fields in one call and fixes version at 1, whereas the
                         * bare constructor leaves every field null.
                         */
                        fun create(
                                workerId: Int,
                                eventPlannerId: Int,
                                fleetId: Int,
                                eventTime: Long,
                                resourceId: Int,
                                statusId: String
                        ): Request {
                                return Request().apply {
                                        this.workerId = workerId
                                        this.eventPlannerId = eventPlannerId
                                        // Version is not a parameter, so every Request built by
                                        // create carries version 1.
                                        version = 1
                                        this.fleetId = fleetId
                                        this.eventTime = eventTime
                                        this.resourceId = resourceId
                                        this.statusId = statusId
                                }
                        }

                }

                @field:SerializedName(value = "mobile_worker_id")
                var workerId: Int? = null

                @field:SerializedName(value = "event_planner_id")
                var eventPlannerId: Int? = null

                @field:SerializedName(value = "fleet_id")
                var fleetId: Int? = null

                @field:SerializedName(value = "event_time")
                var eventTime: Long? = null

                @field:SerializedName(value = "resource_id")
                var resourceId: Int? = null

                @field:SerializedName(value = "status_id")
                var statusId: String? = null

        }

        override fun getType(): String {
                return WfmRabbitModuleConfig.TYPE_WFM_RESOURCE_WORKERS
        }

        override fun getExchange(): String {
                // Only the exchange name is a literal here; the type and routing key come from
                // WfmRabbitModuleConfig.
                return "mobile.outgoing"
        }

        override fun getRoutingKey(): String {
                return WfmRabbitModuleConfig.ROUTING_KEY_WFM_EVENT_PLANNERS_RESOURCES_UPDATE
        }

        override fun getRequestTag(): String {
                return createTag()
        }

        /**
         * Answers true for every instance, so whatever the base class does for buffered requests
         * applies to all of them.
         */
        override fun saveToBuffer(): Boolean {
                return true
        }

}
