/*
 * Shows the list of handover protocols, lets the user select several and cancel them, and hosts a
 * nested navigation container where a protocol's screens open. The view model's protocol LiveData
 * fills the adapter, and its message LiveData carries a protocol id that opens that protocol's
 * scenario screen. selectedProtocols is shared: the adapter's selection callback replaces it, the
 * cancel callback shrinks it, and its emptiness enables the cancel menu item. The fragment
 * registers itself as the updater's onProtocolUpdated from onCreate to onDestroy, so cancellations
 * reported from elsewhere mark rows as cancelled. Whether the container is visible decides if the
 * auto sign-in check runs and if signing out asks for confirmation.
 */
package com.fs.handover_protocol.ui

import handover.ui.HandoverListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.HandoverMainBinding
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBaseLanguage
import app.common.DividerDecoration
import handover2.HandoverProtocolEntity
import handover2.HandoverSettingRepository
import app.di4.ComponentHolder
import eu.zalvelin.fs.commons.logger.LogFacade
import ui.adapter.HandoverInitializeFragmentDirections
import io.sentry.Sentry
import javax.inject.Inject
import kotlinx.coroutines.launch
import logout.Callback
import logout.FragmentResumeHandler
import logout.SignOutView
import app.handover.scenario.ProtocolSendStatus
import app.handover.ui.HandoverProtocolUpdater
import app.handover.viewmodel.HandoverInitializeViewModel

/**
 * Implementing (String) -> Unit lets the fragment itself be assigned to
 * handoverProtocolUpdater.onProtocolUpdated, and invoke forwards each id to onProtocolCancelled.
 */
class HandoverFragment : ProtocolBaseLanguage<HandoverMainBinding>(), SignOutView, FragmentResumeHandler, (String) -> Unit {
    @Inject
    lateinit var handoverSettingsRepository: HandoverSettingRepository
    /**
     * Read in onCreate, so injectDagger must have run before that point.
     */
    @Inject
    lateinit var handoverProtocolUpdater: HandoverProtocolUpdater
    /**
     * Assigned in onViewCreated; a call to onProtocolCancelled before then throws on this
     * lateinit, and that method's catch logs it.
     */
    private lateinit var handoverScenarioAdapter: HandoverListAdapter
    /**
     * Holds the dialog shown while a cancellation runs, so both the per-item and the error
     * callbacks can dismiss it.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * When false, setCallback confirms at once without checking the container or asking the user.
     */
    private var navigationEnabled = true
    private lateinit var viewModel: HandoverInitializeViewModel
    /**
     * Ids of the rows currently checked in the list; the cancel flow removes each id as the view
     * model reports that protocol done.
     */
    private var selectedProtocols = mutableListOf<String>()
    private var cancelMenuItem: MenuItem? = null
    private lateinit var menuProvider: MenuProvider


    var isNavigationEnabled: Boolean
        get() = navigationEnabled
        set(value) {
            navigationEnabled = value
        }

    private fun showErrorDialog(errorMessage: String?) {
        okDialog(errorMessage,
            null,
            "${getLocalizedString(R.string.attention)}!",
            getLocalizedString(R.string.ok))
    }

    /**
     * Treats the first fragment of the nav host's child manager as the screen shown in the
     * container, or null when it holds none.
     */
    private val activeChildFragment: Fragment?
        get() {
            return if (viewBinding.fragmentContainerView.getFragment<Fragment>().childFragmentManager.getFragments().size > 0) {
                viewBinding.fragmentContainerView.getFragment<Fragment>().childFragmentManager.getFragments()[0]
            } else {
                null
            }
        }

    private fun handleDeleteSelectedItems() {
        // With nothing selected there is nothing to confirm, so no dialog appears.
        if (selectedProtocols.isEmpty()) return

        yesNoDialog(
            getLocalizedString(R.string.cancelSelectedProtocols),
            { _, _ ->
                lifecycleScope.launch {
                    progressDialog = progressDialog(R.string.pleaseWait)

                    // A copy is handed over because the per-item callback below removes ids from
                    // selectedProtocols while the view model works through the list.
                    val idsToCancel = selectedProtocols.toList()

                    viewModel.deleteSelectedProtocols(
                        idsToCancel,
                        { item ->
                            val protocolId = item.protocolTerminalId
                            // Runs once per cancelled item; a null id removes nothing.
                            selectedProtocols.remove(protocolId)

                            if (protocolId != null) {
                                // updateStatus returns the row's index or null when the id isn't
                                // in the adapter; the redraw is posted to the RecyclerView rather
                                // than run inside the callback.
                                val cancelledIndex = handoverScenarioAdapter.updateStatus(protocolId,
                                    ProtocolSendStatus.CANCELLED
                                )
                                if (cancelledIndex != null) {
                                    val index = cancelledIndex.toInt()
                                    viewBinding.handoverRecyclerView.post {
                                        handoverScenarioAdapter.notifyItemChanged(index)
                                    }
                                }
                            }

                            // The progress dialog closes only once every selected id has come
                            // back; for example, with [A, B] selected it stays open after A and
                            // closes after B.
                            if (selectedProtocols.isEmpty()) {
                                progressDialog?.dismiss()
                            }
                        },
                        { e ->
                            progressDialog?.dismiss()
                            // On failure the dialog closes, the user sees a message, and the
                            // exception is logged and sent to Sentry.
                            showErrorDialog(getLocalizedString(R.string.errorWhileCancelingProtocol))
                            LogFacade.error("HandoverFragment","Error while processing protocol",e)
                            Sentry.captureException(e)
                        },
                        lifecycleScope
                    )
                }
            }
        )
    }

    // Restarts the graph at the handover screen so the new destination sits on top of it
    private fun navigateWithGraph(
        navController: NavController,
        graphResId: Int,
        navDirections: NavDirections,
    ) {
        // An IllegalArgumentException while inflating or navigating is only logged, so the user
        // stays on the current screen.
        try {
            val navGraph = navController.navInflater.inflate(graphResId)

            navGraph.setStartDestination(R.id.handoverFragment)
            navController.graph = navGraph

            navController.navigate(navDirections)
        } catch (e: IllegalArgumentException) {
            LogFacade.error("HandoverFragment",e)
        }
    }

    /**
     * Hides the create button and shows the container first. Flags are checked in order: a
     * required password wins, then a null id opens the initialize screen, then isInit uses the
     * initialize screen's action to the scenario; e.g. ("42", true) goes to
     * toHandoverScenario("42").
     */
    fun navigateTo(protocolId: String? = null, isInit: Boolean = false, isPasswordRequired: Boolean = false) {
        viewBinding.createHandoverProtocol.setVisibility(View.GONE)
        viewBinding.fragmentContainerView.setVisibility(View.VISIBLE)
        val action: NavDirections = when {
            isPasswordRequired -> HandoverFragmentDirections.actionHandoverFragmentToCurrentUserLoginFragment()
            protocolId == null -> HandoverFragmentDirections.actionHandoverFragmentToHandoverInitializeFragment()
            isInit -> HandoverInitializeFragmentDirections.toHandoverScenario(protocolId)
            else -> HandoverFragmentDirections.actionHandoverFragmentToHandoverScenarioFragment(protocolId)
        }

        val navController = Navigation.findNavController(viewBinding.fragmentContainerView)
        navigateWithGraph(navController,
            R.navigation.handover_nav_graph, action)
    }

    private fun observeViewModel() {
        // A non-null message is a protocol id just created; it opens that protocol's scenario with
        // isInit true.
        viewModel.message.observe(viewLifecycleOwner)
        { message ->
            message?.let { itt ->
                navigateTo(itt, true, false)
            }
        }
        // Each emitted list is passed to the adapter; the adapter must already exist, which
        // onViewCreated ensures by creating it before calling this.
        viewModel.getProtocolsFlow().observe(viewLifecycleOwner)
        { list->
            setScenarios(list!!)
        }
    }

    private fun setListeners() {
        viewBinding.createHandoverProtocol.setOnClickListener {
            lifecycleScope.launch {
                // Only the first settings entry counts; an empty list or a null flag means no
                // password screen.
                val list = handoverSettingsRepository.getAll()
                val passwordIsRequired = list.firstOrNull()?.isPasswordRequired == true
                navigateTo(protocolId = null, isInit = false, isPasswordRequired = passwordIsRequired)
            }
        }
    }

    /**
     * Forwards the resume to the screen in the container when that screen handles resumes too.
     */
    override fun onFragmentResumed() {
        (activeChildFragment as? FragmentResumeHandler)?.onFragmentResumed()

        // The sign-in check runs only while the list is showing, not while a protocol screen is
        // open in the container.
        if (viewBinding.fragmentContainerView.getVisibility() != View.VISIBLE) {
            SignOutView.SignOutViewHelper.checkAutoSignIn(this)
        }
    }

    /**
     * The provider is tied to viewLifecycleOwner; the enabled state set in onCreateMenu reflects
     * the selection at the moment the menu is built, and cancelMenuItem is kept so the adapter's
     * selection callback can toggle it later.
     */
    override fun setupLanguageMenu() {
        menuProvider = object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.getItemId() == R.id.action_cancel) {
                    handleDeleteSelectedItems()
                    return true
                }
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear()
                menuInflater.inflate(R.menu.handover_menu, menu)
                cancelMenuItem = menu.findItem(R.id.action_cancel)
                cancelMenuItem?.setEnabled(selectedProtocols.isNotEmpty())
            }
        }

        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
    }

    override fun invoke(protocolId: String) {
        onProtocolCancelled(protocolId)
    }

    override fun injectDagger() {
        ComponentHolder.handoverComponent.inject(this)
    }

    override fun getBinding(inflater: LayoutInflater, group: ViewGroup?): HandoverMainBinding =
        HandoverMainBinding.inflate(inflater, group, false)

    // Asks for confirmation before leaving while a protocol screen is open
    override fun setCallback(callbackFn: Callback) {
        // Order matters: disabled navigation confirms at once, a detached fragment goes straight
        // to the helper, and only then is the nav controller queried.
        if (!navigationEnabled) {
            callbackFn.onConfirm()
            return
        } else if (!isAdded) {
            SignOutView.SignOutViewHelper.runCallback(this, callbackFn)
            return
        }

        val navController = Navigation.findNavController(viewBinding.fragmentContainerView)
        val currentDestination = navController.currentDestination


        val isVisible = viewBinding.fragmentContainerView.getVisibility() == View.VISIBLE

        // A confirmation dialog appears only while the container shows a destination other than
        // this fragment; otherwise the helper runs the callback.
        if (isVisible) {
            val isOnHandoverFragment =
                (currentDestination as FragmentNavigator.Destination).className == HandoverFragment::class.java.name
            if (!isOnHandoverFragment) {
                currentActivity?.let {
                    AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
                        .setTitle("${getLocalizedString(R.string.attention)}!")
                        .setMessage(getLocalizedString(R.string.abortEditDalviRix))
                        .setPositiveButton(R.string.ok) { _, _ ->
                            callbackFn.onConfirm()
                        }
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            callbackFn.cancel()
                        }.show()
                }
                return
            }
        }
        SignOutView.SignOutViewHelper.runCallback(this, callbackFn)
    }

    override fun onBackPress(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cleared again in onDestroy so the updater stops calling into a destroyed fragment.
        handoverProtocolUpdater.onProtocolUpdated = this
    }

    override fun onDestroy() {
        super.onDestroy()
        handoverProtocolUpdater.onProtocolUpdated = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // menuProvider was set by setupLanguageMenu in onViewCreated, so it is initialized
        // whenever a view existed.
        requireActivity().removeMenuProvider(menuProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Row clicks compare the row's status with the status values of SENT and CANCELLED; those
        // two only show a message, any other status opens the protocol for editing. The selection
        // callback copies the adapter's list and updates the cancel item.
        handoverScenarioAdapter = HandoverListAdapter(context, mutableListOf(), { protocolId, protocolStatus->
             if(protocolStatus == ProtocolSendStatus.SENT.status) {
                 okDialog(getLocalizedString(R.string.handoverImpossibleToEdit))
             } else if (protocolStatus == ProtocolSendStatus.CANCELLED.status) {
                 okDialog(getLocalizedString(R.string.handoverCancelledImpossibleToEdit))
             } else {
                 navigateTo(protocolId, false, false)
             }
        }, { selectedItemsList->
            selectedProtocols = selectedItemsList.toMutableList()
            cancelMenuItem?.setEnabled(selectedProtocols.isNotEmpty())
        })

        viewBinding.handoverRecyclerView.setAdapter(handoverScenarioAdapter)
        // The custom divider is added only when the drawable resolves; the default vertical
        // divider below is added in every case.
        val resourceDrawable = ResourcesCompat.getDrawable(resources, R.drawable.line_divider, null)
        resourceDrawable?.let {
            viewBinding.handoverRecyclerView.addItemDecoration(DividerDecoration(requireContext(), DividerItemDecoration.VERTICAL, it))
        }

        viewBinding.handoverRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Scoped to this fragment; created before observeViewModel and setupLanguageMenu, which
        // both use it or the selection state.
        viewModel = ViewModelProvider(this).get(HandoverInitializeViewModel::class.java)
        saveCurrentLanguage()
        setTitle(getLocalizedString(R.string.handoverProtocol))
        setListeners()
        observeViewModel()
        setupLanguageMenu()
    }

    fun setScenarios(handoverProtocolEntity: List<HandoverProtocolEntity>) {
        // Hands the list to the adapter.
        handoverScenarioAdapter.addHandovers(handoverProtocolEntity)
    }

    fun onProtocolCancelled(protocolId: String) {
        // Also reached through invoke from the updater; any exception, including an uninitialized
        // adapter or binding, is logged rather than thrown.
        try {
            val cancelledIndex = handoverScenarioAdapter.updateStatus(protocolId, ProtocolSendStatus.CANCELLED)
            if(cancelledIndex != null){
                val index = cancelledIndex.toInt()
                viewBinding.handoverRecyclerView.post {
                    handoverScenarioAdapter.notifyItemChanged(index)
                }
            }
        } catch (e: Exception) {
            LogFacade.error("HandoverFragment",e)
        }
    }
}
