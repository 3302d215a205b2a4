/*
 * Base class for a page shown inside a scenario fragment's pager, which drives page validation,
 * navigation and language refresh. The hosting scenario must assign previousPage, nextPage and
 * isLastPage before they are called. The Go button checks getValidationMessage() and either shows
 * the error or calls nextPage. onViewCreated runs the subclass hooks in a fixed order and then
 * follows the parent scenario's titleLiveData, re-applying the language to the page UI and to the
 * spinner adapters kept in adapters. Vehicle and driver pickers are placed as child fragments of
 * the parent fragment.
 */
package com.fs.common.protocol

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.di4.ComponentHolder
import com.fs.activities.R
import com.fs.db.Users
import com.fs.db.Vehicles
import com.fs.handover_protocol.ui.scenarios.HandoverScenarioFragment
import zallevo.SpinnerItem
import logout.LogoutListener
import logout.SessionControl
import ui.adapter.HandoverInitializeFragmentDirections

abstract class ProtocolBasePage<T : ViewModel, V : ViewBinding> :
    ProtocolBaseLanguage<V>(), SessionControl, LogoutListener {

    /**
     * These three lambdas are lateinit, so calling any of them before the scenario has wired the
     * page throws UninitializedPropertyAccessException.
     */
    lateinit var previousPage: () -> Unit // logic for PREV
    lateinit var nextPage: (Boolean) -> Unit // logic for NEXT
    lateinit var isLastPage: () -> Boolean
    abstract fun initViews(view: View)
    abstract fun loadData()
    abstract fun initListeners()
    /**
     * Subclasses register their spinner adapters here; only adapters in this list are
     * re-translated when the scenario's language changes.
     */
    protected val adapters: MutableList<ArrayAdapter<SpinnerItem>> = ArrayList()
    override fun isConnected(): Boolean {
        return false
    }

    var pageTitle: String? = null

    @SuppressLint("ResourceType")
    protected fun addVehicleListFragment(
        title: String,
        isVehicleList: Boolean,
        isTrailersList: Boolean,
        containerId: Int,
        vehicleLiveData: MutableLiveData<Vehicles?>,
    ) {
        // The picker is configured before it is added, so it already knows whether to list
        // vehicles, trailers or both when it is created.
        addChildFragment(ProtocolVehicleListFragment(vehicleLiveData, title).apply {
            setVehiclesMode(isVehicleList)
            setTrailersMode(isTrailersList)
        }, containerId)
    }

    @SuppressLint("ResourceType")
    protected fun addDriverListFragment(
        containerId: Int,
        driversLiveData: MutableLiveData<Users?>,
        title: String
    ) {
        addChildFragment(ProtocolDriverListFragment(driversLiveData, title), containerId)
    }

    /**
     * The transaction goes through the parent fragment's child manager, so containerId must belong
     * to the parent's view hierarchy; replace swaps out any picker already in that container.
     */
    private fun addChildFragment(fragment: Fragment, containerId: Int) {
        // When the page is not attached, requireParentFragment would throw, so the request is
        // dropped silently.
        if (isAdded) {
            val fragmentManager = this.requireParentFragment().childFragmentManager
            fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commit()
        }
    }

    override fun refresh() {

    }

    override fun onBackPressed() {
        // Pages whose parent is not a HandoverScenarioFragment count as editable and always get
        // the dialog; when editing is disabled, the back press is ignored.
        if (isHandoverEditable()) {
            currentActivity?.let {
                AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
                    .setTitle("${getString(R.string.attention)}!")
                    .setMessage(R.string.abortEditDalviRix)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        requireParentFragment().also {
                            // Navigation uses the parent fragment's NavController, because the
                            // page itself sits inside the pager.
                            it.findNavController().navigate(HandoverInitializeFragmentDirections.toHandoverFragment())
                        }
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> } // Dismiss the dialog if no
                    .show()
            }
        }
    }
    /**
     * isLoading is not read; if validation fails, an OK dialog shows the message and its button
     * moves the pager back one page through previousPage.
     */
    override fun setLoading(isLoading: Boolean) {
        val errorMsg = getValidationMessage()
        if (errorMsg.isNotEmpty()) {
            okDialog(errorMsg, { _, _ ->
                previousPage()
            }, "${getLocalizedString(R.string.attention)}!", getLocalizedString(R.string.ok))
        }
    }

    abstract fun getValidationMessage(): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookup is nullable, so layouts without btnGo simply get no listener.
        view.findViewById<Button?>(R.id.btnGo)?.setOnClickListener { goToNextPage() }

        // Views must exist before loadData fills them, and listeners are attached after loading.
        initViews(view)
        loadData()
        initListeners()
        observeScenarioUpdates()
        updateLanguageUi(getCurrentLanguage())
    }

    private fun observeScenarioUpdates() {
        // The page only reacts to language changes when its parent is a ProtocolBaseScenario.
        val scenario = parentFragment as? ProtocolBaseScenario<*> ?: return
        // The observer is bound to viewLifecycleOwner, so it stops when the page's view is
        // destroyed.
        scenario.titleLiveData.observe(viewLifecycleOwner) { newLanguageCode ->
            updateLanguageUi(newLanguageCode)
            scenario.updateTitle()

            // Iterate over the stored adapters and update their language.
            for (adapter in adapters) {
                // The adapters are refreshed with getCurrentLanguage(), not with the emitted code.
                updateAdapterLanguage(adapter, getCurrentLanguage())
            }
        }
    }
    private fun isHandoverEditable(): Boolean {
        if (requireParentFragment() is HandoverScenarioFragment) {
            return (requireParentFragment() as HandoverScenarioFragment).isParentNavigationEnabled()
        }
        return true
    }

    /**
     * The parent must be a ProtocolBaseScenario and its data must be of type T, or the cast
     * throws.
     */
    open fun getScenario(): T = ((requireParentFragment() as ProtocolBaseScenario<*>)).getScenarioData() as T
    /**
     * Open so subclasses can change what the Go button does.
     */
    protected open fun goToNextPage(){
        val errorMsg = getValidationMessage()

        if (errorMsg.isEmpty()) {
            // On the last page, a valid form causes no navigation.
            if (!isLastPage()) {
                val appComponent = ComponentHolder.instance.appComponent
                val isOnline = appComponent.rabbitMQConnection.isConnected
                // The flag goes into the scenario's moveToNextPage as the smooth-scroll argument:
                // while offline, nextPage(true) animates the move; while connected,
                // nextPage(false) jumps straight to the next page.
                nextPage(!isOnline)
            }
        } else {
            okDialog(
                errorMsg,
                null,
                "${getLocalizedString(R.string.attention)}!",
                getLocalizedString(R.string.ok)
            )
        }
    }
    /**
     * The item in the adapter is changed in place, so later reads of that item also see the
     * uppercase localized text; parent must not be null.
     */
    fun toUpperCaseItem(parent: AdapterView<*>?, position: Int) : SpinnerItem {
        val realItem = parent?.getItemAtPosition(position) as SpinnerItem
        realItem.text = getLocalizedString(realItem.stringRes).uppercase()
        return realItem
    }


    /**
     * Writing the current value again makes observers run with the same data; like any LiveData
     * setter, it must run on the main thread.
     */
    protected fun <T> MutableLiveData<T>.refreshLiveData() {
        value = value
    }
    /**
     * Does nothing when the parent is not a HandoverScenarioFragment.
     */
    fun setHandoverEnabled(enable: Boolean) {
        if (requireParentFragment() is HandoverScenarioFragment) {
            (requireParentFragment() as HandoverScenarioFragment).setParentNavigationEnabled(enable)
        }
    }
}
