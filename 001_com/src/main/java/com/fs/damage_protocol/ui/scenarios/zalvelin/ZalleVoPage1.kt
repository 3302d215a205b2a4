/*
 * Runs the first scenario page, where the user picks what the damage refers to, the event type,
 * the cause and, unless the item with id 3 is chosen, a vehicle. onViewCreated fills the three
 * spinners. loadData wires listeners that write each choice into the scenario's LiveData, and
 * initListeners reacts to those values by showing the registration number and by hiding or
 * resetting fields. getValidationMessage checks the same LiveData, so the page's state lives in
 * the scenario rather than in this fragment.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.MutableLiveData
import app.damage.DamageScenarioViewModel
import app.ui.binding.ZalleVoPage1Binding
import com.fs.activities.R
import com.fs.db.Vehicles
import com.fs.common.protocol.ProtocolBasePage
import zallevo.SpinnerItem

class ZalleVoPage1 : ProtocolBasePage<DamageScenarioViewModel, ZalleVoPage1Binding>() {

    override fun allowsLandscape(): Boolean = true

    override fun updateLanguageUi(languageCode: String) {
        super.updateLanguageUi(languageCode)

        // The event type adapter is read from the spinner each time, because the selectedItem
        // observer can replace it.
        viewBinding.eventTypeSpinner.adapter?.let { adapter ->
            updateAdapterLanguage(adapter as ArrayAdapter<SpinnerItem>, getCurrentLanguage())
        }

        if (getScenario().protocolVehicles.value == null) {
            // The Select hint is set only while no vehicle is chosen.
            viewBinding.selectSemiTrailerText.hint = getLocalizedString(R.string.Select)
        }

        viewBinding.inSetTitle.text = getLocalizedString(R.string.refersTo)
        viewBinding.selectSemiTrailerTitle.text = getLocalizedString(R.string.registrationNumber)
        viewBinding.isCargoTitle.text = getLocalizedString(R.string.eventType)
        viewBinding.causeTitle.text = getLocalizedString(R.string.cause)
        viewBinding.goButton.text = getLocalizedString(R.string.GoOn)
    }

    override fun getValidationMessage(): String {
        val selId = getScenario().selectedItem.value?.id
        val vehicle = getScenario().protocolVehicles.value
        val parentId = getScenario().parentItem.value?.id
        val pendingId = getScenario().pendingItem.value?.id

        // The item with id 3 doesn't require a vehicle
        val hasVehicleNumber = selId == 3 || vehicle != null

        // Checks stop at the first failure and return its message; otherwise an empty string is
        // returned. Example: item 3 with no vehicle and event type id 0 passes the vehicle check
        // and returns the no-event-type message.
        return when {
            !hasVehicleNumber -> getLocalizedString(R.string.noVehicleSelected)
            parentId == 0 -> getLocalizedString(R.string.noEventTypeSelected)
            pendingId == 0 -> getLocalizedString(R.string.noCauseSelected)
            else -> ""
        }
    }

    private fun initSpinners() {
        viewBinding.refersToSpinner.adapter = getScenario().createDamageAdapter(requireContext(), getCurrentLanguage())
        viewBinding.eventTypeSpinner.adapter = getScenario().createItemAdapter(requireContext(), getCurrentLanguage())
        viewBinding.causeSpinner.adapter = getScenario().createTypeAdapter(requireContext(), getCurrentLanguage())

        // Only the refers-to and cause adapters are kept in adapters; updateLanguageUi reaches the
        // event type adapter through its spinner.
        adapters.add(viewBinding.refersToSpinner.adapter as ArrayAdapter<SpinnerItem>)
        adapters.add(viewBinding.causeSpinner.adapter as ArrayAdapter<SpinnerItem>)
    }

    override fun loadData() {
        // Open the vehicle list when the registration number field is tapped
        viewBinding.selectSemiTrailerText.setOnClickListener {
            // A vehicle damage (id 1) lists the vehicles, a semi-trailer damage (id 2) the trailers.
            val isVehicle = getScenario().selectedItem.value?.id == 1
            val isSemiTrailer = getScenario().selectedItem.value?.id == 2
            // The vehicle list writes its choice into this LiveData, and the initListeners
            // observer then shows its registration number. For id 3 both flags are false, but the
            // field is hidden in that case.
            val adapter = getScenario().protocolVehicles as MutableLiveData<Vehicles?>
            addVehicleListFragment(
                getLocalizedString(R.string.dalviRix),
                isVehicle, isSemiTrailer,
                R.id.dpPage1FrameLayout, adapter
            )
        }

        viewBinding.refersToSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected = toUpperCaseItem(parent, position)
                // Clear vehicle selection only when the type actually changes
                if (getScenario().selectedItem.value?.id != selected.id) {
                    // The id comparison has to run before selectedItem is assigned below, or it
                    // would always match.
                    viewBinding.selectSemiTrailerText.setText(null)
                    getScenario().protocolVehicles.value = null
                }
                // This is set even when the id is unchanged, so the selectedItem observer runs on
                // every selection.
                getScenario().selectedItem.value = selected
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewBinding.eventTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected = toUpperCaseItem(parent, position)
                // The text is localized before the item is published, so readers of parentItem see
                // the current language.
                selected.text = getLocalizedString(selected.stringRes)
                getScenario().parentItem.value = selected
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewBinding.causeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected = toUpperCaseItem(parent, position)
                selected.text = getLocalizedString(selected.stringRes)
                getScenario().pendingItem.value = selected
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun initListeners() {
        // Show the selected vehicle's registration number
        getScenario().protocolVehicles.observe(viewLifecycleOwner) { items ->
            viewBinding.selectSemiTrailerText.setText(items?.registration_number)
        }

        // Reload the event types when needed; hide the registration number for the item with id 3
        getScenario().selectedItem.observe(viewLifecycleOwner) { button ->
            val visibility = if (button.id == 3) View.GONE else View.VISIBLE
            // When isItemAllowed accepts the item, the event type list is rebuilt and the vehicle
            // is cleared. Clearing it also empties the field through the protocolVehicles
            // observer.
            if (getScenario().isItemAllowed(button)) {
                viewBinding.eventTypeSpinner.adapter = getScenario().createItemAdapter(requireContext(), getCurrentLanguage())
                getScenario().protocolVehicles.value = null
            }
            viewBinding.selectSemiTrailerTitle.visibility = visibility
            viewBinding.selectSemiTrailerText.visibility = visibility
        }
    }

    override fun initViews(view: View) {}

    /**
     * attachToRoot is false because the fragment's host adds the returned view itself.
     */
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ZalleVoPage1Binding =
        ZalleVoPage1Binding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so the spinners are filled once the base setup is
        // done.
        initSpinners()
    }
}
