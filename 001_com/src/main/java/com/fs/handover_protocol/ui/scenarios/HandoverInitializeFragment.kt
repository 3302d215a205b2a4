/*
 * Builds the start screen of a handover protocol: the user chooses whether it covers a vehicle, a
 * trailer or both, the direction (intake or return) and the other party, then confirms creation.
 * Two hand-made radio groups turn those choices into the view model's `loading` (set chosen) and
 * `formEnabled` (vehicle alone chosen) flags, and the observers from `initListeners` turn flags
 * and picked values into visibility and text. A location flow collected in `onViewCreated` sets
 * `isOpenHandover`, which switches receiver picking and the menu on or off. Confirming runs a
 * background coroutine that checks for open protocols, creates and saves one or two protocols and
 * posts the resulting terminal id to `viewModel.message`.
 */
package com.fs.handover_protocol.ui.scenarios

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.handover.ui.toVehicle
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import com.fs.db.Users
import com.fs.db.Vehicles
import app.handover.viewmodel.HandoverInitializeViewModel
import io.sentry.Sentry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.binding.HandoverInitializeBinding
import app.handover.UnitType
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import handover2.VirtualTrailerEntity
import app.trailer.TrailerListFragmentFactory

class HandoverInitializeFragment :
    ProtocolBasePage<HandoverInitializeViewModel, HandoverInitializeBinding>() {

    /**
     * Mirrors `isProtocolV2` of the latest location emitted by `viewModel.locationFlow`, and false
     * when that location is null; it hides the language menu item, hides the receiver row and
     * picks between a linked vehicle-and-trailer pair and a single SET protocol.
     */
    private var isOpenHandover = false
    /**
     * Taken from the grandparent fragment in `onViewCreated`, so its state outlives this
     * fragment's view; it must be assigned before `loadData` or `initListeners` read it, or the
     * lateinit access throws.
     */
    lateinit var viewModel: HandoverInitializeViewModel

    /**
     * Makes separate CompoundButtons behave as one exclusive group and reports the id of the
     * button just turned on; at the end it makes sure one button is checked and reports it once.
     */
    private fun setupRadioGroup(
        btns: Array<CompoundButton>,
        action: (Int) -> Unit
    ) {

        // guards against re-entry while the other buttons are being unchecked
        var flag = false
        btns.forEach { btn ->
            btn.setOnCheckedChangeListener { checkedBtn, isChecked ->
                if (flag) return@setOnCheckedChangeListener
                // Only the button turning on drives the group, so the unchecked events raised by
                // the loop below do nothing.
                if (!isChecked) return@setOnCheckedChangeListener
                flag = true
                btns.forEach {
                    if (it != checkedBtn) it.isChecked = false
                }
                flag = false
                // Runs after `flag` is cleared, so the action may itself check buttons of this
                // group and be handled normally.
                action(checkedBtn.id)
            }
        }

        // Keeps an existing choice, or falls back to the first button; with three unchecked
        // buttons the first is checked here and its id reaches the action.
        val check = btns.firstOrNull { it.isChecked } ?: btns.firstOrNull()
        if (check != null && !check.isChecked) check.isChecked = true
        check?.let { action(it.id) }
    }

    /**
     * Rewrites every fixed label, hint and the title in the chosen language; texts already filled
     * by a selection are not touched.
     */
    override fun updateLanguageUi(language: String) {
        super.updateLanguageUi(language)
        viewBinding.handoverRefersToTitle.text = getLocalizedString(R.string.refersTo)
        viewBinding.handoverIsVehicleRadio.text = getLocalizedString(R.string.vehicle)
        viewBinding.handoverIsTrailerRadio.text = getLocalizedString(R.string.semiTrailer)
        viewBinding.handoverVehicleAndTrailer.text = getLocalizedString(R.string.vehicleAndTrailerSet)
        viewBinding.handoverSelectVehicleTitle.text = getLocalizedString(R.string.title_activity_vehicle)
        viewBinding.handoverSelectVehicleSelect.hint = getLocalizedString(R.string.Select)
        viewBinding.handoverSelectTrailer.text = getLocalizedString(R.string.selectTrailer)
        viewBinding.handoverSelectTrailerSelect.hint = getLocalizedString(R.string.Select)
        viewBinding.handoverProviderTitle.text = getLocalizedString(R.string.transferor)
        viewBinding.handoverProviderSelect.hint = getLocalizedString(R.string.Select)
        viewBinding.handoverReceiverTitle.text = getLocalizedString(R.string.transferee)
        viewBinding.handoverReceiverSelect.hint = getLocalizedString(R.string.Select)
        viewBinding.btnGo.text = getLocalizedString(R.string.GoOn)
        setTitle(getLocalizedString(R.string.handoverProtocol))
    }

    override fun showLanguageMenuItem(): Boolean {
        // Read again whenever the location flow calls `invalidateMenu`, so the language item
        // disappears in open-handover mode.
        return !isOpenHandover
    }

    override fun showPhotoStorageItem(): Boolean {
        return false
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HandoverInitializeBinding {
        return HandoverInitializeBinding.inflate(inflater, container, false)
    }

    /**
     * Wires both radio groups, the click handlers and the trailer-added result, then sets the
     * default choices.
     */
    override fun loadData() {
        setupRadioGroup(
            arrayOf(
                viewBinding.handoverIsVehicleRadio,
                viewBinding.handoverIsTrailerRadio,
                viewBinding.handoverVehicleAndTrailer
            )
        ) { id -> updateVehicleTrailerFlags(id) }

        setupRadioGroup(arrayOf(viewBinding.handoverIntakeRadio, viewBinding.handoverReturnRadio)) { id ->
            updateProviderReceiverVisibility(id)
        }

        // bindVIews
        viewBinding.handoverSelectTrailerSelect.setOnClickListener { onSelectVehicleClick(it) }
        viewBinding.btnGo.setOnClickListener { onGoOnClick(it) }
        viewBinding.handoverTrailerAdd.setOnClickListener { openAddTrailer(it) }

        // The child fragment manager is the one `openAddTrailer` places
        // `HandoverAddTrailerFragment` into, so its "trailerAdded" result arrives here.
        childFragmentManager.setFragmentResultListener(
            "trailerAdded",
            viewLifecycleOwner
        ) { requestKey, bundle -> onTrailerAdded(requestKey, bundle) }

        // Intake becomes the default unless return is already checked; a button that is already
        // checked raises no listener call, because CompoundButton only notifies on a change.
        if (viewBinding.handoverReturnRadio.isChecked) {
            viewBinding.handoverReturnRadio.isChecked = true
        } else {
            viewBinding.handoverIntakeRadio.isChecked = true
        }
        if (!viewBinding.handoverIsVehicleRadio.isChecked
            && !viewBinding.handoverIsTrailerRadio.isChecked
            && !viewBinding.handoverVehicleAndTrailer.isChecked
        ) {
            viewBinding.handoverIsVehicleRadio.isChecked = true
        } else if (viewBinding.handoverVehicleAndTrailer.isChecked) {
            viewBinding.handoverVehicleAndTrailer.isChecked = true
        } else if (viewBinding.handoverIsTrailerRadio.isChecked) {
            viewBinding.handoverIsTrailerRadio.isChecked = true
        } else {
            viewBinding.handoverIsVehicleRadio.isChecked = true
        }
    }

    /**
     * Maps the checked button to the two flags: vehicle gives loading false and formEnabled true,
     * trailer gives both false, and the set gives loading true and formEnabled false. `loading` is
     * written first, so its observer has already run when the `formEnabled` observer reads it.
     */
    private fun updateVehicleTrailerFlags(checkedId: Int) {
        viewModel.loading.value = checkedId == R.id.handoverVehicleAndTrailer
        viewModel.formEnabled.value = checkedId == R.id.handoverIsVehicleRadio
    }

    /**
     * Fills the hidden role with the logged-in user: intake hides the provider and puts that user
     * into `user`, return hides the receiver and puts that user into `partner`.
     */
    private fun updateProviderReceiverVisibility(checkedId: Int) {
        if (checkedId == R.id.handoverIntakeRadio) {
            viewBinding.handoverReceiverTitle.visibility = View.VISIBLE
            viewBinding.handoverReceiverSelect.visibility = View.VISIBLE
            viewBinding.handoverProviderTitle.visibility = View.GONE
            viewBinding.handoverProviderSelect.visibility = View.GONE
            viewModel.user.value = viewModel.session.currentLoggedInUser
        } else if (checkedId == R.id.handoverReturnRadio) {
            viewBinding.handoverProviderTitle.visibility = View.VISIBLE
            viewBinding.handoverProviderSelect.visibility = View.VISIBLE
            viewBinding.handoverReceiverTitle.visibility = View.GONE
            viewBinding.handoverReceiverSelect.visibility = View.GONE
            viewModel.partner.value = viewModel.session.currentLoggedInUser
        }
    }

    private fun onSelectVehicleClick(v: View) {
        showProtocolOrSelector(isLoading = false, isTrailer = true)
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        // Each observer turns one LiveData into view state; the flag observers also reset
        // `vehicle` and `trailer`, so picking a mode discards earlier picks.
        viewModel.vehicle.observe(viewLifecycleOwner) { showVehicleRegistration(it) }
        viewModel.formEnabled.observe(viewLifecycleOwner) { updateTrailerSection(it) }
        viewModel.loading.observe(viewLifecycleOwner) { enabled ->
            onVehicleAndTrailerSet(enabled)
        }
        viewModel.user.observe(viewLifecycleOwner) { showProviderName(it) }
        viewModel.partner.observe(viewLifecycleOwner) { showReceiverName(it) }
        viewModel.trailer.observe(viewLifecycleOwner) { showTrailerRegistration(it) }
        // In open-handover mode the partner is preset to the session's current user; `user` is
        // always preset, whichever mode applies.
        if (isOpenHandover) viewModel.partner.value = viewModel.session.currentUser
        viewModel.user.value = (viewModel.session.currentUser)
    }

    /**
     * Nothing is created unless validation passes and the user answers yes in the dialog.
     */
    private fun onGoOnClick(view: View) {
        if (!validateSelections()) return
        val title = getLocalizedString(R.string.doYouWantCreateHandoverProtocol)
        val alertTitle = getLocalizedString(R.string.attention) + "!"
        val btnOk = getLocalizedString(R.string.yes)
        val btnCancel = getLocalizedString(R.string.no)
        yesNoDialog(
            alertTitle,
            title,
            yesListener = { _, _ ->
                onConfirmCreate()
            },
            noListener = null,
            btnOk,
            btnCancel
        )
    }

    private fun onConfirmCreate() {
        createHandoverProtocol()
    }

    /**
     * Runs on the IO dispatcher in the fragment's lifecycle scope, and every UI touch switches
     * back to Main. Both existence checks can show a dialog; either one clears `flag`, and then
     * nothing is created.
     */
    private fun createHandoverProtocol() {
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            var flag = true
            val existVehicle =
                viewModel.isOpenProtocolForVehicleExisting(viewModel.vehicle.value?.flota_vehicle_id)
            if (existVehicle) {
                withContext(Dispatchers.Main) {
                    val vehicle = viewModel.vehicle.value
                    val message = if (vehicle?.is_trailer == "t") {
                        getLocalizedString(R.string.existOpenProtocolForTrailer)
                    } else {
                        getLocalizedString(R.string.existOpenProtocolForVehicle)
                    }
                    okDialog(message)
                }
                flag = false
            }
            // The trailer is checked in set mode (loading true) and in trailer-only mode
            // (formEnabled false), since both carry a trailer.
            if (viewModel.loading.value == true || viewModel.formEnabled.value == false) {
                val existTrailer =
                    viewModel.isOpenProtocolForVehicleExisting(viewModel.trailer.value?.flota_vehicle_id)
                if (existTrailer) {
                    withContext(Dispatchers.Main) {
                        val message = getLocalizedString(R.string.existOpenProtocolForTrailer)
                        okDialog(message)
                    }
                    flag = false
                }
            }
            if (!flag) return@launch
            // The wait indicator and disabled button keep a second confirmation from starting
            // while creation runs.
            withContext(Dispatchers.Main) {
                viewBinding.handoverWait.visibility = View.VISIBLE
                viewBinding.btnGo.isEnabled = false
            }
            // For example, set mode outside open-handover mode creates two linked protocols, set
            // mode in open-handover mode creates one SET protocol, vehicle mode creates VEHICLE
            // and any other state creates TRAILER.
            if (!isOpenHandover && viewModel.loading.value == true) {
                createAndSendHandoverVehicleAndTrailer()
            } else if (viewModel.loading.value == true) {
                createAndSaveProtocol(UnitType.SET.id)
            } else if (viewModel.formEnabled.value == true) {
                createAndSaveProtocol(UnitType.VEHICLE.id)
            } else {
                createAndSaveProtocol(UnitType.TRAILER.id)
            }
        }
    }

    /**
     * A null result means creation failed: the error path restores the button, and nothing is
     * saved or posted.
     */
    private suspend fun createAndSaveProtocol(unitType: Int) {
        val protocolDto = createHandover(unitType) ?: run {
            showError()
            return
        }
        sendHandoverData(unitType, protocolDto)
        // Switches to Main because `MutableLiveData.value` may only be set on the main thread.
        withContext(Dispatchers.Main) { viewModel.message.value = protocolDto.protocolTerminalId }
    }

    /**
     * Undoes the waiting state set in `createHandoverProtocol` so the user can try again.
     */
    private suspend fun showError() {
        withContext(Dispatchers.Main) {
            viewBinding.handoverWait.visibility = View.GONE
            viewBinding.btnGo.isEnabled = true
            okDialog(
                getLocalizedString(R.string.errorCreateHandover),
                yesListener = null,
                getLocalizedString(R.string.attention) + "!",
                getLocalizedString(R.string.ok)
            )
        }
    }

    private suspend fun sendHandoverData(unitType: Int, protocolDto: HandoverProtocolDto) {
        viewModel.saveProtocolToDatabase(protocolDto, unitType)
    }

    /**
     * Only IllegalStateException is turned into null, after its message (if any) is sent to
     * Sentry; other exceptions leave the coroutine uncaught.
     */
    private suspend fun createHandover(unitType: Int): HandoverProtocolDto? {
        return try {
            viewModel.sendHandoverInitialize(requireContext(), unitType)
        } catch (ex: IllegalStateException) {
            ex.message?.let { Sentry.captureMessage(it) }
            null
        }
    }

    /**
     * Creates both protocols before saving either, so a failure on the trailer leaves the already
     * created vehicle protocol unsaved.
     */
    private suspend fun createAndSendHandoverVehicleAndTrailer() {
        val protocolVehicle = createHandover(UnitType.VEHICLE.id) ?: run {
            showError()
            return
        }
        val protocolTrailer = createHandover(UnitType.TRAILER.id) ?: run {
            showError()
            return
        }
        // Each protocol records the other's terminal id before saving, so the link is stored with
        // both; a null `protocolData` skips its side.
        protocolVehicle.protocolData?.isSetWithProtocolId = protocolTrailer.protocolTerminalId
        protocolTrailer.protocolData?.isSetWithProtocolId = protocolVehicle.protocolTerminalId

        sendHandoverData(UnitType.VEHICLE.id, protocolVehicle)
        sendHandoverData(UnitType.TRAILER.id, protocolTrailer)
        // The relation and the message need both terminal ids; if either is null, both protocols
        // stay saved but no relation is created and no message is posted.
        if (protocolVehicle.protocolTerminalId == null || protocolTrailer.protocolTerminalId == null) return
        viewModel.createRelationVehicleAndTrailer(
            protocolVehicle.protocolTerminalId!!,
            protocolTrailer.protocolTerminalId!!
        )
        withContext(Dispatchers.Main) { viewModel.message.value = protocolVehicle.protocolTerminalId }
    }

    /**
     * Opens the add-trailer screen over the frame on the back stack; it reports back through the
     * "trailerAdded" listener in `loadData`.
     */
    private fun openAddTrailer(view: View) {
        val addTrailerFragment = HandoverAddTrailerFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.handoverFrameLayout, addTrailerFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun onTrailerAdded(requestKey: String, bundle: Bundle) {
        // API 33 and later use the typed `getParcelable`, and older versions the untyped one; a
        // missing entry gives null and is ignored.
        val trailerEntity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("trailerEntity", VirtualTrailerEntity::class.java)
        } else {
            bundle.getParcelable<VirtualTrailerEntity>("trailerEntity")
        }
        trailerEntity?.let {
            viewModel.trailer.value = it.toVehicle()
        }
    }

    /**
     * `requireParentFragment` throws unless this fragment sits two levels deep, and the view model
     * is scoped to that grandparent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = requireParentFragment().requireParentFragment()
        viewModel = ViewModelProvider(parent)[HandoverInitializeViewModel::class.java]
        super.onViewCreated(view, savedInstanceState)
        setupLanguageMenu()
        viewLifecycleOwner.lifecycleScope.launch {
            // Declared outside `repeatOnLifecycle`, so it survives stop/start; it starts as null,
            // so the first emission always counts as a change.
            var appliedOpen: Boolean? = null
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.locationFlow.collectLatest { p ->
                    isOpenHandover = p?.isProtocolV2 ?: false
                    // Makes the activity ask `showLanguageMenuItem` again with the new mode.
                    requireActivity().invalidateMenu()
                    val openChanged = appliedOpen != isOpenHandover
                    appliedOpen = isOpenHandover
                    if (!isOpenHandover) {
                        if (openChanged) {
                            // Checking return fires the radio listener, which hides the receiver
                            // row; the visibility lines below run afterwards and show it again
                            // outside open-handover mode.
                            viewBinding.handoverReturnRadio.isChecked = true
                            viewModel.partner.value = null
                            viewBinding.handoverReceiverSelect.text = null
                        }
                        viewBinding.handoverReceiverSelect.hint = getLocalizedString(R.string.Select)
                        viewBinding.handoverReceiverSelect.setOnClickListener {
                            onPickReceiver(it)
                        }
                        viewBinding.handoverSelectVehicleSelect.setOnClickListener {
                            onPickProvider(
                                it
                            )
                        }
                    } else {
                        // In open-handover mode the logged-in user is the partner and the empty
                        // listeners make both fields ignore clicks.
                        viewModel.partner.value = viewModel.session.currentLoggedInUser
                        viewBinding.handoverReceiverSelect.setOnClickListener { }
                        viewBinding.handoverSelectVehicleSelect.setOnClickListener { }
                    }
                    viewBinding.handoverReceiverTitle.visibility =
                        if (isOpenHandover) View.GONE else View.VISIBLE
                    viewBinding.handoverReceiverSelect.visibility =
                        if (isOpenHandover) View.GONE else View.VISIBLE
                    viewBinding.handoverTypeInit.visibility =
                        if (isOpenHandover) View.VISIBLE else View.GONE
                    // The binding property is nullable, so handoverTypeInitRadio is absent from at least
                    // one layout variant.
                    viewBinding.handoverTypeInitRadio?.visibility =
                        if (isOpenHandover) View.VISIBLE else View.GONE
                }
            }
        }
        // The result under "vehicleKeyResult" is stored as the trailer, not the vehicle.
        childFragmentManager.setFragmentResultListener(
            "vehicleKeyResult",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            onVehicleResult(requestKey, bundle)
        }
    }

    private fun onPickReceiver(v: View) {
        // Hands over the `partner` LiveData, which `showReceiverName` observes.
        addDriverListFragment(
            R.id.handoverFrameLayout,
            viewModel.partner,
            getLocalizedString(R.string.handoverProtocol)
        )
    }

    private fun onPickProvider(v: View) {
        // Opens the picker for `vehicle` in loading mode; it is bound to the vehicle field in
        // `onViewCreated`.
        showProtocolOrSelector(isLoading = true, isTrailer = false)
    }

    private fun onVehicleResult(requestKey: String, bundle: Bundle) {
        val vehicleResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("vehicleKey", Vehicles::class.java)
        } else {
            bundle.getParcelable<Vehicles>("vehicleKey")
        }
        vehicleResult?.let {
            viewModel.trailer.value = it
        }
    }

    /**
     * The trailer list opens only for trailer picks while the add button is shown: trailer-only
     * mode, or set mode in open-handover mode. Every other pick uses the generic vehicle list,
     * bound to `trailer` or `vehicle`.
     */
    private fun showProtocolOrSelector(isLoading: Boolean, isTrailer: Boolean) {
        if (isTrailer && viewBinding.handoverTrailerAdd.visibility == View.VISIBLE) {
            val listFragment = TrailerListFragmentFactory.createFragment(0)
            childFragmentManager.beginTransaction()
                .replace(R.id.handoverFrameLayout, listFragment)
                .addToBackStack(null)
                .commit()
        } else {
            val title = getLocalizedString(R.string.handoverProtocol)
            addVehicleListFragment(
                title,
                isLoading,
                isTrailer,
                R.id.handoverFrameLayout,
                if (isTrailer) viewModel.trailer else viewModel.vehicle
            )
        }
    }

    private fun showVehicleRegistration(it: Vehicles?) {
        viewBinding.handoverSelectVehicleSelect.text = it?.registration_number
    }

    private fun showTrailerRegistration(it: Vehicles?) {
        viewBinding.handoverSelectTrailerSelect.text = it?.registration_number
    }

    /**
     * Observes `formEnabled`; in set mode (`loading` true) neither branch runs, and
     * `onVehicleAndTrailerSet` owns the layout. For example, switching from set to vehicle makes
     * `loading` false first, then `formEnabled` true picks the vehicle branch and preselects the
     * logged-in vehicle.
     */
    private fun updateTrailerSection(it: Boolean?) {
        viewBinding.handoverSelectVehicleTitle.text =
            if (it == true || viewModel.loading.value == true)
                getLocalizedString(R.string.title_activity_vehicle) else getLocalizedString(R.string.selectTrailer)
        if (it == true && viewModel.loading.value == false) {
            viewBinding.handoverTrailerAdd.visibility = View.GONE
            viewBinding.handoverSelectVehicleTitle.visibility = View.VISIBLE
            viewBinding.handoverSelectVehicleSelect.visibility = View.VISIBLE
            viewBinding.handoverSelectTrailer.visibility = View.GONE
            viewBinding.handoverSelectTrailerSelect.visibility = View.GONE
            viewModel.vehicle.value = (viewModel.session.currentLoggedInVehicle)
            viewModel.trailer.value = (null)
        } else if (it == false && viewModel.loading.value == false) {
            viewBinding.handoverTrailerAdd.visibility = View.VISIBLE
            viewBinding.handoverSelectVehicleTitle.visibility = View.GONE
            viewBinding.handoverSelectVehicleSelect.visibility = View.GONE
            viewBinding.handoverSelectTrailer.visibility = View.VISIBLE
            viewBinding.handoverSelectTrailerSelect.visibility = View.VISIBLE
            viewModel.vehicle.value = (null)
        }
    }

    /**
     * Only true is handled; leaving set mode relies on `updateTrailerSection`, which runs right
     * after because the flags are written in that order.
     */
    private fun onVehicleAndTrailerSet(it: Boolean?) {
        if (it == true) {
            viewBinding.handoverSelectVehicleTitle.visibility = View.VISIBLE
            viewBinding.handoverSelectVehicleSelect.visibility = View.VISIBLE
            viewBinding.handoverSelectTrailer.visibility = View.VISIBLE
            viewBinding.handoverSelectTrailerSelect.visibility = View.VISIBLE
            viewBinding.handoverTrailerAdd.visibility = if (isOpenHandover) View.VISIBLE else View.GONE
            viewModel.vehicle.value = ((viewModel.session.currentLoggedInVehicle))
            viewModel.trailer.value = (null)
        }
    }

    private fun showProviderName(it: Users?) {
        // A null user leaves the previous text in place, so clearing `user` or `partner` does not
        // blank the field.
        if (it == null) return
        viewBinding.handoverProviderSelect.text = "${it.imie} ${it.nazwisko}"
    }

    private fun showReceiverName(it: Users?) {
        if (it == null) return
        viewBinding.handoverReceiverSelect.text = "${it.imie} ${it.nazwisko}"
    }

    /**
     * Checks run in order and only the first failure is shown. A flag still null matches neither
     * `== true` nor `== false`, so its checks are skipped. For example, trailer mode with no
     * trailer picked shows the no-trailer message, and set mode needs both picks.
     */
    private fun validateSelections(): Boolean {
        if (viewModel.formEnabled.value == true && viewModel.loading.value == false && viewModel.vehicle.value == null) {
            okDialog(getLocalizedString(R.string.noVehicleSelected3))
            return false
        }
        if (viewModel.formEnabled.value == false && viewModel.loading.value == false && viewModel.trailer.value == null) {
            okDialog(getLocalizedString(R.string.noTrailerSelected))
            return false
        }
        if (viewModel.loading.value == true && viewModel.vehicle.value == null) {
            okDialog(getLocalizedString(R.string.noVehicleSelected3))
            return false
        }
        if (viewModel.loading.value == true && viewModel.trailer.value == null) {
            okDialog(getLocalizedString(R.string.noTrailerSelected))
            return false
        }
        // Provider and receiver are required only while their rows are visible, so a role filled
        // with the logged-in user is not checked.
        if (viewBinding.handoverProviderTitle.visibility == View.VISIBLE && viewBinding.handoverProviderSelect.visibility == View.VISIBLE && viewModel.user.value == null) {
            okDialog(getLocalizedString(R.string.transferorNotSelected))
            return false
        }
        if (viewBinding.handoverReceiverTitle.visibility == View.VISIBLE && viewBinding.handoverReceiverSelect.visibility == View.VISIBLE && viewModel.partner.value == null) {
            okDialog(getLocalizedString(R.string.transfereeNotSelected))
            return false
        }
        return true
    }

    override fun initViews(view: View) {
    }

    override fun getValidationMessage(): String = ""
}
