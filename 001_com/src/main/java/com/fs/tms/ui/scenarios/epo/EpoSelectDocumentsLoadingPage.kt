/*
 * Offers a fixed list of document types as checkboxes, stores the checked labels as doc types, and
 * requires CMR or waybill among them.
 */
package com.fs.tms.ui.scenarios.epo

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup

class EpoSelectDocumentsLoadingPage : BasePage() {
    private lateinit var chbList: CheckBoxGroup
    override fun applyParams(paramsBuilder: AdditionalParams.Builder) {
        paramsBuilder.setDocTypes(chbList.getSelectedArray())
    }

    override fun getMessage(): String {
        val selectedArray = chbList.getSelectedArray()
        // The check matches on localized label strings, so both it and the stored doc types follow
        // the current resources; for example, checking only DD and wz yields writeCMRorWaybill,
        // while also checking waybill yields an empty string.
        return if (selectedArray.contains(getString(R.string.cmr)) ||
            selectedArray.contains(getString(R.string.waybill))
        ) ""
        else getString(R.string.writeCMRorWaybill)
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.WhatDocumentsYouHave))
        chbList = createSpinnerFromStrings(
            arrayOf(
                getString(R.string.cmr),
                getString(R.string.waybill),
                getString(R.string.DD),
                getString(R.string.lieferschein),
                getString(R.string.wz),
                getString(R.string.fv),
                getString(R.string.dokumentyCelne),
                getString(R.string.Other)
            )
        )
        addContentView(chbList)
    }
}
