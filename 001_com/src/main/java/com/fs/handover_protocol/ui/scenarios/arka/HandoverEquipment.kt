/*
 * Shows the protocol's equipment as a table: a HEADER row with four captions, one EQUIPMENT row
 * per item, then a COMMENT row. Each row's texts depend on whether the item has a name. Typed
 * counts and comment text are written back into the protocol through the adapter listeners set in
 * bindCallbacks. getValidationMessage reports a warning while any item has no condition. A
 * language change rebuilds all rows and binds the listeners again.
 */
package com.fs.handover_protocol.ui.scenarios.arka

import android.os.Bundle
import android.view.View
import kotlin.text.toIntOrNull
import com.fs.handover_protocol.R
import com.fs.handover_protocol.ui.scenarios.common.HandoverListBase
import databinding.HandoverListBinding
import dto.VehicleEquipment
import items.HandoverItem
import items.HeaderField
import items.ItemType
import viewmodel.HandoverViewModel

class HandoverEquipment : HandoverListBase<HandoverViewModel>() {
    override fun onPrimaryAction() {
    }

    override fun onSecondaryAction() {
    }

    /**
     * The captions are built anew on each call, so the header row and every item row get the
     * current translations.
     */
    private fun createHeaders() = mutableMapOf(
        HeaderField.HEADER_NAME to getTranslation(R.string.handover_what_title),
        HeaderField.HEADER_RECORD to getTranslation(R.string.handover_number_title),
        HeaderField.HEADER_STATE to getTranslation(R.string.handover_state_title),
        HeaderField.HEADER_PIECES to getTranslation(R.string.handover_pieces_title)
    )

    /**
     * True only for a non-null item with a non-empty name; the texts each row shows depend on this
     * result.
     */
    private fun hasEquipmentName(data: VehicleEquipment?): Boolean = !data?.getName().isNullOrEmpty()

    private fun setEquipmentComment(text: CharSequence?) {
        getHandoverViewModel().getProtocol().getComments()?.setEquipmentComment(text.toString())
    }

    /**
     * The typed text goes through toIntOrNull before it becomes the count. A row whose id matches no
     * equipment is ignored. The cast assumes only EQUIPMENT rows send text.
     */
    private fun setEquipmentNote(item: HandoverItem, text: CharSequence?) {
        // For example, typed text "3" stores 3, while "", "3.5" or "x" stores a null count.
        getHandoverViewModel().getProtocol().getEquipment()
            ?.firstOrNull { it?.getId() == (item.model as VehicleEquipment).getId() }
            ?.setCount(text.toString().toIntOrNull())
    }

    private fun bindCallbacks() {
        getAdapter()?.setOnTextChangeListener(::setEquipmentNote)
        getAdapter()?.setOnCommentChangeListener(::setEquipmentComment)
    }

    override fun setupViews(view: View) {
    }

    override fun onLanguageChanged(language: String) {
        super.onLanguageChanged(language)
        reloadItems()
        bindCallbacks()
        (viewBinding as HandoverListBinding).actionButton.text = getTranslation(R.string.scenario_document_title)
        setScreenTitle(getTranslation(R.string.handover_equipment_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCallbacks()
        setScreenTitle(getTranslation(R.string.handover_equipment_title))
    }

    /**
     * A null entry also counts as having no condition; a missing equipment list produces no
     * warning.
     */
    override fun getValidationMessage(): String =
        if (getHandoverViewModel().getProtocol().getEquipment()?.any { it?.getCondition() == null } == true) {
            getTranslation(R.string.required_fields_warning)
        } else {
            ""
        }

    override fun createItems(): Array<HandoverItem> {
        val headers = HandoverItem(type = ItemType.HEADER, headers = createHeaders())
        val handoverItemData = mutableListOf(headers)
        // A named item shows its name, pieces and issuance note, while an unnamed item shows only
        // the missing-item text in status, with note2 and severity left null. A text appears only
        // when its value is non-null and then gets a translated label in front, so a record of 42
        // reads "<record label>: 42".
        getHandoverViewModel().getProtocol().getEquipment()?.map { e ->
            HandoverItem(
                title = e?.getTitle(),
                note = e?.getRecord()?.let { "${getTranslation(R.string.handover_table_record)}: $it" },
                status = if (hasEquipmentName(e)) {
                    e?.getName()?.let {
                        "${
                            getTranslation(
                                R.string.handover_equipment_with_name_title
                            )
                        }: $it"
                    }
                } else {
                    e?.getMissingItem()?.let { "${getTranslation(R.string.handover_missing_item_title)}: $it" }
                },
                note2 = if (hasEquipmentName(e)) {
                    e?.getPieces()?.let { "${getTranslation(R.string.handover_pieces_record)}: $it" }
                } else {
                    null
                },
                severity = if (hasEquipmentName(e)) {
                    e?.getIssuanceNote()?.let { "${getTranslation(R.string.issuance_note)}: $it" }
                } else {
                    null
                },
                attachment = e?.getAttachment(),
                model = e!!,
                type = ItemType.EQUIPMENT,
                state4 = e.getCount()?.toString() ?: "",
                headers = createHeaders()
            )
        }?.let {
            handoverItemData += it
        }
        // The header and comment rows are added even when the protocol has no equipment list, so
        // the result always has at least two rows.
        handoverItemData += HandoverItem(
            title = getTranslation(R.string.title_comment),
            note = getHandoverViewModel().getProtocol().getComments()?.getEquipmentComment(),
            type = ItemType.COMMENT
        )
        return handoverItemData.toTypedArray()
    }
}
