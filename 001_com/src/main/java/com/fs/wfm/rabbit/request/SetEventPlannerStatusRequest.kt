/*
 * Defines the request that reports a status change of an event planner. It goes out on the shared
 * statuses routing key, tagged with the event-planner status type, and returns true from
 * saveToBuffer, which the Get requests in this package leave at the parent's default. create
 * converts the event time to whole seconds. It also drops the user-entered time for "started"
 * statuses.
 */
package com.fs.wfm.rabbit.request

import com.fs.wfm.data.local.UserEnteredTime
import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.fs.wfm.rabbit.response.SetEventPlannerStatusResponse
import com.zalvelin.rabbitmq.request.RequestTags
import com.google.gson.annotations.SerializedName
import app.task.TaskResult

class SetEventPlannerStatusRequest : AbstractWfmRabbitRequest<SetEventPlannerStatusRequest.Request, SetEventPlannerStatusResponse> {
    internal constructor(
        terminalId: String,
        requestIn: Request,
        okListener: TaskResult.SuccessCallback<SetEventPlannerStatusResponse>,
        errorListener: TaskResult.ErrorCallback2)
            : super(terminalId, requestIn, SetEventPlannerStatusResponse::class.java, okListener, errorListener)

    override fun getRequestTag(): String? {
        return RequestTags.tagOf(this)
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getType(): String {
        return WfmRabbitModuleConfig.TYPE_WFM_EVENT_PLANNERS_STATUS
    }

    override fun getRoutingKey(): String {
        return WfmRabbitModuleConfig.ROUTING_KEY_WFM_EVENT_PLANNERS_STATUSES
    }

    /**
     * Returns true. The read-only Get requests do not override this method.
     */
    override fun saveToBuffer(): Boolean {
        return true
    }

    class Request : BaseWfmRequestModel() {

        companion object {

            fun create(eventPlannerId:Int,
                       fleetId: Int,
                       workerId: Int,
                       statusId: String,
                       eventTime: Long,
                       userEnteredTime: UserEnteredTime
            ): Request {
                val req = Request()
                req.eventPlannerId = eventPlannerId
                req.fleetId = fleetId
                req.version = 1
                req.statusId = statusId
                req.workerId = workerId
                // Converts the caller's millisecond timestamp to seconds with integer division, so
                // any remainder is dropped: 12_345 ms becomes 12.
                req.eventTime = eventTime / 1000
                req.userEnteredTime = userEnteredTime

                // The !! cannot fail here, because statusId was just assigned from a non-null
                // parameter. The check is a prefix match, so any status beginning with
                // "event_planner_started" clears the time.
                if(req.statusId!!.startsWith("event_planner_started")){
                    // With userEnteredTime null, Gson by default omits user_entered_time from the
                    // JSON for these statuses.
                    req.userEnteredTime = null
                }

                return req
            }
        }

        @SerializedName("worker_id")
        var workerId: Int? = null

        @SerializedName("event_planner_id")
        var eventPlannerId: Int = 0

        @SerializedName("fleet_id")
        var fleetId: Int? = null

        @SerializedName("status_id")
        var statusId: String? = null

        /**
         * Holds seconds when set through create, not the milliseconds that were passed in.
         */
        @SerializedName("event_time")
        var eventTime: Long? = null //epoch time object

        @SerializedName("user_entered_time")
        var userEnteredTime: UserEnteredTime? = null
    }
}
