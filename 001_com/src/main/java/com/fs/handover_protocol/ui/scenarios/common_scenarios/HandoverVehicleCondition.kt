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
import zallevo.SpinnerItem
import photo.CameraPhotoContract
import photo.PhotoInput
import photo.registerDefault
import app.handover.ui2.ProtocolItemType
import com.fs.handover_protocol.rabbit.HandoverVehicleType
import app.util.TimeUtil
import app.handover.viewmodel.HandoverScenarioViewModel

/**
 * Wizard page built on ProtocolBasePage with HandoverScenarioViewModel as its scenario and
 * HandoverGeneralConditionVehicleBinding as its layout. The scenario's handoverProtocolDto is the
 * single store that this page reads and writes; the page keeps only the chosen condition part, the
 * pending photo type and the launcher as its own state.
 */
class HandoverVehicleCondition() : ProtocolBasePage<HandoverScenarioViewModel,HandoverGeneralConditionVehicleBinding>() {

    /**
     * Condition settings for the current protocol type, chosen in applyConditionToViews. It stays
     * null until that runs, or when typeId matches none of SET, TRAILER or VEHICLE. While null,
     * getValidationMessage returns an empty string, and updateLoadedSection treats the
     * after-unloading section as allowed.
     */
    private var currentPartCondition: ConditionDto? = null
    /**
     * ProtocolItemType code of the photo being taken, stored by requestPhoto and read by
     * addPhotoFromPath when the camera result arrives. It is 0 before the first request.
     */
    private var photoTargetType: Int = 0
    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException;
     * onDestroy wraps unregister in runCatching for that reason.
     */
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    /**
     * Read from the fragment arguments on first use and cached after that. requireArguments throws
     * IllegalStateException if the fragment has no arguments; a missing key gives false, so the
     * vehicle title is used.
     */
    private val isTrailerLazy by lazy { requireArguments().getBoolean("arg_is_trailer") }

    /**
     * Enforces the limit of one photo per condition type. A null photo list counts as empty, so
     * the result is false and a photo may be added. Example: with photos whose propertyId values
     * are LOADED and OIL_LEVEL, passing OIL_LEVEL.code returns true.
     */
    private fun isPhotoTypeAdded(type: Int): Boolean {
        return (getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == type }
    }

    /**
     * Returns the message for the first unmet rule, or an empty string when nothing is missing.
     * The checks run in a fixed order: fuel, gas and AdBlue values and comments, then the list
     * selections, then the description fields that are shown, then the required photos. If
     * configDto or currentPartCondition is null, no check runs and the page counts as valid. Some
     * rules read protocolData and others read view visibility and EditText text, so both must be
     * current when this is called.
     */
    override fun getValidationMessage(): String {
        getScenario().handoverProtocolDto.configDto?.let { settings ->
            val photoModuleEnabled = settings.photosConditionModuleEnabled
            currentPartCondition?.let { part ->
                if (part.fuelLevelEnabled && !part.isFuelLevelList) {
                    if (getScenario().handoverProtocolDto.protocolData?.fuelLevel == null) {
                        return getLocalizedString(R.string.fuelLevelFieldNotFilled)
                    }
                }
                // List fuel mode. A fuelLevelId of 0 fails. If protocolData is null, the safe call
                // gives null, which is not equal to 0, so this check passes.
                if (part.fuelLevelEnabled && part.isFuelLevelList) {
                    if (getScenario().handoverProtocolDto.protocolData?.fuelLevelId == 0) {
                        return getLocalizedString(R.string.fuelLevelFieldNotFilled)
                    }
                }
                // In list mode, every fuelLevelId other than 5 needs a non-empty fuel comment. The
                // first operand already covers every null or empty comment, so the outcome depends
                // only on the comment text. Example: fuelLevelId 3 with comment "" returns
                // fuelLevelCommentIsEmpty, and fuelLevelId 5 with an empty comment passes.
                if (part.fuelLevelEnabled && part.isFuelLevelList) {
                    if (getScenario().handoverProtocolDto.protocolData?.fuelLevelId != 5) {
                        if (getScenario().handoverProtocolDto.protocolData != null) {
                            val comment = getScenario().handoverProtocolDto.protocolData?.fuelLevelComment
                            if (comment.isNullOrEmpty() || (getScenario().handoverProtocolDto.protocolData?.fuelLevelId != 6 && comment.isNullOrEmpty())) {
                                return getLocalizedString(R.string.fuelLevelCommentIsEmpty)
                            }
                        }
                    }
                }
                // Repeats the fuel comment rule for any typeId other than TRAILER, without the
                // protocolData null guard used above. Trace with null protocolData: typeId null is
                // not TRAILER, fuelLevelId null is not 5, and the comment is null, so this block
                // returns fuelLevelCommentIsEmpty.
                if (part.fuelLevelEnabled && part.isFuelLevelList) {
                    if (getScenario().handoverProtocolDto.protocolData?.typeId != HandoverVehicleType.TRAILER) {
                        if (getScenario().handoverProtocolDto.protocolData?.fuelLevelId != 5) {
                            if (getScenario().handoverProtocolDto.protocolData?.fuelLevelComment.isNullOrEmpty()) {
                                return getLocalizedString(R.string.fuelLevelCommentIsEmpty)
                            }
                        }
                    }
                }
                // Gas comment rule, applied in list mode only. A comment is required when
                // gasLevelId is neither 5 nor 0, and id 0 is not rejected on its own here.
                // Example: gasLevelId 2 with a null comment returns gasLevelCommentIsEmpty.
                // Free-entry gas values have no check in this method.
                if (part.gasLevelEnabled && part.isGasLevelList) {
                    if (getScenario().handoverProtocolDto.protocolData?.gasLevelId != 5) {
                        if (getScenario().handoverProtocolDto.protocolData?.gasLevelId != 0) {
                            if (getScenario().handoverProtocolDto.protocolData?.gasLevelComment.isNullOrEmpty()) {
                                return getLocalizedString(R.string.gasLevelCommentIsEmpty)
                            }
                        }
                    }
                }
                // AdBlue comment rule, with the same shape as the gas rule. Example: adBlueLevelId
                // 4 and an empty comment returns adBlueLevelCommentIsEmpty, while 0 or 5 passes
                // whatever the comment is.
                if (part.adBlueLevelEnabled && part.isAdBlueLevelList) {
                    if (getScenario().handoverProtocolDto.protocolData?.adBlueLevelId != 5) {
                        if (getScenario().handoverProtocolDto.protocolData?.adBlueLevelId != 0) {
                            if (getScenario().handoverProtocolDto.protocolData?.adBlueLevelComment.isNullOrEmpty()) {
                                return getLocalizedString(R.string.adBlueLevelCommentIsEmpty)
                            }
                        }
                    }
                }
                // This rule and the selection rules after it each fail when their enabled section
                // stores an id of 0. With a null protocolData the safe call yields null, which
                // differs from 0, so these checks pass.
                if (part.oilLevelEnabled) {
                    if (getScenario().handoverProtocolDto.protocolData?.oilLevelId == 0) {
                        return getLocalizedString(R.string.oiLLevelNotSelected)
                    }
                }
                if (part.coolantLevelEnabled) {
                    if (getScenario().handoverProtocolDto.protocolData?.coolantLevelId == 0) {
                        return getLocalizedString(R.string.coolantLevelNotSelected)
                    }
                }
                if (part.washerFluidLevelEnabled) {
                    if (getScenario().handoverProtocolDto.protocolData?.washerFluidLevelId == 0) {
                        return getLocalizedString(R.string.washerFluidNotSelected)
                    }
                }
                // errorConditionId is written by the error spinner listener. That listener also
                // controls whether the description field checked further down is visible.
                if (part.errorConditionEnabled) {
                    if (getScenario().handoverProtocolDto.protocolData?.errorConditionId == 0) {
                        return getLocalizedString(R.string.errorMessageNotSelected)
                    }
                }
                if (part.cabinConditionEnabled) {
                    if (getScenario().handoverProtocolDto.protocolData?.cabinConditionId == 0) {
                        return getLocalizedString(R.string.statusCabinNotSelected)
                    }
                }
                if (part.tiresConditionEnabled) {
                    if (getScenario().handoverProtocolDto.protocolData?.tireConditionId == 0) {
                        return getLocalizedString(R.string.tireConditionNotSelected)
                    }
                }
                if (part.tiresPressureConditionEnabled) {
                    if (getScenario().handoverProtocolDto.protocolData?.tirePressureId == 0) {
                        return getLocalizedString(R.string.tirePressureNotSelected)
                    }
                }
                // These four rules read the EditText text, not the stored info fields, and apply
                // only while the field is visible. The spinner listeners show these fields only
                // when the selected id is 2. A hidden field is skipped even if it is empty.
                if (viewBinding.handoverErrorMessagesEditText.isVisible && viewBinding.handoverErrorMessagesEditText.text.isNullOrEmpty()) {
                    return getLocalizedString(R.string.emptyErrorMessagesComment)
                }
                // The cabin rule tests whether the description label is visible. Its selection
                // listener sets the EditText to the same visibility, so both views agree.
                if (viewBinding.handoverCabinConditionDescription.isVisible && viewBinding.handoverCabinConditionEditText.text.isNullOrEmpty()) {
                    return getLocalizedString(R.string.emptyCabinConditionComment)
                }
                if (viewBinding.handoverTireConditionDescription.isVisible && viewBinding.handoverTireConditionEditText.text.isNullOrEmpty()) {
                    return getLocalizedString(R.string.emptyTireMessagesComment)
                }
                if (viewBinding.handoverTirePressureConditionDescription.isVisible && viewBinding.handoverTirePressureConditionEditText.text.isNullOrEmpty()) {
                    return getLocalizedString(R.string.emptyTirePressureComment)
                }
                // Each photo rule needs three things: the section title visible, the photo module
                // enabled, and the part's photo-required flag. It is met by any stored photo whose
                // propertyId equals the section's ProtocolItemType code. Example: loaded photos
                // are required but only a FUEL_LEVEL photo exists, so this returns
                // missingLoadedPhotos.
                if (viewBinding.handoverRegistrationTitle.isVisible && photoModuleEnabled && part.loadedPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.LOADED.code }) {
                        return getLocalizedString(R.string.missingLoadedPhotos)
                    }
                }
                // The after-unloading title is hidden when the part disables that protocol, and by
                // updateLoadedSection when loaded is set to yes. In either case no after-unloading
                // photo is demanded.
                if (viewBinding.handoverAfterLoadingTitle.isVisible && photoModuleEnabled && part.afterUnloadingPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.PROTOCOL_AFTER_UNLOADING.code }) {
                        return getLocalizedString(R.string.missingUnloadingPhotos)
                    }
                }
                // The fuel title is hidden only when fuel is disabled. The title's visibility does
                // not depend on number or list mode, so a required fuel photo is checked in both
                // modes.
                if (viewBinding.handoverFuelLevelTitle.isVisible && photoModuleEnabled && part.fuelLevelPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.FUEL_LEVEL.code }) {
                        return getLocalizedString(R.string.missingFuelLevelPhotos)
                    }
                }
                if (viewBinding.handoverGasLevelTitle.isVisible && photoModuleEnabled && part.gasLevelPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.GAS_LEVEL.code }) {
                        return getLocalizedString(R.string.missingGasLevelPhotos)
                    }
                }
                if (viewBinding.handoverAdBlueLevelTitle.isVisible && photoModuleEnabled && part.adBlueLevelPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.AD_BLUE_LEVEL.code }) {
                        return getLocalizedString(R.string.missingAdblueLevelPhotos)
                    }
                }
                if (viewBinding.handoverOilLevelTitle.isVisible && photoModuleEnabled && part.oilLevelPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.OIL_LEVEL.code }) {
                        return getLocalizedString(R.string.missingOilLevelPhotos)
                    }
                }
                if (viewBinding.handoverCoolantTitle.isVisible && photoModuleEnabled && part.coolantLevelPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.COOLANT_LEVEL.code }) {
                        return getLocalizedString(R.string.missingCoolantLevelPhotos)
                    }
                }
                if (viewBinding.handoverWasherFluidTitle.isVisible && photoModuleEnabled && part.washerFluidLevelPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.WASHER_FLUID_LEVEL.code }) {
                        return getLocalizedString(R.string.missingWasherFluidLevelPhotos)
                    }
                }
                if (viewBinding.handoverErrorMessagesTitle.isVisible && photoModuleEnabled && part.errorConditionPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.ERROR_CONDITION.code }) {
                        return getLocalizedString(R.string.missingErrorConditionPhotos)
                    }
                }
                if (viewBinding.handoverCabinConditionTitle.isVisible && photoModuleEnabled && part.cabinConditionPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.CABIN_CONDITION.code }) {
                        return getLocalizedString(R.string.missingCabinConditionPhotos)
                    }
                }
                if (viewBinding.handoverTireConditionTitle.isVisible && photoModuleEnabled && part.tiresConditionPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.TIRES_CONDITION.code }) {
                        return getLocalizedString(R.string.missingTiresConditionPhotos)
                    }
                }
                if (viewBinding.handoverTirePressureTitle.isVisible && photoModuleEnabled && part.tiresPressureConditionPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.TIRES_PRESSURE_CONDITION.code }) {
                        return getLocalizedString(R.string.missingTiresPressureConditionPhotos)
                    }
                }
                // Last rule in the chain. The comment section title follows commentEnabled, set in
                // applyConditionToViews.
                if (viewBinding.handoverCommentTitle.isVisible && photoModuleEnabled && part.commentPhotosRequired) {
                    if (!(getScenario().handoverProtocolDto.generalConditionPhotos ?: emptyList()).any { it.propertyId == ProtocolItemType.COMMENT.code }) {
                        return getLocalizedString(R.string.missingCommentPhotos)
                    }
                }
            }
        }
        // Reached when a rule-specific return did not fire, or when the config or part is missing.
        return ""
    }

    /**
     * Inflates the page layout. Passing false for attachToParent leaves attaching the returned
     * root to the caller.
     */
    override fun getBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): HandoverGeneralConditionVehicleBinding {
        return HandoverGeneralConditionVehicleBinding.inflate(layoutInflater, container, false)
    }

    override fun initViews(v: View) {
    }

    /**
     * Registers the input listeners. Each one writes through protocolData?., so if protocolData is
     * null the input is dropped with no error. Spinner selections also refresh the visibility of
     * their description or comment fields, and validation depends on that visibility.
     */
    override fun loadData() {
        // Loaded yes/no choice. The lambda receives the id of the checked button, so any id other
        // than the yes radio stores false. The value is then read back from protocolData; when
        // protocolData is null, updateLoadedSection receives null and changes nothing.
        viewBinding.handoverItemCheckBox.setOnCheckedChangeListener { _, id ->
            getScenario().handoverProtocolDto.protocolData?.isLoaded = id == R.id.handoverIsLoadedYesRadio
            updateLoadedSection(getScenario().handoverProtocolDto.protocolData?.isLoaded)
        }
        // Only stores the after-unloading answer. Visibility of this section is handled by
        // updateLoadedSection and applyConditionToViews.
        viewBinding.handoverAfterUnloadingRadio.setOnCheckedChangeListener { _, id ->
            getScenario().handoverProtocolDto.protocolData?.afterUnloading = id == R.id.handoverAfterUnloadingYesRadio
        }
        // Number fields are parsed on every change. "45" stores 45, while "" or "4,5" stores null.
        // The gas and AdBlue watchers below follow the same pattern.
        viewBinding.handoverFuelLevelEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.fuelLevel = s?.toString()?.toIntOrNull()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverGasLevelEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.gasLevel = s?.toString()?.toIntOrNull()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverAdBlueLevelEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.adBlueLevel = s?.toString()?.toIntOrNull()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        // Comment watchers store the raw text. Clearing the field stores "", which validation
        // rejects just as it rejects null.
        viewBinding.handoverFuelLevelCommentEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.fuelLevelComment = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverGasLevelCommentEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.gasLevelComment = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverAdBlueLevelCommentEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.adBlueLevelComment = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })


        // Oil selection. Focus is cleared first so a text field being edited loses focus when a
        // list value is picked. If protocolData is null, the method returns before the cast.
        viewBinding.handoverOilLevelSelect.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = getScenario().handoverProtocolDto.protocolData ?: return
                // The cast throws if parent is null or the adapter holds something other than
                // SpinnerItem.
                val selectedItem = parent?.getItemAtPosition(position) as SpinnerItem
                protocolData.oilLevelId = selectedItem.id
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
        // Coolant selection, handled the same way as oil. The cast below throws for a null parent
        // or a non-SpinnerItem entry.
        viewBinding.handoverCoolantSelect.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = getScenario().handoverProtocolDto.protocolData ?: return
                val selectedItem = parent?.getItemAtPosition(position) as SpinnerItem
                protocolData.coolantLevelId = selectedItem.id
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // Washer fluid selection, stored as washerFluidLevelId with the same null handling as oil.
        viewBinding.handoverWasherFluidSelect.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = getScenario().handoverProtocolDto.protocolData ?: return
                val selectedItem = parent?.getItemAtPosition(position) as SpinnerItem
                protocolData.washerFluidLevelId = selectedItem.id
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // Error condition selection. The id is stored only when protocolData exists, but the
        // visibility update runs in every case. The description and field are shown only when the
        // stored id is 2; with null protocolData they become GONE. Text already typed stays in the
        // field and in errorConditionInfo when it is hidden.
        viewBinding.handoverErrorMessagesSelect.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = getScenario().handoverProtocolDto.protocolData
                if (protocolData != null) {
                    val selectedItem = parent?.getItemAtPosition(position) as SpinnerItem
                    protocolData.errorConditionId = selectedItem.id
                }
                viewBinding.handoverErrorMessagesDescription.visibility = if (getScenario().handoverProtocolDto.protocolData?.errorConditionId == 2) View.VISIBLE else View.GONE
                // Copies the label's visibility so the label and its EditText are shown or hidden
                // together.
                viewBinding.handoverErrorMessagesEditText.visibility = viewBinding.handoverErrorMessagesDescription.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // Cabin condition selection. Same id-2 rule as the error condition: picking id 2 shows the
        // description that validation then requires to be filled.
        viewBinding.handoverCabinConditionSelect.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = getScenario().handoverProtocolDto.protocolData
                if (protocolData != null) {
                    val selectedItem = parent?.getItemAtPosition(position) as SpinnerItem
                    protocolData.cabinConditionId = selectedItem.id
                }
                viewBinding.handoverCabinConditionDescription.visibility = if (getScenario().handoverProtocolDto.protocolData?.cabinConditionId == 2) View.VISIBLE else View.GONE
                viewBinding.handoverCabinConditionEditText.visibility = viewBinding.handoverCabinConditionDescription.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // Tire condition selection, storing tireConditionId. The description field is shown only
        // for id 2.
        viewBinding.handoverTireConditionSelect.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = getScenario().handoverProtocolDto.protocolData
                if (protocolData != null) {
                    val selectedItem = parent?.getItemAtPosition(position) as SpinnerItem
                    protocolData.tireConditionId = selectedItem.id
                }
                viewBinding.handoverTireConditionDescription.visibility = if (getScenario().handoverProtocolDto.protocolData?.tireConditionId == 2) View.VISIBLE else View.GONE
                viewBinding.handoverTireConditionEditText.visibility = viewBinding.handoverTireConditionDescription.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // Tire pressure selection, storing tirePressureId. The field is shown only for id 2, and
        // validation checks it through the description label's visibility.
        viewBinding.handoverTirePressureSelect.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val protocolData = getScenario().handoverProtocolDto.protocolData
                if (protocolData != null) {
                    val selectedItem = parent?.getItemAtPosition(position) as SpinnerItem
                    protocolData.tirePressureId = selectedItem.id
                }
                viewBinding.handoverTirePressureConditionDescription.visibility = if (getScenario().handoverProtocolDto.protocolData?.tirePressureId == 2) View.VISIBLE else View.GONE
                viewBinding.handoverTirePressureConditionEditText.visibility = viewBinding.handoverTirePressureConditionDescription.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // Fuel list selection. Unlike the oil listener, there is no early return when protocolData
        // is null: the cast always runs and the visibility uses the spinner's own id. The comment
        // field is shown unless the id is 5 or 0. Example: id 3 shows it and id 5 hides it, which
        // matches the validation rule that asks for a comment whenever the id is not 5.
        viewBinding.handoverFuelLevelSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val selectedItem = parent?.getItemAtPosition(position) as SpinnerItem
                val fuelLevelId = selectedItem.id
                getScenario().handoverProtocolDto.protocolData?.fuelLevelId = fuelLevelId
                viewBinding.handoverFuelLevelCommentTitle.visibility = if (fuelLevelId != 5 && fuelLevelId != 0) View.VISIBLE else View.GONE
                viewBinding.handoverFuelLevelCommentEditText.visibility = viewBinding.handoverFuelLevelCommentTitle.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // Gas list selection, with the same 5-or-0 rule for showing the comment field as fuel.
        // Validation uses the same two ids, so a visible gas comment is a required one.
        viewBinding.handoverGasLevelSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val selectedItem = parent?.getItemAtPosition(position) as SpinnerItem
                val gasLevelId = selectedItem.id
                getScenario().handoverProtocolDto.protocolData?.gasLevelId = gasLevelId
                viewBinding.handoverGasLevelCommentTitle.visibility = if (gasLevelId != 5 && gasLevelId != 0) View.VISIBLE else View.GONE
                viewBinding.handoverGasLevelCommentEditText.visibility = viewBinding.handoverGasLevelCommentTitle.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // AdBlue list selection, using the same rule as gas for showing the comment field.
        viewBinding.handoverAdBlueLevelSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: android.widget.AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                currentActivity?.currentFocus?.clearFocus()
                val selectedItem = parent?.getItemAtPosition(position) as SpinnerItem
                val adBlueLevelId = selectedItem.id
                getScenario().handoverProtocolDto.protocolData?.adBlueLevelId = adBlueLevelId
                viewBinding.handoverAdBlueLevelCommentTitle.visibility = if (adBlueLevelId != 5 && adBlueLevelId != 0) View.VISIBLE else View.GONE
                viewBinding.handoverAdBlueLevelCommentEditText.visibility = viewBinding.handoverAdBlueLevelCommentTitle.visibility
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
        // General comment text, stored as comment. Validation has no rule requiring this text,
        // only the comment photo when configured.
        viewBinding.handoverCommentEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.comment = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        // Stores the error description typed into the field that the error spinner shows for id 2.
        viewBinding.handoverErrorMessagesEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.errorConditionInfo = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        // Stores the tire pressure description. Validation reads the EditText itself rather than
        // this stored value.
        viewBinding.handoverTirePressureConditionEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.tirePressureInfo = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverTireConditionEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.tireConditionInfo = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        viewBinding.handoverCabinConditionEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getScenario().handoverProtocolDto.protocolData?.cabinConditionInfo = s?.toString()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        // Each button asks for a photo tagged with its section's ProtocolItemType code. The
        // listeners are set even on buttons that applyConditionToViews hides.
        viewBinding.handoverLoadedTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.LOADED.code) }
        viewBinding.handoverAfterUnloadingTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.PROTOCOL_AFTER_UNLOADING.code) }
        viewBinding.handoverFuelLevelTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.FUEL_LEVEL.code) }
        viewBinding.handoverGasLevelPhoto.setOnClickListener { requestPhoto(ProtocolItemType.GAS_LEVEL.code) }
        viewBinding.handoverAddBlueTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.AD_BLUE_LEVEL.code) }
        viewBinding.handoverOilLevelTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.OIL_LEVEL.code) }
        viewBinding.handoverCoolantTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.COOLANT_LEVEL.code) }
        viewBinding.handoverFluidTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.WASHER_FLUID_LEVEL.code) }
        viewBinding.handoverErrorTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.ERROR_CONDITION.code) }
        viewBinding.handoverCabinConditionTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.CABIN_CONDITION.code) }
        viewBinding.handoverTireTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.TIRES_CONDITION.code) }
        viewBinding.handoverTirePressureTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.TIRES_PRESSURE_CONDITION.code) }
        viewBinding.handoverCommentTakePhoto.setOnClickListener { requestPhoto(ProtocolItemType.COMMENT.code) }
    }

    override fun initListeners() {
    }

    /**
     * The camera launcher must be registered here, because registerForActivityResult throws once
     * the fragment is started. A result with an empty path is ignored; otherwise the file at that
     * path is attached under the type stored in photoTargetType.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        photoResultContract = registerForActivityResult(CameraPhotoContract()) { result ->
            if (result.path.isNotEmpty()) {
                addPhotoFromPath(result.path)
            }
        }
    }

    override fun onDestroy() {
        // runCatching discards any exception from unregister, including the one raised when
        // onCreate never assigned the launcher.
        runCatching {
            photoResultContract.unregister()
        }
        super.onDestroy()
    }

    /**
     * Sets up the adapters first, then applies the part-specific visibility only when both
     * configDto and protocolData exist. If either is missing, currentPartCondition stays null, the
     * layout keeps its default visibility, and getValidationMessage performs no checks. The title
     * set here uses getString; updateLanguageUi replaces it with the localized string.
     */
    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup spinner adapters
        setupSpinnerAdapters()

        // Check initial state and apply appropriate visibility
        if (hasConditionData(getScenario().handoverProtocolDto)) {
            applyConditionToViews(getScenario().handoverProtocolDto)
        }
        pageTitle = if (isTrailer()) getString(R.string.generalConditionTrailer) else getString(R.string.generalConditionVehicle)
    }

    /**
     * Precondition for applyConditionToViews. A null handover gives false through the safe call.
     */
    private fun hasConditionData(handover: HandoverProtocolDto?): Boolean {
        return handover?.configDto != null && handover.protocolData != null
    }

    /**
     * Chooses the condition part by protocol typeId and applies section visibility from it. The !!
     * relies on the caller having checked configDto through hasConditionData; any other caller
     * with a null config gets NullPointerException. If no part matches, no visibility is changed.
     */
    private fun applyConditionToViews(handover: HandoverProtocolDto) {
        val settings = handover.configDto!!
        // Controls only the take-photo buttons. Validation uses photosConditionModuleEnabled for
        // required photos instead.
        val photosDocOptionEnabled = settings.photosDocumentationOptionEnabled
        val typeId = handover.protocolData?.typeId
        currentPartCondition = when (typeId) {
            HandoverVehicleType.SET -> settings.generalConditions?.setOfVehiclesGeneralCondition
            HandoverVehicleType.TRAILER -> settings.generalConditions?.trailerGeneralCondition
            HandoverVehicleType.VEHICLE -> settings.generalConditions?.vehicleGeneralCondition
            else -> null
        }

        // Fuel, gas and AdBlue visibility is delegated to updatePartVisibility. Every section
        // below follows one pattern: when disabled, the title, input and photo button are GONE;
        // when enabled, the title and input are shown and the button appears only if both the
        // photo option and the section's photo flag are true.
        currentPartCondition?.let { d ->
            updatePartVisibility(d, photosDocOptionEnabled)

            // This initial state ignores the stored isLoaded answer. A later change to the loaded
            // radio goes through updateLoadedSection, which toggles the whole radio group rather
            // than the two buttons set here.
            val isAfterUnloading = d.isProtocolAfterUnloading
            if (!isAfterUnloading) {
                // Hide whole Stack with toggle and photos button for after unloading
                viewBinding.handoverAfterLoadingTitle.visibility = View.GONE
                viewBinding.handoverAfterUnloadingNoRadio.visibility = View.GONE
                viewBinding.handoverAfterUnloadingYesRadio.visibility = View.GONE
                viewBinding.handoverAfterUnloadingTakePhoto.visibility = View.GONE
            } else {
                // When the section is enabled, the title stays visible so validation may require
                // an after-unloading photo. Example: photo option true and
                // afterUnloadingPhotosEnabled false leaves the button GONE.
                viewBinding.handoverAfterLoadingTitle.visibility = View.VISIBLE
                viewBinding.handoverAfterUnloadingNoRadio.visibility = View.VISIBLE
                viewBinding.handoverAfterUnloadingYesRadio.visibility = View.VISIBLE
                // Photos visibility tied to photos option as well
                viewBinding.handoverAfterUnloadingTakePhoto.visibility = if (photosDocOptionEnabled && d.afterUnloadingPhotosEnabled) View.VISIBLE else View.GONE
            }

            // Apply visibility based on settings
            if (!d.isLoaded) {
                // Hide whole stack for loaded section
                viewBinding.handoverRegistrationTitle.visibility = View.GONE
                // The loaded radio group and its photo button are hidden together with the title,
                // and validation then skips the loaded photo rule.
                viewBinding.handoverItemCheckBox.visibility = View.GONE
                viewBinding.handoverLoadedTakePhoto.visibility = View.GONE
            } else {
                // The loaded section is visible, so a configured loaded-photo requirement becomes
                // active.
                viewBinding.handoverRegistrationTitle.visibility = View.VISIBLE
                viewBinding.handoverItemCheckBox.visibility = View.VISIBLE
                viewBinding.handoverLoadedTakePhoto.visibility = if (photosDocOptionEnabled && d.loadedPhotosEnabled) View.VISIBLE else View.GONE
            }

            // Example for this pattern: oilLevelEnabled true, photo option true and
            // oilLevelPhotosEnabled false shows the title and list but hides the photo button.
            if (!d.oilLevelEnabled) {
                // Hide whole block for oil level
                viewBinding.handoverOilLevelTitle.visibility = View.GONE
                viewBinding.handoverOilLevelSelect.visibility = View.GONE
                viewBinding.handoverOilLevelTakePhoto.visibility = View.GONE
            } else {
                viewBinding.handoverOilLevelTitle.visibility = View.VISIBLE
                viewBinding.handoverOilLevelSelect.visibility = View.VISIBLE
                viewBinding.handoverOilLevelTakePhoto.visibility = if (photosDocOptionEnabled && d.oilLevelPhotosEnabled) View.VISIBLE else View.GONE
            }

            if (!d.coolantLevelEnabled) {
                // Hide whole block for coolant level
                viewBinding.handoverCoolantTitle.visibility = View.GONE
                viewBinding.handoverCoolantSelect.visibility = View.GONE
                viewBinding.handoverCoolantTakePhoto.visibility = View.GONE
            } else {
                viewBinding.handoverCoolantTitle.visibility = View.VISIBLE
                viewBinding.handoverCoolantSelect.visibility = View.VISIBLE
                viewBinding.handoverCoolantTakePhoto.visibility = if (photosDocOptionEnabled && d.coolantLevelPhotosEnabled) View.VISIBLE else View.GONE
            }

            if (!d.washerFluidLevelEnabled) {
                // Hide whole block for washer fluid level
                viewBinding.handoverWasherFluidTitle.visibility = View.GONE
                viewBinding.handoverWasherFluidSelect.visibility = View.GONE
                viewBinding.handoverFluidTakePhoto.visibility = View.GONE
            } else {
                viewBinding.handoverWasherFluidTitle.visibility = View.VISIBLE
                viewBinding.handoverWasherFluidSelect.visibility = View.VISIBLE
                viewBinding.handoverFluidTakePhoto.visibility = if (photosDocOptionEnabled && d.washerFluidLevelPhotosEnabled) View.VISIBLE else View.GONE
            }

            // Only the title, list and button are set here. The description label and field depend
            // on the selected error id through the spinner listener.
            if (!d.errorConditionEnabled) {
                // Hide whole block for error condition
                viewBinding.handoverErrorMessagesTitle.visibility = View.GONE
                viewBinding.handoverErrorMessagesSelect.visibility = View.GONE
                viewBinding.handoverErrorTakePhoto.visibility = View.GONE
            } else {
                viewBinding.handoverErrorMessagesTitle.visibility = View.VISIBLE
                viewBinding.handoverErrorMessagesSelect.visibility = View.VISIBLE
                viewBinding.handoverErrorTakePhoto.visibility = if (photosDocOptionEnabled && d.errorConditionPhotosEnabled) View.VISIBLE else View.GONE
            }

            // Cabin section. Its description field is likewise controlled by the selection
            // listener, not by this block.
            if (!d.cabinConditionEnabled) {
                // Hide whole block for cabin condition
                viewBinding.handoverCabinConditionTitle.visibility = View.GONE
                viewBinding.handoverCabinConditionSelect.visibility = View.GONE
                viewBinding.handoverCabinConditionTakePhoto.visibility = View.GONE
            } else {
                viewBinding.handoverCabinConditionTitle.visibility = View.VISIBLE
                viewBinding.handoverCabinConditionSelect.visibility = View.VISIBLE
                viewBinding.handoverCabinConditionTakePhoto.visibility = if (photosDocOptionEnabled && d.cabinConditionPhotosEnabled) View.VISIBLE else View.GONE
            }

            // Tire condition section, following the same pattern as cabin.
            if (!d.tiresConditionEnabled) {
                // Hide whole block for tires condition
                viewBinding.handoverTireConditionTitle.visibility = View.GONE
                viewBinding.handoverTireConditionSelect.visibility = View.GONE
                viewBinding.handoverTireTakePhoto.visibility = View.GONE
            } else {
                viewBinding.handoverTireConditionTitle.visibility = View.VISIBLE
                viewBinding.handoverTireConditionSelect.visibility = View.VISIBLE
                viewBinding.handoverTireTakePhoto.visibility = if (photosDocOptionEnabled && d.tiresConditionPhotosEnabled) View.VISIBLE else View.GONE
            }

            // Tire pressure section. Its description label is the view that validation checks.
            if (!d.tiresPressureConditionEnabled) {
                // Hide whole block for tires pressure condition
                viewBinding.handoverTirePressureTitle.visibility = View.GONE
                viewBinding.handoverTirePressureSelect.visibility = View.GONE
                viewBinding.handoverTirePressureTakePhoto.visibility = View.GONE
            } else {
                viewBinding.handoverTirePressureTitle.visibility = View.VISIBLE
                viewBinding.handoverTirePressureSelect.visibility = View.VISIBLE
                viewBinding.handoverTirePressureTakePhoto.visibility = if (photosDocOptionEnabled && d.tiresPressureConditionPhotosEnabled) View.VISIBLE else View.GONE
            }

            // Comment section. Its title visibility also gates the comment photo rule.
            if (!d.commentEnabled) {
                // Hide whole block Comment
                viewBinding.handoverCommentTitle.visibility = View.GONE
                viewBinding.handoverCommentEditText.visibility = View.GONE
                viewBinding.handoverCommentTakePhoto.visibility = View.GONE
            } else {
                viewBinding.handoverCommentTitle.visibility = View.VISIBLE
                viewBinding.handoverCommentEditText.visibility = View.VISIBLE
                viewBinding.handoverCommentTakePhoto.visibility = if (photosDocOptionEnabled && d.commentPhotosEnabled) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Fuel, gas and AdBlue each have two modes: a free-number field or a list, chosen by the
     * is...List flag. Only the control for the active mode is set visible, and the other keeps its
     * layout visibility. The title is not set visible here. When a section is disabled, the title,
     * both controls and the photo button are all set GONE. Example: fuel enabled in list mode with
     * the photo option false shows the spinner and hides the button.
     */
    private fun updatePartVisibility(part: ConditionDto, photosDocOptionEnabled: Boolean) {
        // fuel
        if (part.fuelLevelEnabled && !part.isFuelLevelList) {
            viewBinding.handoverFuelLevelEditText.visibility = View.VISIBLE
            viewBinding.handoverFuelLevelTakePhoto.visibility = if (photosDocOptionEnabled && part.fuelLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (part.fuelLevelEnabled && part.isFuelLevelList) {
            viewBinding.handoverFuelLevelSpinner.visibility = View.VISIBLE
            viewBinding.handoverFuelLevelTakePhoto.visibility = if (photosDocOptionEnabled && part.fuelLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (!part.fuelLevelEnabled) {
            viewBinding.handoverFuelLevelTitle.visibility = View.GONE
            viewBinding.handoverFuelLevelSpinner.visibility = View.GONE
            viewBinding.handoverFuelLevelEditText.visibility = View.GONE
            viewBinding.handoverFuelLevelTakePhoto.visibility = View.GONE
        }
        // gas
        if (part.gasLevelEnabled && !part.isGasLevelList) {
            viewBinding.handoverGasLevelEditText.visibility = View.VISIBLE
            viewBinding.handoverGasLevelPhoto.visibility = if (photosDocOptionEnabled && part.gasLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (part.gasLevelEnabled && part.isGasLevelList) {
            viewBinding.handoverGasLevelSpinner.visibility = View.VISIBLE
            viewBinding.handoverGasLevelPhoto.visibility = if (photosDocOptionEnabled && part.gasLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (!part.gasLevelEnabled) {
            viewBinding.handoverGasLevelTitle.visibility = View.GONE
            viewBinding.handoverGasLevelSpinner.visibility = View.GONE
            viewBinding.handoverGasLevelEditText.visibility = View.GONE
            viewBinding.handoverGasLevelPhoto.visibility = View.GONE
        }
        // adblue
        if (part.adBlueLevelEnabled && !part.isAdBlueLevelList) {
            viewBinding.handoverAdBlueLevelEditText.visibility = View.VISIBLE
            viewBinding.handoverAddBlueTakePhoto.visibility = if (photosDocOptionEnabled && part.adBlueLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (part.adBlueLevelEnabled && part.isAdBlueLevelList) {
            viewBinding.handoverAdBlueLevelSpinner.visibility = View.VISIBLE
            viewBinding.handoverAddBlueTakePhoto.visibility = if (photosDocOptionEnabled && part.adBlueLevelPhotosEnabled) View.VISIBLE else View.GONE
        }
        if (!part.adBlueLevelEnabled) {
            viewBinding.handoverAdBlueLevelTitle.visibility = View.GONE
            viewBinding.handoverAdBlueLevelSpinner.visibility = View.GONE
            viewBinding.handoverAdBlueLevelEditText.visibility = View.GONE
            viewBinding.handoverAddBlueTakePhoto.visibility = View.GONE
        }
    }

    /**
     * A null value leaves the views unchanged. Loaded = yes forces afterUnloading to false and
     * hides that section. Loaded = no shows it again unless the current part disables it.
     */
    private fun updateLoadedSection(isLoaded: Boolean?) {
        if (isLoaded == null) return
        val settings = getScenario().handoverProtocolDto.configDto
        // This method gates the photo button with photosConditionModuleEnabled; == true turns a
        // null config into false.
        val photosDocOptionEnabled = settings?.photosConditionModuleEnabled == true
        if (isLoaded) {
            getScenario().handoverProtocolDto.protocolData?.afterUnloading = false
            viewBinding.handoverAfterUnloadingRadio.visibility = View.GONE
            viewBinding.handoverAfterLoadingTitle.visibility = View.GONE
            viewBinding.handoverAfterUnloadingTakePhoto.visibility = View.GONE
            // Checking the No radio fires the after-unloading listener, which stores false again.
            // The stored value and the radio state therefore agree even though the section is
            // hidden.
            viewBinding.handoverAfterUnloadingRadio.check(R.id.handoverAfterUnloadingNoRadio)
        } else {
            val partCondition = currentPartCondition
            // != false is true when the part is null or its flag is true. Example: a null part
            // shows the section, and a part with isProtocolAfterUnloading false keeps it hidden.
            val afterUnloadingShown = if (partCondition?.isProtocolAfterUnloading != false) View.VISIBLE else View.GONE
            viewBinding.handoverAfterUnloadingRadio.visibility = afterUnloadingShown
            viewBinding.handoverAfterLoadingTitle.visibility = afterUnloadingShown
            // The photo button is shown only when the section is shown, the photo module is on,
            // and the part explicitly enables after-unloading photos. A null part hides the
            // button.
            viewBinding.handoverAfterUnloadingTakePhoto.visibility = if (afterUnloadingShown == View.VISIBLE && photosDocOptionEnabled && partCondition?.afterUnloadingPhotosEnabled == true) View.VISIBLE else View.GONE
        }
    }

    private fun isTrailer(): Boolean = isTrailerLazy

    /**
     * Relabels every text view and hint in the current language after the base class runs its own
     * update. The page title is recomputed here with localized strings.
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
        viewBinding.goButton.text = getLocalizedString(R.string.GoOn)
        pageTitle = if (isTrailer()) getLocalizedString(R.string.generalConditionTrailer) else getLocalizedString(R.string.generalConditionVehicle)
    }

    /**
     * Gives each list an adapter built by the scenario for the current context and language, and
     * then records each adapter in the inherited adapters list. Each call appends ten entries.
     */
    private fun setupSpinnerAdapters() {
        viewBinding.handoverOilLevelSelect.adapter = getScenario().getCategoryAdapter(
            requireContext(),
            getCurrentLanguage()
        )
        viewBinding.handoverCoolantSelect.adapter = getScenario().getVehicleAdapter(
            requireContext(),
            getCurrentLanguage()
        )
        viewBinding.handoverWasherFluidSelect.adapter = getScenario().getPaymentAdapter(
            requireContext(),
            getCurrentLanguage()
        )
        viewBinding.handoverErrorMessagesSelect.adapter = getScenario().getDriverAdapter(
            requireContext(),
            getCurrentLanguage()
        )
        viewBinding.handoverCabinConditionSelect.adapter = getScenario().getCountryAdapter(
            requireContext(),
            getCurrentLanguage()
        )
        viewBinding.handoverTireConditionSelect.adapter = getScenario().getUnitAdapter(
            requireContext(),
            getCurrentLanguage()
        )
        viewBinding.handoverTirePressureSelect.adapter = getScenario().getCurrencyAdapter(
            requireContext(),
            getCurrentLanguage()
        )
        viewBinding.handoverFuelLevelSpinner.adapter = getScenario().getTrailerAdapter(
            requireContext(),
            getCurrentLanguage()
        )
        viewBinding.handoverGasLevelSpinner.adapter = getScenario().getStatusAdapter(
            requireContext(),
            getCurrentLanguage()
        )
        viewBinding.handoverAdBlueLevelSpinner.adapter = getScenario().getDescriptionAdapter(
            requireContext(),
            getCurrentLanguage()
        )

        // The casts check only that each adapter is an ArrayAdapter; the SpinnerItem element type
        // is not checked at runtime. Any other adapter class throws ClassCastException here.
        adapters.add(viewBinding.handoverOilLevelSelect.adapter as android.widget.ArrayAdapter<SpinnerItem>)
        adapters.add(viewBinding.handoverCoolantSelect.adapter as android.widget.ArrayAdapter<SpinnerItem>)
        adapters.add(viewBinding.handoverWasherFluidSelect.adapter as android.widget.ArrayAdapter<SpinnerItem>)
        adapters.add(viewBinding.handoverErrorMessagesSelect.adapter as android.widget.ArrayAdapter<SpinnerItem>)
        adapters.add(viewBinding.handoverCabinConditionSelect.adapter as android.widget.ArrayAdapter<SpinnerItem>)
        adapters.add(viewBinding.handoverTireConditionSelect.adapter as android.widget.ArrayAdapter<SpinnerItem>)
        adapters.add(viewBinding.handoverTirePressureSelect.adapter as android.widget.ArrayAdapter<SpinnerItem>)
        adapters.add(viewBinding.handoverFuelLevelSpinner.adapter as android.widget.ArrayAdapter<SpinnerItem>)
        adapters.add(viewBinding.handoverGasLevelSpinner.adapter as android.widget.ArrayAdapter<SpinnerItem>)
        adapters.add(viewBinding.handoverAdBlueLevelSpinner.adapter as android.widget.ArrayAdapter<SpinnerItem>)
    }

    /**
     * Refuses a second photo for a type that already has one and shows the max-photo toast.
     * Otherwise it stores the type before calling registerDefault on the launcher, so that
     * addPhotoFromPath files the result under this type.
     */
    private fun requestPhoto(type: Int) {
        if (isPhotoTypeAdded(type)) {
            Toast.makeText(requireContext(), getLocalizedString(R.string.maxPhotoReached), android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        photoTargetType = type
        photoResultContract.registerDefault()
    }

    /**
     * Attaches the photo file to the protocol under photoTargetType. A missing file is ignored
     * with no message. The one-per-type check runs again because the list may have changed since
     * the request. The DTO receives the protocol id, file name, file size in bytes, a bucket name
     * derived from the current time, and the type code.
     */
    private fun addPhotoFromPath(path: String) {
        val file = File(path)
        if (!file.exists()) return
        if (isPhotoTypeAdded(photoTargetType)) {
            Toast.makeText(requireContext(), getLocalizedString(R.string.maxPhotoReached), android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        val protocol = getScenario().handoverProtocolDto
        // Creates the list on the first photo, so later reads see a non-null list.
        if (protocol.generalConditionPhotos == null) {
            protocol.generalConditionPhotos = java.util.ArrayList()
        }
        // The cast succeeds for any java.util.List. Adding throws UnsupportedOperationException
        // only if the list held is read-only.
        val photos = protocol.generalConditionPhotos as MutableList<GeneralConditionPhotosDto>
        // !! throws NullPointerException when protocolId is null. This happens after a new empty
        // list may already have been assigned above.
        val protocolId = protocol.protocolId!!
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
