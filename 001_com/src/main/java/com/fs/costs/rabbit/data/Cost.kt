/*
 * Gson-mapped record of a cost entry, with each property bound to a snake_case JSON key by
 * @SerializedName. paymentTypeId falls back to CARD_TYPE when the constructor is not given one.
 */
package com.fs.costs.rabbit.data

import com.google.gson.annotations.SerializedName

data class Cost(
    @SerializedName("driver_id")
    val driverId: Long,
    @SerializedName("vehicle_id")
    val vehicleId: Long,
    @SerializedName("cost_type")
    val costType: Int,
    @SerializedName("cost_value")
    val costValue: Double,
    @SerializedName("currency_code")
    val currencyCode: String,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("description")
    val description: String,
    @SerializedName("fleet_id")
    val fleetId: Long,
    @SerializedName("company_id")
    val companyId: Long,
    @SerializedName("payment_type_id")
    val paymentTypeId: Int = CARD_TYPE
)
