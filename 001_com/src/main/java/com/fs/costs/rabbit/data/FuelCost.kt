package com.fs.costs.rabbit.data

import cm.c_2

/**
 * Only price, currencyCode and odometer may be null. Unlike Cost, the class is open and can be
 * subclassed.
 */
open class FuelCost(
    @c_2("driver_id")
    val driverId: Long,
    @c_2("vehicle_id")
    val vehicleId: Long,
    @c_2("refuel_date")
    val refuelDate: Long,
    @c_2("fuel_qty")
    val fuelQuantity: Double,
    @c_2("price_per_liter")
    val price: Double?,
    @c_2("currency_code")
    val currencyCode: String?,
    @c_2("fuel_type")
    val fuelType: Int,
    @c_2("odometer")
    val odometer: Int?,
    @c_2("created_at")
    val createdAt: Long,
    @c_2("refuel_full")
    val refuelFull: Boolean,
    @c_2("fuel_card_id")
    val fuelCardId: Int,
    @c_2("fleet_id")
    val fleetId: Long,
    @c_2("company_id")
    val companyId: Long
)
