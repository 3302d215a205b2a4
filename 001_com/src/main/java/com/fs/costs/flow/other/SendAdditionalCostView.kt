/*
 * Screen contract for the send presenter: three form fields read on demand, plus setters for
 * labels, field hiding, validation errors, and navigation to the currency picker or back to cost
 * types.
 */
package com.fs.costs.flow.other

interface SendAdditionalCostView {

    val value: String

    val whoAccepted: String

    val description: String

    fun setCurrencyName(name: String)

    fun setCostName(name: String)

    fun errorMissingValue()

    fun errorMissingWhoAccepted()

    fun errorCurrency()

    fun goToCostTypeScreen()

    fun goToCurrencyScreen(screenTitle: String)

    fun showSuccessMessage()

    fun hideDescription()

    fun hideWhoAccepted()

}
