/*
 * Holds the chosen cost and currency for the send screen, checks the form and sends the result
 * through the CostValidator. The fragment must call setCost before submit, because validation and
 * buildCost dereference cost with !!. submit validates the form and builds a Cost from the form
 * text plus the session's user and vehicle ids. It then subscribes to checkCost and tells the view
 * to show success and navigate back without waiting for that result.
 */
package com.fs.costs.flow.other

import android.content.Context
import com.fs.activities.R
import com.fs.costs.rabbit.data.Cost
import com.fs.db.Additional_costs
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import app.fuelcost.CostValidator
import app.model.Label
import presenter.BasePresenter
import app.util.ParseUtils
import app.util.TimeUtil

open class SendAdditionalCostPresenter(
    private val context: Context, private val costInteractor: CostValidator, private val session: Session
) : BasePresenter<SendAdditionalCostView>() {

    private var currency: Label? = null

    private var cost: Additional_costs? = null

    fun requestCurrency() {
        getValue2()?.goToCurrencyScreen(context.getString(R.string.AdditonalCosts))
    }

    fun setCurrency(currency: Label) {
        this.currency = currency
        getValue2()?.setCurrencyName(currency.text)
    }

    fun setCost(cost: Additional_costs) {
        this.cost = cost
    }

    fun start() {
        getValue2().let { sendAdditionalCostView ->
            cost?.let {
                sendAdditionalCostView?.setCostName(it.name)
                // A flag of 0 hides the field. validateInput requires who-accepted only when its
                // flag is exactly 1, so a value such as 2 shows the field without requiring it.
                if (it.show_note == 0)
                    sendAdditionalCostView?.hideDescription()
                if (it.show_who_accepted == 0)
                    sendAdditionalCostView?.hideWhoAccepted()
            }
            currency?.let {
                sendAdditionalCostView?.setCurrencyName(it.text)
            } ?: sendAdditionalCostView?.setCurrencyName(context.getString(R.string.Select))
        }
    }

    fun submit() {
        if (validateInput()) {
            val wholeCost = buildCost()
            val subscribe = costInteractor.checkCost(wholeCost)
                .subscribe({ this.onSaved(it) }, { this.logSendError(it) })
            disposables.add(subscribe)
            getValue2()?.showSuccessMessage()
            getValue2()?.goToCostTypeScreen()
        }
    }

    private fun validateInput(): Boolean {
        // The checks run in the order amount, approver, currency. The first one that fails shows
        // its single error and stops the rest.
        if (ParseUtils.parseDouble(getValue2()?.value) == null) {
            getValue2()?.errorMissingValue()
            return false
        }
        if (cost!!.show_who_accepted == 1) {
            if (getValue2()?.whoAccepted.isNullOrEmpty()) {
                getValue2()?.errorMissingWhoAccepted()
                return false
            }
        }
        if (currency == null) {
            getValue2()?.errorCurrency()
            return false
        }
        return true
    }

    private fun buildCost(): Cost {
        val description = getValue2()?.description ?: ""
        val whoAccepted = getValue2()?.whoAccepted ?: ""
        var note = description
        if (whoAccepted.isNotEmpty()) {
            // Example: description "toll" and whoAccepted "site manager" give the note "toll [site
            // manager]". An empty whoAccepted leaves the note as the description alone.
            note = "$description [$whoAccepted]"
        }
        return Cost(
            session.resolveUser().flota_user_id.toLong(),
            session.flotaVehicleId.toLong(),
            cost!!.flota_cost_id,
            ParseUtils.parseDouble(getValue2()!!.value)?.toDouble() ?: 0.0,
            currency!!.text,
            TimeUtil.now().time,
            note,
            session.resolveUser().flota_id.toLong(),
            session.resolveUser().firma_id.toLong()
        )
    }

    private fun onSaved(saved: Boolean) {
    }

    private fun logSendError(error: Throwable) {
        LogFacade.e(SendAdditionalCostPresenter::class.java.simpleName, "Send additional cost error", error)
    }

}
