/*
 * Base holder for tachograph rows; onStop does nothing unless a subclass stops its charts.
 */
package com.fs.worktime.ui.tachograph

import android.view.View
import com.fs.adapters.BindableViewHolder
import com.fs.worktime.model.domain.WorkTime

abstract class WorkTimeViewHolder(
    itemView: View
) : BindableViewHolder<WorkTime>(itemView) {
    open fun onStop(){}
}
