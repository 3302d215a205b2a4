/*
 * Collects a refuel activity: the user picks fuel type, country, currency and payment method from
 * spinners and types the station name, amounts and counters. buildFields turns these views into a
 * list of EvvaZoActivityField entries reported under ActivityType.REFUEL. onViewCreated wires the
 * listeners, preselects the country and then calls bindSpinnerData, whose four subscriptions to
 * the injected ActivityLookupSource fill three spinner adapters and the fuelTypeCodes array.
 * fuelTypeCodes drives isAdBlueSelected, which both the listeners and buildFields use to choose
 * between the litres field and the AdBlue amount field, so the visible field and the sent field
 * agree. validate only checks the gas station name.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import app.ui.binding.EvvaZoRefuelBinding as RefuelBinding
import eu.zalvelin.fs.commons.logger.LogFacade
import fleet.places.ActivityLookupSource
import org.koin.android.ext.android.inject
import app.util2.AndroidUtil

open class RefuelFragment : BaseActivityScenarioFragment<RefuelBinding>() {

    private val viewModel: ActivityLookupSource by inject()
    /**
     * Codes that match the fuel type spinner entries by position. This is null until the getYears
     * subscription delivers them, and while it is null isAdBlueSelected returns false.
     */
    private var fuelTypeCodes: Array<Int>? = null

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): RefuelBinding =
        RefuelBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // region Prepare fuel type spinner
        viewBinding.fuelTypeSpinner.onItemSelectedListener = fuelTypeListener
        // Both amount layouts start hidden. A fuel type or payment method selection later shows
        // exactly one of them.
        viewBinding.editFuelSizeLayout.visibility = View.GONE
        viewBinding.editFuelAmountAdblueLayout.visibility = View.GONE
        // endregion

        // region Prepare country spinner
        viewBinding.countrySpinner.setTitle(getString(R.string.country))
        viewBinding.countrySpinner.setPositiveButton(getString(android.R.string.cancel))
        // Preselects the position of "POL" in the code array. This relies on the spinner entries
        // following the same order as tms_nav_country_list_code, which getCountryCode also assumes
        // when it maps a position back to a code.
        viewBinding.countrySpinner.setSelection(
            resources.getStringArray(R.array.tms_nav_country_list_code).indexOf("POL"),
            false)
        // endregion

        // region Prepare payment method spinner
        viewBinding.paymentMethodSpinner.onItemSelectedListener = paymentMethodListener
        // endregion

        bindSpinnerData()
    }

    override fun clearErrors() {
        viewBinding.txtGasStationNameLayout.error = null
    }

    override fun getActivityType(): ActivityType =
        ActivityType.REFUEL

    /**
     * Returns fields in a fixed order: station, full-tank flag, one amount field, three counters,
     * country, gross value, currency, payment method, then at most one card field. Values are raw
     * view text with no parsing, so empty inputs produce empty strings rather than missing fields.
     */
    override fun buildFields(): List<EvvaZoActivityField> {
        val result = mutableListOf<EvvaZoActivityField>()

        // region Add pure checked fields
        result.add(EvvaZoActivityField(
            name = getString(R.string.gas_station_name),
            code = FieldCode.GasStation,
            value = viewBinding.editGasStationName.text.toString(),
        ))
        // Stores the radio button state as the text "true" or "false".
        result.add(EvvaZoActivityField(
            name = getString(R.string.refuel_full),
            code = FieldCode.RefuelFull,
            value = viewBinding.refuelingRb.isChecked.toString(),
        ))

        // Exactly one amount field is added, either under the AdBlue code or the litres code,
        // matching the layout the listeners made visible.
        if (isAdBlueSelected()) {
            result.add(EvvaZoActivityField(
                name = getString(R.string.adblue_amount),
                code = FieldCode.AdBlue,
                value = viewBinding.editFuelAmountAdblue.text.toString(),
            ))
        } else {
            result.add(EvvaZoActivityField(
                name = getString(R.string.fuel_amount_litres),
                code = FieldCode.Fuel,
                value = viewBinding.editFuelSize.text.toString(),
            ))
        }

        result.add(EvvaZoActivityField(
            name = getString(R.string.current_fuel_status),
            code = FieldCode.FuelCounter,
            value = viewBinding.txtFuelCounter.text.toString(),
        ))
        result.add(EvvaZoActivityField(
            name = getString(R.string.fuel_condition_adblue),
            code = FieldCode.AdBlueCounter,
            value = viewBinding.txtAdBlueCounter.text.toString(),
        ))
        result.add(EvvaZoActivityField(
            name = getString(R.string.fuel_condition_in_aggregate),
            code = FieldCode.AggregateFuelCounter,
            value = viewBinding.txtAggregateCounter.text.toString(),
        ))
        // Stores the country code rather than the displayed name; see getCountryCode.
        result.add(EvvaZoActivityField(
            name = getString(R.string.country),
            code = FieldCode.CostCountryCode,
            value = getCountryCode(),
        ))
        result.add(EvvaZoActivityField(
            name = getString(R.string.gross_value),
            code = FieldCode.CostValue,
            value = viewBinding.editGrossValue.text.toString(),
        ))
        // A spinner with no selection or no adapter yet gives a null item, which becomes an empty
        // string.
        result.add(EvvaZoActivityField(
            name = getString(R.string.currency),
            code = FieldCode.CostCurrency,
            value = viewBinding.currencySpinner.selectedItem?.toString().orEmpty(),
        ))
        result.add(EvvaZoActivityField(
            name = getString(R.string.payment_method),
            code = FieldCode.PaymentMethod,
            value = viewBinding.paymentMethodSpinner.selectedItem?.toString().orEmpty(),
        ))
        // endregion

        // region Add conditionally checked fields
        val selectedPaymentMethod = viewBinding.paymentMethodSpinner.selectedItem
        // The selected item is compared with localized strings, so a card field is added only when
        // the payment spinner holds String entries equal to one of them. Both card kinds are
        // stored under FieldCode.PaymentCard and differ only by name. Cash or no selection adds
        // nothing.
        if (selectedPaymentMethod == requireContext().getString(R.string.payment_card)) {
            // payment card
            result.add(EvvaZoActivityField(
                name = getString(R.string.payment_card),
                code = FieldCode.PaymentCard,
                value = viewBinding.paymentCardTypeSpinner.selectedItem?.toString().orEmpty(),
            ))
        } else if (selectedPaymentMethod == requireContext().getString(R.string.FuelCard)) {
            // fuel card
            result.add(EvvaZoActivityField(
                name = getString(R.string.FuelCard),
                code = FieldCode.PaymentCard,
                value = viewBinding.fuelCardTypeSpinner.selectedItem?.toString().orEmpty(),
            ))
        }
        // endregion

        return result
    }

    /**
     * Only the gas station name is required. A blank or whitespace-only name sets the layout error
     * and returns the form-level message, while null lets the form be submitted.
     */
    override fun validate(): String? {
        if (viewBinding.editGasStationName.text?.isBlank() == true) {
            viewBinding.txtGasStationNameLayout.error = getString(R.string.field_required)
            return getString(R.string.fill_out_the_form)
        }

        return null
    }

    // region Internal functions
    private fun bindSpinnerData() {
        // Starts four independent subscriptions. Each runs the lookup on subscribeOnScheduler and
        // touches views on observeOnScheduler, and all are held in the base class's
        // viewStartStopDisposables. Emissions can arrive in any order, so fuelTypeCodes may land
        // before or after the fuel type adapter; until it lands, the litres field is shown.
        // getYears fills fuelTypeCodes, getFuelTypes the fuel type names, getMakes the currencies
        // and getColors the fuel cards. Each emission replaces the spinner's adapter.
        viewStartStopDisposables.addAll(
            viewModel
                .getYears()
                .subscribeOn(schedulers.subscribeOnScheduler())
                .observeOn(schedulers.observeOnScheduler())
                .subscribe { fuelTypes ->
                    this.fuelTypeCodes = fuelTypes
                },
            viewModel
                .getFuelTypes()
                .subscribeOn(schedulers.subscribeOnScheduler())
                .observeOn(schedulers.observeOnScheduler())
                .subscribe { fuelTypes ->
                    val fuelTypeNames = fuelTypes
                    val fuelTypeAdapter = AndroidUtil.createArrayAdapter(requireContext(), fuelTypeNames)
                    viewBinding.fuelTypeSpinner.adapter = fuelTypeAdapter
                },
            viewModel
                .getMakes()
                .subscribeOn(schedulers.subscribeOnScheduler())
                .observeOn(schedulers.observeOnScheduler())
                .subscribe { currencies ->
                    val currencyNames = currencies
                    val currencyAdapter = AndroidUtil.createArrayAdapter(requireContext(), currencyNames)
                    viewBinding.currencySpinner.adapter = currencyAdapter
                },
            viewModel
                .getColors()
                .subscribeOn(schedulers.subscribeOnScheduler())
                .observeOn(schedulers.observeOnScheduler())
                .subscribe { fuelCards ->
                    val fuelCardNames = fuelCards
                    val fuelCardAdapter = AndroidUtil.createArrayAdapter(requireContext(), fuelCardNames)
                    viewBinding.fuelCardTypeSpinner.adapter = fuelCardAdapter
                },
        )
    }

    private fun getCountryCode(): String {
        // selectedItemPosition is negative when nothing is selected, and that case yields an empty
        // code.
        val index = viewBinding.countrySpinner.selectedItemPosition
        return if (index >= 0) {
            resources.getStringArray(R.array.tms_nav_country_list_code)[index]
        } else {
            ""
        }
    }

    // Fuel type code 7 stands for AdBlue
    private fun isAdBlueSelected(): Boolean =
        fuelTypeCodes?.let { fuelTypeCodes ->
            val selectedPosition = viewBinding.fuelTypeSpinner.selectedItemPosition

            // Bounds are checked because the spinner names and the code array come from separate
            // streams and may differ in length. For codes [1, 7], position 1 gives true and
            // position 2 gives false.
            selectedPosition >= 0 && selectedPosition < fuelTypeCodes.size && fuelTypeCodes[selectedPosition] == 7
        } ?: false
    // endregion

    // region Listeners
    private val fuelTypeListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            // Swaps the two amount layouts so that only the one buildFields will read is visible.
            // The position is only logged; the decision comes from isAdBlueSelected.
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                LogFacade.debug("BaseFragment", "FuelTypeSpinner: onItemSelected: position: $position")

                if (isAdBlueSelected()) {
                    viewBinding.editFuelSizeLayout.visibility = View.GONE
                    viewBinding.editFuelAmountAdblueLayout.visibility = View.VISIBLE
                } else {
                    viewBinding.editFuelSizeLayout.visibility = View.VISIBLE
                    viewBinding.editFuelAmountAdblueLayout.visibility = View.GONE
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                LogFacade.debug("BaseFragment", "FuelTypeSpinner: onNothingSelected")
            }
        }

    private val paymentMethodListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                LogFacade.debug("BaseFragment", "PaymentMethodSpinner: onItemSelected: position: $position")

                // Reads the spinner's current item rather than its position and compares it with
                // localized labels. An item matching none of payment card, fuel card or cash
                // leaves both card containers as they were.
                val selectedCardType = viewBinding.paymentMethodSpinner.selectedItem

                if (selectedCardType == requireContext().getString(R.string.payment_card)) {
                    viewBinding.containerPaymentCardType.visibility = View.VISIBLE
                    viewBinding.containerFuelCardType.visibility = View.GONE
                } else if (selectedCardType == requireContext().getString(R.string.FuelCard)) {
                    viewBinding.containerPaymentCardType.visibility = View.GONE
                    viewBinding.containerFuelCardType.visibility = View.VISIBLE
                } else if (selectedCardType == requireContext().getString(R.string.cash)) {
                    viewBinding.containerPaymentCardType.visibility = View.GONE
                    viewBinding.containerFuelCardType.visibility = View.GONE
                }

                // Repeats the fuel type layout switch, so the amount fields are also refreshed
                // when the payment method changes, for example after fuelTypeCodes arrives late.
                if (isAdBlueSelected()) {
                    viewBinding.editFuelSizeLayout.visibility = View.GONE
                    viewBinding.editFuelAmountAdblueLayout.visibility = View.VISIBLE
                } else {
                    viewBinding.editFuelSizeLayout.visibility = View.VISIBLE
                    viewBinding.editFuelAmountAdblueLayout.visibility = View.GONE
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                LogFacade.debug("BaseFragment", "PaymentMethodSpinner: onNothingSelected")
            }
        }
    // endregion
}
