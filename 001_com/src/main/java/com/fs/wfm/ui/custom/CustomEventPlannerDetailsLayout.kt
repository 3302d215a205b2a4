/*
 * Builds a ConstraintLayout that inflates its details binding, adds that binding as a child and
 * then fills the title, description and icon from XML attributes. The icon and the bottom line are
 * switched on only when their boolean attributes are true. initBinding must run before
 * applyAttributes, because applyAttributes writes through the binding. setDescriptionText replaces
 * the description later and asks for a redraw and a relayout. Only the AttributeSet constructor is
 * declared.
 */
package com.fs.wfm.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.fs.activities.R
import app.ui.binding.CustomEventPlannerDetailsBinding

class CustomEventPlannerDetailsLayout : ConstraintLayout {

    private var binding: CustomEventPlannerDetailsBinding? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initBinding(context)
        applyAttributes(context, attributeSet)
    }

    private fun initBinding(context: Context) {
        // The binding is inflated without attaching, so the addView on the next line is what
        // places it inside this layout.
        binding = CustomEventPlannerDetailsBinding.inflate(LayoutInflater.from(context), this, false)
        this.addView(binding!!.root)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.CustomEventPlannerDetailsLayout,
            0,
            0)

        // Attributes are read by raw index into R.styleable.CustomEventPlannerDetailsLayout, so
        // these numbers must match the order of that array.
        val titleText = typedArray.getString(4)
        val descriptionText = typedArray.getString(0)
        val iconImage = typedArray.getDrawable(1)
        val showIcon = typedArray.getBoolean(3, false)
        val showBottomLine = typedArray.getBoolean(2, false)

        binding?.titleText?.text = titleText
        binding?.descriptionText?.text = descriptionText
        binding?.iconImage?.background = iconImage
        // A false flag leaves the visibility as the inflated layout declares it, because nothing
        // here ever hides the view.
        if(showIcon) {
            binding?.iconImage?.visibility = View.VISIBLE
        }

        if(showBottomLine) {
            binding?.bottomLine?.visibility = View.VISIBLE
        }

        // The TypedArray must not be read after this call, so every value is read above it.
        typedArray.recycle()
    }

    fun setDescriptionText(text: String) {
        binding?.descriptionText?.text = text
        // Text of a different length can change the size of the view, so the layout is requested
        // again as well as the redraw.
        this.invalidate()
        this.requestLayout()
    }
}
