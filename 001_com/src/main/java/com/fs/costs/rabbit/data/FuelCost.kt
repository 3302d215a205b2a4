/*
 * Gson-mapped refuelling record, with each property bound to a snake_case JSON key. Price,
 * currency code and odometer are nullable and may be missing. Unlike Cost, this is an open class
 * and not a data class, so equality is by identity.
 */
package com.fs.costs.rabbit.data

import com.google.gson.annotations.SerializedName

open class FuelCost(
    @SerializedName("driver_id")
    val driverId: Long,
    @SerializedName("vehicle_id")
    val vehicleId: Long,
    @SerializedName("refuel_date")
    val refuelDate: Long,
    @SerializedName("fuel_qty")
    val fuelQuantity: Double,
    @SerializedName("price_per_liter")
    val price: Double?,
    @SerializedName("currency_code")
    val currencyCode: String?,
    @SerializedName("fuel_type")
    val fuelType: Int,
    @SerializedName("odometer")
    val odometer: Int?,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("refuel_full")
    val refuelFull: Boolean,
    @SerializedName("fuel_card_id")
    val fuelCardId: Int,
    @SerializedName("fleet_id")
    val fleetId: Long,
    @SerializedName("company_id")
    val companyId: Long
)
