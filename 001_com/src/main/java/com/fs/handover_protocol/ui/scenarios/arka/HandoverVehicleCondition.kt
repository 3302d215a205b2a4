/*
 * Records a vehicle's condition during a handover: fuel type, gas cylinder, fuel, gas and AdBlue
 * levels, five body and cabin condition choices, two tire choices and free-text comments.
 * onViewCreated installs the spinner adapters and, once the view model's state has both flags and
 * data, hides or shows each field according to those flags and the simplified-check mode. The
 * listeners wired in setupListeners write every edit straight into vm.state().data() and show or
 * hide the comment fields that some choices require. validate later reads that same data, the same
 * flags and the current visibility of those comment fields, and returns the first error message it
 * finds. Because validate reads view visibility, the spinner listeners must have run before
 * validation gives a complete result.
 */
package com.fs.handover_protocol.ui.scenarios.arka

import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ProtocolScenarioItem
import databinding.VehicleConditionBinding
import util.NumberParser
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import com.fs.common.protocol.ProtocolBasePage
import com.fs.handover_protocol.R
import model.ConditionFlags
import model.VehicleConditionData
import model.VehicleConditionState
import viewmodel.HandoverViewModel

class HandoverVehicleCondition : ProtocolBasePage<HandoverViewModel, VehicleConditionBinding>() {


    /**
     * Builds one adapter per spinner from the view model in the current language. Each adapter is
     * also appended to spinnerInitialValues, so every call of this method adds ten more entries to
     * that list.
     */
    private fun setupSpinnerAdapters() {
        viewBinding.handoverExteriorConditionSpinner.adapter = vm.createExteriorConditionAdapter(requireContext(), currentLanguage)
        viewBinding.handoverBumperConditionSpinner.adapter = vm.createBumperConditionAdapter(requireContext(), currentLanguage)
        viewBinding.handoverHoodConditionSpinner.adapter = vm.createHoodConditionAdapter(requireContext(), currentLanguage)
        viewBinding.handoverErrorMessagesSpinner.adapter = vm.createErrorMessagesAdapter(requireContext(), currentLanguage)
        viewBinding.handoverCabinConditionSpinner.adapter = vm.createCabinConditionAdapter(requireContext(), currentLanguage)
        viewBinding.handoverTireConditionSpinner.adapter = vm.createTireConditionAdapter(requireContext(), currentLanguage)
        viewBinding.handoverTirePressureConditionSpinner.adapter = vm.createTirePressureConditionAdapter(requireContext(), currentLanguage)
        viewBinding.handoverFuelLevelSpinner.adapter = vm.createFuelLevelAdapter(requireContext(), currentLanguage)
        viewBinding.handoverGasLevelSpinner.adapter = vm.createGasLevelAdapter(requireContext(), currentLanguage)
        viewBinding.handoverAdBlueLevelSpinner.adapter = vm.createAdBlueLevelAdapter(requireContext(), currentLanguage)

        // The append order is exterior, bumper, hood, error messages, cabin, tire, tire pressure,
        // fuel, gas, AdBlue; anything that reads spinnerInitialValues by index depends on this
        // order. The casts assume the view model returns ArrayAdapter instances; the element type
        // is not checked at runtime.
        spinnerInitialValues.add(viewBinding.handoverExteriorConditionSpinner.adapter as ArrayAdapter<ProtocolScenarioItem>)
        spinnerInitialValues.add(viewBinding.handoverBumperConditionSpinner.adapter as ArrayAdapter<ProtocolScenarioItem>)
        spinnerInitialValues.add(viewBinding.handoverHoodConditionSpinner.adapter as ArrayAdapter<ProtocolScenarioItem>)
        spinnerInitialValues.add(viewBinding.handoverErrorMessagesSpinner.adapter as ArrayAdapter<ProtocolScenarioItem>)
        spinnerInitialValues.add(viewBinding.handoverCabinConditionSpinner.adapter as ArrayAdapter<ProtocolScenarioItem>)
        spinnerInitialValues.add(viewBinding.handoverTireConditionSpinner.adapter as ArrayAdapter<ProtocolScenarioItem>)
        spinnerInitialValues.add(viewBinding.handoverTirePressureConditionSpinner.adapter as ArrayAdapter<ProtocolScenarioItem>)
        spinnerInitialValues.add(viewBinding.handoverFuelLevelSpinner.adapter as ArrayAdapter<ProtocolScenarioItem>)
        spinnerInitialValues.add(viewBinding.handoverGasLevelSpinner.adapter as ArrayAdapter<ProtocolScenarioItem>)
        spinnerInitialValues.add(viewBinding.handoverAdBlueLevelSpinner.adapter as ArrayAdapter<ProtocolScenarioItem>)
    }

    /**
     * Returns true only when the state exists and carries both flags and data.
     * updateStateVisibility relies on this check before it force-unwraps both.
     */
    private fun hasRequiredData(state: VehicleConditionState?): Boolean {
        return state != null &&
                state.flags() != null &&
                state.data() != null
    }

    /**
     * Precondition: hasRequiredData(state) is true, otherwise the !! below throws. This method
     * only hides views, apart from the level inputs that updateFieldVisibility makes visible, so a
     * field hidden here stays hidden until something else shows it again.
     */
    private fun updateStateVisibility(state: VehicleConditionState) {
        val flags = state.flags()!!
        val data = state.data()!!

        // Runs first and handles the fuel, gas and AdBlue level inputs; the checks below cover the
        // remaining fields.
        updateFieldVisibility(flags, data)

        if (flags.hasFuelType().not()) {
            viewBinding.handoverFuelTypeLabel.visibility = View.GONE
            viewBinding.handoverFuelTypeRadioGroup.visibility = View.GONE
        }

        // Simplified mode hides the exterior, bumper, hood, error-message and cabin fields
        // whatever their flags say. The comparison uses == true, so a null isSimplifiedCheck
        // counts as not simplified here, and the field is then hidden only when its flag is off.
        if (data.isSimplifiedCheck() == true || !flags.hasExteriorCondition()) {
            viewBinding.handoverExteriorConditionLabel.visibility = View.GONE
            viewBinding.handoverExteriorConditionSpinner.visibility = View.GONE
        }

        if (data.isSimplifiedCheck() == true || !flags.hasBumperCondition()) {
            viewBinding.handoverBumperConditionLabel.visibility = View.GONE
            viewBinding.handoverBumperConditionSpinner.visibility = View.GONE
        }

        if (data.isSimplifiedCheck() == true || !flags.hasHoodCondition()) {
            viewBinding.handoverHoodConditionLabel.visibility = View.GONE
            viewBinding.handoverHoodConditionSpinner.visibility = View.GONE
        }

        if (data.isSimplifiedCheck() == true || !flags.hasErrorMessages()) {
            viewBinding.handoverErrorMessagesLabel.visibility = View.GONE
            viewBinding.handoverErrorMessagesSpinner.visibility = View.GONE
        }

        if (data.isSimplifiedCheck() == true || !flags.hasCabinCondition()) {
            viewBinding.handoverCabinConditionLabel.visibility = View.GONE
            viewBinding.handoverCabinConditionSpinner.visibility = View.GONE
        }

        // The two tire fields and the general comment depend only on their flags, so they stay
        // visible in simplified mode, matching validate, which checks the tire choices in both
        // modes.
        if (!flags.hasTireCondition()) {
            viewBinding.handoverTireConditionLabel.visibility = View.GONE
            viewBinding.handoverTireConditionSpinner.visibility = View.GONE
        }

        if (!flags.hasTirePressureCondition()) {
            viewBinding.handoverTirePressureConditionLabel.visibility = View.GONE
            viewBinding.handoverTirePressureConditionSpinner.visibility = View.GONE
        }

        if (!flags.hasComment()) {
            viewBinding.handoverCommentLabel.visibility = View.GONE
            viewBinding.handoverCommentEditText.visibility = View.GONE
        }
    }

    /**
     * Marks the vehicle as gasoline when the checked button is gasolineButton; any other id stores
     * false. The stored value is then read back so the gas-cylinder row follows what data now
     * holds. If data is null, nothing is stored and the read-back is null, so
     * updateCheckedVisibility does nothing.
     */
    private fun handleFuelRadioChecked(condition: HandoverVehicleCondition, group: RadioGroup?, checkedId: Int) {
        condition.vm.state().data()?.setGasoline(checkedId == R.id.gasolineButton)

        condition.updateCheckedVisibility(condition.vm.state().data()?.isGasoline())
    }

    /**
     * Stores true only when the checked id is R.id.checkbox, and false for every other id.
     */
    private fun handleGasRadioChecked(condition: HandoverVehicleCondition, group: RadioGroup?, checkedId: Int) {
        condition.vm.state().data()?.setHasGasCylinder(checkedId == R.id.checkbox)
    }

    /**
     * A null value leaves the gas-cylinder row unchanged. Gasoline clears the cylinder flag and
     * hides the row; any other fuel shows the row again without changing the stored flag.
     */
    private fun updateCheckedVisibility(checked: Boolean?) {
        checked?.let { isChecked ->
            if (isChecked) {
                vm.state().data()?.setHasGasCylinder(false)
                viewBinding.handoverGasCylinderRadioGroup.visibility = View.GONE
                viewBinding.handoverGasCylinderLabel.visibility = View.GONE

                // If this changes the group's selection, the group's listener fires and
                // handleGasRadioChecked stores the flag again from havpylbutton's id. It does not
                // fire when that button is already checked, which is why the flag is also cleared
                // directly above.
                viewBinding.handoverGasCylinderRadioGroup.check(R.id.havpylbutton)
            } else {
                viewBinding.handoverGasCylinderRadioGroup.visibility = View.VISIBLE
                viewBinding.handoverGasCylinderLabel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * For each level, the selectable flag picks the input: a spinner when it is true, a numeric
     * text field when it is false. The fuel level ignores simplified mode, while the gas and
     * AdBlue levels are shown only when isSimplifiedCheck is exactly false.
     */
    private fun updateFieldVisibility(flags: ConditionFlags, data: VehicleConditionData) {
        if (flags.hasFuelLevel() && !flags.isFuelLevelSelectable()) {
            viewBinding.handoverFuelLevelEditText.visibility = View.VISIBLE
        }
        if (flags.hasFuelLevel() && flags.isFuelLevelSelectable()) {
            viewBinding.handoverFuelLevelSpinner.visibility = View.VISIBLE
        }
        if (!flags.hasFuelLevel()) {
            viewBinding.handoverFuelLevelLabel.visibility = View.GONE
            viewBinding.handoverFuelLevelSpinner.visibility = View.GONE
            viewBinding.handoverFuelLevelEditText.visibility = View.GONE
        }

        // With isSimplifiedCheck null, neither show branch (== false) nor the hide branch (==
        // true) matches when hasGasLevel is true. The gas label, spinner and text field then keep
        // whatever visibility the layout gives them.
        if (data.isSimplifiedCheck() == false && flags.hasGasLevel() && !flags.isGasLevelSelectable()) {
            viewBinding.handoverGasLevelEditText.visibility = View.VISIBLE
        }
        if (data.isSimplifiedCheck() == false && flags.hasGasLevel() && flags.isGasLevelSelectable()) {
            viewBinding.handoverGasLevelSpinner.visibility = View.VISIBLE
        }
        if (data.isSimplifiedCheck() == true || !flags.hasGasLevel()) {
            viewBinding.handoverGasLevelLabel.visibility = View.GONE
            viewBinding.handoverGasLevelSpinner.visibility = View.GONE
            viewBinding.handoverGasLevelEditText.visibility = View.GONE
        }

        if (data.isSimplifiedCheck() == false && flags.hasAdBlueLevel() && !flags.isAdBlueLevelSelectable()) {
            viewBinding.handoverAdBlueLevelEditText.visibility = View.VISIBLE
        }
        if (data.isSimplifiedCheck() == false && flags.hasAdBlueLevel() && flags.isAdBlueLevelSelectable()) {
            viewBinding.handoverAdBlueLevelSpinner.visibility = View.VISIBLE
        }
        if (data.isSimplifiedCheck() == true || !flags.hasAdBlueLevel()) {
            viewBinding.handoverAdBlueLevelLabel.visibility = View.GONE
            viewBinding.handoverAdBlueLevelSpinner.visibility = View.GONE
            viewBinding.handoverAdBlueLevelEditText.visibility = View.GONE
        }
    }

    /**
     * Passes attachToRoot = false so the page base can add the inflated root itself.
     */
    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VehicleConditionBinding {
        return VehicleConditionBinding.inflate(inflater, container, false)
    }

    /**
     * Calls the base implementation first, then rewrites every label, option and hint through
     * translate, so switching language updates the page without recreating it. Spinner item texts
     * are not refreshed here; they come from the adapters built in setupSpinnerAdapters.
     */
    override fun onLanguageChanged(language: String) {
        super.onLanguageChanged(language)

        viewBinding.handoverFuelTypeLabel.text = translate(R.string.titleVehicleBasics)
        viewBinding.handoverFuelTypeFirstOption.text = translate(R.string.headingFuelLevel)
        viewBinding.handoverFuelTypeSecondOption.text = translate(R.string.optionOh)
        viewBinding.handoverGasCylinderLabel.text = translate(R.string.titleGasCylinder)
        viewBinding.handoverGasCylinderFirstOption.text = translate(R.string.headingFuelLevel)
        viewBinding.handoverGasCylinderSecondOption.text = translate(R.string.optionOh)
        viewBinding.handoverFuelLevelLabel.text = translate(R.string.statementConditionLabel)
        viewBinding.handoverFuelLevelEditText.hint = translate(R.string.hintOnePercent)
        viewBinding.handoverFuelLevelCommentLabel.text = translate(R.string.hintSpecifyPleaseIfNeeded)
        viewBinding.handoverFuelLevelCommentEditText.hint = translate(R.string.hintSpecifyPleaseIfNeeded)
        viewBinding.handoverGasLevelLabel.text = translate(R.string.statementConditionLabelGas)
        viewBinding.handoverGasLevelEditText.hint = translate(R.string.hintOnePercent)
        viewBinding.handoverGasLevelCommentLabel.text = translate(R.string.hintSpecifyPleaseIfNeeded)
        viewBinding.handoverGasLevelCommentEditText.hint = translate(R.string.hintSpecifyPleaseIfNeeded)
        viewBinding.handoverAdBlueLevelLabel.text = translate(R.string.statementConditionLabelAdblue)
        viewBinding.handoverAdBlueLevelEditText.hint = translate(R.string.hintOnePercent)
        viewBinding.handoverAdBlueLevelCommentLabel.text = translate(R.string.hintSpecifyPleaseIfNeeded)
        viewBinding.handoverAdBlueLevelCommentEditText.hint = translate(R.string.hintSpecifyPleaseIfNeeded)
        viewBinding.handoverExteriorConditionLabel.text = translate(R.string.titleVehicleExterior)
        viewBinding.handoverBumperConditionLabel.text = translate(R.string.headingBumpers)
        viewBinding.handoverHoodConditionLabel.text = translate(R.string.titleHood)
        viewBinding.handoverErrorMessagesLabel.text = translate(R.string.headingDoors)
        viewBinding.handoverErrorMessagesCommentLabel.text = translate(R.string.hintDefectDescription)
        viewBinding.handoverCabinConditionLabel.text = translate(R.string.headingChassis)
        viewBinding.handoverCabinConditionCommentLabel.text = translate(R.string.hintDefectDescription)
        viewBinding.handoverTireConditionLabel.text = translate(R.string.titleRearSpoiler)
        viewBinding.handoverTireConditionCommentLabel.text = translate(R.string.hintDefectDescription)
        viewBinding.handoverTirePressureConditionLabel.text = translate(R.string.titleSides)
        viewBinding.handoverTirePressureConditionCommentLabel.text = translate(R.string.hintDefectDescription)
        viewBinding.handoverCommentLabel.text = translate(R.string.headingWindshield)
        viewBinding.handoverInfoText.text = translate(R.string.citing)

        // Resets the action button text as well, because it is also language-dependent;
        // onViewCreated sets it once on creation.
        setActionText(translate(R.string.accept))
    }

    // Returns the first validation error message, or an empty string when the page is valid.
    override fun validate(): String {
        // Validation passes silently when flags, data or isSimplifiedCheck are missing. From here
        // on, checked means simplified mode. Rules run in order and the first match wins, so the
        // fuel checks take precedence over the gas, AdBlue and condition checks.
        val flags = vm.state().flags() ?: return ""
        val checked = vm.state().data()?.isSimplifiedCheck() ?: return ""

        // A typed fuel level is required. The fuel text watcher stores the result of
        // NumberParser.parseIntOrNull, so both an empty field and text that parser rejects store
        // null here.
        if (flags.hasFuelLevel() && !flags.isFuelLevelSelectable() && vm.state().data()?.fuelLevel() == null) {
            return translate(R.string.statementConditionEmptyError)
        }

        // Option value 0 means no level has been chosen on the fuel spinner; it returns before the
        // comment rules, so an unchosen level reports the empty error rather than a comment error.
        if (flags.hasFuelLevel() && flags.isFuelLevelSelectable() && vm.state().data()?.fuelLevelOption() == 0) {
            return translate(R.string.statementConditionEmptyError)
        }

        // Any chosen fuel option other than 5 needs a comment, except in simplified mode, where
        // option 6 is also exempt. For example, simplified with option 6 and no comment passes;
        // simplified with option 3 and no comment returns commentRequiredError; non-simplified
        // with option 6 and no comment also fails.
        if (flags.hasFuelLevel() && flags.isFuelLevelSelectable() && vm.state().data()?.fuelLevelOption() != 5) {
            val data = vm.state().data()
            if (data != null) {
                val empty = data.fuelLevelComment().isNullOrEmpty()

                if (!checked && empty) {
                    return translate(R.string.commentRequiredError)
                }

                if (checked && data.fuelLevelOption() != 6 && empty) {
                    return translate(R.string.commentRequiredError)
                }
            }
        }

        if (flags.hasFuelLevel() && flags.isFuelLevelSelectable() && vm.state().data()?.isSimplifiedCheck() == false && (vm.state().data()?.fuelLevelOption() != 5 && vm.state().data()?.fuelLevelComment().isNullOrEmpty())) {
            return translate(R.string.commentRequiredError)
        }

        // In non-simplified mode, a chosen gas option other than 5 needs a gas comment. Option 0
        // passes this rule, and unlike the fuel level there is no separate "nothing chosen" check
        // for gas.
        if (!checked && flags.hasGasLevel() && flags.isGasLevelSelectable() && vm.state().data()?.gasLevelOption() != 5 && vm.state().data()?.gasLevelOption() != 0 && vm.state().data()?.gasLevelComment().isNullOrEmpty()) {
            return translate(R.string.openText)
        }

        // The AdBlue level follows the same rule as gas: options 0 and 5 need no comment, any
        // other option does, and the rule applies only outside simplified mode.
        if (!checked && flags.hasAdBlueLevel() && flags.isAdBlueLevelSelectable() && (vm.state().data()?.adBlueLevelOption() != 5 && vm.state().data()?.adBlueLevelOption() != 0 && vm.state().data()?.adBlueLevelComment().isNullOrEmpty())) {
            return translate(R.string.additionalInformation)
        }

        // A condition value of 0 means nothing was chosen. The five body and cabin conditions are
        // checked only outside simplified mode, which matches updateStateVisibility hiding those
        // fields there.
        if (!checked && flags.hasExteriorCondition() && vm.state().data()?.exteriorCondition() == 0) {
            return translate(R.string.mechanicsConditionError)
        }

        if (!checked && flags.hasBumperCondition() && vm.state().data()?.bumperCondition() == 0) {
            return translate(R.string.bumperConditionError)
        }

        if (!checked && flags.hasHoodCondition() && vm.state().data()?.hoodCondition() == 0) {
            return translate(R.string.titleHoodConditionError)
        }

        if (!checked && flags.hasErrorMessages() && vm.state().data()?.errorMessagesCondition() == 0) {
            return translate(R.string.headingDoorsConditionError)
        }

        if (!checked && flags.hasCabinCondition() && vm.state().data()?.cabinCondition() == 0) {
            return translate(R.string.chassisConditionError)
        }

        // Tire and tire-pressure choices are checked in both modes because they stay visible in
        // simplified mode.
        if (flags.hasTireCondition() && vm.state().data()?.tireCondition() == 0) {
            return translate(R.string.statementSpoilerConditionError)
        }

        if (flags.hasTirePressureCondition() && vm.state().data()?.tirePressureCondition() == 0) {
            return translate(R.string.statementSideConditionError)
        }

        // From here on, the checks read the views rather than data: a comment is required only
        // while its field is shown, which the spinner listeners do when the matching condition
        // value is 2.
        if (viewBinding.handoverErrorMessagesEditText.visibility == View.VISIBLE && viewBinding.handoverErrorMessagesEditText.text.isNullOrEmpty()) {
            return translate(R.string.damageHeading)
        }

        // The comment label's visibility stands in for the edit text's, because the cabin, tire
        // and tire-pressure listeners always set both views to the same visibility.
        if (viewBinding.handoverCabinConditionCommentLabel.visibility == View.VISIBLE && viewBinding.handoverCabinConditionEditText.text.isNullOrEmpty()) {
            return translate(R.string.breakageText)
        }

        if (viewBinding.handoverTireConditionCommentLabel.visibility == View.VISIBLE && viewBinding.handoverTireConditionEditText.text.isNullOrEmpty()) {
            return translate(R.string.damageSpoilerText)
        }

        if (viewBinding.handoverTirePressureConditionCommentLabel.visibility == View.VISIBLE && viewBinding.handoverTirePressureConditionEditText.text.isNullOrEmpty()) {
            return translate(R.string.damageSideText)
        }

        return ""
    }

    /**
     * Every listener writes into vm.state().data() as it fires. When data is null, the safe calls
     * drop the input, and nothing is stored for that change.
     */
    override fun setupListeners() {
        // The lambdas pass this fragment explicitly, so the handlers act on the same instance that
        // owns the radio groups.
        viewBinding.handoverFuelTypeRadioGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            handleFuelRadioChecked(
                this,
                group,
                checkedId
            )
        }

        viewBinding.handoverGasCylinderRadioGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            handleGasRadioChecked(
                this,
                group,
                checkedId
            )
        }

        // Level fields store a parsed integer on every keystroke. A null CharSequence stores null,
        // and validate treats null as a missing fuel level.
        viewBinding.handoverFuelLevelEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setFuelLevel(s?.let { NumberParser.parseIntOrNull(it.toString()) })
            }
        })

        viewBinding.handoverGasLevelEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setGasLevel(s?.let { NumberParser.parseIntOrNull(it.toString()) })
            }
        })

        viewBinding.handoverAdBlueLevelEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setAdBlueLevel(s?.let { NumberParser.parseIntOrNull(it.toString()) })
            }
        })

        // Comment fields store the raw text, including an empty string. validate tests comments
        // with isNullOrEmpty, so empty and null are treated alike.
        viewBinding.handoverFuelLevelCommentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setFuelLevelComment(s?.toString())
            }
        })

        viewBinding.handoverGasLevelCommentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setGasLevelComment(s?.toString())
            }
        })

        viewBinding.handoverAdBlueLevelCommentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setAdBlueLevelComment(s?.toString())
            }
        })

        // The spinner listeners share one pattern: drop the focus, read the selected item, store
        // its value(). Android also reports a spinner's initial selection after layout, so the
        // first item's value reaches data without any user action.
        viewBinding.handoverExteriorConditionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // Clears focus from whatever view has it, typically an edit text, when a spinner
                // choice is made.
                currentActivity?.currentFocus?.clearFocus()

                val item = parent?.getItemAtPosition(position)

                // The cast relies on the adapter installed by setupSpinnerAdapters holding
                // ProtocolScenarioItem entries; a null parent makes item null and the cast throws.
                vm.state().data()?.setExteriorCondition((item as ProtocolScenarioItem).value())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewBinding.handoverBumperConditionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()

                val item = parent?.getItemAtPosition(position)

                vm.state().data()?.setBumperCondition((item as ProtocolScenarioItem).value())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewBinding.handoverHoodConditionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()

                val item = parent?.getItemAtPosition(position)

                vm.state().data()?.setHoodCondition((item as ProtocolScenarioItem).value())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewBinding.handoverErrorMessagesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()

                val item = parent?.getItemAtPosition(position)

                vm.state().data()?.setErrorMessagesCondition((item as ProtocolScenarioItem).value())

                // Value 2 shows the error-message comment field and any other value hides it. The
                // edit text copies the label's visibility, and validate reads that visibility to
                // decide whether a comment is required.
                viewBinding.handoverErrorMessagesCommentLabel.visibility = if (vm.state().data()?.errorMessagesCondition() == 2) View.VISIBLE else View.GONE
                viewBinding.handoverErrorMessagesEditText.visibility = viewBinding.handoverErrorMessagesCommentLabel.visibility
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewBinding.handoverCabinConditionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()

                val item = parent?.getItemAtPosition(position)

                vm.state().data()?.setCabinCondition((item as ProtocolScenarioItem).value())

                // Same value-2 rule for the cabin comment; validate checks the label's visibility
                // as a proxy for the edit text.
                viewBinding.handoverCabinConditionCommentLabel.visibility = if (vm.state().data()?.cabinCondition() == 2) View.VISIBLE else View.GONE
                viewBinding.handoverCabinConditionEditText.visibility = viewBinding.handoverCabinConditionCommentLabel.visibility
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewBinding.handoverTireConditionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()

                val item = parent?.getItemAtPosition(position)

                vm.state().data()?.setTireCondition((item as ProtocolScenarioItem).value())

                // Same value-2 rule for the tire comment; these fields stay hidden until the
                // spinner reports a selection.
                viewBinding.handoverTireConditionCommentLabel.visibility = if (vm.state().data()?.tireCondition() == 2) View.VISIBLE else View.GONE
                viewBinding.handoverTireConditionEditText.visibility = viewBinding.handoverTireConditionCommentLabel.visibility
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewBinding.handoverTirePressureConditionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()

                val item = parent?.getItemAtPosition(position)

                vm.state().data()?.setTirePressureCondition((item as ProtocolScenarioItem).value())

                // Same value-2 rule for the tire-pressure comment field.
                viewBinding.handoverTirePressureConditionCommentLabel.visibility = if (vm.state().data()?.tirePressureCondition() == 2) View.VISIBLE else View.GONE
                viewBinding.handoverTirePressureConditionEditText.visibility = viewBinding.handoverTirePressureConditionCommentLabel.visibility
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The three level spinners store an option code rather than a percentage; the percentage
        // text fields write to separate setters.
        viewBinding.handoverFuelLevelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()

                val item = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                val value = item.value()

                vm.state().data()?.setFuelLevelOption(value)

                // Values 5 and 0 hide the fuel comment and every other value shows it. This
                // mirrors validate, which requires a comment for any chosen option except 5, and
                // also exempts option 6 in simplified mode even though the field is shown.
                viewBinding.handoverFuelLevelCommentLabel.visibility = if (value == 5 || value == 0) View.GONE else View.VISIBLE
                viewBinding.handoverFuelLevelCommentEditText.visibility = viewBinding.handoverFuelLevelCommentLabel.visibility
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewBinding.handoverGasLevelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()

                val item = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                val value = item.value()

                vm.state().data()?.setGasLevelOption(value)

                // Same 0/5 rule for the gas comment; validate enforces it only outside simplified
                // mode.
                viewBinding.handoverGasLevelCommentLabel.visibility = if (value == 5 || value == 0) View.GONE else View.VISIBLE
                viewBinding.handoverGasLevelCommentEditText.visibility = viewBinding.handoverGasLevelCommentLabel.visibility
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewBinding.handoverAdBlueLevelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()

                val item = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                val value = item.value()

                vm.state().data()?.setAdBlueLevelOption(value)

                // Same 0/5 rule for the AdBlue comment.
                viewBinding.handoverAdBlueLevelCommentLabel.visibility = if (value == 5 || value == 0) View.GONE else View.VISIBLE
                viewBinding.handoverAdBlueLevelCommentEditText.visibility = viewBinding.handoverAdBlueLevelCommentLabel.visibility
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The general comment is stored but never required by validate; it is hidden only when its
        // flag is off.
        viewBinding.handoverCommentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setComment(s?.toString())
            }
        })

        // Stores the error-message comment in data; validate checks the edit text itself, not this
        // stored value.
        viewBinding.handoverErrorMessagesEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setErrorMessagesComment(s?.toString())
            }
        })

        viewBinding.handoverTirePressureConditionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setTirePressureConditionComment(s?.toString())
            }
        })

        viewBinding.handoverTireConditionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setTireConditionComment(s?.toString())
            }
        })

        viewBinding.handoverCabinConditionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.state().data()?.setCabinConditionComment(s?.toString())
            }
        })
    }

    /**
     * Runs the base setup first, then installs the adapters before any visibility logic, so the
     * spinners have their items before they can report a selection.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSpinnerAdapters()

        // Without both flags and data, no field is hidden or shown here, and the layout defaults
        // stay in place.
        if (hasRequiredData(vm.state())) {
            updateStateVisibility(vm.state())
        }

        // Sets the action button text on creation; onLanguageChanged refreshes it on later
        // language switches.
        setActionText(translate(R.string.accept))
    }

    override fun initView(view: View) {}
    override fun setupObservers() {}
}
