/*
 * Defines the contract through which the currency presenter delivers its mapped list.
 */
package com.fs.costs.currency

interface CurrencyView {

    fun showCurrencies(currencies: List<Currency>)

}
