/*
 * Shows a read-only summary of a damage scenario before it is sent, with every value label filled
 * from the shared DamageScenarioViewModel. The ProtocolBasePage hooks split the work. onCreateView
 * caches the view model for the send action. updateLanguageUi sets the localized titles and
 * refreshes the scenario LiveData. initListeners observes that LiveData while the view is resumed.
 * loadData wires the send button, which saves the scenario and returns to the protocol list.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin

import android.annotation.SuppressLint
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

class DpSummaryBasePage : ProtocolBasePage<DamageScenarioViewModel, ZalleVoPageSummaryBinding>() {
    /**
     * Formats follow the locale and date/time settings of the page's context.
     */
    private val dateFormat: DateFormat by lazy { android.text.format.DateFormat.getDateFormat(requireContext()) }
    private val timeFormat: DateFormat by lazy { android.text.format.DateFormat.getTimeFormat(requireContext()) }
    /**
     * Null until onCreateView assigns it, so the send coroutine checks it before use.
     */
    private var viewModel: DamageScenarioViewModel? = null

    override fun allowsLandscape() = true
    override fun updateLanguageUi(language: String) {
        super.updateLanguageUi(language)
        viewBinding.summaryText.text = getLocalizedString(R.string.dalviRixFormIsReadyToBeSent)
        viewBinding.dpLpTitle.text = getLocalizedString(R.string.lp)
        viewBinding.dpDescriptionTitle.text = getLocalizedString(R.string.comment)
        viewBinding.dpValue.text = getLocalizedString(R.string.value)
        viewBinding.dpRefersToTitle.text = getLocalizedString(R.string.refersTo)
        viewBinding.dpRegistrationNumberTitle.text = getLocalizedString(R.string.registration_number)
        viewBinding.dpEventTypeTitle.text = getLocalizedString(R.string.eventType)
        viewBinding.dpCauseTitle.text = getLocalizedString(R.string.cause)
        viewBinding.dpIsInSetWithTitle.text = getLocalizedString(R.string.included)
        viewBinding.dpIsCargoDamageTitle.text = getLocalizedString(R.string.isCargoDamage)
        viewBinding.dpDateTimeOfDamageTitle.text = getLocalizedString(R.string.dateAndTime)
        viewBinding.dpPhotoCountTitle.text = getLocalizedString(R.string.CountOfPhotosToSend)
        viewBinding.btnSend.text = getLocalizedString(R.string.button_send)
        // Only LiveData whose observers call getLocalizedString are refreshed here, so their value
        // labels can follow a new language as well as the titles above. selectedDate,
        // protocolVehicles and the photo list are not refreshed.
        getScenario().selectedItem.refreshLiveData()
        getScenario().parentItem.refreshLiveData()
        getScenario().pendingItem.refreshLiveData()
        getScenario().isLoading.refreshLiveData()
        getScenario().selectedVehicle.refreshLiveData()
    }

    override fun initViews(view: View) {}

    /**
     * The summary page adds no validation of its own, so it returns an empty message.
     */
    override fun getValidationMessage(): String {
        return ""
    }

    override fun loadData() {
        viewBinding.btnSend.setOnClickListener {
            // Save the form in the background and go back to the protocol list
            GlobalScope.launch {
                if (viewModel == null) return@launch
                // loadScenarios may return null, and in that case nothing is saved.
                val form = viewModel!!.loadScenarios()
                if (form != null) {
                    viewModel!!.saveScenario(form)
                }
            }
            // Navigation runs on the click's thread right after the coroutine is launched. It does
            // not wait for the save to finish.
            requireParentFragment().findNavController().navigate(R.id.action_zalleVoFragment_to_dalviRixListFragment)
            // Also selects the DalviRix entry in the left menu, so the menu matches the list being
            // shown.
            MainActivity.instance.leftMenu.clickMenu(MainMenuItem.DalviRix)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        lifecycleScope.launch {
            // The block runs each time the view lifecycle reaches RESUMED and is cancelled when it
            // drops below.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                getScenario().selectedItem.observe(viewLifecycleOwner) {
                    viewBinding.dpRefersToValue.text = getLocalizedString(it!!.stringRes)
                }
                getScenario().protocolVehicles.observe(viewLifecycleOwner) {
                    viewBinding.dpRegistrationNumberValue.text = it?.registration_number
                }
                getScenario().parentItem.observe(viewLifecycleOwner) {
                    // An item with id 0 leaves the event type blank. Any other item shows its
                    // localized string resource.
                    viewBinding.dpEventTypeValue.text = if (it?.id == 0) "" else getLocalizedString(it!!.stringRes)
                }
                getScenario().pendingItem.observe(viewLifecycleOwner) {
                    // Same rule as the event type: id 0 shows an empty cause.
                    viewBinding.dpCauseValue.text = if (it?.id == 0) "" else getLocalizedString(it!!.stringRes)
                }
                getScenario().selectedVehicle.observe(viewLifecycleOwner) {
                    // With no selected vehicle the label reads the localized "no". Otherwise it
                    // shows the registration number in upper case, so "ab123" becomes "AB123".
                    viewBinding.dpInSetWithRegistrationNumberValue.text = if (it != null) it!!.registration_number?.uppercase() else getLocalizedString(R.string.no)
                }
                getScenario().isLoading.observe(viewLifecycleOwner) {
                    // Shows yes either when isLoading is true or when the selected item's id is 3. It
                    // reads selectedItem only when isLoading changes.
                    viewBinding.dpIsCargoDamageValue.text = if (it == true) getLocalizedString(R.string.yes).uppercase() else if (getScenario().selectedItem.value?.id == 3) getLocalizedString(R.string.yes).uppercase() else getLocalizedString(R.string.no)
                }
                getScenario().selectedDate.observe(viewLifecycleOwner) {
                    // The date and time parts use the locale formats above and are joined by a
                    // space. The text also ends with a trailing space.
                    viewBinding.dpDateTimeOfDamageValue.text = dateFormat.format(it!!.time) + " " + timeFormat.format(it!!.time) + " "
                }
                getScenario().protocolScenarioPhotos.observe(viewLifecycleOwner) {
                    // Shows how many photos the scenario's photo list holds, which the title
                    // labels as the count to send.
                    viewBinding.dpPhotoCountValue.text = it!!.size.toString()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base page builds the view first, and the view model is cached only after that call
        // returns.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        viewModel = getScenario()
        return view
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ZalleVoPageSummaryBinding {
        // attachToRoot is false because the fragment returns the root view itself and the
        // container attaches it.
        return ZalleVoPageSummaryBinding.inflate(inflater, container, false)
    }
}
