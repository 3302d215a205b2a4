/*
 * Collects a container number and a seal number for a container unload on the shared load/unload
 * layout. The activity type is fixed to UNLOAD_CONTAINER instead of being read from the arguments.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import app.ui.binding.FragmentEvvaZoActivitiesLoadunloadBinding

class ContainerUnloadFragment : BaseActivityScenarioFragment<FragmentEvvaZoActivitiesLoadunloadBinding>() {
    override fun getBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): FragmentEvvaZoActivitiesLoadunloadBinding = FragmentEvvaZoActivitiesLoadunloadBinding.inflate(inflater, group, false)

    override fun clearErrors() {
        // Clears the same two layouts that validate may mark.
        viewBinding.txtContainerNumberLayout.error = null
        viewBinding.txtSealNumberLayout.error = null
    }

    override fun getActivityType() = ActivityType.UNLOAD_CONTAINER

    /**
     * Builds two fields, container number first and seal number second, each labelled from a
     * string resource.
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
        // Returns at the first failure: a blank container number hides any problem with the seal
        // number until the next call. Text made only of spaces fails, and a null text passes.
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
