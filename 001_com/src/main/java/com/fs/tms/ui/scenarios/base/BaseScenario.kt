/*
 * Runs a multi-page form that changes an event's status, then persists the result and either
 * finishes the route or returns to the station screen. On view creation it reads the event, its
 * target status and optional dynamic props from the fragment arguments. It then builds the
 * subclass's pages once and gives every page one shared argument bundle that includes an
 * AdditionalParams builder. When a page reports completion, goToSummary builds the parameters and
 * shows a Summary screen, or skips it. Summary's continue action saves locally, then submits the
 * status change, then archives the route if it is ready. The host activity is held in landscape
 * while this fragment is resumed.
 */
package com.fs.tms.ui.scenarios.base

import android.content.DialogInterface
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.ui.binding.BaseScenarioBinding
import eu.zalvelin.fs.commons.utils.ISingle
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.EventStatus
import com.fs.tms.data.local.Route
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.productDetails.BaseTmsFragment
import com.fs.tms.ui.station.StationFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import eu.zalvelin.fs.commons.logger.LogFacade
import loadingItems.StableIdPagerAdapter
import loadingItems.PageList
import loadingItems.SummaryRowBuilder
import logout.BackPressHandler
import qh.MainMenuItem
import org.koin.android.ext.android.inject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.route.RouteStatusUpdater
import com.fs.tms.TmsRouteEventStatusChanger
import app.routes.RouteRepository

/**
 * Also handles back presses, so leaving the form mid-edit goes through a confirmation dialog.
 */
abstract class BaseScenario : BaseTmsFragment<BaseScenarioBinding>(), BackPressHandler {

    /**
     * Subclasses set scenarioType through the protected setter; nothing in this class branches on
     * its value.
     */
    enum class ScenarioType {
        DEFAULT, TRANSCARGO, EPO, SIUDA
    }

    protected lateinit var mEvent: Event
    protected lateinit var mEventStatus: EventStatus
    /**
     * Optional; it is passed to the pages unchanged and may stay null.
     */
    private var dynamicScenarioProps: Array<EventStatus.DynamicScenarioProp>? = null

    private var pagerAdapter: StableIdPagerAdapter? = null

    /**
     * Every page receives this builder under PARAMS_BUILDER, and goToSummary builds the submitted
     * parameters from this field.
     */
    private val paramsBuilder: AdditionalParams.Builder = AdditionalParams.Builder()
    /**
     * Filled once by buildPageArguments and then reused for every page.
     */
    private val argumentsBundle = Bundle()
    private var pagerOffscreenPageLimit = 0
    var scenarioType = ScenarioType.DEFAULT
        protected set
    /**
     * Three injected collaborators: localRepository saves the event status locally,
     * statusRepository submits the status change, and routeRepository marks a finished route.
     */
    private val localRepository: RouteRepository by inject()
    private val routeRepository: RouteStatusUpdater by inject()
    private val statusRepository: TmsRouteEventStatusChanger by inject()


    /**
     * Called only when initPager has no adapter yet; each returned page gets the shared arguments,
     * the completion listener and a back-reference to this scenario.
     */
    abstract fun getPages(): Array<BasePage>

    /**
     * The isEmpty check fills the bundle on the first call only. It reads the lateinit fields, so
     * it must run after onViewCreated has set them.
     */
    private fun buildPageArguments(): Bundle {
        if (argumentsBundle.isEmpty) {
            argumentsBundle.putSerializable("Event", mEvent)
            argumentsBundle.putSerializable("EventStatus", mEventStatus)
            argumentsBundle.putSerializable("DynamicScenarioProp", dynamicScenarioProps)
            argumentsBundle.putSerializable("PARAMS_BUILDER", paramsBuilder)
        }
        return argumentsBundle
    }

    /**
     * Runs when any page completes; the builder is turned into AdditionalParams once here, and the
     * same instance is saved and submitted.
     */
    private fun goToSummary() {
        LogFacade.v("BaseScenario", "goToSummary")
        val additionalParams = paramsBuilder.build()
        val rows = createSummaryData(additionalParams)
        val arguments = Bundle()
        arguments.putSerializable(Summary.rowsKey, rows.getRows())
        val text = getString(
            if (mEvent.isLoading) R.string.CheckLoadingFormAndSendToDispatcher
            else R.string.CheckUnloadingFormAndSendToDispatcher
        )
        arguments.putString(Summary.textKey, text)
        arguments.putString(Summary.alertTextKey, rows.emptyValue())
        // The event must have a station; the !! throws otherwise.
        arguments.putSerializable("Route", mEvent.station!!.route)
        arguments.putSerializable(
            "Event",
            mEvent
        )
        val summary = Summary()
        // Order matters: photos are attached to the event, the local save must succeed, and only
        // then is the status change submitted.
        summary.continueAction = {
            summary.showProgress()
            additionalParams.insertPhotosToBase(mEvent)
            saveLocalData(additionalParams).subscribe({ aBoolean: Boolean? -> submitStatusChange(additionalParams, summary) }, { throwable: Throwable ->
                LogFacade.e("BaseScenario", throwable)
                // The save reports on a database thread, so the views are touched on the main one.
                AndroidSchedulers.mainThread().scheduleDirect {
                    snackbarErrorSaveData()
                    summary.hideProgress()
                }
            })
            Unit
        }
        summary.arguments = arguments

        // When subclasses disable the summary, the continue action runs at once, so completing a
        // page saves immediately.
        if (shouldShowSummary()) {
            // Detaching the adapter releases the pages from the pager; the pagerAdapter field is
            // kept, so initPager reattaches it if the view is rebuilt.
            viewBinding.pager.adapter = null

            // Outside MainActivity there is no fragment stack, so the summary replaces the whole
            // content view instead.
            if (isStandaloneMode()) {
                val fragmentManager = requireActivity().supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(android.R.id.content, summary)
                fragmentTransaction.commit()
            } else {
                currentActivity?.setFragment(summary, true)
            }
        } else {
            summary.continueAction?.invoke()
        }
    }

    /**
     * On the first call the pages are created and wrapped in an adapter. On later calls, such as a
     * rebuilt view, the kept adapter is reused and the pager jumps to the last page. For example,
     * with 3 pages it jumps to index 2, after layout via post.
     */
    private fun initPager() {
        var scrollingEnabled = true
        if (pagerAdapter == null) {
            scrollingEnabled = false
            val pages = getPages()
            Log.d("BaseScenario", "Pages: " + pages.size)
            for (page in pages) {
                // Pages that already carry arguments get the shared entries merged in; putAll
                // overwrites any of the four keys they already hold.
                if (page.arguments == null) {
                    page.arguments = buildPageArguments()
                } else {
                    page.arguments?.putAll(buildPageArguments())
                }
                page.setOnCompleteListener(::goToSummary)
                page.scenario = this
            }

            pagerAdapter = StableIdPagerAdapter(this, PageList(pages))
        }

        viewBinding.pager.adapter = pagerAdapter
        // The limit equals the page count, so every page stays created while the user swipes.
        viewBinding.pager.offscreenPageLimit = pagerAdapter!!.itemCount
        // onDestroyView unregisters this same callback, so rebuilt views do not stack
        // registrations.
        viewBinding.pager.registerOnPageChangeCallback(pagerAdapter!!.pageChangeCallback)

        if (scrollingEnabled) {
            viewBinding.pager.post { viewBinding.pager.setCurrentItem(pagerAdapter!!.itemCount - 1, false) }
        }
    }

    /**
     * Needs both station and route on the event; the returned Single does nothing until
     * goToSummary subscribes to it.
     */
    private fun saveLocalData(additionalParams: AdditionalParams): Single<Boolean> {
        val currentRoute = mEvent.station!!.route!!
        return localRepository.updateRouteEventStatus(
            currentRoute.routeId,
            mEvent.eventId,
            mEvent.isLoading,
            additionalParams
        )
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BaseScenarioBinding {
        return BaseScenarioBinding.inflate(inflater, container, false)
    }

    /**
     * Overridable so subclasses can supply their own summary rows from the built parameters.
     */
    open fun createSummaryData(additionalParams: AdditionalParams): SummaryRowBuilder {
        return SummaryRowBuilder(
            additionalParams
        )
    }

    /**
     * Returns null before initPager has built the adapter.
     */
    fun getPage(position: Int): BasePage? {
        return if (null == pagerAdapter) null else pagerAdapter!!.getPageAt(position) as BasePage
    }

    /**
     * Example: currentItem 2 with 3 items gives 3 == 3, so true. It needs an adapter attached to
     * the pager.
     */
    fun isLastPage(): Boolean {
        return viewBinding.pager.currentItem + 1 == viewBinding.pager.adapter!!.itemCount
    }

    // Standalone: hosted by an activity other than MainActivity, which has no menu or fragment stack.
    private fun isStandaloneMode(): Boolean = currentActivity !is MainActivity

    /**
     * Only consulted in onViewCreated, together with the event's palletExchange flag.
     */
    open fun hasExtraStep(): Boolean {
        return false
    }

    /**
     * Does nothing if there is no current activity; confirming pops the back stack and leaves the
     * form without saving.
     */
    override fun handleBackPressed() {
        currentActivity?.let { current ->
            AlertDialog
                .Builder(current, R.style.MyAlertDialogStyle)
                .setTitle(getString(R.string.attention) + "!")
                .setMessage(R.string.DoYouWantFinishEditStatus).setPositiveButton(
                    R.string.ok
                ) { _: DialogInterface?, _: Int ->
                    activity?.supportFragmentManager?.popBackStack()
                }.setNegativeButton(R.string.cancel) { dialogInterface, _: Int ->
                    dialogInterface.dismiss()
                }
                .show()
        }
    }

    /**
     * Delegates to the adapter; it is a no-op before the pager exists.
     */
    fun notifyPagesChanged() {
        pagerAdapter?.resetPosition()
    }

    /**
     * Copies the chosen status onto the event first. A NEW status skips the remote update and goes
     * straight to archiveRoute with the station's route. Every other status is sent with isDone
     * mapped to true or null, and the route that comes back is archived.
     */
    protected fun submitStatusChange(additionalParams: AdditionalParams, summary: Summary) {
        mEvent.currentStatus = mEventStatus.type
        val route = mEvent.station!!.route
        if (mEvent.currentStatus == EventStatus.Type.NEW) {
            LogFacade.i(
                "BaseScenario",
                "Trying to update route status to event_planner_new"
            )
            archiveRoute(route!!, summary)
        } else {
            statusRepository.updateRouteEventStatus(
                route!!.routeId, mEvent.eventId, mEvent.currentStatus,
                if (mEvent.isDone) true else null, mEvent.isLoading,
                additionalParams, object : ISingle<Route> {
                    override fun onSuccess(newRoute: Route) {
                        archiveRoute(newRoute, summary)
                    }

                    override fun onError(throwable: Throwable) {
                        LogFacade.e("BaseScenario", throwable)
                        snackbarErrorSaveData()
                        summary.hideProgress()
                    }
                })
        }
    }

    /**
     * Moves one page from the current position; goToPreviousPage always animates.
     */
    fun goToNextPage(smoothly: Boolean) {
        viewBinding.pager.setCurrentItem(viewBinding.pager.currentItem + 1, smoothly)
    }

    fun goToPreviousPage() {
        viewBinding.pager.setCurrentItem(viewBinding.pager.currentItem - 1, true)
    }

    open fun shouldShowTabs(): Boolean {
        return true
    }

    open fun shouldShowSummary(): Boolean {
        return true
    }

    /**
     * Releases the landscape lock that onResume applies.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentActivity?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * The callback is removed before super tears down the view; pagerAdapter is null if the pager
     * was never built.
     */
    override fun onDestroyView() {
        pagerAdapter?.let {
            viewBinding.pager.unregisterOnPageChangeCallback(it.pageChangeCallback)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        currentActivity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment has no arguments; Event and EventStatus are
        // required, while the dynamic props may be absent.
        mEvent = requireArguments().getSerializable("Event") as Event
        mEventStatus =
            requireArguments().getSerializable("EventStatus") as EventStatus
        dynamicScenarioProps =
            requireArguments().getSerializable("DynamicScenarioProp") as Array<EventStatus.DynamicScenarioProp>?
        arguments?.let {
            pagerOffscreenPageLimit = it.getInt("PAGER_OFFSCREEN_PAGE_LIMIT", 0)
        }
        initPager()

        // The empty tab configurator leaves tabs without labels, so they only mark the page
        // position.
        TabLayoutMediator(
            viewBinding.pagerTabs,
            viewBinding.pager
        ) { _: TabLayout.Tab, _: Int -> }.attach()

        if (!shouldShowTabs()) {
            viewBinding.pagerTabs.visibility = View.INVISIBLE
        }

        // Only MainActivity shows a title for the status type.
        if (!isStandaloneMode()) {
            val title = mEventStatus.type.toHumanString()
            setTitle(title)
        }

        getService().addObserver(this)

        // Warns about pallet exchange only for subclasses that declare an extra step.
        if (mEvent.palletExchange && hasExtraStep()) {
            okDialog(getString(R.string.PalletsAreToExchange))
        }
    }

    override fun getCurrentRoute(): Route? {
        return mEvent.station!!.route
    }

    /**
     * A route ready to archive is set to FINISHED locally, then sent; on success, MainActivity
     * hosts switch to the Orders menu. Otherwise the user is told the status changed and the stack
     * is popped back to the entry tagged with StationFragment's simple class name.
     */
    private fun archiveRoute(route: Route, summary: Summary) {
        if (route.isReadyToArchive) {
            route.status = Route.RouteStatus.FINISHED
            Log.d("BaseScenario", "status is: " + route.status)
            routeRepository.updateRouteStatus(
                route.routeId,
                route.status,
                object : ISingle<Route> {
                    override fun onSuccess(route: Route) {
                        snackBar(R.string.endedRoute)
                        if (!isStandaloneMode()) {
                            (currentActivity as MainActivity).leftMenu.clickMenu(MainMenuItem.Orders)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        LogFacade.e("BaseScenario", throwable)
                        snackbarErrorSaveData()
                        summary.hideProgress()
                    }
                })
        } else {
            snackBar(R.string.statusChanged)
            currentActivity?.popBackStackByTag(StationFragment::class.java.simpleName)
        }
    }

    companion object
}
