/*
 * Describes a device_info message sent to the amq.direct exchange under routing key device_info,
 * carrying terminal, SIM, hardware, screen, memory, app version and license fields. It expects a
 * Void reply and passes null for the success callback, so only the error callback is wired.
 */
package com.fs.system.rabbit.request

import app.task.TaskResult.ErrorCallback2

class DeviceInfoRequest(body: Data, error: ErrorCallback2) : BaseRabbitRequest<DeviceInfoRequest.Data, Void>(false, body, Void::class.java, null, error) {

    override fun getType() = "device_info"

    override fun getExchange() = "amq.direct"

    override fun getRoutingKey() = "device_info"

    data class Data(
        val terminal_id: String,
        val sent_date: Long,
        val fleet_id: Int,
        val firm_id: Int,
        val sim_number: String,
        val sim_operator: String,
        val sim_operator_name: String,
        val apn: String,
        val device_name: String,
        val device_display: String,
        val device_version: String,
        val device_serial: String,
        val system_release: String,
        val system_sdk: Int,
        val screen_dp: String,
        val screen_px: String,
        val memory_total: Long,
        val apk_version_name: String,
        val license_id: String,
    )

    /**
     * Reports a queue limit of one for this request type.
     */
    override fun getMaxRequestInQueue(): Int = 1
}
