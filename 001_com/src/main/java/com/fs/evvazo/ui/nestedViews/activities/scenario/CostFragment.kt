/*
 * Collects a cost entry: cost name, description, gross value, currency, country, payment method
 * and card, plus an advance value and currency. The cost name and currency lists arrive
 * asynchronously from ActivityLookupSource once the view is created, while the country spinner
 * maps positions to codes through a string array. The base factory returns null for COST, so this
 * fragment does not come from create.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import fleet.places.ActivityLookupSource
import org.koin.android.ext.android.inject
import app.util2.AndroidUtil
import app.ui.binding.EvvaZoActivitiesCostBinding

open class CostFragment : BaseActivityScenarioFragment<EvvaZoActivitiesCostBinding>() {
    /**
     * Injected lazily through Koin's inject delegate, so it is resolved on first use in
     * loadSpinners.
     */
    val lookupSource: ActivityLookupSource by inject()

    override fun getBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): EvvaZoActivitiesCostBinding = EvvaZoActivitiesCostBinding.inflate(inflater, group, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.countrySpinner.setTitle(getString(R.string.country))
        viewBinding.countrySpinner.setPositiveButton(getString(android.R.string.cancel))
        // Starts on the position of POL in the country code array, and passes false to skip the
        // selection animation. selectedCountryCode reads the same array back by position.
        viewBinding.countrySpinner.setSelection(
            resources.getStringArray(R.array.tms_nav_country_list_code).indexOf("POL"),
            false,
        )

        loadSpinners()
    }

    override fun clearErrors() {
        // Only the gross value carries a layout error. The cost check in validate returns a
        // message without marking any view.
        viewBinding.editGrossValueLayout.error = null
        super.clearErrors()
    }

    override fun getActivityType() = ActivityType.COST

    /**
     * A position below zero means nothing is selected and yields an empty code. Otherwise, for
     * example, position 3 returns the fourth entry of the code array.
     */
    private fun selectedCountryCode(): String =
        if (viewBinding.countrySpinner.selectedItemPosition >= 0) {
            resources.getStringArray(R.array.tms_nav_country_list_code)[viewBinding.countrySpinner.selectedItemPosition]
        } else {
            ""
        }

    /**
     * Builds nine fields in a fixed order. A spinner with no selection contributes an empty string
     * instead of failing.
     */
    override fun buildFields(): List<EvvaZoActivityField> {
        val fields = mutableListOf<EvvaZoActivityField>()
        fields.add(
            EvvaZoActivityField(
                getString(R.string.costs_name),
                FieldCode.CostName,
                viewBinding.spinnerCosts.selectedItem?.toString() ?: "",
            ),
        )
        fields.add(
            EvvaZoActivityField(
                getString(R.string.costs_description),
                FieldCode.CostDescription,
                viewBinding.editCostDetails.text.toString(),
            ),
        )
        fields.add(
            EvvaZoActivityField(
                getString(R.string.gross_value),
                FieldCode.CostValue,
                viewBinding.editGrossValue.text.toString(),
            ),
        )
        fields.add(
            EvvaZoActivityField(
                getString(R.string.currency),
                FieldCode.CostCurrency,
                viewBinding.currencySpinner.selectedItem?.toString() ?: "",
            ),
        )
        fields.add(
            EvvaZoActivityField(
                getString(R.string.country),
                FieldCode.CostCountryCode,
                selectedCountryCode(),
            ),
        )
        fields.add(
            EvvaZoActivityField(
                getString(R.string.payment_method),
                FieldCode.PaymentMethod,
                viewBinding.paymentMethodSpinner.selectedItem?.toString() ?: "",
            ),
        )
        fields.add(
            EvvaZoActivityField(
                getString(R.string.payment_card),
                FieldCode.PaymentCard,
                viewBinding.paymentCardTypeSpinner.selectedItem?.toString() ?: "",
            ),
        )
        fields.add(
            EvvaZoActivityField(
                getString(R.string.advance_value),
                FieldCode.AdvanceValue,
                viewBinding.editAdvanceValue.text.toString(),
            ),
        )

        fields.add(
            EvvaZoActivityField(
                getString(R.string.advance_currency),
                FieldCode.AdvanceCurrency,
                viewBinding.advanceCurrencySpinner.selectedItem?.toString() ?: "",
            ),
        )
        return fields
    }

    override fun validate(): String? {
        // Position 0 is rejected along with no selection (-1), so the first entry in the cost list
        // never passes.
        if (viewBinding.spinnerCosts.selectedItemPosition <= 0) {
            return getString(R.string.select_cost)
        }
        // A null text passes this check; only empty or whitespace-only input is refused.
        if (viewBinding.editGrossValue.text?.isBlank() == true) {
            viewBinding.editGrossValueLayout.error = getString(R.string.field_required)
            return getString(R.string.fill_out_the_form)
        }

        return null
    }

    // Fills the cost and currency spinners; the subscriptions live while the view is started.
    private fun loadSpinners() {
        // Cost names are fetched on the io scheduler and applied on the ui scheduler. Each
        // emission replaces the spinner's adapter.
        val costsDisposable =
            lookupSource
                .getModels()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe { names ->
                    viewBinding.spinnerCosts.adapter = AndroidUtil.createArrayAdapter(requireContext(), names)
                }

        // One list of names fills both the currency spinner and the advance currency spinner, each
        // with its own adapter.
        val currencyDisposable =
            lookupSource
                .getMakes()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe { names ->
                    viewBinding.currencySpinner.adapter = AndroidUtil.createArrayAdapter(requireContext(), names)
                    viewBinding.advanceCurrencySpinner.adapter = AndroidUtil.createArrayAdapter(requireContext(), names)
                }

        viewStartStopDisposables.addAll(costsDisposable, currencyDisposable)
    }
}
