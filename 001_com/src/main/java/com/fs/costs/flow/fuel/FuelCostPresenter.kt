/*
 * Collects a fuel-cost entry from the screen and submits it for checking. Default fuel type and
 * fuel card are fetched from the repository on the io scheduler and delivered on ui. The user's
 * choices arrive through the public setters and overwrite the stored fields. initialize() prefills
 * the odometer, date and time, currency label, type and card. saveCost() runs isInputValid()
 * before buildCost() and then hands the cost to the validator, and a single Calendar carries the
 * fueling date and time from the pickers into the built cost.
 */
package com.fs.costs.flow.fuel

import android.content.Context
import app.fuel.FuelCard
import app.fuel.FuelType
import app.fuelcost.CostValidator
import app.fuelcost.FuelOptionRepository
import app.model.Label
import app.util.ParseUtils
import app.util.TimeUtil
import com.fs.activities.R
import com.fs.costs.rabbit.data.FuelCost
import com.fs.db.Vehicles
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import odometer.OdometerSource
import presenter.BasePresenter

open class FuelCostPresenter(private val context: Context, private val session: Session, private val repository: FuelOptionRepository, private val costInteractor: CostValidator, private val odometerInteractor: OdometerSource, private val schedulers: SchedulerProvider) : BasePresenter<FuelCostView>() {
    /**
     * Selections stay null until set. A null fullRefuel means the user has not answered, which
     * fails validation rather than counting as false.
     */
    private var currency: Label? = null
    private var vehicle: Vehicles? = null
    private var fuelType: FuelType? = null
    private var fuelCard: FuelCard? = null
    private var fullRefuel: Boolean? = null

    /**
     * Starts at the moment the presenter is created, and its millis become the fueling time in
     * buildCost.
     */
    private val calendar = Calendar.getInstance()
    private val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Only call after isInputValid() returns true, because fuelType, fuelCard and fullRefuel are
     * force-unwrapped here. The vehicle id falls back to the session's vehicle when none was set.
     * An unparsable quantity becomes 0.0, while price and odometer may stay null.
     */
    private fun buildCost(): FuelCost {
        val targetVehicleId = vehicle?.flota_vehicle_id ?: session.getFlotaVehicleId()
        val cost = FuelCost(
                session.resolveUser().flota_user_id.toLong(),
                targetVehicleId.toLong(),
                calendar.timeInMillis,
                ParseUtils.parseDouble(getValue2()!!.getFuelQuantity()) ?: 0.0,
                ParseUtils.parseDouble(getValue2()!!.getPrice()),
                currency?.text,
                fuelType!!.fleetTypeId,
                ParseUtils.parseInt(getValue2()!!.getOdometer()),
                TimeUtil.now().time,
                fullRefuel!!,
                fuelCard!!.fleetTypeId,
                session.resolveUser().flota_id.toLong(),
                session.resolveUser().firma_id.toLong())
        return cost
    }

    /**
     * Reuses a card already chosen and only asks the repository for the default when none is
     * stored.
     */
    private fun loadFuelCard() {
        if (fuelCard == null) {
            // Success stores and shows the card, errors are dropped, and the completion callback
            // shows the stored card or the placeholder.
            val fuelCardDisposable =
                    repository.getDefaultFuelCard()
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.ui())
                            .subscribe({ applyFuelCard(it) },
                                    { ignoreFuelCardError(it) },
                                    { showFuelCardFallback() })
            disposables.add(fuelCardDisposable)
        } else {
            getValue2()?.setFuelCard(fuelCard!!.name)
        }
    }

    private fun applyFuelCard(card: FuelCard) {
        fuelCard = card
        getValue2()?.setFuelCard(card.name)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreFuelCardError(e: Throwable) {
        // nothing to do here.
    }

    /**
     * Shows the stored card if one arrived, otherwise the "Select" text.
     */
    private fun showFuelCardFallback() {
        if (fuelCard != null) {
            getValue2()?.setFuelCard(fuelCard!!.name)
        } else {
            getValue2()?.setFuelCard(context.getString(R.string.Select))
        }
    }

    /**
     * Follows the same pattern as loadFuelCard, with the generic fuel string as the placeholder.
     */
    private fun loadFuelType() {
        if (fuelType == null) {
            val fuelTypeDisposable =
                    repository.getDefaultFuelType()
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.ui())
                            .subscribe({ applyFuelType(it) },
                                    { ignoreFuelTypeError(it) },
                                    { showFuelTypeFallback() })
            disposables.add(fuelTypeDisposable)
        } else {
            getValue2()?.setFuelType(fuelType!!.name)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreFuelTypeError(e: Throwable) {
        // nothing to do here.
    }

    private fun showFuelTypeFallback() {
        if (fuelType != null) {
            getValue2()?.setFuelType(fuelType!!.name)
        } else {
            getValue2()?.setFuelType(context.getString(R.string.fuel))
        }
    }

    private fun applyFuelType(type: FuelType) {
        fuelType = type
        getValue2()?.setFuelType(type.name)
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field is flagged per
     * attempt. Price is optional, and currency is required only when price parses. For example,
     * price "12.5" with no currency calls errorCurrency, while a price that does not parse skips
     * the currency check.
     */
    private fun isInputValid(): Boolean {
        when {
            fuelType == null -> {
                getValue2()?.errorFuelType()
                return false
            }
            ParseUtils.parseDouble(getValue2()?.getFuelQuantity()) == null -> {
                getValue2()?.errorFuelQuantity()
                return false
            }
            fuelCard == null -> {
                getValue2()?.errorFuelCard()
                return false
            }
            fullRefuel == null -> {
                getValue2()?.errorFullRefuel()
                return false
            }
            ParseUtils.parseDouble(getValue2()?.getPrice()) != null && currency == null -> {
                getValue2()?.errorCurrency()
                return false
            }
        }
        return true
    }

    fun setFuelCard(card: FuelCard) {
        this.fuelCard = card
        getValue2()?.setFuelCard(card.name)
    }

    fun setCurrency(currency: Label) {
        this.currency = currency
        getValue2()?.setCurrencyName(currency.text)
    }

    /**
     * month uses Calendar's zero-based numbering (0 is January), and any hour and minute chosen
     * earlier are kept.
     */
    fun setDate(year: Int, month: Int, day: Int) {
        calendar.set(year, month, day)
        getValue2()?.setFuelingDateTime(dateFormat.format(calendar.time), timeFormat.format(calendar.time))
    }

    fun openDatePicker() {
        getValue2()?.showDatePicker(calendar)
    }

    fun setFuelType(fuel: FuelType) {
        fuelType = fuel
        getValue2()?.setFuelType(fuel.name)
    }

    /**
     * Does not update the view; the value is only read by validation and buildCost.
     */
    fun setFullRefuel(fullRefuel: Boolean) {
        this.fullRefuel = fullRefuel
    }

    /**
     * A set vehicle switches the screen to the trailer title.
     */
    fun showCostTitle() {
        if (vehicle == null) {
            getValue2()?.showFuelCostTitle()
        } else {
            getValue2()?.showTrailerCostTitle()
        }
    }

    /**
     * The success message and navigation happen right after subscribing, without waiting for
     * checkFuelCost to answer. A failure is only logged through onCostSendError.
     */
    fun saveCost() {
        if (isInputValid()) {
            val fuelCost = buildCost()
            val sendFuelCost = costInteractor.checkFuelCost(fuelCost)
                    .subscribe({ onCostSent(it) },
                            { onCostSendError(it) })
            disposables.add(sendFuelCost)
            getValue2()?.showSuccessMessage()

            getValue2()?.goToCostTypeScreen()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCostSent(sent: Boolean) {
        // The result is not used.
    }

    private fun onCostSendError(error: Throwable) {
        LogFacade.error(FuelCostPresenter::class.java.simpleName, "Send fuel cost error", error)
    }

    /**
     * Call after setVehicle, since the vehicle decides whether the odometer is fetched or hidden.
     */
    fun initialize() {
        if (vehicle == null) { // the odometer is only fetched when no vehicle was set
            val fetchOdometer = odometerInteractor.fetchOdometer(session.getFlotaVehicleId(),
                    session.resolveUser().flota_id)
                    .subscribeOn(schedulers.io())
                    .subscribe({ applyOdometer(it) },
                            { onOdometerError(it) })
            disposables.add(fetchOdometer)
        } else {
            getValue2()?.hideOdometer()
        }
        getValue2()?.setFuelingDateTime(dateFormat.format(calendar.time), timeFormat.format(calendar.time))
        // Both branches load type and card. They differ only in showing the chosen currency or the
        // generic currency label.
        if (currency != null && getValue2() != null) {
            getValue2()?.setCurrencyName(currency!!.text)
            loadFuelType()
            loadFuelCard()
        } else {
            getValue2()?.setCurrencyName(context.getString(R.string.currency))
            loadFuelType()
            loadFuelCard()
        }
    }

    /**
     * Zero or negative readings leave the odometer field untouched.
     */
    private fun applyOdometer(value: Long) {
        if (value > 0L) {
            getValue2()?.setOdometerValue(value.toString())
        }
    }

    private fun onOdometerError(error: Throwable) {
        LogFacade.info(FuelCostPresenter::class.java.simpleName, "Unable to get odometer value.", error)
    }

    /**
     * Only hour and minute change, so the date and the seconds stay as they were.
     */
    fun setTime(hour: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        getValue2()?.setFuelingDateTime(dateFormat.format(calendar.time), timeFormat.format(calendar.time))
    }

    fun openTimePicker() {
        getValue2()?.showTimePicker(calendar)
    }

    /**
     * Does not refresh the view. The value matters for later calls to initialize, showCostTitle
     * and buildCost.
     */
    fun setVehicle(vehicles: Vehicles?) {
        vehicle = vehicles
    }
}
