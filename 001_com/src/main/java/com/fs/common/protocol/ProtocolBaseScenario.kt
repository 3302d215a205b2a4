/*
 * Hosts a set of protocol pages in a pager with tabs, and lets the pages move through it. After
 * the view is created, setupAdapter loads the pages with fetchPages on ioDispatcher. It then
 * switches to mainDispatcher to install a StableIdPagerAdapter, register its page-change callback
 * and tabs, and give each page lambdas that move this pager. ioDispatcher and mainDispatcher are
 * lateinit and must be set before onViewCreated. Pages observe titleLiveData to pick up language
 * changes.
 */
package com.fs.common.protocol

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import app.handover.viewmodel.HandoverScenarioViewModel
import app.ui.binding.ProtocolScenarioBinding
import com.fs.activities.R
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loadingItems.PageList
import loadingItems.StableIdPagerAdapter
import logout.LogoutListener

abstract class ProtocolBaseScenario<T: ViewModel> : ProtocolBaseLanguage<ProtocolScenarioBinding>(),
    LogoutListener {

    open lateinit var ioDispatcher: CoroutineDispatcher
    open lateinit var mainDispatcher: CoroutineDispatcher
    abstract fun getScenarioData(): T
    /**
     * updateTitle uses this as an index into pages; any value outside 0 until pages.size leaves
     * the title unchanged.
     */
    protected var currentPageIndex = 0
    /**
     * Holds the adapter whose page-change callback is registered on the pager; detachPagerCallback
     * needs it to be non-null.
     */
    protected var pagerCallback : StableIdPagerAdapter? = null
    val titleLiveData = MutableLiveData<String>()


    abstract fun initViews()
    abstract suspend fun fetchPages(customerId: String? = null): Array<ProtocolBasePage<T, *>>?
    open fun getLoadLatch(): CountDownLatch? = null
    /**
     * Read by updateTitle; the local pages in setupAdapter hides this field, so loading the pager
     * does not assign it.
     */
    protected var pages : Array<ProtocolBasePage<HandoverScenarioViewModel, *>>? = null


    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ProtocolScenarioBinding {
        return ProtocolScenarioBinding.inflate(inflater, container, false)
    }

    /**
     * Confirming pops the activity's support fragment manager back stack; cancelling only closes
     * the dialog.
     */
    override fun onBackPressed() {
        val currentActivity = this.currentActivity
        currentActivity?.let {
            AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
                .setTitle("${context?.getString(R.string.attention)}!")
                .setMessage(R.string.DoYouWantFinishEditStatus)
                .setPositiveButton(R.string.ok) { _, _ ->
                    this.activity?.supportFragmentManager?.popBackStack()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                } // Dismiss the dialog if no
                .show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before the pager is set up, so subclass views exist when pages are
        // fetched.
        initViews()
        setupAdapter()
    }

    /**
     * Example: with 5 items and currentItem 4, 4 + 1 == 5 gives true; the !! throws if the adapter
     * has not been installed yet.
     */
    private fun isOnLastPage() = viewBinding.protocolPager.currentItem + 1 == viewBinding.protocolPager.adapter!!.itemCount

    private fun moveToNextPage(isUserInput: Boolean) {
        viewBinding.protocolPager.setCurrentItem(viewBinding.protocolPager.currentItem + 1, isUserInput)
    }

    private fun moveToPreviousPage() {
        viewBinding.protocolPager.setCurrentItem(viewBinding.protocolPager.currentItem - 1, true)
    }

    /**
     * Calling this before setupAdapter has installed the adapter, or a second time, throws on the
     * !!.
     */
    fun detachPagerCallback() {
        viewBinding.protocolPager.unregisterOnPageChangeCallback(pagerCallback!!.pageChangeCallback)
        pagerCallback = null
    }

    fun updateTitle() {
        val size = pages?.size ?: 0
        // With 3 pages and currentPageIndex 1, the title becomes "<pageTitle> 2/3"; pages without
        // a pageTitle leave it unchanged.
        if (currentPageIndex in 0..<size) {
            val title = pages?.get(currentPageIndex)?.pageTitle
            if (title!= null ) {
                this@ProtocolBaseScenario.setTitle("$title ${currentPageIndex + 1}/${pages?.size}")
            }
        }
    }

    @SuppressLint("WrongConstant")
    fun setupAdapter(customerId: String? = null) {
        // The coroutine is tied to the fragment lifecycle and is cancelled when that lifecycle is
        // destroyed.
        val stubScope = lifecycle.coroutineScope
        stubScope.launch(ioDispatcher) {
            val pages = fetchPages(customerId)
            // When fetchPages returns null, no adapter is installed and the load latch is not
            // counted down.
            if (pages != null) {
                withContext(mainDispatcher) {
                    try {
                        val pageList = PageList(pages)
                        pagerCallback = StableIdPagerAdapter(this@ProtocolBaseScenario, pageList)
                        viewBinding.protocolPager.adapter = pagerCallback
                        // Keeps up to three pages on each side of the current one alive, so their
                        // views and data stay attached while the user swipes.
                        viewBinding.protocolPager.offscreenPageLimit = 3
                        viewBinding.protocolPager.registerOnPageChangeCallback(pagerCallback!!.pageChangeCallback)
                        pagerCallback?.setupTabs(viewBinding.pagerTabs, viewBinding.protocolPager, false)
                        // The navigation lambdas are assigned only after the adapter is installed
                        // on the main dispatcher.
                        pages.forEach {
                            it.previousPage = ::moveToPreviousPage
                            it.nextPage = ::moveToNextPage
                            it.isLastPage = ::isOnLastPage
                        }

                    } finally {
                        // Counting down in finally releases code waiting on the latch even when
                        // pager setup throws.
                        getLoadLatch()?.countDown()
                    }
                }
            }
        }
    }
}
