/*
 * Hosts a damage protocol scenario as an eleven-page pager: two intro pages, eight photo step
 * pages built from ZalleVoPage3, and a summary page. initViews must run first, because it creates
 * the DamageScenarioViewModel that getScenarioData, fetchPages and the pages read. While the
 * scenario's selected item has id 3, a page change callback moves the pager past positions 2..6 in
 * the swipe direction and stores the landing position in currentPage.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.db.dalvirix.DalviRixDictEntity
import app.damage.DamageScenarioViewModel
import app.common.Photo
import app.di4.ComponentHolder
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import com.fs.common.protocol.ProtocolBaseScenario
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

open class ZalleVoFragment : ProtocolBaseScenario<DamageScenarioViewModel>() {

    @Inject @field:Named("io_dispatcher") override lateinit var ioDispatcher: CoroutineDispatcher
    @Inject @field:Named("main_dispatcher") override lateinit var mainDispatcher: CoroutineDispatcher

    private lateinit var viewModel: DamageScenarioViewModel
    /**
     * Pager position after any skip. It is compared with the newly selected position to tell a
     * forward swipe from a backward one.
     */
    private var currentPage = 0

    /**
     * These are pager positions, not step numbers. Positions 2..6 hold steps 1 to 5, because
     * positions 0 and 1 are ZalleVoPage1 and ZalleVoPage2.
     */
    private val pageIndices: ArrayList<Int> = arrayListOf(2, 3, 4, 5, 6)

    override fun getScenarioData(): DamageScenarioViewModel = viewModel

    override fun allowsLandscape(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        saveCurrentLanguage()
    }

    override fun onDestroyView() {
        pagerCallback?.let {
            viewBinding.protocolPager.unregisterOnPageChangeCallback(it.pageChangeCallback)
        }
        super.onDestroyView()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        @SuppressLint("VisibleForTests")
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // currentPage is read after skipToAllowedPage, so it holds the page the pager ended
            // on, not the one swiped to.
            currentActivity?.lifecycleScope?.launch(mainDispatcher) {
                skipToAllowedPage(position)
                currentPage = viewBinding.protocolPager.currentItem
            }
        }
    }

    // While the item with id 3 is selected, pages 2..6 are jumped over in the swipe direction
    private fun skipToAllowedPage(position: Int) {
        val isSide = getScenarioData().selectedItem.value?.id == 3
        if (isSide && pageIndices.contains(position)) {
            // Example: from 1, a swipe to 2 gives 1 <= 2, so the pager jumps to 7; from 7, a swipe
            // to 6 gives 7 > 6, so it jumps to 1. The jump fires onPageSelected again, but 7 and 1
            // lie outside pageIndices, so it stops there.
            val targetPage = if (currentPage <= position) {
                pageIndices.last() + 1
            } else {
                pageIndices.first() - 1
            }
            viewBinding.protocolPager.setCurrentItem(targetPage, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.protocolPager.registerOnPageChangeCallback(pageChangeCallback)
        if (shouldObserveSteps()) {
            // A subclass can return false from shouldObserveSteps to skip the location request.
            lifecycleScope.launch { viewModel.setCurrentLocation() }
        }
        setupLanguageMenu()
    }

    override fun initViews() {
        // Scoped to this fragment. It is lateinit, so getScenarioData and fetchPages throw if they
        // run before this.
        viewModel = ViewModelProvider(this)[DamageScenarioViewModel::class.java]
    }

    /**
     * Throws if protocolScenarioPhotos has no value yet. Every createPage call needs it.
     */
    private val stepItems get() = viewModel.protocolScenarioPhotos.value!!

    open fun shouldObserveSteps(): Boolean = true

    override suspend fun fetchPages(lang: String?): Array<ProtocolBasePage<DamageScenarioViewModel, *>> {
        // Both lists load once and go to every step page; the damage dictionary is searched with
        // getCurrentLanguage().
        val damageDict = viewModel.searchDamages(getCurrentLanguage())
        val typeDict = viewModel.loadDamageTypes()
        return arrayOf(
            ZalleVoPage1(),
            ZalleVoPage2(),
            createPage(1, 1, R.drawable.ic_take_photo_angle_1, 1, damageDict, typeDict),
            createPage(2, 2, R.drawable.ic_take_photo_angle_4, 2, damageDict, typeDict),
            createPage(3, 3, R.drawable.ic_odometer_icon, 3, damageDict, typeDict),
            createPage(4, 4, R.drawable.ic_vin, 4, damageDict, typeDict),
            createPage(5, 5, R.drawable.ic_nameplate_vehicle, 5, damageDict, typeDict),
            createPage(6, 6, 0, 6, damageDict, typeDict),
            createPage(7, 7, 0, 7, damageDict, typeDict),
            createPage(8, 8, 0, 8, damageDict, typeDict),
            DpSummaryBasePage()
        )
    }

    private fun createPage(
        stepNum: Int,
        titleId: Int,
        imageRes: Int,
        photoId: Int,
        damageDict: List<DalviRixDictEntity>,
        typeDict: List<DalviRixDictEntity>
    ): ZalleVoPage3 {
        val page = ZalleVoPage3()
        page.arguments = Bundle().apply {
            // Example: stepNum 3 gives the localized step word plus "3." and then the translation
            // of dictionary entry 3, or the lack-of-information text if no entry matches.
            putStringArray(
                "titles", arrayOf(
                    "${getLocalizedString(R.string.step)} $stepNum.",
                    getStepTitle(titleId, damageDict)
                )
            )
            putInt("instructionImage", imageRes)
            putInt("typeId", photoId)
        }
        // The cast hands every step page the same list object, while typeDict is copied per page
        // by toMutableList.
        page.photos = stepItems as MutableList<Photo>
        page.items = typeDict.toMutableList()
        return page
    }

    /**
     * Uses the first entry with a matching dictionaryId; if none matches, the lack-of-information
     * text is used.
     */
    private fun getStepTitle(titleId: Int, dict: List<DalviRixDictEntity>): String =
        dict.firstOrNull { it.dictionaryId == titleId }?.translation ?: getLocalizedString(R.string.lackOfInformation)

    override fun injectDagger() {
        ComponentHolder.instance.handoverComponent.inject(this)
    }

    override fun updateLanguageUi(languageCode: String) {
        super.updateLanguageUi(languageCode)
        // The title is rewritten only while something observes titleLiveData.
        if (titleLiveData.hasObservers()) {
            titleLiveData.value = languageCode
            setTitle(getLocalizedString(R.string.dalviRix))
        }
    }

    override fun showAbortDialog() {
        // No dialog appears without a current activity. OK navigates through the parent fragment's
        // NavController, and Cancel only closes the dialog.
        currentActivity?.let {
            AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
                .setTitle(getLocalizedString(R.string.attention) + "!")
                .setMessage(getLocalizedString(R.string.abortEditDalviRix))
                .setPositiveButton(getLocalizedString(R.string.ok)) { _, _ ->
                    this.requireParentFragment().findNavController().navigate(R.id.action_zalleVoFragment_to_dalviRixListFragment)
                }
                .setNegativeButton(getLocalizedString(R.string.cancel)) { _, _ -> }
                .show()
        }
    }
}
