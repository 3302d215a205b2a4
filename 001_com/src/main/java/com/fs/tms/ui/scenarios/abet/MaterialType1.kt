/*
 * Scenario page that asks the user to choose between cement and aggregate. Each selection change
 * is reported through the listener set by setListener: true for cement, false for aggregate, or
 * null when nothing is chosen. MaterialType2 registers that listener to switch its option list.
 * The page adds no request parameters of its own.
 */
package com.fs.tms.ui.scenarios.abet

import selection.SelectionCallback
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.OptionGroupView

open class MaterialType1 : BasePage(), SelectionCallback<String> {

    // region View Declaration

    lateinit var listMaterialType: OptionGroupView

    // endregion

    // region Listeners

    private var materialListener: ((Boolean?) -> Unit)? = null

    // endregion

    // region Overridden associated with Page lifecycle

    override fun getMessage(): String {
        return when {
            // Returns the prompt while no option is picked, and an empty string otherwise.
            listMaterialType.isEmpty() -> getString(R.string.selectOneOptions)
            else -> ""
        }
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // Nothing to do
    }

    override fun onDestroyView() {
        listMaterialType.removeSelectionListener(this)
        super.onDestroyView()
    }

    // endregion

    override fun onInitialize() {
        addContentView(createLabel(R.string.choose_material_type))

        listMaterialType = createOptionsFromResIds(arrayOf(R.string.cement, R.string.aggregate))
        listMaterialType.addSelectionListener(this)
        addContentView(listMaterialType)
    }

    fun isCementSelected(): Boolean? {
        return when {
            // Null while nothing is chosen; otherwise the selected label is compared with the
            // cement string resource.
            listMaterialType.isEmpty() -> null
            else -> listMaterialType.getSelected()?.equals(getString(R.string.cement))
        }
    }

    override fun onSelectionChanged(selection: String?) {
        materialListener?.invoke(isCementSelected())
    }

    fun setListener(listener: (Boolean?) -> Unit) {
        this.materialListener = listener
    }

    companion object
}
