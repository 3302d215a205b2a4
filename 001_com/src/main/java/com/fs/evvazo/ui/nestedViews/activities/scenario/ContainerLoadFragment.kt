/*
 * Collects a container number and a seal number for a container load, using the shared load/unload
 * layout. It reports LOAD_CONTAINER as a constant, so the type never comes from the arguments
 * Bundle.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import app.ui.binding.FragmentEvvaZoActivitiesLoadunloadBinding

class ContainerLoadFragment : BaseActivityScenarioFragment<FragmentEvvaZoActivitiesLoadunloadBinding>() {
    override fun getBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): FragmentEvvaZoActivitiesLoadunloadBinding = FragmentEvvaZoActivitiesLoadunloadBinding.inflate(inflater, group, false)

    override fun clearErrors() {
        // Resets both layouts that validate can mark with an error.
        viewBinding.txtContainerNumberLayout.error = null
        viewBinding.txtSealNumberLayout.error = null
    }

    override fun getActivityType() = ActivityType.LOAD_CONTAINER

    /**
     * Labels come from string resources rather than from the input hints. The list keeps the
     * container number before the seal number.
     */
    override fun buildFields(): List<EvvaZoActivityField> {
        val fields = mutableListOf<EvvaZoActivityField>()
        fields.add(
            EvvaZoActivityField(
                getString(R.string.container_number),
                FieldCode.ContainerNumber,
                viewBinding.txtContainerNumber.text.toString(),
            ),
        )
        fields.add(
            EvvaZoActivityField(
                getString(R.string.sealNumber),
                FieldCode.SealNumber,
                viewBinding.txtSealNumber.text.toString(),
            ),
        )

        return fields
    }

    /**
     * Stops at the first blank input, so when both are empty only the container layout gets an
     * error. Whitespace-only text counts as blank. The error stays on the layout until clearErrors
     * runs.
     */
    override fun validate(): String? {
        if (viewBinding.txtContainerNumber.text?.isBlank() == true) {
            viewBinding.txtContainerNumberLayout.error = getString(R.string.field_required)
            return getString(R.string.fill_out_the_form)
        }

        if (viewBinding.txtSealNumber.text?.isBlank() == true) {
            viewBinding.txtSealNumberLayout.error = getString(R.string.field_required)
            return getString(R.string.fill_out_the_form)
        }

        return null
    }
}
