package com.fs.contrans.ui.scenario.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import bindings.FragmentScenarioBinding
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.contrans.ui.orderlist.ContransOrdersFragment
import com.fs.contrans.ui.stationlist.StationListFragment
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.ui.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject
import pagecallback.BasePageCallback
import scenariopager.PageArray
import scenariopager.ScenarioPagerAdapter
import scenariopresenter.ScenarioPresenter
import scenarioview.ScenarioView

abstract class BaseScenarioFragment :
    BaseFragment<FragmentScenarioBinding>(),
    ScenarioView,
    BasePageCallback {
    /**
     * The presenter is resolved lazily on first use, and SYNCHRONIZED makes concurrent first reads
     * share one instance.
     */
    private val presenterLazy = inject<ScenarioPresenter>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val presenter: ScenarioPresenter by presenterLazy
    private var pagerAdapter: ScenarioPagerAdapter? = null
    abstract val pages: Array<BasePage>

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The adapter must be set before TabLayoutMediator.attach(), which throws if the
        // ViewPager2 has no adapter yet.
        setupPager()
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { _, _ ->
        }.attach()
        // A missing "station_id" argument reads as 0, not an error.
        val stationId = requireArguments().getLong("station_id")
        // The station id is handed to the presenter before the view is attached.
        presenter.setStationId(stationId)
        presenter.attachView(this)
    }

    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentScenarioBinding = FragmentScenarioBinding.inflate(inflater, parent, false)

    private fun setupPager() {
        // Read once, so the pages given the callback are the same instances handed to the adapter.
        val pages = this.pages
        pages.forEach { page ->
            page.setCallback(this)
        }
        val pageList = PageArray(pages)
        pagerAdapter = ScenarioPagerAdapter(this, pageList)
        viewBinding.viewPager.setAdapter(pagerAdapter)
        // Keeps every page alive, so getPageFragment can reach any position. The pages must not be
        // empty, because ViewPager2 rejects a limit of 0.
        viewBinding.viewPager.offscreenPageLimit = pagerAdapter!!.getItemCount()
    }

    private fun detachPages() {
        pagerAdapter?.let { adapter ->
            (0 until adapter.getItemCount()).forEach { position ->
                // pages must not keep a reference to this fragment after its view is gone
                (adapter.getPageFragment(position) as BasePage).setCallback(null)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Callbacks are cleared before the presenter detaches and the view is destroyed.
        detachPages()
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onSubmit() {
        pagerAdapter?.let { adapter ->
            val currentFragment = adapter.getPageFragment(viewBinding.viewPager.currentItem) as BasePage
            val currentPageTitle = currentFragment.getPageTitle()
            // The current index and the page count are both sent so the presenter can tell whether
            // this is the last page.
            presenter.submitPage(
                currentPageTitle,
                viewBinding.viewPager.currentItem,
                adapter.getItemCount(),
            )
        }
    }

    override fun onPreviousStep() {
        pagerAdapter?.let { adapter ->
            val currentFragment = adapter.getPageFragment(viewBinding.viewPager.currentItem - 1) as BasePage
            val currentPageTitle = currentFragment.getPageTitle()
            // The last valid index is passed, e.g. 4 pages give 3.
            presenter.submitPreviousPage(currentPageTitle, adapter.getItemCount() - 1)
        }
    }

    override fun onNextPage() {
        // ViewPager2 clamps the index to the adapter range, so on the last page this does nothing.
        viewBinding.viewPager.setCurrentItem(
            viewBinding.viewPager.currentItem + 1,
            true,
        )
    }

    override fun goToPreviousPage() {
        viewBinding.viewPager.setCurrentItem(
            viewBinding.viewPager.currentItem - 1,
            true,
        )
    }

    override fun askConfirmRealisation() {
        yesNoDialog(
            getString(R.string.confirm_order_realisation),
            { _, _ ->
                presenter.confirmRealisation()
            },
        )
    }

    override fun setPageParams(
        position: Int,
        builder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder,
    ) {
        pagerAdapter?.let { adapter ->
            val realiseFragment = adapter.getPageFragment(position) as BasePage
            realiseFragment.fillParams(builder)
        }
    }

    override fun openStationList() {
        (activity as MainActivity).navigateToFragment(StationListFragment::class.java.simpleName)
    }

    override fun openOrdersList() {
        (activity as MainActivity).navigateToFragment(ContransOrdersFragment::class.java.simpleName)
    }

    override fun showOkDialog(message: String) {
        okDialog(message)
    }

    override fun showExitDialog() {
        // No dialog is shown when there is no current activity.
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
        // Nothing happens if the fragment is no longer attached to an activity.
        fragment.activity
            ?.supportFragmentManager
            ?.popBackStack()
    }
}
