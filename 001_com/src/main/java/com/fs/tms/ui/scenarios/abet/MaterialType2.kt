/*
 * Scenario page that lets the user pick a specific cement or aggregate type, depending on the
 * choice made on the first page. Both option lists are built hidden, and setCementMode shows
 * exactly one of them, driven by the MaterialType1 listener. getMessage and getSelectedMaterial
 * read whichever list is visible, and applyParams sends that selection as the goods type.
 */
package com.fs.tms.ui.scenarios.abet

import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.OptionGroupView
import eu.zalvelin.fs.commons.logger.LogFacade

class MaterialType2 : BasePage() {

    // region View Declaration

    lateinit var listMaterialTypeCement: OptionGroupView

    lateinit var listMaterialTypeAggregate: OptionGroupView

    // endregion

    override fun getMessage(): String {
        return when {
            // Only the visible list is checked; if neither list is visible, the result is an empty
            // string.
            listMaterialTypeCement.visibility == View.VISIBLE -> {
                when {
                    listMaterialTypeCement.isEmpty() -> getString(R.string.selectOneOptions)
                    else -> ""
                }
            }
            listMaterialTypeAggregate.visibility == View.VISIBLE -> {
                when {
                    listMaterialTypeAggregate.isEmpty() -> getString(R.string.selectOneOptions)
                    else -> ""
                }
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Returns null when neither list is visible, so the goods type is then set to null.
     */
    private fun getSelectedMaterial(): String? = when {
        listMaterialTypeCement.visibility == View.VISIBLE -> listMaterialTypeCement.getSelected()
        listMaterialTypeAggregate.visibility == View.VISIBLE -> listMaterialTypeAggregate.getSelected()
        else -> null
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // Set Material Type
        paramsBuilder.setGoodsType(getSelectedMaterial())
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.choose_material_type))

        // Choose Material Type for Cement
        listMaterialTypeCement = createOptions(cementTypes)
        addContentView(listMaterialTypeCement)
        listMaterialTypeCement.visibility = View.GONE

        // Choose Material Type for Aggregate
        listMaterialTypeAggregate = createOptions(aggregateTypes)
        addContentView(listMaterialTypeAggregate)
        listMaterialTypeAggregate.visibility = View.GONE

        // Get access to Page from previous (see MaterialType1) and register listener
        val  previousPage = getScenarioPage(0)
        if (previousPage is MaterialType1) {
            previousPage.setListener { isCement ->
                setCementMode(isCement ?: return@setListener)
            }
            // Applies the current choice right away; with nothing chosen yet this falls back to
            // false, so the aggregate list is shown.
            setCementMode(previousPage.isCementSelected() ?: false)
        } else {
            LogFacade.w("BasePage", "Page is not instanceOf MaterialType1")
        }
    }

    private fun setCementMode(isCement: Boolean) {
        // Show / hide option list depending on View mode
        listMaterialTypeCement.visibility = if (isCement) View.VISIBLE else View.GONE
        // After any call, exactly one of the two lists is visible.
        listMaterialTypeAggregate.visibility = if (!isCement) View.VISIBLE else View.GONE
    }

    companion object {

        private val cementTypes = arrayOf(
            "CEM III/A 32,5 N-LH/HSR/NA",
            "CEM II/ B-S 32,5 R-NA",
            "POPIÓŁ LOTNY",
            "CEM I 42,5R",
            "CEM II/ B-S 42,5 R",
            "CEM III/A 42,5 N-LH/HSR/NA",
            "INNE"
        )

        private val aggregateTypes = arrayOf(
            "PIASEK 0/2",
            "ŻWIR 2/8",
            "ŻWIR 8/16",
            "ŻWIR 16/32",
            "GRYS 2/8",
            "GRYS 8/16",
            "INNE"
        )
    }

}
