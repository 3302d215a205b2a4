/*
 * Runs the screen for entering a fueling cost as the view of a Koin-resolved FuelCostPresenter,
 * which holds the form state while the fragment renders it and reads the typed fields. The
 * fragment registers itself with the presenter in onViewCreated, passes the vehicle from its
 * arguments once, calls initialize in onStart and showCostTitle in onResume, and disposes the
 * presenter in onDestroyView. Fuel type, fuel card and currency are chosen on separate screens
 * opened with this fragment as target and request codes 4532 to 4534. Their results come back
 * through onFragmentResult, which updates the presenter and pops back here. Date and time come
 * from Material pickers shown in the child fragment manager.
 */
package com.fs.costs.flow.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fs.activities.R
import com.fs.costs.cards.FuelCardsFragment
import com.fs.costs.currency.CurrencyFragment
import com.fs.costs.fuels.FuelsFragment
import com.fs.costs.type.CostTypeFragment
import com.fs.db.Vehicles
import com.fs.ui.base.BaseFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import app.model.Label
import app.ui.binding.FuelingBinding
import com.fs.widgets.MsgBox
import fragment.FragmentResultListener
import app.fuel.FuelCard
import app.fuel.FuelType
import org.koin.android.ext.android.get
import java.util.Calendar
import java.util.TimeZone

open class FuelCostFragment: BaseFragment<FuelingBinding>(), FuelCostView, FragmentResultListener<Any> {
    companion object {
        /**
         * A null vehicle gives an empty arguments bundle, so onViewCreated passes null to
         * setVehicle.
         */
        fun newInstance(vehicle: Vehicles?): Fragment = FuelCostFragment().apply {
            arguments = Bundle().apply {
                vehicle?.let {
                    putParcelable("vehicle", it)
                }
            }
        }
    }

    private val presenterDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FuelCostPresenter>()
    }

    /**
     * Open, so a subclass may supply a different presenter.
     */
    open val presenter: FuelCostPresenter by presenterDelegate

    /**
     * An instance field, so it survives view recreation but resets to false when the fragment
     * itself is recreated, letting the arguments be applied again.
     */
    private var vehicleApplied = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.replaceValue(this)

        // A fragment built without arguments never calls setVehicle.
        if (!vehicleApplied) arguments?.let { args ->
            val vehicle = if (args.containsKey("vehicle"))
                args.getParcelable<Vehicles>("vehicle") else null
            presenter.setVehicle(vehicle)
        }
        // Marked so that a later onViewCreated, such as on return from a picker, does not reset
        // the presenter's vehicle.
        vehicleApplied = true

        with(viewBinding) {
            toFullGroup.setOnCheckedChangeListener { group, checkedId ->
                presenter.setFullRefuel(checkedId == R.id.radioBtnToFullYes)
            }
            fuelingDateButton.setOnClickListener { presenter.openDatePicker() }
            fuelingTimeButton.setOnClickListener { presenter.openTimePicker() }
            selectFuelButton.setOnClickListener { goToFuelsScreen() }
            fuelCardButton.setOnClickListener { goToCardsScreen() }
            currencyButton.setOnClickListener { goToCurrencyScreen() }
            sendButton.setOnClickListener { presenter.saveCost() }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.initialize()
    }

    override fun onResume() {
        super.onResume()
        presenter.showCostTitle()
    }

    override fun onDestroyView() {
        presenter.dispose()
        super.onDestroyView()
    }

    private fun goToFuelsScreen() {
        val fragment = FuelsFragment()
        // The request code tells onFragmentResult which chooser answered; the back-stack tag joins
        // both class names.
        fragment.setTargetFragment(this, 4532)
        currentActivity?.setFragmentWithTag(
            fragment, true,
            "${FuelCostFragment::class.java.simpleName}_${FuelsFragment::class.java.simpleName}"
        )
    }

    private fun goToCardsScreen() {
        val fragment = FuelCardsFragment()
        fragment.setTargetFragment(this, 4533)
        currentActivity?.setFragmentWithTag(
            fragment, true,
            "${FuelCostFragment::class.java.simpleName}_${FuelCardsFragment::class.java.simpleName}"
        )
    }

    private fun goToCurrencyScreen() {
        // The empty title still makes the currency screen show its action bar, with no title text.
        val fragment = CurrencyFragment.newInstance("")
        fragment.setTargetFragment(this, 4534)
        currentActivity?.setFragmentWithTag(
            fragment, true,
            "${FuelCostFragment::class.java.simpleName}_${CurrencyFragment::class.java.simpleName}"
        )
    }

    /**
     * Results are cast by request code, so a value of the wrong type, or null, throws; an unknown
     * code only pops the back stack.
     */
    override fun onFragmentResult(data: Any?, requestCode: Int) {
        when (requestCode) {
            4532 -> presenter.setFuelType(data as FuelType)
            4533 -> presenter.setFuelCard(data as FuelCard)
            4534 -> presenter.setCurrency(data as Label)
        }
        // Pops to the back-stack entry tagged with this class's simple name, which closes the
        // chooser screen.
        currentActivity?.popBackStackByTag(FuelCostFragment::class.java.simpleName)
    }

    override fun goToCostTypeScreen() {
        currentActivity?.popBackStackByTag(CostTypeFragment::class.java.simpleName)
    }

    override fun showFuelCostTitle() {
        setTitle(R.string.fueling)
    }

    override fun showTrailerCostTitle() {
        setTitle(R.string.fueling_trailer)
    }

    /**
     * The date picker reports UTC midnight in milliseconds, so the fields are read in UTC; a local
     * calendar west of UTC would roll back to the previous day. The month passed on is zero-based,
     * as Calendar.MONTH is.
     */
    override fun showDatePicker(calendar: Calendar) {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection(calendar.timeInMillis)
            .build()
            .also { datePicker ->
                datePicker.addOnPositiveButtonClickListener {  milliseconds ->
                    val selectedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).also {
                        it.timeInMillis = milliseconds
                    }
                    presenter.setDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH))
                }
            }
        // Shown in the child fragment manager with no tag, so a new picker is added on each call.
        picker.show(childFragmentManager, null)
    }

    override fun showTimePicker(calendar: Calendar) {
        // Preset from the calendar's hour and minute on a 24-hour clock, so setTime receives hour
        // 0 to 23.
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(calendar.get(Calendar.HOUR_OF_DAY))
            .setMinute(calendar.get(Calendar.MINUTE))
            .build()
            .also { timePicker ->
                timePicker.addOnPositiveButtonClickListener {
                    presenter.setTime(timePicker.hour, timePicker.minute)
                }
            }
        picker.show(childFragmentManager, null)
    }

    override fun setFuelingDateTime(date: String, time: String) {
        with(viewBinding) {
            fuelingDateButton.text = date
            fuelingTimeButton.text = time
        }
    }

    override fun setFuelType(type: String) {
        viewBinding.selectFuelButton.text = type
    }

    override fun setFuelCard(card: String) {
        viewBinding.fuelCardButton.text = card
    }

    override fun setCurrencyName(name: String) {
        viewBinding.currencyButton.text = name
    }

    /**
     * These getters return the raw field text, which may be empty; parsing is left to the caller.
     */
    override fun getFuelQuantity(): String =
        viewBinding.fuelCountEdit.text.toString()

    override fun getOdometer(): String =
        viewBinding.odometerEdit.text.toString()

    override fun getPrice(): String =
        viewBinding.pricePerLiterEdit.text.toString()

    override fun setOdometerValue(odometer: String) {
        viewBinding.odometerEdit.setText(odometer)
    }

    override fun hideOdometer() {
        // Hides the whole odometer group, not just the input field.
        viewBinding.odometerView.visibility = View.GONE
    }

    override fun errorFullRefuel() {
        showErrorMessage(getString(R.string.FuelingToFull))
    }

    override fun errorFuelType() {
        showErrorMessage(getString(R.string.SelectFuelType))
    }

    override fun errorFuelCard() {
        showErrorMessage(getString(R.string.SelectFuelCard))
    }

    override fun errorCurrency() {
        showErrorMessage(getString(R.string.select_currency))
    }

    override fun errorFuelQuantity() {
        showErrorMessage(getString(R.string.SetFuel))
    }

    /**
     * Open and not an override, so a subclass can change the message.
     */
    open fun errorPrice() {
        showErrorMessage(getString(R.string.SetPricePerLiter))
    }

    private fun showErrorMessage(message: String) {
        // Builds the dialog from string resources with an exclamation mark added to the title;
        // requireContext throws if the fragment is detached.
        MsgBox.create(
            requireContext(), "${getString(R.string.attention)}!", message, getString(R.string.ok)).show()
    }

    override fun showSuccessMessage() {
        snackBar(R.string.CostHasBeenAdded)
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FuelingBinding =
        FuelingBinding.inflate(inflater, container, false)
}
