package com.fs.damage_protocol.ui.scenarios.zalvelin

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.damage.DamageScenarioViewModel
import app.ui.binding.ZalleVoPageSummaryBinding
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import java.text.DateFormat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import qh.MainMenuItem

class DpSummaryBasePage(context: Context) : ProtocolBasePage<DamageScenarioViewModel, ZalleVoPageSummaryBinding>() {
    /**
     * Formats follow the locale and date/time settings of the given context.
     */
    private val dateFormat: DateFormat = android.text.format.DateFormat.getDateFormat(context)
    private val timeFormat: DateFormat = android.text.format.DateFormat.getTimeFormat(context)
    private var viewModel: DamageScenarioViewModel? = null

    override fun allowsLandscape() = true
    override fun updateLanguageUi(language: String) {
        super.updateLanguageUi(language)
        viewBinding.summaryText.text = getLocalizedString(R.string.dalviRixFormIsReadyToBeSent)
        viewBinding.lpTitle.text = getLocalizedString(R.string.lp)
        viewBinding.descriptionTitle.text = getLocalizedString(R.string.comment)
        viewBinding.value.text = getLocalizedString(R.string.value)
        viewBinding.refersToTitle.text = getLocalizedString(R.string.refersTo)
        viewBinding.registrationNumberTitle.text = getLocalizedString(R.string.registration_number)
        viewBinding.eventTypeTitle.text = getLocalizedString(R.string.eventType)
        viewBinding.causeTitle.text = getLocalizedString(R.string.cause)
        viewBinding.inSetWithTitle.text = getLocalizedString(R.string.included)
        viewBinding.cargoDamageTitle.text = getLocalizedString(R.string.isCargoDamage)
        viewBinding.damageDateTimeTitle.text = getLocalizedString(R.string.dateAndTime)
        viewBinding.photoCountTitle.text = getLocalizedString(R.string.CountOfPhotosToSend)
        viewBinding.sendButton.text = getLocalizedString(R.string.button_send)
        // Re-emits only the values whose text is built from localized strings, so they are redrawn
        // in the new language. The date, vehicles and photo count do not depend on the language.
        refreshLiveData(scenario.selectedItem)
        refreshLiveData(scenario.parentItem)
        refreshLiveData(scenario.pendingItem)
        refreshLiveData(scenario.isBusy)
        refreshLiveData(scenario.selectedVehicle)
    }

    override fun initViews(view: View) {}

    override fun getValidationMessage(): String {
        return ""
    }

    override fun loadData() {
        viewBinding.sendButton.setOnClickListener {
            // Save the form in the background and go back to the protocol list
            GlobalScope.launch {
                // Returns early if onCreateView has not yet stored the scenario view model.
                if (viewModel == null) return@launch
                val form = viewModel!!.loadScenarios()
                if (form != null) {
                    viewModel!!.saveScenario(form)
                }
            }
            requireParentFragment().findNavController().navigate(R.id.action_zalleVoFragment_to_dalviRixListFragment)
            MainActivity.instance.leftMenu.select(MainMenuItem.DalviRix)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        lifecycleScope.launch {
            // This block runs again each time the view reaches RESUMED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                scenario.selectedItem.observe(viewLifecycleOwner) {
                    viewBinding.refersToValue.text = getLocalizedString(it!!.stringRes)
                }
                scenario.vehicles.observe(viewLifecycleOwner) {
                    viewBinding.registrationNumberValue.text = it?.registration_number
                }
                scenario.parentItem.observe(viewLifecycleOwner) {
                    // An item with id 0 leaves the field blank. Any other value must be non-null.
                    viewBinding.eventTypeValue.text = if (it?.id == 0) "" else getLocalizedString(it!!.stringRes)
                }
                scenario.pendingItem.observe(viewLifecycleOwner) {
                    viewBinding.causeValue.text = if (it?.id == 0) "" else getLocalizedString(it!!.stringRes)
                }
                scenario.selectedVehicle.observe(viewLifecycleOwner) {
                    // A non-null vehicle shows its registration in upper case. A null vehicle
                    // shows the localized "no".
                    viewBinding.inSetRegistrationNumberValue.text = if (it != null) it!!.registration_number?.uppercase() else getLocalizedString(R.string.no)
                }
                scenario.isBusy.observe(viewLifecycleOwner) {
                    // Shows yes either when isBusy is true or when the selected item's id is 3. It
                    // reads selectedItem only when isBusy changes.
                    viewBinding.cargoDamageValue.text = if (it == true) getLocalizedString(R.string.yes).uppercase() else if (scenario.selectedItem.value?.id == 3) getLocalizedString(R.string.yes).uppercase() else getLocalizedString(R.string.no)
                }
                scenario.selectedDate.observe(viewLifecycleOwner) {
                    // Date and time are joined with a space and followed by a trailing space.
                    viewBinding.damageDateTimeValue.text = dateFormat.format(it!!.time) + " " + timeFormat.format(it!!.time) + " "
                }
                scenario.protocolPhotos.observe(viewLifecycleOwner) {
                    viewBinding.photoCountValue.text = it!!.size.toString()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        viewModel = scenario
        return view
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ZalleVoPageSummaryBinding {
        return ZalleVoPageSummaryBinding.inflate(inflater, container, false)
    }
}
