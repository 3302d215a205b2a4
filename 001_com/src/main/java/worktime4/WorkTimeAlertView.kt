/*
 * Contract between the work-time alert logic and its screen. Text, dialogs, progress and statuses
 * go to the view, and minutes, contexts and a lifecycle owner come back from it.
 */
package worktime4

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.worktime2.ActivityType2
import app.worktime2.WorkTime
import java.util.EnumMap
import com.fs.worktime.ui.tachograph.WorkTimeGraphTypeEnum as ViewMode

interface WorkTimeAlertView {
    fun hideAlert()
    fun clearView()
    fun showText(text: String)

    fun showMessage(text: String, text2: String)

    fun setProgress(progress: Int, max: Int)

    fun setTimeListener(listener: (Int) -> Unit)
    /**
     * The EnumMap holds at most one WorkTime per graph mode, iterated in enum order.
     */
    fun updateStatuses(statuses: EnumMap<ViewMode, WorkTime>)
    fun setActivityType(activityType: ActivityType2)

    fun showDialog(tag: String, title: String, message: String, cancelText: String)

    fun getMinutes(): Int?
    fun getAppContext(): Context
    fun getContext(): Context
    fun getLifecycle(): LifecycleOwner
}
