/*
 * Asks how the cargo was unloaded and stores the choice as the unloading type. onInitialize builds
 * the option group and onViewCreated builds the label-to-value map. Both lateinit fields must be
 * set before getMessage or applyParams runs, or reading them throws.
 */
package com.fs.tms.ui.scenarios.stando

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.OptionGroupView

class StandoUnloadingTypePage: BasePage() {
    lateinit var unloadingWayRadioButton: OptionGroupView
    /**
     * Keys are the option labels shown to the user, and values are the matching stando_* strings
     * that are sent on. Each key must come from the same resource as one of the options in
     * onInitialize, or that choice maps to null.
     */
    private lateinit var selectionToValueMap: Map<String, String>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectionToValueMap = mapOf(
            getString(R.string.unloading_cistern_pump) to getString(R.string.stando_cistern_pump),
            getString(R.string.unloading_client_pump) to getString(R.string.stando_client_pump),
            getString(R.string.unloading_tractor_compressor) to getString(R.string.stando_tractor_compressor),
            getString(R.string.unloading_client_compressor) to getString(R.string.stando_client_compressor),
        )
    }

    override fun onInitialize() {
        addContentView(createLabel(getString(R.string.way_of_unloading_question)))
        unloadingWayRadioButton = createOptionsFromResIds(arrayOf(
            R.string.unloading_cistern_pump,
            R.string.unloading_client_pump,
            R.string.unloading_tractor_compressor,
            R.string.unloading_client_compressor,
        ))
        addContentView(unloadingWayRadioButton)
        unloadingWayRadioButton.contentDescription = "unloadingWayRadioButtonContentDesc"
    }

    /**
     * A non-empty message means no option is chosen yet; the empty string means the page is
     * complete.
     */
    override fun getMessage(): String = if (unloadingWayRadioButton.getSelected() == null)
        getString(R.string.chose_unloading_method) else ""

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // Example: choosing the unloading_client_pump label stores the stando_client_pump string.
        // With nothing selected, the lookup yields null and null is passed to setUnloadingType.
        paramsBuilder.setUnloadingType(selectionToValueMap[unloadingWayRadioButton.getSelected()])
    }

    companion object
}
