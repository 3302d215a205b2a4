/*
 * Shows a multi-step scenario as tabbed pages in a ViewPager2 and routes each step through
 * ScenarioPresenter. Subclasses supply the pages, and each page gets this fragment as its
 * PageCallback. A submit or back request from a page goes to the presenter for validation. The
 * presenter answers through BaseScenarioView: it moves the pager, collects page inputs into a
 * params builder, shows dialogs or navigates away. The presenter is attached in onViewCreated,
 * started and stopped with the fragment, and detached in onDestroyView after the pages drop their
 * callback.
 */
package com.fs.contrans.ui.scenario.base

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.BaseScenarioBinding
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.adapters.BaseViewPagerAdapter
import com.fs.adapters.PagerAdapterFactory
import com.fs.contrans.ui.scenario.ScenarioPresenter
import com.fs.contrans.ui.stationlist.StationListFragment
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.ui.base.BaseFragment
import org.koin.android.ext.android.inject

abstract class BaseScenarioFragment :
    BaseFragment<BaseScenarioBinding>(),
    BaseScenarioView,
    BasePage.PageCallback {
    /**
     * Koin resolves the presenter lazily, with synchronized initialisation, on its first use in
     * onViewCreated.
     */
    private val presenterLazy = inject<ScenarioPresenter>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val presenter: ScenarioPresenter by presenterLazy
    /**
     * Stays null until setupPager runs; onSubmit does nothing while it is null.
     */
    private var pagerAdapter: BaseViewPagerAdapter? = null
    abstract val pages: Array<BasePage>
    /**
     * The page instances handed to the adapter; read once, since each pages access builds new
     * ones.
     */
    private var pageList: Array<BasePage> = arrayOf()
    /**
     * Index of the page selected last; the page change callback compares each new position against
     * it.
     */
    private var lastPosition = 0

    /**
     * Moving forward hides the page left behind, which the page reports as a step back.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Going from page 1 to page 2 tells page 1 it is hidden; going back from 2 to 1
            // notifies no page.
            if (position > lastPosition) getPageFragment(lastPosition).onVisibilityChanged(false)
            lastPosition = position
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The adapter must be set before the tabs are linked, which throws if the ViewPager2 has
        // no adapter yet.
        setupPager()
        pagerAdapter!!.setupTabs(viewBinding.pagerTabs, viewBinding.pager)
        // Bundle.getLong gives 0 when "station_id" is absent.
        val stationId = requireArguments().getLong("station_id")
        presenter.setData(stationId)
        // The station id is given to the presenter before it is attached to this view.
        presenter.onAttach(this)
    }

    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): BaseScenarioBinding = BaseScenarioBinding.inflate(inflater, parent, false)

    private fun setupPager() {
        val pages = this.pages
        // Each page's submit and back requests reach onSubmit and onPreviousStep through this
        // callback.
        pages.forEach { page ->
            page.setCallback(this)
        }
        pageList = pages
        // The factory reads pageList, so the adapter and getPageFragment see the same page
        // instances.
        pagerAdapter = BaseViewPagerAdapter(this, object : PagerAdapterFactory {
            override fun getItemCount() = pageList.size
            override fun getItem(position: Int) = pageList[position]
            override fun getTitle(position: Int) = pageList[position].getPageTitle()
            override fun getIcon(position: Int): Drawable? = null
        })
        viewBinding.pager.setAdapter(pagerAdapter)
        // A limit equal to the page count keeps every page around while another page is shown, so
        // any page can be asked for its params.
        viewBinding.pager.offscreenPageLimit = pagerAdapter!!.getItemCount()
        // The view can be created again, so the tracked position starts over at the first page.
        lastPosition = 0
        viewBinding.pager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * The position must lie in 0 until pageList.size, or the array access throws.
     */
    private fun getPageFragment(position: Int): BasePage = pageList[position]

    private fun detachPages() {
        viewBinding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        // pages must not keep a reference to this fragment after its view is gone
        pageList.forEach { it.setCallback(null) }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        // Stops the presenter before the fragment itself stops, the reverse of onStart.
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Pages are detached first, then the presenter, both before the view is torn down.
        detachPages()
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun onSubmit() {
        pagerAdapter?.let { adapter ->
            val currentFragment = getPageFragment(viewBinding.pager.currentItem)
            val currentPageTitle = currentFragment.getPageTitle()
            presenter.validateCurrentPage(
                currentPageTitle,
                viewBinding.pager.currentItem,
                adapter.getItemCount(),
            )
        }
    }

    override fun onPreviousStep() {
        // The page before the current one was left behind; its inputs are checked and collected.
        val previousPage = viewBinding.pager.currentItem - 1
        // With the pager on page 3, page 2's title and position 2 are passed.
        presenter.validatePreviousPage(getPageFragment(previousPage).getPageTitle(), previousPage)
    }

    /**
     * Asking for the next page runs the same validation as a submit.
     */
    override fun tryToGoToNextPage() = onSubmit()

    override fun afterGoToNextPage() {
    }

    override fun moveToNextPage() {
        viewBinding.pager.setCurrentItem(
            viewBinding.pager.currentItem + 1,
            true,
        )
    }

    override fun moveToPreviousPage() {
        viewBinding.pager.setCurrentItem(
            viewBinding.pager.currentItem - 1,
            true,
        )
    }

    override fun showFinishOrderMessage() {
        yesNoDialog(
            getString(R.string.confirm_order_realisation),
            { _, _ ->
                presenter.finishOrder()
            },
        )
    }

    override fun acquireParamsFromPage(
        page: Int,
        params: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder,
    ) {
        // The page writes its own inputs into the builder the presenter passes in.
        getPageFragment(page).fillParams(params)
    }

    override fun goToStationsScreen() {
        (activity as MainActivity).popBackStackByTag(StationListFragment::class.java.simpleName)
    }

    override fun goToOrdersListScreen() {
        // The station list is popped too, so the orders list it was opened from shows.
        activity?.supportFragmentManager?.popBackStack(
            StationListFragment::class.java.simpleName,
            FragmentManager.POP_BACK_STACK_INCLUSIVE,
        )
    }

    override fun showValidationError(message: String) {
        okDialog(message)
    }

    fun showExitDialog() {
        // With no current activity, no dialog is shown.
        currentActivity?.let {
            AlertDialog
                .Builder(it, R.style.MyAlertDialogStyle)
                .setTitle(getString(R.string.attention) + "!")
                .setMessage(R.string.DoYouWantFinishEditStatus)
                .setPositiveButton(R.string.ok) { di, which -> onFinishEditConfirmed(this, di, which) }
                .setNegativeButton(
                    R.string.cancel,
                ) { di, _ -> di.dismiss() }
                .show()
        }
    }

    private fun onFinishEditConfirmed(
        fragment: BaseScenarioFragment,
        di: DialogInterface,
        which: Int,
    ) {
        // Confirming pops one back stack entry, which leaves this scenario.
        fragment.activity
            ?.supportFragmentManager
            ?.popBackStack()
    }
}
