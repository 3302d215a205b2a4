/*
 * Documents step of the handover scenario. It lists the protocol's vehicle documents whose typeId
 * matches the page argument, followed by one comment row, and writes checkbox and comment edits
 * from the adapter back into the scenario's protocol DTO. Adapter callbacks go through companion
 * functions that receive the page instance. After a language change, the list is rebuilt and the
 * callbacks are bound again, because setupRecyclerView creates a new adapter.
 */
package com.fs.handover_protocol.ui.scenarios.common_scenarios

import android.os.Bundle
import android.view.View
import app.handover.UnitType
import com.fs.handover_protocol.ui.scenarios.common.HandoverType
import com.fs.handover_protocol.ui.scenarios.common.HandoverItem
import app.handover.viewmodel.HandoverScenarioViewModel
import com.fs.handover_protocol.rabbit.dto.VehicleDocumentDto
import com.fs.activities.R
import com.fs.handover_protocol.ui.scenarios.common.HandoverListBase

class HandoverDocument : HandoverListBase<HandoverScenarioViewModel>() {
    /**
     * Read lazily from the fragment arguments, so arguments must be set before first access or
     * requireArguments throws. A missing key reads as 0.
     */
    private val typeId  by lazy   { requireArguments().getInt(ARG_TYPE_ID) }

    override fun initViews(view: View) {
    }

    /**
     * This page never blocks moving on.
     */
    override fun getValidationMessage(): String = ""

    override fun loadData() {
    }

    override fun initListeners() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        // Any type other than the vehicle id gets the trailer title.
        pageTitle = if      (typeId    ==   UnitType.VEHICLE.id)
                                               getLocalizedString(
                                                    R.string.vehicleDocuments)
            else
                getLocalizedString(R.string.trailerDocuments)
    }

    private fun bindListeners() {
        adapter?.onCheckBoxStatusChanged = { a, b ->
                                       onDocumentChecked(this, a, b)   }
        adapter?.onCommentTextChanged = {
                                       onCommentChanged(this, it)      }
    }

    override fun updateLanguageUi
                        (languageCode: String) {
           super.    updateLanguageUi(languageCode)
        // The new adapter replaces the old one, so listeners are bound again right after.
        setupRecyclerView       (   )
        bindListeners               ()
        viewBinding.btnGo
            .setText   (getLocalizedString(R.string.GoOn))
        pageTitle = getLocalizedString(R.string.documents)
    }

    override fun getItems()
                            : Array<HandoverItem> {
        // Each row keeps its document in handover so a checkbox change can find the matching DTO.
        val     rows  =
                    getFilteredDocuments()
                        .map {  doc       ->
            HandoverItem(
                handoverAdditionalInfoOne = doc.documentName,
                handoverAdditionalInfoTwo = doc.documentNumber,
                handoverAdditionalInfoFour = doc.expirationDate,
                handoverAdditionalInfoFive = getStatusLabel  (doc.statusId),
                type       = HandoverType.DOCUMENT,
                handover   = doc
            ) }
        // The comment row always comes last and shows the stored comment, which may be null.
        val   mutable    =
            rows .toMutableList().apply { add(
                HandoverItem
                    ( handoverAdditionalInfoOne = getLocalizedString(R.string.comment)
                    , handoverAdditionalInfoTwo = getScenario().handoverProtocolDto
                                        .protocolData?.vehicleDocumentsComment
                    , type    =  HandoverType.COMMENT
                    ))
                    }
        return    mutable .toTypedArray()
         }

    private fun getFilteredDocuments()
            : List
                <VehicleDocumentDto> =
        getScenario().handoverProtocolDto
                .vehicleDocuments
                    ?.filterNotNull()
                        ?.filter    { it.typeId == typeId }
                            ?: emptyList()

    /**
     * Status ids 1 to 6 map to labels 0 to 5 in order, and null or any other id gets the last
     * label.
     */
    private fun getStatusLabel(statusId:Int?): String = when (statusId) {
        1                 -> getLocalizedString(R.string.handoverDocStatus0)
        2            -> getLocalizedString(R.string.handoverDocStatus1)
        3              -> getLocalizedString(R.string.handoverDocStatus2)
        4          -> getLocalizedString(R.string.handoverDocStatus3)
        5 -> getLocalizedString(R.string.handoverDocStatus4)
        6 -> getLocalizedString(R.string.handoverDocStatus5)
        else       -> getLocalizedString(R.string.handoverDocStatus6)
    }
    private fun setComment(comment: String) {
        // Nothing is stored when protocolData is null.
        getScenario().handoverProtocolDto.protocolData
                                         ?.vehicleDocumentsComment = comment
    }

    /**
     * A null state changes nothing. The row's handover must be a VehicleDocumentDto, or the cast
     * throws, and the matching document is updated in place with 1 for checked and 0 for
     * unchecked.
     */
    private fun setDocumentChecked(item: HandoverItem, isChecked: Boolean?) {
        val checked      = isChecked ?: return
        // If no document id matches, the list is left unchanged.
        getScenario()
                                 .handoverProtocolDto.vehicleDocuments
                                ?.filterNotNull()?.
            find { it.id ==
                        (item.   handover as VehicleDocumentDto).id }
                    ?.apply { this.descriptionId = if (checked) 1 else 0 }
    }
companion object {
    private const val ARG_TYPE_ID = "arg_type_id"
    /**
     * The page is passed in explicitly, and bindListeners passes this.
     */
    private fun onDocumentChecked(
        damage: HandoverDocument,
        item: HandoverItem,
        isChecked: Boolean?
    ) {
        damage.setDocumentChecked(item, isChecked)
    }

    private fun onCommentChanged(
        damage: HandoverDocument,
        text: CharSequence?
    ) {
        // toString on a null text yields "null", which is then stored.
        damage.setComment(text.toString())
    }
}
}
