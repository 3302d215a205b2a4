/*
 * Drives a work-time screen. After onCreateView registers the view, each non-null work-time entity
 * from the repository becomes a domain object, and one coroutine pass pushes it to the view:
 * title, activity icon, charts, weekly table, advice, remaining rests and a staleness check. That
 * latest domain object is the state every update method reads. Orientation changes redraw only the
 * charts.
 */
package com.fs.worktime.ui

import android.content.res.Configuration
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fs.db.Users
import com.fs.helpers.TimeUtil
import com.fs.helpers.TimeUtilKt
import com.fs.worktime.toDomain
import com.fs.worktime.model.domain.WorkTime
import com.fs.worktime.storage.WorkTimeRepository
import com.fs.worktime.ui.tachograph.WorkTimeGraphTypeEnum
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

// Minutes after which a work time advice is considered out of date
const val ADVICE_MESSAGE_DELAY = 25L

class WorkTimeViewModel(
    private val repository: WorkTimeRepository
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Assigned in onCreateView, so every method that touches the view requires that call first.
     */
    private lateinit var view: WorkTimeView
    /**
     * Set only by the repository observer. updateTachographView checks it is initialized because
     * the orientation callback can fire before any data arrives.
     */
    private lateinit var currentWorkTimeDomain: WorkTime

    fun onCreateView(view: WorkTimeView) {
        this.view = view
        view.setOrientationScreenChanged { currentOrientation ->
            updateTachographView(currentOrientation)
        }
        readWorkTime(view.getLifecycleOwner())
    }

    private fun isAdviceOutOfDate(): Boolean {
        val timeAdvice = currentWorkTimeDomain.timeAdvice
        // The advice goes stale 25 minutes after its timestamp, so an advice stamped 12:00 is out
        // of date once the current time passes 12:25. A null advice time gives null here, which
        // makes the result false.
        val timeAdviceWithDelay = timeAdvice?.let { it.time + TimeUnit.MINUTES.toMillis(
            ADVICE_MESSAGE_DELAY
        ) }
        return timeAdviceWithDelay != null && timeAdviceWithDelay < TimeUtil.getCurrentTime().time
    }

    private fun readWorkTime(viewLifecycleOwner: LifecycleOwner) {
        // The observer is bound to the view's lifecycle. Null entities are skipped, so the screen
        // keeps showing the previous state.
        repository.workTime.observe(viewLifecycleOwner) { workTimeEntity ->
            if (workTimeEntity != null) {
                currentWorkTimeDomain = workTimeEntity.toDomain(view.getFragmentContext())
                updateView()
            }
        }
    }

    private fun updateTachographView(currentOrientation: Int?) {
        val chartItemsMap: EnumMap<WorkTimeGraphTypeEnum, WorkTime> =
            EnumMap(WorkTimeGraphTypeEnum::class.java)
        // Until data arrives, the view receives an empty map.
        if (this::currentWorkTimeDomain.isInitialized) {
            // Landscape gets one chart. Any other orientation, or a null one, gets the nearest,
            // daily and weekly charts, all built from the same data.
            if (currentOrientation != null &&
                currentOrientation == Configuration.ORIENTATION_LANDSCAPE
            ) {
                chartItemsMap[WorkTimeGraphTypeEnum.LANDSCAPE] = currentWorkTimeDomain
            } else {
                chartItemsMap.putAll(
                    mapOf(
                        WorkTimeGraphTypeEnum.NEAREST to currentWorkTimeDomain,
                        WorkTimeGraphTypeEnum.DAILY to currentWorkTimeDomain,
                        WorkTimeGraphTypeEnum.WEEKLY to currentWorkTimeDomain
                    )
                )
            }
        }
        view.updateChartsView(chartItemsMap)
    }

    private fun updateWorkTimeTable() {
        view.updateWorkTimeTable(
            currentWorkTimeDomain.previousWeekDuration,
            currentWorkTimeDomain.currentWeekStart,
            currentWorkTimeDomain.nextWeekCompensationDuration,
            currentWorkTimeDomain.leftRestWeek90Hr
        )
    }

    private fun updateTitle() {
        val timeAdvice = currentWorkTimeDomain.timeAdvice
        view.updateTitle(TimeUtilKt.toLocalDateTimeFormat(timeAdvice, view.getContext()))
    }

    private fun updateActivityIcon() {
        currentWorkTimeDomain.activityType?.let { view.updateActivityIcon(it) }
    }

    private fun updateView() {
        viewModelScope.launch {
            // driverName must be set before updateWorkTimeAdvice runs, because that method passes
            // it to the view.
            val driverFleetUser = Users.getUserFleetId(currentWorkTimeDomain.driverFleetId)
            updateTitle()
            updateActivityIcon()
            currentWorkTimeDomain.driverName =
                if (driverFleetUser != null) driverFleetUser.imie + " " + driverFleetUser.nazwisko else ""
            updateTachographView(view.getCurrentScreenOrientation())
            updateWorkTimeTable()
            updateWorkTimeAdvice()
            updateLeftRests()
            updateIfAdviceOutOfDate()
            // Called last, once every section has been pushed to the view.
            view.stopShowingUpdateInProgress()
        }
    }

    private fun updateIfAdviceOutOfDate() {
        if (isAdviceOutOfDate()) {
            // The stale-advice warning appears only when this data was not updated by local time.
            if (!currentWorkTimeDomain.updatedByLocalTime) view.isAdviceOutOfDate()
        }
    }

    private fun updateLeftRests() {
        view.updateLeftRests(
            currentWorkTimeDomain.left10Hours,
            currentWorkTimeDomain.leftRestDaily9Hr
        )
    }

    private fun updateWorkTimeAdvice() {
        view.updateAdvice(currentWorkTimeDomain.adviceMessage, currentWorkTimeDomain.driverName)
    }

}
