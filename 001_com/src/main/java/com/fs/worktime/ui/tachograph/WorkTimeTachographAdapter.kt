/*
 * Shows tachograph graphs in a RecyclerView, one row per entry of a WorkTime map keyed by graph
 * kind. updateWorkTimeGraph replaces the map and redraws the list. Each position's key ordinal
 * becomes the view type that picks the layout and holder. The holder then binds the matching
 * WorkTime into text views and TachographChart views. All holders share the adapter's isDayMode
 * flag, and onStop stops the chart timers when a row detaches.
 */
package com.fs.worktime.ui.tachograph

import android.app.UiModeManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import com.fs.helpers.Helper
import com.fs.worktime.model.domain.WorkTime
import com.fs.worktime.ui.components.TachographChart
import java.util.EnumMap

class WorkTimeTachographAdapter(
    val mContext: Context?

) : RecyclerView.Adapter<WorkTimeViewHolder>() {
    /**
     * EnumMap iterates in ordinal order, so a map holding only DAILY and WEEKLY puts DAILY at
     * position 0 and WEEKLY at 1, with no gap for missing kinds.
     */
    private var workTimeGraphsType = EnumMap<WorkTimeGraphTypeEnum, WorkTime>(WorkTimeGraphTypeEnum::class.java)
    /**
     * Set once in init from the context's UI mode; it stays null without a context, and then
     * holders leave their charts' day/night mode alone.
     */
    var isDayMode: Boolean? = null

    init {
        isDayMode = mContext?.let { isNightMode(it) }
    }

    /**
     * Keeps the caller's map object itself, not a copy, and rebinds every row since any entry may
     * differ.
     */
    fun updateWorkTimeGraph(workTimesType: EnumMap<WorkTimeGraphTypeEnum, WorkTime>) {
        workTimeGraphsType = workTimesType
        notifyDataSetChanged()
    }

    /**
     * viewType is an ordinal from getItemViewType; LANDSCAPE, and any value not matched above,
     * gets the landscape layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkTimeViewHolder {
        return when (viewType) {
            WorkTimeGraphTypeEnum.DAILY.ordinal ->             // Inflate the layout based on the view type
                ViewDailyHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.tacho_layout_daily, parent, false)
                )

            WorkTimeGraphTypeEnum.NEAREST.ordinal ->
                ViewNearestHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.tacho_layout_nearest, parent, false)
                    )

            WorkTimeGraphTypeEnum.WEEKLY.ordinal ->
                ViewWeeklyHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.tacho_layout_weekly, parent, false)
                    )

            else ->
                ViewLandscapeHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.tacho_layout_landscape, parent, false)
                )
        }
    }

    /**
     * Keys and values of the map iterate in the same order, so the value at a position always
     * matches the key that chose its view type; the map has at most four entries.
     */
    override fun onBindViewHolder(holder: WorkTimeViewHolder, position: Int) {
        workTimeGraphsType.values.elementAt(position).let {
            holder.bind(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return workTimeGraphsType.keys.elementAt(position).ordinal
    }

    override fun getItemCount(): Int {
        return workTimeGraphsType.size
    }

    /**
     * Stops the holder's chart timers before the default handling, so charts that are off screen
     * stop ticking.
     */
    override fun onViewDetachedFromWindow(holder: WorkTimeViewHolder) {
        holder.onStop()
        super.onViewDetachedFromWindow(holder)
    }

    inner class ViewDailyHolder(itemView: View) : WorkTimeViewHolder(itemView) {
        private val txtNearestDaily11: TextView = itemView.findViewById(R.id.txtNearestDaily11)
        private val txtNearestDaily: TextView = itemView.findViewById(R.id.txtNearestDaily)
        private val chartDOP: TachographChart = itemView.findViewById(R.id.chartDOP)

        /**
         * The 9-hour row shows only while leftRestDaily9Hr is nonzero. Both chart flags are set
         * before value because value reads isDrivingAdditionalHour: with left10Hours 30 and
         * canDriveDailyDrivePeriod9Hr 0 the chart shows dailyDrivingPeriodDriveExtendedTimeLeft,
         * while with canDriveDailyDrivePeriod9Hr 45 it shows 45.
         */
        override fun bind(item: WorkTime) {
            itemView.findViewById<LinearLayout>(R.id.nearestDaily9Layout).visibility =
                if (item.leftRestDaily9Hr != 0) View.VISIBLE else View.GONE
            txtNearestDaily11.text = item.nearestDailyBreak11Hr
            txtNearestDaily.text = item.nearestDailyBreak9Hr
            chartDOP.withAdditionalTime = item.left10Hours > 0
            chartDOP.isDrivingAdditionalHour =
                (item.left10Hours > 0 && item.canDriveDailyDrivePeriod9Hr == 0)
            chartDOP.value =
                if (chartDOP.isDrivingAdditionalHour) {
                    item.dailyDrivingPeriodDriveExtendedTimeLeft
                } else item.canDriveDailyDrivePeriod9Hr
            isDayMode?.let { chartDOP.setDayNightMode(it) }

        }
        override fun onStop() {
            chartDOP.stopTimer()
        }
    }

    inner class ViewNearestHolder(itemView: View) : WorkTimeViewHolder(itemView) {
        private val nearestBreakDuration: TextView = itemView.findViewById(R.id.txtNearestBreakDuration)
        private val chartNearestBreak: TachographChart = itemView.findViewById(R.id.chartNearestBreak)
        override fun bind(item: WorkTime) {
            chartNearestBreak.value = item.leftCurrentDrivingDuration
            nearestBreakDuration.text = item.nearestBreakDuration
            isDayMode?.let { chartNearestBreak.setDayNightMode(it) }
        }
        override fun onStop() {
            chartNearestBreak.stopTimer()
        }
    }

    inner class ViewWeeklyHolder(itemView: View) : WorkTimeViewHolder(itemView) {
        private val txtNearestWeeklyRestDuration = itemView.findViewById<TextView>(R.id.txtNearestWeeklyRestDuration)
        private val txtNearestWeeklyRestDateTime = itemView.findViewById<TextView>(R.id.txtNearestWeeklyRestDateTime)
        private val chartWeek = itemView.findViewById<TachographChart>(R.id.chartWeek)
        override fun bind(item: WorkTime) {
            txtNearestWeeklyRestDuration.text = item.nearestWeeklyRestDuration
            txtNearestWeeklyRestDateTime.text = item.nearestWeeklyRest
            chartWeek.value = item.leftRestWeek56Hr
            isDayMode?.let { chartWeek.setDayNightMode(it) }

        }
        override fun onStop() {
            chartWeek.stopTimer()
        }
    }

    /**
     * Delegates to three holders built over this same item view, so one WorkTime fills all three
     * graphs and detaching stops every chart's timer.
     */
    inner class ViewLandscapeHolder(itemView: View) : WorkTimeViewHolder(itemView) {
        // The landscape layout contains the views of all three graph types
        private val viewDailyHolder = ViewDailyHolder(itemView)
        private val viewNearestHolder = ViewNearestHolder(itemView)
        private val viewWeeklyHolder = ViewWeeklyHolder(itemView)
        override fun bind(item: WorkTime) {
            viewDailyHolder.bind(item)
            viewNearestHolder.bind(item)
            viewWeeklyHolder.bind(item)
        }
        override fun onStop() {
            viewDailyHolder.onStop()
            viewNearestHolder.onStop()
            viewWeeklyHolder.onStop()
        }
    }

    /**
     * True when night mode is forced on, or when it is automatic and Helper.isDayTheme returns
     * false; false in any other mode or when the UiModeManager service is unavailable.
     */
    private fun isNightMode(activity: Context): Boolean {
        val uiModeManager =
            activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return uiModeManager != null && uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES || uiModeManager != null && uiModeManager.nightMode == UiModeManager.MODE_NIGHT_AUTO && !Helper.isDayTheme(
            activity
        )
    }
}
