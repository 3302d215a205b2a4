/*
 * Collects a container number and a seal number for an unload to a deposit on the load/unload
 * layout. The type is fixed to UNLOAD_TO_DEPOSIT rather than taken from the Bundle.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import app.ui.binding.FragmentEvvaZoActivitiesLoadunloadBinding

class DepositUnloadFragment : BaseActivityScenarioFragment<FragmentEvvaZoActivitiesLoadunloadBinding>() {
    override fun getBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): FragmentEvvaZoActivitiesLoadunloadBinding = FragmentEvvaZoActivitiesLoadunloadBinding.inflate(inflater, group, false)

    override fun clearErrors() {
        // Clears both layouts so that errors from an earlier validate call do not linger.
        viewBinding.txtContainerNumberLayout.error = null
        viewBinding.txtSealNumberLayout.error = null
    }

    override fun getActivityType() = ActivityType.UNLOAD_TO_DEPOSIT

    /**
     * Built with apply, giving the same two fields in the same order as the other container
     * screens: container number, then seal number.
     */
    override fun buildFields(): List<EvvaZoActivityField> =
        mutableListOf<EvvaZoActivityField>().apply {
            add(
                EvvaZoActivityField(
                    getString(R.string.container_number),
                    FieldCode.ContainerNumber,
                    viewBinding.txtContainerNumber.text.toString(),
                ),
            )
            add(
                EvvaZoActivityField(
                    getString(R.string.sealNumber),
                    FieldCode.SealNumber,
                    viewBinding.txtSealNumber.text.toString(),
                ),
            )
        }

    override fun validate(): String? {
        // Checks run in order and return on the first blank input. For example, if both inputs are
        // blank, only the container layout shows the required error. Text made only of spaces
        // counts as blank.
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
