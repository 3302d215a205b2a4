/*
 * Screen contract driven by the fuel-cost presenter. It combines setters that display chosen
 * values, one error hook per field, raw text getters, and picker and navigation calls.
 */
package com.fs.costs.flow.fuel

import java.util.Calendar

interface FuelCostView {
    fun setOdometerValue(odometer: String)

    fun showFuelCostTitle()

    fun showTrailerCostTitle()

    fun errorCurrency()

    fun errorFullRefuel()

    fun errorFuelCard()

    fun errorFuelType()

    fun errorFuelQuantity()

    /**
     * These getters return unparsed text. The presenter parses it, and a quantity that does not
     * parse fails validation.
     */
    fun getPrice(): String?

    fun getOdometer(): String?

    fun getFuelQuantity(): String?

    fun setFuelCard(card: String)

    fun setCurrencyName(currency: String)

    fun setFuelingDateTime(date: String, time: String)

    fun setFuelType(type: String)

    fun hideOdometer()

    fun showDatePicker(currentCalendar: Calendar)

    fun showSuccessMessage()

    fun goToCostTypeScreen()

    fun showTimePicker(currentCalendar: Calendar)
}
