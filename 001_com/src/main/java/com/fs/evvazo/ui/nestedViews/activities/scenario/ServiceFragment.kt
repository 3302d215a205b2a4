/*
 * Records a repair activity with three free-text fields: general repair, repair detail and
 * description. Only the general repair input is required. validate sets its layout error and
 * returns the form message when it is blank, otherwise it defers to the base validation.
 * clearErrors clears that error before the base class clears its own.
 */
package com.fs.evvazo.ui.nestedViews.activities.scenario

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoActivityField
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import app.ui.binding.EvvaZoServicesBinding as ServiceBinding

class ServiceFragment : BaseActivityScenarioFragment<ServiceBinding>() {

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ServiceBinding =
        ServiceBinding.inflate(inflater, container, false)

    override fun clearErrors() {
        viewBinding.repairGeneralLayout.error = null
        super.clearErrors()
    }

    override fun getActivityType(): ActivityType =
        ActivityType.REPAIR

    override fun getActivityTitle(): String =
        getString(R.string.activities_service)

    /**
     * Values are the raw input text, so the optional detail and description fields are sent as
     * empty strings when left blank.
     */
    override fun buildFields(): List<EvvaZoActivityField> = arrayListOf(
        EvvaZoActivityField(
            name = getString(R.string.general_repair),
            code = FieldCode.RepairGeneral,
            value = viewBinding.repairGeneralInput.text.toString(),
        ),
        EvvaZoActivityField(
            name = getString(R.string.detail_repair),
            code = FieldCode.RepairDetail,
            value = viewBinding.repairDetailInput.text.toString(),
        ),
        EvvaZoActivityField(
            name = getString(R.string.description),
            code = FieldCode.RepairDescription,
            value = viewBinding.detailsInput.text.toString(),
        ),
    )

    /**
     * The required check runs first, so base validation runs only once the general repair text is
     * present.
     */
    override fun validate(): String? {
        if (viewBinding.repairGeneralInput.text?.isBlank() == true) {
            viewBinding.repairGeneralLayout.error = getString(R.string.field_required)
            return getString(R.string.fill_out_the_form)
        }

        return super.validate()
    }
}
