/*
 * A ConstraintLayout whose three constructors each inflate the route box layout straight into the
 * view itself.
 */
package com.fs.wfm.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fs.activities.R

class CustomRouteLayoutBox : ConstraintLayout {

    constructor(context: Context) : super(context) {
        // With attachToRoot true the inflated views become children of this layout, so no separate
        // addView is needed.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_route_layoutbox, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_route_layoutbox, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_route_layoutbox, this, true)
    }
}
