/*
 * Asks whether the loading or unloading happened under inspection, and requires a reason when the
 * answer is No. A Boolean in the fragment arguments sets the mode: newInstance writes it and
 * onInitialize reads it back. The mode picks both the header text and which AdditionalParams
 * setter gets the answer. getMessage checks the yes/no view and comment field built in
 * onInitialize, and applyParams writes the answer and the comment into the builder.
 */
package com.fs.tms.ui.scenarios.epo

import android.os.Bundle

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

import eu.zalvelin.fs.commons.logger.LogFacade

class EpoLoadingWithInspectionPage : BasePage() {
    /**
     * Defaults to true, and onInitialize also falls back to true, so a page built without
     * newInstance behaves as loading.
     */
    private var isLoading: Boolean = true
    private lateinit var ynWithInspection: YesNoRadioView
    private lateinit var txtWithInspectionComment: ScenarioEditText

    override fun getMessage(): String {
        return when {
            ynWithInspection.isEmpty() -> getString(R.string.fill_out_the_form)
            // A No answer with no value in the comment field yields the giveReason prompt followed
            // by a period.
            ynWithInspection.isNoSelected &&
                    txtWithInspectionComment.isNullValue() -> "${getString(R.string.giveReason)}."
            else -> ""
        }
    }

    override fun applyParams(paramsBuilder: AdditionalParams.Builder) {
        LogFacade.verbose(TAG_FILL_PARAMS, "fillParams, builder: $paramsBuilder")
        // For example, EpoUnloading builds this page with newInstance(false), so the answer goes
        // to setUnloadingUnderControl and the header uses haveBeenDuringUnloading.
        if (isLoading) paramsBuilder.setLoadingUnderControl(ynWithInspection.isYesSelected)
        else paramsBuilder.setUnloadingUnderControl(ynWithInspection.isYesSelected)
        // On Yes the comment is set to null even if text was typed, so only a No answer carries a
        // comment.
        if (ynWithInspection.isYesSelected)
            paramsBuilder.setUnderInspectionComment(null)
        else
            paramsBuilder.setUnderInspectionComment(txtWithInspectionComment.getValue())
    }

    override fun onInitialize() {
        isLoading = arguments?.getBoolean(BUNDLE_IS_LOADING, true) ?: true
        val header = createLabel(
            if (isLoading) R.string.haveBeenDuringLoading
            else R.string.haveBeenDuringUnloading
        )
        addContentView(header)
        ynWithInspection = createTextButtonEmpty()
        ynWithInspection.yesRadioBtn.contentDescription = "WITH_INSPECTION_YES"
        ynWithInspection.setOnSelectionChangedListener { commitParams() }
        addContentView(ynWithInspection)
        txtWithInspectionComment = createField(getString(R.string.giveReason))
        addContentView(txtWithInspectionComment)

        ynWithInspection.noLayout = txtWithInspectionComment
    }

    companion object {
        private const val BUNDLE_IS_LOADING = "bundle_is_loading"
        fun newInstance(isLoading: Boolean) = EpoLoadingWithInspectionPage().apply {
            arguments = Bundle().also { bundle -> bundle.putBoolean(BUNDLE_IS_LOADING, isLoading) }
        }
    }
}

private const val TAG_FILL_PARAMS = "EpoLoadingWithInspectionPage"
