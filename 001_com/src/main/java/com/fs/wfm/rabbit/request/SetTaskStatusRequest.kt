/*
 * Defines the request that reports a task's status within an event planner, together with the
 * scenario attached to it. It goes to the same statuses routing key as
 * SetEventPlannerStatusRequest but uses the task-status type. Like that request, it returns true
 * from saveToBuffer. create copies the ids and the scenario fields, divides the event time by
 * 1000, and nests the ScenariosModelBuilder object under scenario_data.
 */
package com.fs.wfm.rabbit.request

import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.fs.wfm.rabbit.response.SetTaskStatusResponse
import com.fs.wfm.ui.scenarios.ScenariosModelBuilder
import com.zalvelin.rabbitmq.request.RequestTags
import com.google.gson.annotations.SerializedName
import app.task.TaskResult

class SetTaskStatusRequest : AbstractWfmRabbitRequest<SetTaskStatusRequest.Request, SetTaskStatusResponse> {
    internal constructor(
        terminalId: String,
        requestIn: Request,
        okListener: TaskResult.SuccessCallback<SetTaskStatusResponse>,
        errorListener: TaskResult.ErrorCallback2)
            : super(terminalId, requestIn, SetTaskStatusResponse::class.java, okListener, errorListener)

    override fun getRequestTag(): String? {
        return RequestTags.tagOf(this)
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getType(): String {
        return WfmRabbitModuleConfig.TYPE_WFM_TASK_STATUS
    }

    override fun getRoutingKey(): String {
        // This routing key is shared with SetEventPlannerStatusRequest, and getType distinguishes
        // the two messages.
        return WfmRabbitModuleConfig.ROUTING_KEY_WFM_EVENT_PLANNERS_STATUSES
    }

    override fun saveToBuffer(): Boolean {
        return true
    }

    class Request : BaseWfmRequestModel() {

        companion object {

            fun create(eventPlannerId:Int,
                       fleetId: Int,
                       taskStatusId: String,
                       taskId: Int,
                       workerId: Int,
                       eventTime: Long,
                       scenarioID: Int,
                       scenarioType: String,
                       scenarioData:ScenariosModelBuilder
            ): Request {
                // Unlike the other factories in this package, this one does not assign version, so
                // it keeps the base default of 0.
                val req = Request()
                req.eventPlannerId = eventPlannerId
                req.fleetId = fleetId
                req.taskStatusId = taskStatusId
                req.taskId = taskId
                req.workerId = workerId
                // Integer division turns milliseconds into whole seconds, for example 9_999 ms
                // into 9.
                req.eventTime = eventTime / 1000
                req.scenarioId = scenarioID
                req.scenarioTYpe = scenarioType
                // Gson serializes the builder object field by field as a nested JSON object.
                req.scenarioData = scenarioData


                return req
            }
        }

        @SerializedName("scenario_id")
        var scenarioId: Int? = null

        /**
         * The property name is spelled scenarioTYpe, but the JSON key is set by the annotation to
         * scenario_type.
         */
        @SerializedName("scenario_type")
        var scenarioTYpe: String? = null

        @SerializedName("event_planner_id")
        var eventPlannerId: Int = 0

        @SerializedName("fleet_id")
        var fleetId: Int? = null

        @SerializedName("task_status_id")
        var taskStatusId: String? = null

        @SerializedName("task_id")
        var taskId: Int? = null

        @SerializedName("worker_id")
        var workerId: Int? = null

        @SerializedName("event_time")
        var eventTime: Long? = null //epoch time object

        @SerializedName("scenario_data")
        var scenarioData: ScenariosModelBuilder? = null

    }
}
