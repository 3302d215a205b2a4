package com.fs.damage_protocol.ui.scenarios.zalvelin

import android.text.format.DateFormat.getDateFormat
import android.text.format.DateFormat.getTimeFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.isVisible
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import app.damage.DamageScenarioViewModel
import app.ui.binding.ZalleVoPage2Binding
import app.util.TimeUtil
import java.util.Calendar

/**
 * Page collecting whether a set is included, the vehicle or semi-trailer, cargo damage and the
 * damage date.
 */
class ZalleVoPage2 : ProtocolBasePage<DamageScenarioViewModel, ZalleVoPage2Binding>() {

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) = ZalleVoPage2Binding.inflate(inflater, container, false)

    override fun updateLanguageUi(language: String) {
        super.updateLanguageUi(language)

        viewBinding.inSetWithTitle.text = getLocalizedString(R.string.included)
        viewBinding.inSetYesRadio.text = getLocalizedString(R.string.yes)
        viewBinding.inSetNoRadio.text = getLocalizedString(R.string.no)

        viewBinding.selectSemiTrailerTitle.text = getLocalizedString(R.string.selectVehicleOrSemiTrailer)

        viewBinding.isCargoTitle.text = getLocalizedString(R.string.isCargoDamage)
        viewBinding.cargoDamageYesRadio.text = getLocalizedString(R.string.yes)
        viewBinding.cargoDamageNoRadio.text = getLocalizedString(R.string.no)

        viewBinding.damageDateTitle.text = getLocalizedString(R.string.dateDamageOccurs)

        viewBinding.goButton.text = getLocalizedString(R.string.GoOn)

        // The "Select" hint is applied only while no vehicle is chosen.
        if (scenario.selectedVehicle.value == null) viewBinding.selectSemiTrailerSelect.hint = getLocalizedString(R.string.Select)
    }

    override fun getValidationMessage(): String {
        // The cast throws if no date has been set yet. A date after now is rejected; otherwise an
        // empty message is returned.
        val selectedDate = scenario.selectedDate.value as Calendar

        return if (selectedDate.time > TimeUtil.now())
            getLocalizedString(R.string.timeGreaterThanNow)
        else ""
    }

    override fun loadData() {
        with(viewBinding) {
            inSetRadio.setOnCheckedChangeListener { _, id ->
                scenario.isEnabled.value = (id == R.id.dpInSetYes)
            }

            selectSemiTrailerSelect.setOnClickListener {
                val vehicleLiveData = scenario.selectedVehicle

                showVehicleSelection(
                    getLocalizedString(R.string.dalviRix),
                    true,
                    true,
                    R.id.dpPage2FrameLayout,
                    vehicleLiveData
                )
            }

            datePicker.setOnClickListener {
                scenario.showDatePicker(requireParentFragment().childFragmentManager, false)
            }

            timePicker.setOnClickListener {
                scenario.showTimePicker(requireParentFragment().childFragmentManager)
            }

            calendarButton.setOnClickListener {
                scenario.showDatePicker(requireParentFragment().childFragmentManager, true)
            }
        }
    }

    override fun initListeners() {
        with(viewBinding) {
            scenario.isEnabled.observe(viewLifecycleOwner) {
                selectSemiTrailerTitle.isVisible = it

                // Clear the selected vehicle when the set is not included
                if (!it) {
                    // Setting null here also clears the select field's text through the
                    // selectedVehicle observer.
                    scenario.selectedVehicle.value = null
                }

                // The select field always mirrors the title's visibility, so both show or hide
                // together.
                selectSemiTrailerSelect.isVisible = selectSemiTrailerTitle.isVisible
            }

            scenario.selectedVehicle.observe(viewLifecycleOwner) {
                viewBinding.selectSemiTrailerSelect.text = it?.registration_number
            }

            // isBusy is true only when the group's first child is checked, whatever the button ids
            // are.
            isDamageCargoRadio.setOnCheckedChangeListener { radioGroup, id ->
                scenario.isBusy.value = radioGroup
                    .findViewById<RadioButton>(id)
                    .let {
                        radioGroup.indexOfChild(it) == 0
                    }
            }

            scenario.selectedItem.observe(viewLifecycleOwner) {
                // An item with id 3 hides the cargo question, and its title follows the group.
                isDamageCargoRadio.isVisible = it.id != 3
                isCargoTitle.isVisible = isDamageCargoRadio.isVisible
            }

            scenario.selectedDate.observe(viewLifecycleOwner) {
                // Formats are read on every change, so the texts follow the device's locale and
                // 12/24-hour setting.
                val damageDateMask = getDateFormat(requireContext())
                val timeMask = getTimeFormat(requireContext())

                with(viewBinding) {
                    datePicker.text = damageDateMask.format(it.time)
                    timePicker.text = timeMask.format(it.time)
                }
            }
        }
    }

    override fun initViews(view: View) {}

    override fun allowsLandscape() = true
}
