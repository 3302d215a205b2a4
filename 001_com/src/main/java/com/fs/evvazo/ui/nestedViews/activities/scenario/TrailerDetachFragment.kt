/*
 * Builds the form for a trailer-detach activity on the same layout as the attach form. validate
 * fails on a blank trailer number and marks that field, and clearErrors removes the mark.
 * buildFields returns the number as one TrailerLicensePlate field, and the activity type is the
 * only thing that differs from the attach form.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.EvvaZoTrailerAttachBinding
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode

class TrailerDetachFragment : BaseActivityScenarioFragment<EvvaZoTrailerAttachBinding>() {

    override fun getBinding(inflater: LayoutInflater, group: ViewGroup?): EvvaZoTrailerAttachBinding {
        return EvvaZoTrailerAttachBinding.inflate(inflater, group, false)
    }

    /**
     * Whitespace-only text is rejected. Null text skips the check and passes.
     */
    override fun validate(): String? {
        if (viewBinding.trailerNumber.text?.isBlank() == true) {
            viewBinding.trailerNumberLayout.error = getString(R.string.field_required)
            return getString(R.string.fill_out_the_form)
        }
        return null
    }

    override fun clearErrors() {
        viewBinding.trailerNumberLayout.error = null
    }

    override fun getActivityType(): ActivityType = ActivityType.TRAILER_DETACH

    /**
     * The list always holds exactly one field, with the untrimmed text.
     */
    override fun buildFields(): MutableList<EvvaZoActivityField> {
        val items = mutableListOf<EvvaZoActivityField>()
        items.add(
            EvvaZoActivityField(
                getString(R.string.semi_trailer_number),
                FieldCode.TrailerLicensePlate,
                viewBinding.trailerNumber.text.toString()
            )
        )
        return items
    }
}
