/*
 * Drives a work-time alert view from repository data. attachView stores the view, registers its
 * time listener and observes the repository's work-time stream with the view's lifecycle. Each
 * non-null emission is mapped to a WorkTime model, kept as the current state, and triggers
 * updateView. In a coroutine, updateView looks up the driver, then pushes date, activity, modes,
 * weekly details, title, progress and alert state to the view. Time listener events only rebuild
 * the mode map from the stored model.
 */
package worktime4

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.DurationFormatter
import app.util.TimeUtil
import app.worktime2.WorkTime
import com.fs.db.Users
import kotlinx.coroutines.launch
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import com.fs.worktime.ui.tachograph.WorkTimeGraphTypeEnum as ViewMode
import worktime.WorkTimeMapper
import worktime.data.WorkTimeRepository

class WorkTimeViewModel(private val repository: WorkTimeRepository) : ViewModel(), DefaultLifecycleObserver {
    private lateinit var view: WorkTimeAlertView
    /**
     * Set only by observeWorkTime. Every render method except applyModes reads it without checking
     * and would throw before the first non-null emission.
     */
    private lateinit var currentWorkTimeDomain: WorkTime

    // True once 25 minutes have passed since the time advice
    private fun isWithinGracePeriod(): Boolean {
        // A missing time advice counts as false, so checkOvertime then leaves the alert as it is.
        val timeAdvice = currentWorkTimeDomain.timeAdvice ?: return false
        return (timeAdvice.time + TimeUnit.MINUTES.toMillis(25)) < TimeUtil.now().time
    }

    private fun renderStartInfo() {
        currentWorkTimeDomain.activityType?.let { view.setActivityType(it) }
    }

    private fun checkOvertime() {
        if (isWithinGracePeriod() && !currentWorkTimeDomain.updatedByLocalTime) {
            view.hideAlert()
        }
    }

    private fun showProgress() {
        view.setProgress(
            currentWorkTimeDomain.left10Hours,
            currentWorkTimeDomain.leftRestDaily9Hr
        )
    }

    private fun applyModes(zoom: Int?) {
        val modes = EnumMap<ViewMode, WorkTime>(ViewMode::class.java)

        // The time listener can fire before any data arrives, and the view then receives an empty
        // map.
        if (::currentWorkTimeDomain.isInitialized) {
            // 2 selects the landscape layout
            if (zoom == 2) {
                modes[ViewMode.LANDSCAPE] = currentWorkTimeDomain
            } else {
                // Any zoom other than 2, including null, maps the same model to three modes.
                modes.putAll(
                    mapOf(
                        ViewMode.NEAREST to currentWorkTimeDomain,
                        ViewMode.DAILY to currentWorkTimeDomain,
                        ViewMode.WEEKLY to currentWorkTimeDomain
                    )
                )
            }
        }

        view.updateStatuses(modes)
    }

    private fun showDate() {
        val date = DurationFormatter.instance.formatDateTime(
            currentWorkTimeDomain.timeAdvice,
            view.getContext()
        )
        view.showText(date)
    }

    private fun updateView() {
        viewModelScope.launch {
            val user = Users.getUserFleetId(currentWorkTimeDomain.driverFleetId)
            showDate()
            renderStartInfo()
            // Must run before showTitle, which reads driverName. A null user gives an empty name.
            currentWorkTimeDomain.driverName = user?.let { "${it.imie} ${it.nazwisko}" }.orEmpty()
            applyModes(view.getMinutes())
            bindDetails()
            showTitle()
            showProgress()
            checkOvertime()
            view.clearView()
        }
    }

    private fun showTitle() {
        view.showMessage(currentWorkTimeDomain.adviceMessage, currentWorkTimeDomain.driverName)
    }

    private fun bindDetails() {
        view.showDialog(
            previousWeekTime = currentWorkTimeDomain.previousWeekDuration,
            currentWeekTime = currentWorkTimeDomain.currentWeekStart,
            nextWeekTimeLeft = currentWorkTimeDomain.nextWeekCompensationDuration,
            leftWeekTime = currentWorkTimeDomain.leftRestWeek90Hr
        )
    }

    private fun observeWorkTime(owner: LifecycleOwner) {
        repository.observeWorkTime()
            .observe(owner) {
                // Null emissions are ignored, leaving the previous model and view as they were.
                it?.let { workTime ->
                    currentWorkTimeDomain = WorkTimeMapper.toUiModel(workTime, view.getAppContext())
                    updateView()
                }
            }
    }

    fun attachView(view: WorkTimeAlertView) {
        // Stored first because the listener and the observer both use the view.
        this.view = view
        view.setTimeListener { applyModes(it) }
        observeWorkTime(view.getLifecycle())
    }

}
