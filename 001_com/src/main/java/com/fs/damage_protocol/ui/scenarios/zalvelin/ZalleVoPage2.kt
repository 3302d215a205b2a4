/*
 * Collects the second step of the damage scenario: whether the set is included, which vehicle or
 * semi-trailer is involved, whether cargo is damaged, and when the damage happened. Each input
 * writes to LiveData on the shared DamageScenarioViewModel, and observers set up in initListeners
 * redraw this page from those values. loadData wires the click and radio handlers, and
 * initListeners wires the observers. A vehicle is chosen in a list fragment shown inside
 * dpPage2FrameLayout, which writes its choice back into selectedVehicle.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin

import android.text.format.DateFormat.getDateFormat
import android.text.format.DateFormat.getTimeFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import com.fs.db.Vehicles
import app.damage.DamageScenarioViewModel
import app.ui.binding.ZalleVoPage2Binding
import app.util.TimeUtil
import java.util.Calendar

class ZalleVoPage2 : ProtocolBasePage<DamageScenarioViewModel, ZalleVoPage2Binding>() {

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) = ZalleVoPage2Binding.inflate(inflater, container, false)

    override fun updateLanguageUi(language: String) {
        super.updateLanguageUi(language)

        viewBinding.dpInSetWithTitle.text = getLocalizedString(R.string.included)
        viewBinding.dpInSetYes.text = getLocalizedString(R.string.yes)
        viewBinding.dpInSetNo.text = getLocalizedString(R.string.no)

        viewBinding.dpSelectVehicleSemiTrailerTitle.text = getLocalizedString(R.string.selectVehicleOrSemiTrailer)

        viewBinding.dpIsCargoTitle.text = getLocalizedString(R.string.isCargoDamage)
        viewBinding.dpCargoDamageYes.text = getLocalizedString(R.string.yes)
        viewBinding.dpCargoDamageNo.text = getLocalizedString(R.string.no)

        viewBinding.dpDamageDateTitle.text = getLocalizedString(R.string.dateDamageOccurs)

        viewBinding.btnGo.text = getLocalizedString(R.string.GoOn)

        // The Select hint is set only while no vehicle is chosen; once one is, the selectedVehicle
        // observer puts its registration number in the field as text.
        if (getScenario().selectedVehicle.value == null) viewBinding.dpSelectVehicleSemiTrailerSelect.hint = getLocalizedString(R.string.Select)
    }

    override fun getValidationMessage(): String {
        // The non-null cast throws if selectedDate has no value.
        val selectedDate = getScenario().selectedDate.value as Calendar

        // Only a date strictly after now gives the message; a date one minute ahead fails, and
        // exactly now passes with an empty string.
        return if (selectedDate.time > TimeUtil.now())
            getLocalizedString(R.string.timeGreaterThanNow)
        else ""
    }

    override fun loadData() {
        with(viewBinding) {
            // isEnabled becomes true only for the Yes button; checking any other button in the
            // group sets it to false.
            dpInSetRadio.setOnCheckedChangeListener { _, id ->
                getScenario().isEnabled.value = (id == R.id.dpInSetYes)
            }

            dpSelectVehicleSemiTrailerSelect.setOnClickListener {
                // The cast gives the list fragment a writable LiveData, so the vehicle it picks
                // lands in selectedVehicle and shows up through that observer.
                val vehicleLiveData = getScenario().selectedVehicle as MutableLiveData<Vehicles?>

                addVehicleListFragment(
                    getLocalizedString(R.string.dalviRix),
                    true,
                    true,
                    R.id.dpPage2FrameLayout,
                    vehicleLiveData
                )
            }

            dpDatePicker.setOnClickListener {
                // The date and time pickers open on the parent fragment's child fragment manager;
                // the selectedDate observer refreshes both labels when the value changes.
                getScenario().showDatePicker(requireParentFragment().childFragmentManager, false)
            }

            dpTimePicker.setOnClickListener {
                getScenario().showTimePicker(requireParentFragment().childFragmentManager)
            }

            dpCalendar.setOnClickListener {
                getScenario().showDatePicker(requireParentFragment().childFragmentManager, true)
            }
        }
    }

    override fun initListeners() {
        with(viewBinding) {
            // Choosing No hides the vehicle title and button and clears selectedVehicle, which
            // through its observer also blanks the button text.
            getScenario().isEnabled.observe(viewLifecycleOwner) {
                dpSelectVehicleSemiTrailerTitle.isVisible = it

                // Clear the selected vehicle when the set is not included
                if (!it) {
                    getScenario().selectedVehicle.value = null
                }

                dpSelectVehicleSemiTrailerSelect.isVisible = dpSelectVehicleSemiTrailerTitle.isVisible
            }

            getScenario().selectedVehicle.observe(viewLifecycleOwner) {
                // A null vehicle sets null text, which leaves the field empty so its hint can
                // show.
                viewBinding.dpSelectVehicleSemiTrailerSelect.text = it?.registration_number
            }

            // isLoading is true only when the group's first child is checked, whatever the button ids
            // are.
            dpIsDamageCargoRadio.setOnCheckedChangeListener { radioGroup, id ->
                getScenario().isLoading.value = radioGroup
                    .findViewById<RadioButton>(id)
                    .let {
                        radioGroup.indexOfChild(it) == 0
                    }
            }

            getScenario().selectedItem.observe(viewLifecycleOwner) {
                // A selected item with id 3 hides the cargo question; any other id shows it, and
                // the title follows the radio group.
                dpIsDamageCargoRadio.isVisible = it.id != 3
                dpIsCargoTitle.isVisible = dpIsDamageCargoRadio.isVisible
            }

            getScenario().selectedDate.observe(viewLifecycleOwner) {
                // The formats come from the device's date and time settings and are read again on
                // every change.
                val damageDateMask = getDateFormat(requireContext())
                val timeMask = getTimeFormat(requireContext())

                with(viewBinding) {
                    dpDatePicker.text = damageDateMask.format(it.time)
                    dpTimePicker.text = timeMask.format(it.time)
                }
            }
        }
    }

    override fun initViews(view: View) {}

    override fun allowsLandscape() = true
}
