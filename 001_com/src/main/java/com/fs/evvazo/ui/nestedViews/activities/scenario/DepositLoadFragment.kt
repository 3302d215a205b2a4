/*
 * Collects a container number and a seal number for a load from a deposit, reusing the load/unload
 * layout. The type is fixed to LOAD_FROM_DEPOSIT, so getActivityType never reads the arguments.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import app.ui.binding.FragmentEvvaZoActivitiesLoadunloadBinding

class DepositLoadFragment : BaseActivityScenarioFragment<FragmentEvvaZoActivitiesLoadunloadBinding>() {
    override fun getBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): FragmentEvvaZoActivitiesLoadunloadBinding = FragmentEvvaZoActivitiesLoadunloadBinding.inflate(inflater, group, false)

    override fun clearErrors() {
        // Resets both error slots that validate may fill.
        viewBinding.txtContainerNumberLayout.error = null
        viewBinding.txtSealNumberLayout.error = null
    }

    override fun getActivityType() = ActivityType.LOAD_FROM_DEPOSIT

    /**
     * Produces the container number and seal number fields in that order, with labels from string
     * resources rather than hints.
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

    override fun validate(): String? {
        // The seal number is only checked once the container number passes, so at most one layout
        // is marked per call. Whitespace-only input counts as blank.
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
