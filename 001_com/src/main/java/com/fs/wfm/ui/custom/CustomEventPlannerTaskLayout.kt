/*
 * A ConstraintLayout that, whichever of its three constructors runs, inflates the event planner
 * task item layout and adds it as its only child.
 */
package com.fs.wfm.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.fs.activities.R

class CustomEventPlannerTaskLayout : ConstraintLayout {

    constructor(context: Context) : super(context) {init(context)}
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) { init(context) }
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttributeSet: Int) : super(context, attributeSet, defStyleAttributeSet) { init(context) }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot false the inflated root is returned detached, so the addView below is
        // what puts it on screen, while passing this as parent still gives that root layout params
        // suited to this ConstraintLayout.
        val view: View = inflater.inflate(R.layout.item_event_planner_task_layout, this, false)
        addView(view)
    }

    private fun readAttributeSet(context: Context, attributeSet: AttributeSet) {
        val array: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomEventPlannerTaskLayout, 0, 0)
        array.recycle()
    }
}
