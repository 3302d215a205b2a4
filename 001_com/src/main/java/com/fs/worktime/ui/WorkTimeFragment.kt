/*
 * Shows a driver's work and rest times and acts as the screen that WorkTimeViewModel drives
 * through the WorkTimeView callbacks. In onViewCreated the fragment builds the chart pager
 * adapter. In onStart it installs a custom action bar view and then passes itself to the view
 * model. From then on the view model pushes table texts, chart data, advice, the activity icon and
 * the remaining rests through the update methods. onStop removes the custom action bar view again.
 * The view model can register an orientation callback, which is fired on each configuration
 * change.
 */
package com.fs.worktime.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import app.ui.binding.FragmentWorkTimeBinding
import logout.SignOutView
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.fs.worktime.ui.tachograph.WorkTimeGraphTypeEnum as ViewMode
import com.fs.worktime.ui.tachograph.WorkTimeTachographAdapter
import com.fs.worktime.model.domain.ActivityType
import com.fs.worktime.model.domain.WorkTime
import java.util.EnumMap

class WorkTimeFragment : BaseFragment<FragmentWorkTimeBinding>(), WorkTimeView, SignOutView {

    /**
     * Koin's viewModel delegate creates this lazily, on first access, which happens in onStart.
     */
    private val viewModel: WorkTimeViewModel by viewModel()

    private lateinit var workTimeTachographAdapter: WorkTimeTachographAdapter

    private lateinit var imgWorkIcon: ImageView
    private lateinit var titleTextView: TextView
    /**
     * The last shown dialog is kept so that isAdviceOutOfDate can dismiss it before opening a new
     * one, so repeated warnings don't stack up.
     */
    private var actionBarDialog: AlertDialog? = null
    /**
     * Stays null until setOrientationScreenChanged is called.
     */
    private var onOrientationChanged: ((Int) -> Unit)? = null


    override fun setOrientationScreenChanged(function: (Int) -> Unit) {
        onOrientationChanged = function
    }

    override fun getOrientationScreenChanged() = onOrientationChanged

    override fun getCurrentScreenOrientation(): Int? = resources.configuration.orientation

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWorkTimeBinding =
        FragmentWorkTimeBinding.inflate(inflater, container, false)

    override fun updateWorkTimeTable(
        wrPreviousWeekDuration: String,
        currentWeekStart: String,
        nextWeekCompensationTakes: String,
        leftRW90: String
    ) {
        viewBinding.workTimeWRPreviousWeekDuration.text = wrPreviousWeekDuration
        viewBinding.workTimeCurrentWeekStart.text = currentWeekStart
        viewBinding.workTimeNextWeekCompensationTakes.text = nextWeekCompensationTakes
        viewBinding.workTimeLeftRW90.text = leftRW90
    }

    override fun updateTitle(title: String) {
        // For a title of "12:30" this shows the lastSynchronization string, then ": 12:30". It
        // goes through setTitle, so setupActionBar must already have run.
        setTitle(getString(R.string.lastSynchronization) + ": " + title)
    }

    override fun setTitle(title: String) {
        titleTextView.text = title
    }

    override fun isAdviceOutOfDate() {
        // Dismissing first means that only the newest out-of-date warning stays on screen.
        actionBarDialog?.dismiss()
        actionBarDialog = okDialog(R.string.tachoMsgAdviceMayBeOutOfDate)
    }

    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun updateChartsView(workTimesType: EnumMap<ViewMode, WorkTime>) {
        workTimeTachographAdapter.updateWorkTimeGraph(workTimesType)
    }

    override fun updateActivityIcon(activityType: ActivityType) {
        setActivityIcon(activityType)
    }

    override fun updateAdvice(message: String?, driverName: String) {
        // The views are looked up on each call. If the fragment has no view, every step of the ?.
        // chain is skipped and nothing changes.
        val adviceLayout = view?.findViewById<View>(R.id.work_time_advice_layout)
        val tvMessage = adviceLayout?.findViewById<TextView>(R.id.workTimeAdviceMessage)
        val tvName = adviceLayout?.findViewById<TextView>(R.id.workTimeAdviceDriverName)

        // A null or empty message hides the whole advice block, and driverName is then not
        // written.
        if (message.isNullOrEmpty()) {
            adviceLayout?.visibility = View.GONE
        } else {
            adviceLayout?.visibility = View.VISIBLE
            tvMessage?.text = message
            tvName?.text = driverName
        }
    }

    private fun setActivityIcon(activityType: ActivityType) {
        imgWorkIcon.setImageResource(
            when (activityType) {
                ActivityType.DRIVE -> R.drawable.drive_white
                ActivityType.BREAK -> R.drawable.break_white
                ActivityType.READINESS -> R.drawable.readiness_white
                ActivityType.OTHER_WORK -> R.drawable.other_work_white
            }
        )
    }

    private fun setupActionBar() {
        // The view is inflated without a parent because the action bar attaches it itself.
        val view = LayoutInflater.from(context).inflate(R.layout.tacho_msg_actionbar, null)

        // If there is no action bar, nothing is shown, but imgWorkIcon and titleTextView are still
        // assigned from the inflated view, so later updates don't hit uninitialized lateinit
        // fields.
        val actionBar = this.actionBar
        actionBar?.setCustomView(view)
        actionBar?.setTitle(null)
        actionBar?.setDisplayShowCustomEnabled(true)

        imgWorkIcon = view.findViewById(R.id.workImage)
        titleTextView = view.findViewById(R.id.title)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = resources.configuration.orientation
        // Nothing is called until the view model has set the orientation callback.
        onOrientationChanged?.invoke(orientation)
    }

    override fun onStart() {
        super.onStart()
        // setupActionBar must run first because it assigns titleTextView and imgWorkIcon. setTitle
        // below reads them, and so do the view model's callbacks once onCreateView runs.
        setupActionBar()
        setTitle(getString(R.string.lastSynchronization) + ": " + getString(R.string.lackOfInformation))
        viewModel.onCreateView(this)
    }

    override fun stopShowingUpdateInProgress() {
        // The view is only changed when it is still visible, so repeated calls do nothing.
        val layout = viewBinding.workTimeWaitLayout.root
        if (layout.visibility != View.GONE)
            layout.visibility = View.GONE
    }

    override fun onStop() {
        // This reverses setupActionBar so that the activity's action bar does not keep this
        // fragment's view after it stops. The next onStart inflates a fresh one.
        actionBar?.setCustomView(null)
        actionBar?.setDisplayShowCustomEnabled(false)
        super.onStop()
    }

    /**
     * requireContext throws if the fragment is not attached.
     */
    override fun getFragmentContext(): Context = requireContext()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created here because viewBinding only exists once the view does. Calling
        // updateChartsView before this point throws on the uninitialized lateinit adapter.
        workTimeTachographAdapter = WorkTimeTachographAdapter(getFragmentContext())
        viewBinding.workTimeChartPager.adapter = workTimeTachographAdapter
    }

    override fun updateLeftRests(used10h: Int, used9h: Int) {
        // The controls show what is left of 3 items (9h) and 2 items (10h)
        viewBinding.workTimeUsedItems9h.setUsedItems(3 - used9h)
        // For example, used10h = 0 passes 2, and used9h = 3 passes 0.
        viewBinding.workTimeUsedItems10h.setUsedItems(2 - used10h)
    }
}
