/*
 * Page that asks which transport documents are held. The checkboxes show the map's keys, and
 * applyParams turns the checked labels back into the map's values for setDocTypes.
 */
package com.fs.tms.ui.scenarios.enter

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup

class EnterLoadingDocumentsPage : BasePage() {

    private lateinit var documents: Map<String, String>
    lateinit var list: CheckBoxGroup

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        val stringList = list.getSelectedArray()

        // A selected label that is not in the map becomes a null entry.
        val docCodes = stringList.map { documents[it] }.toTypedArray()

        paramsBuilder.setDocTypes(docCodes)
    }

    override fun getMessage(): String {
        return ""
    }

    override fun onInitialize() {
        // Keys are display labels and values are the codes that are sent; only the CMR entry
        // differs, and the others send their own label. mapOf keeps this order on screen, and
        // labels that resolve to equal strings would merge into one entry.
        documents = mapOf(
            getString(R.string.cmr) to getString(R.string.enter_docs_cmr),
            getString(R.string.enter_docs_delivery_note) to getString(R.string.enter_docs_delivery_note),
            getString(R.string.enter_docs_exchange) to getString(R.string.enter_docs_exchange),
            getString(R.string.enter_docs_customs) to getString(R.string.enter_docs_customs),
            )

        addContentView(createLabel(R.string.WhatDocumentsYouHave))

        list = createSpinnerFromStrings(documents.keys.toTypedArray())

        addContentView(list)
    }
}
