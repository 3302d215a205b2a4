/*
 * Lists the protocol's vehicle documents as DOCUMENT rows with one COMMENT row at the end, and
 * writes edits back into the protocol held by the view model. createItems reads documents and the
 * documents comment. The adapter callbacks from bindCallbacks send checkbox and comment changes
 * back through setDocumentChecked and setDocumentComment. A language change rebuilds the rows,
 * binds the callbacks again and resets the button and screen titles.
 */
package com.fs.handover_protocol.ui.scenarios.arka

import android.os.Bundle
import android.view.View
import com.fs.handover_protocol.R
import com.fs.handover_protocol.ui.scenarios.common.HandoverListBase
import databinding.HandoverListBinding
import dto.VehicleDocument
import items.HandoverItem
import items.ItemType
import viewmodel.HandoverViewModel

class HandoverDocument : HandoverListBase<HandoverViewModel>() {
    override fun onPrimaryAction() {
    }

    override fun onSecondaryAction() {
    }

    /**
     * Codes 0 to 5 each get their own label; null or any other value, such as 6 or -1, falls to
     * the last-day text.
     */
    private fun getStateText(state: Int?) =
        when (state) {
            0 -> getTranslation(R.string.handover_document_missing)
            1 -> getTranslation(R.string.handover_document_filled)
            2 -> getTranslation(R.string.handover_document_scan)
            3 -> getTranslation(R.string.handover_document_old)
            4 -> getTranslation(R.string.handover_document_missing_real)
            5 -> getTranslation(R.string.handover_document_missing_old)
            else -> getTranslation(R.string.handover_document_last_day)
        }

    private fun setDocumentComment(text: CharSequence?) {
        getHandoverViewModel().getProtocol().getComments()?.setDocumentsComment(text.toString())
    }

    /**
     * A null check state writes nothing. Otherwise the document whose id matches the row's model
     * gets 1 or 0; if no id matches, nothing changes. The cast needs the row's model to be a
     * VehicleDocument.
     */
    private fun setDocumentChecked(item: HandoverItem, isChecked: Boolean?) {
        isChecked ?: return
        getHandoverViewModel().getProtocol().getDocuments()
            ?.firstOrNull { it?.getId() == (item.model as VehicleDocument).getId() }
            ?.setChecked(if (isChecked) 1 else 0)
    }

    private fun bindCallbacks() {
        getAdapter()?.setOnCheckedChangeListener(::setDocumentChecked)
        getAdapter()?.setOnCommentChangeListener(::setDocumentComment)
    }

    override fun setupViews(view: View) {
    }

    override fun onLanguageChanged(language: String) {
        super.onLanguageChanged(language)
        // Rows are rebuilt first so their texts follow the new language, and the callbacks are
        // then set on the adapter returned after the reload.
        reloadItems()
        bindCallbacks()
        (viewBinding as HandoverListBinding).actionButton.text = getTranslation(R.string.scenario_document_title)
        setScreenTitle(getTranslation(R.string.handover_documents_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCallbacks()
    }

    /**
     * Documents have no required fields, so this never returns a warning.
     */
    override fun getValidationMessage(): String = ""

    /**
     * With no document list this returns null and adds no comment row. Every entry must be
     * non-null, because model takes it!!.
     */
    override fun createItems(): Array<HandoverItem>? {
        val handoverItemData: MutableList<HandoverItem>? =
            getHandoverViewModel().getProtocol().getDocuments()?.map {
                HandoverItem(
                    title = it?.getTitle(),
                    note = it?.getNote(),
                    note2 = it?.getDescription(),
                    severity = getStateText(it?.getState()),
                    model = it!!,
                    type = ItemType.DOCUMENT
                )
            }?.toMutableList()
        handoverItemData?.let {
            it += HandoverItem(
                title = getTranslation(R.string.title_comment),
                note = getHandoverViewModel().getProtocol().getComments()?.getDocumentsComment(),
                type = ItemType.COMMENT
            )
        }
        return handoverItemData?.toTypedArray()
    }
}
