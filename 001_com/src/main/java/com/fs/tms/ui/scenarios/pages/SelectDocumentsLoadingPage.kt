/*
 * Lets the user pick documents from a checkbox group, checks the combination, and exports the
 * chosen labels as document types. onInitialize reads the require-document flag and builds the
 * list. Outside SIUDA mode it also builds a hidden yes/no registration-number question.
 * onViewCreated subscribes the page to selection changes so that the question shows only while
 * frachtbrief is selected, and onDestroyView unsubscribes. getDocumentOptions is open so
 * subclasses can offer other labels.
 */
package com.fs.tms.ui.scenarios.pages

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario.ScenarioType
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.logger.LogFacade
import selection.SelectionCallback

open class SelectDocumentsLoadingPage : BasePage(), SelectionCallback<Array<String>> {

    /**
     * Built in onInitialize from the Other label plus a suffix. The default options do not contain
     * it, so it matters only when an override of getDocumentOptions offers it.
     */
    lateinit var strSiudaOther: String
    private var requireDocument = false
    private lateinit var chbList: CheckBoxGroup
    /**
     * Stays null in SIUDA mode, where the registration question is never created.
     */
    private var registrationNumberField: YesNoRadioView? = null

    override fun applyParams(paramsBuilder: AdditionalParams.Builder) {
        val list = ArrayList<String>()
        list.addAll(selectedDocuments)
        // In SIUDA mode, the long Other label is exported as the plain Other text, appended at the
        // end. For example, [cmr, strSiudaOther] becomes [cmr, Other]. list is a separate
        // ArrayList, so the checkbox selection is untouched.
        if (isMode(ScenarioType.SIUDA) && list.contains(strSiudaOther)) {
            list.remove(strSiudaOther)
            list.add(getString(R.string.Other))
        }
        paramsBuilder.setDocTypes(list.toTypedArray())
    }

    override fun getMessage(): String {
        val docs = selectedDocuments
        // Checks run in order, and the first failure is returned. A selected frachtbrief needs a
        // yes on the registration question. Outside SIUDA, lieferschein or wz needs cmr or DD
        // selected alongside it. An empty selection fails only when requireDocument is set. For
        // example, [wz] gives WriteCMRorDD, while [wz, DD] passes.
        if (registrationNumberField != null && docs.contains(getString(R.string.frachtbrief))) {
            if (registrationNumberField!!.isEmpty()) return getString(R.string.WriteRegistrationNumberToDocument) else if (registrationNumberField!!.isNoSelected) return getString(
                R.string.WriteRegistrationNumberToDocument
            )
        }
        if (isNotMode(ScenarioType.SIUDA)) {
            if ((docs.contains(getString(R.string.lieferschein)) || docs.contains(
                    getString(R.string.wz)
                )) && !docs.contains(getString(R.string.cmr))
                && !docs.contains(getString(R.string.DD))
            ) {
                return getString(R.string.WriteCMRorDD)
            }
        }
        return if (requireDocument && docs.isEmpty()) {
            getString(R.string.select_one_document)
        } else ""
    }

    protected open fun getDocumentOptions(): Array<String> =
        arrayOf(
            getString(R.string.cmr),
            getString(R.string.DD),
            getString(R.string.frachtbrief),
            getString(R.string.lieferschein),
            getString(R.string.wz),
            getString(R.string.fv),
            getString(R.string.dokumentyCelne)
        )

    protected val selectedDocuments: Array<String>
        get() = chbList.getSelectedArray()

    override fun onSelectionChanged(selected: Array<String>?) {
        LogFacade.debug("BasePage", "onValueChanged, value: " + selected.contentToString())
        if (registrationNumberField != null) {
            // A null selection hides the question.
            registrationNumberField!!.visibility =
                if (selected != null && selected.contains(getString(R.string.frachtbrief)))
                    View.VISIBLE
                else
                    View.GONE
        }
    }

    override fun onDestroyView() {
        chbList.removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chbList.addListener(this)
    }

    override fun onInitialize() {


        requireDocument = if (arguments != null) arguments!!.getBoolean(
            BUNDLE_WITH_REQUIRE_DOCUMENT, false
        ) else false
        strSiudaOther =
            getString(R.string.Other) + " " + getString(R.string.enter_in_additional_notes_end)
        addContentView(createLabel(R.string.WhatDocumentsYouHave))
        chbList = createSpinnerFromStrings(getDocumentOptions())
        addContentView(chbList)
        if (isNotMode(ScenarioType.SIUDA)) {
            registrationNumberField = createTextButton(R.string.isRegistrationNumberInFrachtbrief)
            addContentView(registrationNumberField!!)
            registrationNumberField?.visibility = View.GONE
        }
    }

    companion object Factory {
        private const val BUNDLE_WITH_REQUIRE_DOCUMENT = "bundle_with_require_document"

        fun create(requireDocument: Boolean): SelectDocumentsLoadingPage {
            val page = SelectDocumentsLoadingPage()
            val arguments = Bundle()
            arguments.putBoolean(BUNDLE_WITH_REQUIRE_DOCUMENT, requireDocument)
            page.arguments = arguments
            return page
        }
    }
}
