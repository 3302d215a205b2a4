package com.fs.costs.rabbit.data

import cm.c_2

/**
 * Callers that omit paymentTypeId get CARD_TYPE, which is 4.
 */
data class Cost(
    @c_2("driver_id")
    val driverId: Long,
    @c_2("vehicle_id")
    val vehicleId: Long,
    @c_2("cost_type")
    val costType: Int,
    @c_2("cost_value")
    val costValue: Double,
    @c_2("currency_code")
    val currencyCode: String,
    @c_2("created_at")
    val createdAt: Long,
    @c_2("description")
    val description: String,
    @c_2("fleet_id")
    val fleetId: Long,
    @c_2("company_id")
    val companyId: Long,
    @c_2("payment_type_id")
    val paymentTypeId: Int = CARD_TYPE
)
