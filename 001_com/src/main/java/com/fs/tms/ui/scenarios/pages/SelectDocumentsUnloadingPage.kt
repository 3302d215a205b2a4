/*
 * A scenario page that lists document types as checkboxes and asks for a reason when required
 * types are left unchecked. The list comes from the scenario mode, and the required types are
 * loaded asynchronously for the event passed in the arguments. updateNoDocsReason is the shared
 * step: it rebuilds the missing list from the checkbox states and shows or hides the reason label
 * and field. It runs on init, on every selection change, in applyParams and in getMessage, so the
 * widgets follow the latest state.
 */
package com.fs.tms.ui.scenarios.pages

import android.view.View
import android.widget.TextView
import com.fs.activities.R
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.RouteLocalData
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario.ScenarioType
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject
import app.routes.RouteRepository
import selection.SelectionCallback

/**
 *  страница с выбором доступных документов */

class SelectDocumentsUnloadingPage : BasePage(), SelectionCallback<Array<String>> {

    /**
     * Assigned in onInitialize; updateNoDocsReason reads it, so it must not be called before
     * onInitialize.
     */
    private lateinit var chbList: CheckBoxGroup

    private lateinit var textNoDocsReason: TextView
    private lateinit var fieldNoDocsReason: ScenarioEditText

    private val routeDataSource: RouteRepository by inject()

    /**
     * While this is empty, no document counts as missing and the reason widgets stay hidden.
     */
    private var obligatoryDocTypes = emptyList<String>()

    private fun loadObligatoryDocs() {
        // Without an "Event" argument nothing is loaded. An event must carry a station with a
        // route, or the !! calls below throw before the subscription is made.
        val event  = arguments?.getSerializable("Event") as Event?
        if (event != null) {
            viewDisposables.add(
                routeDataSource
                    .getRouteLocalData(event.station!!.route!!.routeId)
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        {
                            // If the Optional is empty or the map has no entry for this eventId,
                            // the previous list is kept.
                            if (it.isPresent)
                                (it.get().eventData[event.eventId] as RouteLocalData.EventData?)?.run {
                                    // Assigned on the UI scheduler. This does not refresh the
                                    // widgets itself; the next updateNoDocsReason call picks it
                                    // up.
                                    obligatoryDocTypes = loadingDocsTypes
                                }
                        },
                        { error -> LogFacade.error("BasePage", "Error while loading ObligatoryDocuments", error) }
                    )
            )
        }
    }

    // возвращает обязательные документы, которых не хватает, и показывает/скрывает поле причины
    private fun updateNoDocsReason(): Array<String> = obligatoryDocTypes
        .let { required -> if (required.isEmpty()) emptyList() else
            chbList.getCheckBoxes()
                .filter { !it.isChecked && required.contains(it.text.toString()) }
                .map { it.text.toString() }
        }
        .let { noDocs ->
            if (noDocs.isEmpty()) {
                // Nothing is missing, so both widgets are hidden and an empty array is returned.
                textNoDocsReason.visibility = View.GONE
                fieldNoDocsReason.visibility = View.GONE
                return@let emptyArray()
            }
            // Builds the prompt followed by the missing names. For example, missing CMR and WZ
            // gives the prompt, a space, then "CMR, WZ", with the separator only between items.
            val text = getString(R.string.enterReasonOfLackDocuments) + " "
            val joinedStr = StringBuilder(text).apply {
                noDocs.forEachIndexed { ix, s -> append(s)
                    if (ix < noDocs.size - 1) append(", ")
                }
            }.toString()
            textNoDocsReason.text = joinedStr
            textNoDocsReason.visibility = View.VISIBLE
            fieldNoDocsReason.visibility = View.VISIBLE
            // Missing types are returned in checkbox order, not in the order of
            // obligatoryDocTypes.
            noDocs.toTypedArray()
        }

    override fun onInitialize() {

        addContentView(createLabel(R.string.WhatDocumentsYouHave))

        // SIUDA offers five types and every other mode offers seven. Required types are matched
        // against these localized checkbox texts, so they count only if they equal a shown label.
        val availableDocuments = when (mode) {
            ScenarioType.SIUDA -> arrayOf(
                getString(R.string.cmr),
                getString(R.string.lieferschein),
                getString(R.string.parking_list),
                getString(R.string.delivery_note),
                getString(R.string.Other)
            )
            else -> arrayOf(
                getString(R.string.cmr),
                getString(R.string.DD),
                getString(R.string.frachtbrief),
                getString(R.string.lieferschein),
                getString(R.string.wz),
                getString(R.string.fv),
                getString(R.string.dokumentyCelne)
            )
        }

        // Registers this page so that each selection change reaches onSelectionChanged;
        // onDestroyView unregisters it.
        chbList = createSpinnerFromStrings(availableDocuments).also {
            addContentView(it)
            it.addListener(this)
        }

        // The label's text is replaced by the joined prompt once something is missing.
        textNoDocsReason = createLabel(R.string.enterReasonOfLackDocuments)
            .also { addContentView(it) }.also { it.visibility = View.GONE }
        fieldNoDocsReason = createField(getString(R.string.giveReason), ScenarioEditText.FieldMode.STRING)
            .also { addContentView(it) }.also { it.visibility = View.GONE }

        loadObligatoryDocs()
        // loadObligatoryDocs only subscribes, and obligatoryDocTypes is assigned later, when the
        // result arrives on the UI scheduler. This call can therefore still see an empty
        // list and keep the reason widgets hidden. They are re-evaluated on the next
        // onSelectionChanged, applyParams or getMessage.
        updateNoDocsReason()
    }

    /**
     * The passed value is only logged; the missing set is recomputed from the checkbox states.
     */
    override fun onSelectionChanged(value: Array<String>?) {
        LogFacade.debug("BasePage", "onValueChanged, value: ${value.contentToString()}")
        updateNoDocsReason()
    }

    /**
     * docTypes is always set to the currently selected types.
     */
    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        ArrayList<String>().also { list ->
            list.addAll(chbList.getSelectedArray())
            paramsBuilder.setDocTypes(list.toTypedArray())
        }
        // When types are missing, the reason text and the missing list are both sent; otherwise
        // both are explicitly set to null.
        updateNoDocsReason()
            .takeIf { it.isNotEmpty() }
            ?.also {
                paramsBuilder.setDocTypesDifferenceComment(fieldNoDocsReason.text.toString())
                paramsBuilder.setDocTypesDifference(it)
            }
            ?: run {
                paramsBuilder.setDocTypesDifferenceComment(null)
                paramsBuilder.setDocTypesDifference(null)
            }

    }

    // если не все обязательные документы заполнены - причина недостачи
    //   то поле обязательно
    override fun getMessage(): String = updateNoDocsReason().let { noDocs ->
        // если недостачи документов не бфло, сообщений нет
        if (noDocs.isEmpty()) return ""
        // если поле не заполнено -- сообщение
        if (fieldNoDocsReason.isEmpty())
            // Blocks only when something is missing and the reason field is empty.
            return getString(R.string.fill_out_the_form)
        // всё верно
        return ""
    }

    override fun onDestroyView() {
        // Detaches the selection listener added in onInitialize before the view is torn down.
        chbList.removeListener(this)
        super.onDestroyView()
    }
}
