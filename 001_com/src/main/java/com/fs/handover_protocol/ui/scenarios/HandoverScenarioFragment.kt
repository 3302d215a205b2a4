/*
 * Shows a handover protocol as a set of paged screens. Dagger supplies most dependencies and Koin
 * supplies the file downloader. initViews builds the view model, and fetchPages then loads the
 * handover configuration, stores it on that view model and builds the pages from it. A collector
 * on the view model's scenario flow sets handoverEditable, which chooses between the language menu
 * item and the photo storage item. The abort dialog and the navigation helpers reach through a
 * NavHostFragment to a HandoverFragment ancestor. A pager callback keeps currentPageIndex and the
 * title in step with scrolling.
 */
package com.fs.handover_protocol.ui.scenarios

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.blob.ItemDao
import app.di4.ComponentHolder
import app.handover.viewmodel.HandoverScenarioViewModel
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import com.fs.common.protocol.ProtocolBaseScenario
import com.fs.handover_protocol.activities.PhotoStorageContract
import com.fs.handover_protocol.activities.PhotoStorageInput
import com.fs.handover_protocol.ui.HandoverFragment
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import handover2.HandoverSettingRepository
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qh.MainMenuItem
import org.koin.android.ext.android.inject
import ui.adapter.HandoverScenarioFragmentArgs
import ui.adapter.HandoverScenarioProvider

class HandoverScenarioFragment :
    ProtocolBaseScenario<HandoverScenarioViewModel>() {

    @Inject
    lateinit var session: Session
    @Inject
    lateinit var handoverSettingsRepository: HandoverSettingRepository
    @Inject
    lateinit var handoverScenarioModel: app.handover.scenario.SpinnerAdapterFactory
    @Inject @field:Named("main_dispatcher")
    override lateinit var mainDispatcher: CoroutineDispatcher
    @Inject @field:Named("io_dispatcher")
    override lateinit var ioDispatcher: CoroutineDispatcher
    @Inject
    lateinit var scenarioBuilder: HandoverScenarioProvider
    @Inject
    lateinit var dbFlowBlobFilesStorageRepo: ItemDao
    /**
     * Resolved lazily through Koin, so the lookup happens on first access in initViews.
     */
    private val fileDownloader by inject<FileDownloader>()

    val args: HandoverScenarioFragmentArgs by navArgs()
    /**
     * Assigned only in initViews, so fetchPages, getScenarioData or any photo action used before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: HandoverScenarioViewModel
    /**
     * Stays false until the scenario flow emits a V2 protocol, so until then the language item is
     * offered and photo storage is hidden.
     */
    private var handoverEditable = false

    /**
     * The contract's result type is Void?, so nothing comes back to handle.
     */
    private fun onPhotoStorageResult(selectedPhotoPath: Void?) {

    }

    /**
     * Registered as a property initializer, which the Activity Result API requires because
     * registration must happen before the fragment is created.
     */
    private val photoStorageLauncher: androidx.activity.result.ActivityResultLauncher<PhotoStorageInput> =
        registerForActivityResult(PhotoStorageContract(), ::onPhotoStorageResult)

    override suspend fun fetchPages(protocolId: String?): Array<ProtocolBasePage<HandoverScenarioViewModel, *>>? {
        // An explicit protocolId wins over the navigation argument. Tire descriptions are cleared
        // using the new configuration before it replaces handoverProtocolDto.
        scenarioBuilder.getHandoverConfiguration(protocolId ?: args.protocolId)?.let {
            viewModel.clearTireDescriptions(it)
            viewModel.handoverProtocolDto = it
            pages = scenarioBuilder.createPages(it)
        } ?: withContext(mainDispatcher) { okDialog(getLocalizedString(R.string.handoverNoConfiguration)) }

        // Menu setup and view collection must run on the main thread. Collection is tied to the
        // view lifecycle: it stops below STARTED and restarts on return.
        withContext(mainDispatcher) {
            setupLanguageMenu()
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A null scenario counts as not editable. collectLatest drops an unfinished
                    // update when a newer scenario arrives.
                    viewModel.scenarioFlow.collectLatest { scenario ->
                        handoverEditable = scenario?.isProtocolV2 == true
                        // The menu items shown depend on handoverEditable.
                        requireActivity().invalidateMenu()
                    }
                }
            }
        }
        // May be null when no configuration was found and pages held nothing before.
        return pages
    }

    /**
     * Changes the flag only when the parent is a NavHostFragment whose own parent is a
     * HandoverFragment; otherwise it does nothing. requireParentFragment throws if either parent
     * is missing.
     */
    fun setParentNavigationEnabled(enabled: Boolean) {
        if (requireParentFragment() is NavHostFragment) {
            val navHostFragment = requireParentFragment() as NavHostFragment
            if (navHostFragment.requireParentFragment() is HandoverFragment) {
                (navHostFragment.requireParentFragment() as HandoverFragment).isNavigationEnabled = enabled
            }
        }
    }

    fun isParentNavigationEnabled(): Boolean {
        if (requireParentFragment() is NavHostFragment) {
            val navHostFragment = requireParentFragment() as NavHostFragment
            if (navHostFragment.requireParentFragment() is HandoverFragment) {
                return (navHostFragment.requireParentFragment() as HandoverFragment).isNavigationEnabled
            }
        }
        // Any other parent chain counts as navigation enabled.
        return true
    }

    override fun getScenarioData(): HandoverScenarioViewModel = viewModel

    override fun updateLanguageUi(language: String) {
        super.updateLanguageUi(language)
        // The language is pushed only while something observes the title.
        if (titleLiveData.hasObservers())
            titleLiveData.value = language
    }

    override fun showLanguageMenuItem(): Boolean {
        return !handoverEditable
    }

    override fun showPhotoStorageItem(): Boolean {
        return handoverEditable
    }

    /**
     * Collects every photo list of the current protocol into one launcher input.
     */
    override fun onPhotoStorageClicked() {

        with (viewModel.handoverProtocolDto) {
            // Missing lists become empty. Checklist photos are taken as they are, while tread and
            // damage entries may have null photo lists, which are skipped.
            val generalPhotos = generalConditionPhotos ?: emptyList()
            val checklistPhotos = this.checklists?.flatMap { it.photos } ?: emptyList()
            val treadPhotos = this.treads?.flatMap { it.photos ?: emptyList() } ?: emptyList()
            val damagePhotos = this.vehicleDamageMarks?.flatMap { it.photos ?: emptyList() } ?: emptyList()
            val inputData = PhotoStorageInput(generalPhotos, checklistPhotos, treadPhotos, damagePhotos)

            photoStorageLauncher.launch(inputData)
        }
    }

    override fun initViews() {
        val factory = HandoverScenarioViewModel.HandoverScenarioViewModelFactory(session, handoverScenarioModel, dbFlowBlobFilesStorageRepo, fileDownloader, handoverSettingsRepository)
        viewModel = ViewModelProvider(this, factory)[HandoverScenarioViewModel::class.java]
    }

    override fun showAbortDialog() {
        // When the parent has navigation disabled, no dialog is shown.
        if (isParentNavigationEnabled()) {
            // Without an attached activity the dialog is skipped silently.
            val currentActivity = currentActivity ?: return
            val alertDialogBuilder = AlertDialog.Builder(currentActivity, R.style.MyAlertDialogStyle)
            alertDialogBuilder.setTitle("${getLocalizedString(R.string.attention)}!")
            alertDialogBuilder.setMessage(getLocalizedString(R.string.abortEditDalviRix))
            alertDialogBuilder.setPositiveButton(getLocalizedString(R.string.ok)) { _, _ ->
                if (activity !is MainActivity) return@setPositiveButton
                // Navigation is switched off before the menu jumps to the handover protocol item.
                setParentNavigationEnabled(false)
                (activity as MainActivity).leftMenu.clickMenu(MainMenuItem.HandoverProtocol)
            }
            alertDialogBuilder.setNegativeButton(getLocalizedString(R.string.cancel)) { _, _ ->
            }
            alertDialogBuilder.show()
        }
    }

    override fun injectDagger() {
        ComponentHolder.instance.handoverComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records the language in use when the fragment is created.
        saveCurrentLanguage()
    }

    override fun onDestroy() {
        LogFacade.debug("HandoverScenarioFragment", "OnDestroy $this")
        // Unregistering in onDestroy releases the launcher only once the fragment itself goes
        // away, not when its view is destroyed.
        photoStorageLauncher.unregister()
        super.onDestroy()

        // Cleared after the base teardown, so the pages and callback are not kept once the
        // fragment is destroyed.
        pages = null
        pagerCallback = null
    }

    override fun onDestroyView() {
        // This pager callback belongs to the view, so it is detached before the view goes away.
        pagerCallback?.let { viewBinding.protocolPager.unregisterOnPageChangeCallback(it.pageChangeCallback) }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the object below, which already exists because property initializers run at
        // construction.
        viewBinding.protocolPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Keeps the current page index and title tied to the pager position while it scrolls.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // position is the leftmost visible page. For example, while dragging from page 2
            // toward page 3 it stays 2 until page 3 has settled.
            currentPageIndex = position
            updateTitle()
        }
    }
}
