package com.fs.handover_protocol.ui.scenarios.common_scenarios

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import com.fs.blobFiles.data.BlobFile
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import app.ui.binding.HandoverGeneralConditionVehicleBinding
import com.fs.handover_protocol.rabbit.dto.ConditionDto
import com.fs.handover_protocol.rabbit.dto.GeneralConditionPhotosDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import java.io.File
import model.ProtocolScenarioItem
import photo.CameraPhotoContract
import photo.PhotoInput
import photo.registerDefault
import app.handover.ui2.ProtocolItemType
import app.handover.UnitType
import app.util.TimeUtil
import app.handover.viewmodel.HandoverScenarioViewModel

/**
 * The condition page for a vehicle, trailer or set. Inputs are written straight into
 * scenario.handoverProtocolDto.protocolData, and at most one photo per property type is collected
 * into generalConditionPhotos.
 */
class HandoverVehicleCondition() : ProtocolBasePage<HandoverScenarioViewModel,HandoverGeneralConditionVehicleBinding>() {

    /**
     * Set only in applyConditionToViews, from protocolData.typeId. It stays null when settings or
     * protocolData is missing or the type is not SET, TRAILER or VEHICLE. In that case the
     * validation checks nothing.
     */
    private var currentPartCondition: ConditionDto? = null
    /**
     * Holds the ProtocolItemType code of the last photo request and is read only when the camera
     * result arrives. A second request before that result replaces it.
     */
    private var photoTargetType: Int = 0
    /**
     * Registered in onCreate because the activity result API requires registration before the
     * fragment is started, not at click time.
     */
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    /**
     * Read on first access. requireArguments throws IllegalStateException if the fragment has no
     * arguments. A missing key reads as false.
     */
    private val isTrailerLazy by lazy { requireArguments().getBoolean("arg_is_trailer") }

    /**
     * A null photo list counts as empty. A true result caps each property type at one photo.
     */
    private fun isPhotoTypeAdded(type: Int): Boolean {
        return (scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == type }
    }

    /**
     * Returns the message of the first rule that fails, or "" when all pass. The order of the
     * checks decides which message the user sees. If settings or currentPartCondition is null,
     * nothing is checked and "" is returned.
     */
    override fun getValidationMessage(): String {
        scenario.handoverProtocolDto.settings?.let { settings ->
            val photoModuleEnabled = settings.photosConditionModuleEnabled
            currentPartCondition?.let { part ->
                if (part.fuelLevelEnabled && !part.isFuelLevelList) {
                    if (scenario.handoverProtocolDto.protocolData?.fuelLevel == null) {
                        return getLocalizedString(R.string.fuelLevelFieldNotFilled)
                    }
                }
                // In list mode, id 0 counts as nothing chosen. If protocolData is null,
                // fuelLevelId?.== 0 is false, so the check passes.
                if (part.fuelLevelEnabled && part.isFuelLevelList) {
                    if (scenario.handoverProtocolDto.protocolData?.fuelLevelId == 0) {
                        return getLocalizedString(R.string.fuelLevelFieldNotFilled)
                    }
                }
                // In list mode, any fuel id other than 5 needs a comment. Id 0 has already
                // returned above, so this only matters for real selections. If protocolData is
                // null, the check is skipped.
                if (part.fuelLevelEnabled && part.isFuelLevelList) {
                    if (scenario.handoverProtocolDto.protocolData?.fuelLevelId != 5) {
                        if (scenario.handoverProtocolDto.protocolData != null) {
                            val comment = scenario.handoverProtocolDto.protocolData?.fuelLevelComment
                            // An empty or null comment fails here whatever the selected id, as
                            // long as it is not 5.
                            if (comment.isNullOrEmpty() || (scenario.handoverProtocolDto.protocolData?.fuelLevelId != 6 && comment.isNullOrEmpty())) {
                                return getLocalizedString(R.string.fuelLevelCommentIsEmpty)
                            }
                        }
                    }
                }
                // This block also applies to SET and VEHICLE units, so a list fuel id other than 5
                // with an empty comment fails here even after the block above. If protocolData is
                // null, every null-safe comparison in it is true and the comment reads as empty,
                // so the message is returned.
                if (part.fuelLevelEnabled && part.isFuelLevelList) {
                    if (scenario.handoverProtocolDto.protocolData?.typeId != UnitType.TRAILER) {
                        if (scenario.handoverProtocolDto.protocolData?.fuelLevelId != 5) {
                            if (scenario.handoverProtocolDto.protocolData?.fuelLevelComment.isNullOrEmpty()) {
                                return getLocalizedString(R.string.fuelLevelCommentIsEmpty)
                            }
                        }
                    }
                }
                // Gas and AdBlue differ from fuel: id 0 is let through, not rejected, and only ids
                // other than 5 and 0 demand a comment. In free-text mode the gas value is not
                // validated at all.
                if (part.gasLevelEnabled && part.isGasLevelList) {
                    if (scenario.handoverProtocolDto.protocolData?.gasLevelId != 5) {
                        if (scenario.handoverProtocolDto.protocolData?.gasLevelId != 0) {
                            if (scenario.handoverProtocolDto.protocolData?.gasLevelComment.isNullOrEmpty()) {
                                return getLocalizedString(R.string.gasLevelCommentIsEmpty)
                            }
                        }
                    }
                }
                // Same rule as gas. Id 0 and id 5 pass without a comment; any other AdBlue id
                // needs one.
                if (part.adBlueLevelEnabled && part.isAdBlueLevelList) {
                    if (scenario.handoverProtocolDto.protocolData?.adBlueLevelId != 5) {
                        if (scenario.handoverProtocolDto.protocolData?.adBlueLevelId != 0) {
                            if (scenario.handoverProtocolDto.protocolData?.adBlueLevelComment.isNullOrEmpty()) {
                                return getLocalizedString(R.string.adBlueLevelCommentIsEmpty)
                            }
                        }
                    }
                }
                // For oil, coolant, washer fluid, error, cabin, tires and tire pressure, id 0
                // counts as no choice. If protocolData is null, the comparison is false and the
                // check passes.
                if (part.oilLevelEnabled) {
                    if (scenario.handoverProtocolDto.protocolData?.oilLevelId == 0) {
                        return getLocalizedString(R.string.oiLLevelNotSelected)
                    }
                }
                if (part.coolantLevelEnabled) {
                    if (scenario.handoverProtocolDto.protocolData?.coolantLevelId == 0) {
                        return getLocalizedString(R.string.coolantLevelNotSelected)
                    }
                }
                if (part.washerFluidLevelEnabled) {
                    if (scenario.handoverProtocolDto.protocolData?.washerFluidLevelId == 0) {
                        return getLocalizedString(R.string.washerFluidNotSelected)
                    }
                }
                if (part.errorConditionEnabled) {
                    if (scenario.handoverProtocolDto.protocolData?.errorConditionId == 0) {
                        return getLocalizedString(R.string.errorMessageNotSelected)
                    }
                }
                if (part.cabinConditionEnabled) {
                    if (scenario.handoverProtocolDto.protocolData?.cabinConditionId == 0) {
                        return getLocalizedString(R.string.statusCabinNotSelected)
                    }
                }
                if (part.tiresConditionEnabled) {
                    if (scenario.handoverProtocolDto.protocolData?.tireConditionId == 0) {
                        return getLocalizedString(R.string.tireConditionNotSelected)
                    }
                }
                if (part.tiresPressureConditionEnabled) {
                    if (scenario.handoverProtocolDto.protocolData?.tirePressureId == 0) {
                        return getLocalizedString(R.string.tirePressureNotSelected)
                    }
                }
                // These four checks read the views, not protocolData. Each description and text
                // field is visible only while the matching spinner id is 2, so the text is
                // required only in that state.
                if (viewBinding.handoverErrorMessagesEditText.isVisible && viewBinding.handoverErrorMessagesEditText.text.isNullOrEmpty()) {
                    return getLocalizedString(R.string.emptyErrorMessagesComment)
                }
                if (viewBinding.handoverCabinConditionDescription.isVisible && viewBinding.handoverCabinConditionEditText.text.isNullOrEmpty()) {
                    return getLocalizedString(R.string.emptyCabinConditionComment)
                }
                if (viewBinding.handoverTireConditionDescription.isVisible && viewBinding.handoverTireConditionEditText.text.isNullOrEmpty()) {
                    return getLocalizedString(R.string.emptyTireMessagesComment)
                }
                if (viewBinding.handoverTirePressureConditionDescription.isVisible && viewBinding.handoverTirePressureConditionEditText.text.isNullOrEmpty()) {
                    return getLocalizedString(R.string.emptyTirePressureComment)
                }
                // Each photo rule needs three things: the section title is visible,
                // photosConditionModuleEnabled is set, and the per-item required flag is set.
                // Hidden sections never demand photos. Photos are matched by propertyId, which is
                // the same code the photo buttons pass to requestPhoto.
                if (viewBinding.handoverRegistrationTitle.isVisible && photoModuleEnabled && part.loadedPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.LOADED.code }) {
                        return getLocalizedString(R.string.missingLoadedPhotos)
                    }
                }
                if (viewBinding.handoverAfterLoadingTitle.isVisible && photoModuleEnabled && part.afterUnloadingPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.PROTOCOL_AFTER_UNLOADING.code }) {
                        return getLocalizedString(R.string.missingUnloadingPhotos)
                    }
                }
                if (viewBinding.handoverFuelLevelTitle.isVisible && photoModuleEnabled && part.fuelLevelPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.FUEL_LEVEL.code }) {
                        return getLocalizedString(R.string.missingFuelLevelPhotos)
                    }
                }
                if (viewBinding.handoverGasLevelTitle.isVisible && photoModuleEnabled && part.gasLevelPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.GAS_LEVEL.code }) {
                        return getLocalizedString(R.string.missingGasLevelPhotos)
                    }
                }
                if (viewBinding.handoverAdBlueLevelTitle.isVisible && photoModuleEnabled && part.adBlueLevelPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.AD_BLUE_LEVEL.code }) {
                        return getLocalizedString(R.string.missingAdblueLevelPhotos)
                    }
                }
                if (viewBinding.handoverOilLevelTitle.isVisible && photoModuleEnabled && part.oilLevelPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.OIL_LEVEL.code }) {
                        return getLocalizedString(R.string.missingOilLevelPhotos)
                    }
                }
                if (viewBinding.handoverCoolantTitle.isVisible && photoModuleEnabled && part.coolantLevelPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.COOLANT_LEVEL.code }) {
                        return getLocalizedString(R.string.missingCoolantLevelPhotos)
                    }
                }
                if (viewBinding.handoverWasherFluidTitle.isVisible && photoModuleEnabled && part.washerFluidLevelPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.WASHER_FLUID_LEVEL.code }) {
                        return getLocalizedString(R.string.missingWasherFluidLevelPhotos)
                    }
                }
                if (viewBinding.handoverErrorMessagesTitle.isVisible && photoModuleEnabled && part.errorConditionPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.ERROR_CONDITION.code }) {
                        return getLocalizedString(R.string.missingErrorConditionPhotos)
                    }
                }
                if (viewBinding.handoverCabinConditionTitle.isVisible && photoModuleEnabled && part.cabinConditionPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.CABIN_CONDITION.code }) {
                        return getLocalizedString(R.string.missingCabinConditionPhotos)
                    }
                }
                if (viewBinding.handoverTireConditionTitle.isVisible && photoModuleEnabled && part.tiresConditionPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.TIRES_CONDITION.code }) {
                        return getLocalizedString(R.string.missingTiresConditionPhotos)
                    }
                }
                if (viewBinding.handoverTirePressureTitle.isVisible && photoModuleEnabled && part.tiresPressureConditionPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.TIRES_PRESSURE_CONDITION.code }) {
                        return getLocalizedString(R.string.missingTiresPressureConditionPhotos)
                    }
                }
                if (viewBinding.handoverCommentTitle.isVisible && photoModuleEnabled && part.commentPhotosRequired) {
                    if (!(scenario.handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.COMMENT.code }) {
                        return getLocalizedString(R.string.missingCommentPhotos)
                    }
                }
            }
        }
        // An empty string means every rule passed.
        return ""
    }

    override fun getBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): HandoverGeneralConditionVehicleBinding {
        return HandoverGeneralConditionVehicleBinding.inflate(layoutInflater, container, false)
    }

    override fun initViews(v: View) {
    }

    /**
     * Every listener writes through protocolData?., so input is dropped when protocolData is null.
     */
    override fun loadData() {
        // Only the Yes radio stores true. Any other checked id, including -1 after a cleared
        // check, stores false.
        viewBinding.handoverIsLoadedRadioGroup.setOnCheckedChangeListener { _, id ->
            scenario.handoverProtocolDto.protocolData?.isLoaded = id == R.id.handoverIsLoadedYesRadio
            // The visibility update reads the value back from protocolData. If protocolData is
            // null, it receives null and leaves the views unchanged.
            updateLoadedSection(scenario.handoverProtocolDto.protocolData?.isLoaded)
        }
        viewBinding.handoverAfterUnloadingRadioGroup.setOnCheckedChangeListener { _, id ->
            scenario.handoverProtocolDto.protocolData?.afterUnloading = id == R.id.handoverAfterUnloadingYesRadio
        }
        viewBinding.handoverFuelLevelEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so the DTO follows the field: "45" stores 45, while "",
                // "4.5" or "-" store null.
                scenario.handoverProtocolDto.protocolData?.fuelLevel = s?.toString()?.toIntOrNull()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverGasLevelEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                scenario.handoverProtocolDto.protocolData?.gasLevel = s?.toString()?.toIntOrNull()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverAdBlueLevelEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                scenario.handoverProtocolDto.protocolData?.adBlueLevel = s?.toString()?.toIntOrNull()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverFuelLevelCommentEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                scenario.handoverProtocolDto.protocolData?.fuelLevelComment = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverGasLevelCommentEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                scenario.handoverProtocolDto.protocolData?.gasLevelComment = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverAdBlueLevelCommentEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                scenario.handoverProtocolDto.protocolData?.adBlueLevelComment = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })


        // Every spinner listener first clears focus, so a text field that was being edited loses
        // focus when a list value is picked.
        viewBinding.handoverOilLevelSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                // Returns before the cast, so with no protocolData the selection is not stored.
                val protocolData = scenario.handoverProtocolDto.protocolData ?: return
                // The cast throws if parent is null or the adapter holds something other than
                // ProtocolScenarioItem.
                val selectedItem = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                protocolData.oilLevelId = selectedItem.id
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
        viewBinding.handoverCoolantSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = scenario.handoverProtocolDto.protocolData ?: return
                val selectedItem = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                protocolData.coolantLevelId = selectedItem.id
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        viewBinding.handoverWasherFluidSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = scenario.handoverProtocolDto.protocolData ?: return
                val selectedItem = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                protocolData.washerFluidLevelId = selectedItem.id
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        viewBinding.handoverErrorMessagesSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = scenario.handoverProtocolDto.protocolData
                if (protocolData != null) {
                    val selectedItem = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                    protocolData.errorConditionId = selectedItem.id
                }
                // The description and text field follow the stored id, not the position. They show
                // only for id 2. If protocolData is null, the id reads as null and both are
                // hidden.
                viewBinding.handoverErrorMessagesDescription.visibility = if (scenario.handoverProtocolDto.protocolData?.errorConditionId == 2) View.VISIBLE else View.GONE
                // The text field copies the description's visibility so both change together, and
                // getValidationMessage reads this visibility.
                viewBinding.handoverErrorMessagesEditText.visibility = viewBinding.handoverErrorMessagesDescription.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        viewBinding.handoverCabinConditionSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = scenario.handoverProtocolDto.protocolData
                if (protocolData != null) {
                    val selectedItem = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                    protocolData.cabinConditionId = selectedItem.id
                }
                viewBinding.handoverCabinConditionDescription.visibility = if (scenario.handoverProtocolDto.protocolData?.cabinConditionId == 2) View.VISIBLE else View.GONE
                viewBinding.handoverCabinConditionEditText.visibility = viewBinding.handoverCabinConditionDescription.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        viewBinding.handoverTireConditionSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = scenario.handoverProtocolDto.protocolData
                if (protocolData != null) {
                    val selectedItem = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                    protocolData.tireConditionId = selectedItem.id
                }
                viewBinding.handoverTireConditionDescription.visibility = if (scenario.handoverProtocolDto.protocolData?.tireConditionId == 2) View.VISIBLE else View.GONE
                viewBinding.handoverTireConditionEditText.visibility = viewBinding.handoverTireConditionDescription.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        viewBinding.handoverTirePressureSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = scenario.handoverProtocolDto.protocolData
                if (protocolData != null) {
                    val selectedItem = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                    protocolData.tirePressureId = selectedItem.id
                }
                viewBinding.handoverTirePressureConditionDescription.visibility = if (scenario.handoverProtocolDto.protocolData?.tirePressureId == 2) View.VISIBLE else View.GONE
                viewBinding.handoverTirePressureConditionEditText.visibility = viewBinding.handoverTirePressureConditionDescription.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // Unlike the other spinners, the item is cast before any null check on protocolData. The
        // id is stored only if protocolData exists.
        viewBinding.handoverFuelLevelSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val selectedItem = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                val fuelLevelId = selectedItem.id
                scenario.handoverProtocolDto.protocolData?.fuelLevelId = fuelLevelId
                // The comment field shows for any id other than 5 and 0. This is the same set of
                // ids for which validation can ask for a fuel comment.
                viewBinding.handoverFuelLevelCommentTitle.visibility = if (fuelLevelId != 5 && fuelLevelId != 0) View.VISIBLE else View.GONE
                viewBinding.handoverFuelLevelCommentEditText.visibility = viewBinding.handoverFuelLevelCommentTitle.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        viewBinding.handoverGasLevelSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val selectedItem = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                val gasLevelId = selectedItem.id
                scenario.handoverProtocolDto.protocolData?.gasLevelId = gasLevelId
                // Shown for ids other than 5 and 0, which matches the gas comment rule in
                // validation.
                viewBinding.handoverGasLevelCommentTitle.visibility = if (gasLevelId != 5 && gasLevelId != 0) View.VISIBLE else View.GONE
                viewBinding.handoverGasLevelCommentEditText.visibility = viewBinding.handoverGasLevelCommentTitle.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        viewBinding.handoverAdBlueLevelSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val selectedItem = parent?.getItemAtPosition(position) as ProtocolScenarioItem
                val adBlueLevelId = selectedItem.id
                scenario.handoverProtocolDto.protocolData?.adBlueLevelId = adBlueLevelId
                // Shown for ids other than 5 and 0, which matches the AdBlue comment rule in
                // validation.
                viewBinding.handoverAdBlueLevelCommentTitle.visibility = if (adBlueLevelId != 5 && adBlueLevelId != 0) View.VISIBLE else View.GONE
                viewBinding.handoverAdBlueLevelCommentEditText.visibility = viewBinding.handoverAdBlueLevelCommentTitle.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
        viewBinding.handoverCommentEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                scenario.handoverProtocolDto.protocolData?.comment = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverErrorMessagesEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                scenario.handoverProtocolDto.protocolData?.errorConditionInfo = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverTirePressureConditionEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                scenario.handoverProtocolDto.protocolData?.tirePressureInfo = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverTireConditionEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                scenario.handoverProtocolDto.protocolData?.tireConditionInfo = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverCabinConditionEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                scenario.handoverProtocolDto.protocolData?.cabinConditionInfo = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        // Each button passes the ProtocolItemType code that is stored as the photo's propertyId
        // and checked in validation.
        viewBinding.handoverLoadedPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.LOADED.code) }
        viewBinding.handoverAfterUnloadingPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.PROTOCOL_AFTER_UNLOADING.code) }
        viewBinding.handoverFuelLevelPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.FUEL_LEVEL.code) }
        viewBinding.handoverGasLevelPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.GAS_LEVEL.code) }
        viewBinding.handoverAdBluePhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.AD_BLUE_LEVEL.code) }
        viewBinding.handoverOilLevelPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.OIL_LEVEL.code) }
        viewBinding.handoverCoolantPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.COOLANT_LEVEL.code) }
        viewBinding.handoverWasherFluidPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.WASHER_FLUID_LEVEL.code) }
        viewBinding.handoverErrorMessagesPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.ERROR_CONDITION.code) }
        viewBinding.handoverCabinConditionPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.CABIN_CONDITION.code) }
        viewBinding.handoverTireConditionPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.TIRES_CONDITION.code) }
        viewBinding.handoverTirePressurePhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.TIRES_PRESSURE_CONDITION.code) }
        viewBinding.handoverCommentPhotoButton.setOnClickListener { requestPhoto(ProtocolItemType.COMMENT.code) }
    }

    override fun initListeners() {
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty path means no photo was taken, so nothing is added.
        photoResultContract = registerForActivityResult(CameraPhotoContract()) { result ->
            if (result.path.isNotEmpty()) {
                addPhotoFromPath(result.path)
            }
        }
    }

    /**
     * If onCreate never assigned the launcher, reading it throws
     * UninitializedPropertyAccessException. runCatching keeps that from stopping super.onDestroy.
     */
    override fun onDestroy() {
        runCatching {
            photoResultContract.unregister()
        }
        super.onDestroy()
    }

    /**
     * Adapters are set before the condition is applied, and the page title comes from the trailer
     * argument.
     */
    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup spinner adapters
        setupSpinnerAdapters()

        // Check initial state and apply appropriate visibility
        if (hasConditionData(scenario.handoverProtocolDto)) {
            applyConditionToViews(scenario.handoverProtocolDto)
        }
        setPageTitle(
            if (isTrailer()) getString(R.string.generalConditionTrailer) else getString(R.string.generalConditionVehicle)
        )
    }

    /**
     * Both settings and protocolData must be present, because applyConditionToViews dereferences
     * settings with !!.
     */
    private fun hasConditionData(handover: HandoverProtocolDto?): Boolean {
        return handover?.settings != null && handover.protocolData != null
    }

    /**
     * Picks the ConditionDto for the unit type. For any other type, currentPartCondition becomes
     * null and the views keep their layout visibility.
     */
    private fun applyConditionToViews(handover: HandoverProtocolDto) {
        val settings = handover.settings!!
        val photosDocOptionEnabled = settings.photosDocumentationOptionEnabled
        val typeId = handover.protocolData?.typeId
        currentPartCondition = when (typeId) {
            UnitType.SET -> settings.generalConditions?.setOfVehiclesGeneralCondition
            UnitType.TRAILER -> settings.generalConditions?.trailerGeneralCondition
            UnitType.VEHICLE -> settings.generalConditions?.vehicleGeneralCondition
            else -> null
        }

        // Fuel, gas and AdBlue are handled in updatePartVisibility. The remaining sections are
        // handled below.
        currentPartCondition?.let { d ->
            updatePartVisibility(d, photosDocOptionEnabled)

            val isAfterUnloading = d.isProtocolAfterUnloading
            if (!isAfterUnloading) {
                // Hide whole Stack with toggle and photos button for after unloading
                viewBinding.handoverAfterLoadingTitle.visibility = View.GONE
                viewBinding.handoverAfterUnloadingNoRadio.visibility = View.GONE
                viewBinding.handoverAfterUnloadingYesRadio.visibility = View.GONE
                viewBinding.handoverAfterUnloadingPhotoButton.visibility = View.GONE
            } else {
                viewBinding.handoverAfterLoadingTitle.visibility = View.VISIBLE
                viewBinding.handoverAfterUnloadingNoRadio.visibility = View.VISIBLE
                viewBinding.handoverAfterUnloadingYesRadio.visibility = View.VISIBLE
                // Photos visibility tied to photos option as well
                viewBinding.handoverAfterUnloadingPhotoButton.visibility = if (photosDocOptionEnabled && d.afterUnloadingPhotosEnabled) View.VISIBLE else View.GONE
            }

            // Apply visibility based on settings
            if (!d.isLoaded) {
                // Hide whole stack for loaded section
                viewBinding.handoverRegistrationTitle.visibility = View.GONE
                viewBinding.handoverIsLoadedRadioGroup.visibility = View.GONE
                viewBinding.handoverLoadedPhotoButton.visibility = View.GONE
            } else {
                viewBinding.handoverRegistrationTitle.visibility = View.VISIBLE
                viewBinding.handoverIsLoadedRadioGroup.visibility = View.VISIBLE
                viewBinding.handoverLoadedPhotoButton.visibility = if (photosDocOptionEnabled && d.loadedPhotosEnabled) View.VISIBLE else View.GONE
            }

            // In each block, the enabled flag drives the title, input and button. The button also
            // needs photosDocOptionEnabled and the item's own photosEnabled flag. The title's
            // visibility later decides whether validation asks for that photo.
            if (!d.oilLevelEnabled) {
                // Hide whole block for oil level
                viewBinding.handoverOilLevelTitle.visibility = View.GONE
                viewBinding.handoverOilLevelSpinner.visibility = View.GONE
                viewBinding.handoverOilLevelPhotoButton.visibility = View.GONE
            } else {
                viewBinding.handoverOilLevelTitle.visibility = View.VISIBLE
                viewBinding.handoverOilLevelSpinner.visibility = View.VISIBLE
                viewBinding.handoverOilLevelPhotoButton.visibility = if (photosDocOptionEnabled && d.oilLevelPhotosEnabled) View.VISIBLE else View.GONE
            }

            if (!d.coolantLevelEnabled) {
                // Hide whole block for coolant level
                viewBinding.handoverCoolantTitle.visibility = View.GONE
                viewBinding.handoverCoolantSpinner.visibility = View.GONE
                viewBinding.handoverCoolantPhotoButton.visibility = View.GONE
            } else {
                viewBinding.handoverCoolantTitle.visibility = View.VISIBLE
                viewBinding.handoverCoolantSpinner.visibility = View.VISIBLE
                viewBinding.handoverCoolantPhotoButton.visibility = if (photosDocOptionEnabled && d.coolantLevelPhotosEnabled) View.VISIBLE else View.GONE
            }

            if (!d.washerFluidLevelEnabled) {
                // Hide whole block for washer fluid level
                viewBinding.handoverWasherFluidTitle.visibility = View.GONE
                viewBinding.handoverWasherFluidSpinner.visibility = View.GONE
                viewBinding.handoverWasherFluidPhotoButton.visibility = View.GONE
            } else {
                viewBinding.handoverWasherFluidTitle.visibility = View.VISIBLE
                viewBinding.handoverWasherFluidSpinner.visibility = View.VISIBLE
                viewBinding.handoverWasherFluidPhotoButton.visibility = if (photosDocOptionEnabled && d.washerFluidLevelPhotosEnabled) View.VISIBLE else View.GONE
            }

            if (!d.errorConditionEnabled) {
                // Hide whole block for error condition
                viewBinding.handoverErrorMessagesTitle.visibility = View.GONE
                viewBinding.handoverErrorMessagesSpinner.visibility = View.GONE
                viewBinding.handoverErrorMessagesPhotoButton.visibility = View.GONE
            } else {
                viewBinding.handoverErrorMessagesTitle.visibility = View.VISIBLE
                viewBinding.handoverErrorMessagesSpinner.visibility = View.VISIBLE
                viewBinding.handoverErrorMessagesPhotoButton.visibility = if (photosDocOptionEnabled && d.errorConditionPhotosEnabled) View.VISIBLE else View.GONE
            }

            if (!d.cabinConditionEnabled) {
                // Hide whole block for cabin condition
                viewBinding.handoverCabinConditionTitle.visibility = View.GONE
                viewBinding.handoverCabinConditionSpinner.visibility = View.GONE
                viewBinding.handoverCabinConditionPhotoButton.visibility = View.GONE
            } else {
                viewBinding.handoverCabinConditionTitle.visibility = View.VISIBLE
                viewBinding.handoverCabinConditionSpinner.visibility = View.VISIBLE
                viewBinding.handoverCabinConditionPhotoButton.visibility = if (photosDocOptionEnabled && d.cabinConditionPhotosEnabled) View.VISIBLE else View.GONE
            }

            if (!d.tiresConditionEnabled) {
                // Hide whole block for tires condition
                viewBinding.handoverTireConditionTitle.visibility = View.GONE
                viewBinding.handoverTireConditionSpinner.visibility = View.GONE
                viewBinding.handoverTireConditionPhotoButton.visibility = View.GONE
            } else {
                viewBinding.handoverTireConditionTitle.visibility = View.VISIBLE
                viewBinding.handoverTireConditionSpinner.visibility = View.VISIBLE
                viewBinding.handoverTireConditionPhotoButton.visibility = if (photosDocOptionEnabled && d.tiresConditionPhotosEnabled) View.VISIBLE else View.GONE
            }

            if (!d.tiresPressureConditionEnabled) {
                // Hide whole block for tires pressure condition
                viewBinding.handoverTirePressureTitle.visibility = View.GONE
                viewBinding.handoverTirePressureSpinner.visibility = View.GONE
                viewBinding.handoverTirePressurePhotoButton.visibility = View.GONE
            } else {
                viewBinding.handoverTirePressureTitle.visibility = View.VISIBLE
                viewBinding.handoverTirePressureSpinner.visibility = View.VISIBLE
                viewBinding.handoverTirePressurePhotoButton.visibility = if (photosDocOptionEnabled && d.tiresPressureConditionPhotosEnabled) View.VISIBLE else View.GONE
            }

            if (!d.commentEnabled) {
                // Hide whole block Comment
                viewBinding.handoverCommentTitle.visibility = View.GONE
                viewBinding.handoverCommentEditText.visibility = View.GONE
                viewBinding.handoverCommentPhotoButton.visibility = View.GONE
            } else {
                viewBinding.handoverCommentTitle.visibility = View.VISIBLE
                viewBinding.handoverCommentEditText.visibility = View.VISIBLE
                viewBinding.handoverCommentPhotoButton.visibility = if (photosDocOptionEnabled && d.commentPhotosEnabled) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Each level has three modes: free text, list, or disabled. Only the matching control is made
     * visible, and the other keeps its layout visibility. Titles are only ever hidden here. The
     * comment fields are left to the spinner listeners.
     */
    private fun updatePartVisibility(part: ConditionDto, photosDocOptionEnabled: Boolean) {
        // fuel
        if (part.fuelLevelEnabled && !part.isFuelLevelList) {
            viewBinding.handoverFuelLevelEditText.visibility = View.VISIBLE
            viewBinding.handoverFuelLevelPhotoButton.visibility = if (photosDocOptionEnabled && part.fuelLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (part.fuelLevelEnabled && part.isFuelLevelList) {
            viewBinding.handoverFuelLevelSpinner.visibility = View.VISIBLE
            viewBinding.handoverFuelLevelPhotoButton.visibility = if (photosDocOptionEnabled && part.fuelLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (!part.fuelLevelEnabled) {
            viewBinding.handoverFuelLevelTitle.visibility = View.GONE
            viewBinding.handoverFuelLevelSpinner.visibility = View.GONE
            viewBinding.handoverFuelLevelEditText.visibility = View.GONE
            viewBinding.handoverFuelLevelPhotoButton.visibility = View.GONE
        }
        // gas
        if (part.gasLevelEnabled && !part.isGasLevelList) {
            viewBinding.handoverGasLevelEditText.visibility = View.VISIBLE
            viewBinding.handoverGasLevelPhotoButton.visibility = if (photosDocOptionEnabled && part.gasLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (part.gasLevelEnabled && part.isGasLevelList) {
            viewBinding.handoverGasLevelSpinner.visibility = View.VISIBLE
            viewBinding.handoverGasLevelPhotoButton.visibility = if (photosDocOptionEnabled && part.gasLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (!part.gasLevelEnabled) {
            viewBinding.handoverGasLevelTitle.visibility = View.GONE
            viewBinding.handoverGasLevelSpinner.visibility = View.GONE
            viewBinding.handoverGasLevelEditText.visibility = View.GONE
            viewBinding.handoverGasLevelPhotoButton.visibility = View.GONE
        }
        // adblue
        if (part.adBlueLevelEnabled && !part.isAdBlueLevelList) {
            viewBinding.handoverAdBlueLevelEditText.visibility = View.VISIBLE
            viewBinding.handoverAdBluePhotoButton.visibility = if (photosDocOptionEnabled && part.adBlueLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (part.adBlueLevelEnabled && part.isAdBlueLevelList) {
            viewBinding.handoverAdBlueLevelSpinner.visibility = View.VISIBLE
            viewBinding.handoverAdBluePhotoButton.visibility = if (photosDocOptionEnabled && part.adBlueLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (!part.adBlueLevelEnabled) {
            viewBinding.handoverAdBlueLevelTitle.visibility = View.GONE
            viewBinding.handoverAdBlueLevelSpinner.visibility = View.GONE
            viewBinding.handoverAdBlueLevelEditText.visibility = View.GONE
            viewBinding.handoverAdBluePhotoButton.visibility = View.GONE
        }
    }

    /**
     * A null value leaves the views unchanged. Loaded = yes forces afterUnloading to false and
     * hides that section. Loaded = no shows it again.
     */
    private fun updateLoadedSection(isLoaded: Boolean?) {
        if (isLoaded == null) return
        val settings = scenario.handoverProtocolDto.settings
        // Using == true makes null settings count as disabled.
        val photosDocOptionEnabled = settings?.photosConditionModuleEnabled == true
        if (isLoaded) {
            // This is written directly as well, because the check() call below goes through the
            // group listener, which only writes through protocolData?..
            scenario.handoverProtocolDto.protocolData?.afterUnloading = false
            viewBinding.handoverAfterUnloadingRadioGroup.visibility = View.GONE
            viewBinding.handoverAfterLoadingTitle.visibility = View.GONE
            viewBinding.handoverAfterUnloadingPhotoButton.visibility = View.GONE
            // Checking No fires the after-unloading group listener, which stores false again.
            viewBinding.handoverAfterUnloadingRadioGroup.check(R.id.handoverAfterUnloadingNoRadio)
        } else {
            viewBinding.handoverAfterUnloadingRadioGroup.visibility = View.VISIBLE
            viewBinding.handoverAfterLoadingTitle.visibility = View.VISIBLE
            val d = currentPartCondition
            // The button here depends on photosConditionModuleEnabled and on
            // afterUnloadingPhotosEnabled of the current part. A null part hides it.
            viewBinding.handoverAfterUnloadingPhotoButton.visibility = if (photosDocOptionEnabled && d?.afterUnloadingPhotosEnabled == true) View.VISIBLE else View.GONE
        }
    }

    private fun isTrailer(): Boolean = isTrailerLazy

    /**
     * Resets every label and hint, so text set elsewhere is replaced when the language changes.
     */
    override fun updateLanguageUi(language: String) {
        super.updateLanguageUi(language)
        viewBinding.handoverRegistrationTitle.text = getLocalizedString(R.string.isVehicleLoaded)
        viewBinding.handoverIsLoadedNoRadio.text = getLocalizedString(R.string.no)
        viewBinding.handoverIsLoadedYesRadio.text = getLocalizedString(R.string.yes)
        viewBinding.handoverAfterLoadingTitle.text = getLocalizedString(R.string.protocolAfterUnloading)
        viewBinding.handoverAfterUnloadingNoRadio.text = getLocalizedString(R.string.no)
        viewBinding.handoverAfterUnloadingYesRadio.text = getLocalizedString(R.string.yes)
        viewBinding.handoverFuelLevelTitle.text = getLocalizedString(R.string.currentFuelLevel)
        viewBinding.handoverFuelLevelEditText.hint = getLocalizedString(R.string.enterValue)
        viewBinding.handoverFuelLevelCommentTitle.text = getLocalizedString(R.string.comments)
        viewBinding.handoverFuelLevelCommentEditText.hint = getLocalizedString(R.string.comments)
        viewBinding.handoverGasLevelTitle.text = getLocalizedString(R.string.gasLevel)
        viewBinding.handoverGasLevelEditText.hint = getLocalizedString(R.string.enterValue)
        viewBinding.handoverGasLevelCommentTitle.text = getLocalizedString(R.string.comments)
        viewBinding.handoverGasLevelCommentEditText.hint = getLocalizedString(R.string.comments)
        viewBinding.handoverAdBlueLevelTitle.text = getLocalizedString(R.string.adBlueLevel)
        viewBinding.handoverAdBlueLevelEditText.hint = getLocalizedString(R.string.enterValue)
        viewBinding.handoverAdBlueLevelCommentTitle.text = getLocalizedString(R.string.comments)
        viewBinding.handoverAdBlueLevelCommentEditText.hint = getLocalizedString(R.string.comments)
        viewBinding.handoverOilLevelTitle.text = getLocalizedString(R.string.oilLevel)
        viewBinding.handoverCoolantTitle.text = getLocalizedString(R.string.coolantLevel)
        viewBinding.handoverWasherFluidTitle.text = getLocalizedString(R.string.washerFluidLevel)
        viewBinding.handoverErrorMessagesTitle.text = getLocalizedString(R.string.errorMessages)
        viewBinding.handoverErrorMessagesDescription.text = getLocalizedString(R.string.description)
        viewBinding.handoverCabinConditionTitle.text = getLocalizedString(R.string.cabinCondition)
        viewBinding.handoverCabinConditionDescription.text = getLocalizedString(R.string.description)
        viewBinding.handoverTireConditionTitle.text = getLocalizedString(R.string.tireCondition)
        viewBinding.handoverTireConditionDescription.text = getLocalizedString(R.string.description)
        viewBinding.handoverTirePressureTitle.text = getLocalizedString(R.string.tirePressure)
        viewBinding.handoverTirePressureConditionDescription.text = getLocalizedString(R.string.description)
        viewBinding.handoverCommentTitle.text = getLocalizedString(R.string.comment)
        viewBinding.goOnButton.text = getLocalizedString(R.string.GoOn)
        setPageTitle(getLocalizedString(R.string.generalConditionVehicle))
    }

    /**
     * Each spinner gets its adapter from scenario for the current language.
     */
    private fun setupSpinnerAdapters() {
        viewBinding.handoverOilLevelSpinner.adapter = scenario.getCategoryAdapter(
            requireContext(),
            currentLanguage
        )
        viewBinding.handoverCoolantSpinner.adapter = scenario.getVehicleAdapter(
            requireContext(),
            currentLanguage
        )
        viewBinding.handoverWasherFluidSpinner.adapter = scenario.getPaymentAdapter(
            requireContext(),
            currentLanguage
        )
        viewBinding.handoverErrorMessagesSpinner.adapter = scenario.getDriverAdapter(
            requireContext(),
            currentLanguage
        )
        viewBinding.handoverCabinConditionSpinner.adapter = scenario.getCountryAdapter(
            requireContext(),
            currentLanguage
        )
        viewBinding.handoverTireConditionSpinner.adapter = scenario.getUnitAdapter(
            requireContext(),
            currentLanguage
        )
        viewBinding.handoverTirePressureSpinner.adapter = scenario.getCurrencyAdapter(
            requireContext(),
            currentLanguage
        )
        viewBinding.handoverFuelLevelSpinner.adapter = scenario.getTrailerAdapter(
            requireContext(),
            currentLanguage
        )
        viewBinding.handoverGasLevelSpinner.adapter = scenario.getStatusAdapter(
            requireContext(),
            currentLanguage
        )
        viewBinding.handoverAdBlueLevelSpinner.adapter = scenario.getLocaleAdapter(
            requireContext(),
            currentLanguage
        )

        // Only the ArrayAdapter type is checked at runtime, not its generic argument. An adapter
        // with other items would fail later, in the listener casts.
        adapters.add(viewBinding.handoverOilLevelSpinner.adapter as android.widget.ArrayAdapter<ProtocolScenarioItem>)
        adapters.add(viewBinding.handoverCoolantSpinner.adapter as android.widget.ArrayAdapter<ProtocolScenarioItem>)
        adapters.add(viewBinding.handoverWasherFluidSpinner.adapter as android.widget.ArrayAdapter<ProtocolScenarioItem>)
        adapters.add(viewBinding.handoverErrorMessagesSpinner.adapter as android.widget.ArrayAdapter<ProtocolScenarioItem>)
        adapters.add(viewBinding.handoverCabinConditionSpinner.adapter as android.widget.ArrayAdapter<ProtocolScenarioItem>)
        adapters.add(viewBinding.handoverTireConditionSpinner.adapter as android.widget.ArrayAdapter<ProtocolScenarioItem>)
        adapters.add(viewBinding.handoverTirePressureSpinner.adapter as android.widget.ArrayAdapter<ProtocolScenarioItem>)
        adapters.add(viewBinding.handoverFuelLevelSpinner.adapter as android.widget.ArrayAdapter<ProtocolScenarioItem>)
        adapters.add(viewBinding.handoverGasLevelSpinner.adapter as android.widget.ArrayAdapter<ProtocolScenarioItem>)
        adapters.add(viewBinding.handoverAdBlueLevelSpinner.adapter as android.widget.ArrayAdapter<ProtocolScenarioItem>)
    }

    /**
     * Refuses a second photo of a type that already has one and shows a toast. Otherwise it
     * remembers the type for the result callback and hands off to registerDefault on the launcher.
     */
    private fun requestPhoto(type: Int) {
        if (isPhotoTypeAdded(type)) {
            Toast.makeText(requireContext(), getLocalizedString(R.string.maxPhotoReached), android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        // This must be set before launching, since the callback reads it to tag the photo.
        photoTargetType = type
        photoResultContract.registerDefault()
    }

    /**
     * Checks the type again at result time, because a photo of that type may have been added after
     * requestPhoto let the request through. If the file does not exist, the result is dropped
     * without a message.
     */
    private fun addPhotoFromPath(path: String) {
        val file = File(path)
        if (!file.exists()) return
        if (isPhotoTypeAdded(photoTargetType)) {
            Toast.makeText(requireContext(), getLocalizedString(R.string.maxPhotoReached), android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        val protocol = scenario.handoverProtocolDto
        if (protocol.generalConditionPhotos == null) {
            protocol.generalConditionPhotos = java.util.ArrayList()
        }
        val photos = protocol.generalConditionPhotos!!
        // protocolId!! throws if the id is null. This happens after an empty list may already have
        // been created on the protocol.
        val protocolId = protocol.protocolId!!
        // The entry holds the protocol id, the file name, the size in bytes, a bucket name derived
        // from the current time, and the property type code that validation looks up.
        photos.add(
            GeneralConditionPhotosDto(
                protocolId,
                file.name,
                file.length(),
                BlobFile.Bucket.HANDOVER_PROTOCOL.getDynamicBucketName(
                    TimeUtil.now()
                ),
                photoTargetType
            )
        )
    }
}
