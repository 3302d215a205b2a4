/*
 * Defines the contract between the work time screen and the code that drives it. The driver pushes
 * the activity icon, title, table text, charts, advice and remaining rest values into the view. It
 * reads the context, lifecycle owner and screen orientation back from the view, and keeps an
 * orientation-change callback through the paired setter and getter.
 */
package com.fs.worktime.ui

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.fs.worktime.model.domain.ActivityType
import com.fs.worktime.model.domain.WorkTime
import com.fs.worktime.ui.tachograph.WorkTimeGraphTypeEnum
import java.util.EnumMap

interface WorkTimeView {

    fun updateActivityIcon(activityType: ActivityType)
    fun updateTitle(title: String)
    fun updateWorkTimeTable(wrPreviousWeekDuration: String, currentWeekStart: String, nextWeekCompensationTakes: String, leftRW90: String)
    fun updateChartsView(workTimesType: EnumMap<WorkTimeGraphTypeEnum, WorkTime>)
    fun updateAdvice(adviceMessage: String?, driverName: String)
    fun stopShowingUpdateInProgress()
    fun isAdviceOutOfDate()
    fun updateLeftRests(left10Hr: Int, leftRestDaily9Hr: Int)
    fun getCurrentScreenOrientation(): Int?
    fun getContext(): Context?
    fun getLifecycleOwner(): LifecycleOwner
    fun setOrientationScreenChanged(function: (Int) -> Unit)
    fun getOrientationScreenChanged(): ((Int) -> Unit)?
    fun getFragmentContext(): Context
}
