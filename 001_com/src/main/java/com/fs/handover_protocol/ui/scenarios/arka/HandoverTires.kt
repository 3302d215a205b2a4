/*
 * Shows the protocol's tires as a table: a HEADER_TIRES row, one TIRES row per tire, then a
 * COMMENT row. Protocol settings decide whether the axis and correct checks are required. Each row
 * gets these flags, and getValidationMessage uses the same flags. Checkbox and comment changes
 * from the adapter are written back into the protocol's tire list and comments.
 */
package com.fs.handover_protocol.ui.scenarios.arka

import android.os.Bundle
import android.view.View
import com.fs.handover_protocol.R
import com.fs.handover_protocol.ui.scenarios.common.HandoverListBase
import databinding.HandoverListBinding
import dto.VehicleTire
import items.HandoverItem
import items.HeaderField
import items.ItemType
import viewmodel.HandoverViewModel

class HandoverTires : HandoverListBase<HandoverViewModel>() {
    override fun onPrimaryAction() {
    }

    override fun onSecondaryAction() {
    }

    /**
     * Nine captions, including the yes and no option labels, built anew on each call so they
     * follow the current language.
     */
    private fun createHeaders() = mutableMapOf(
        HeaderField.HEADER_AXIS to getTranslation(R.string.handover_axis_title),
        HeaderField.HEADER_SIDE to getTranslation(R.string.handover_side_title),
        HeaderField.HEADER_PLACE to getTranslation(R.string.handover_place_title),
        HeaderField.HEADER_SERIAL_NUMBER to getTranslation(R.string.handover_serial_number_title),
        HeaderField.HEADER_PRESSURE to getTranslation(R.string.handover_pressure_title),
        HeaderField.HEADER_READY_TO_GO to getTranslation(R.string.handover_ready_title),
        HeaderField.HEADER_IS_CORRECT to getTranslation(R.string.handover_correct_title),
        HeaderField.HEADER_YES to getTranslation(R.string.handover_option_yes),
        HeaderField.HEADER_NO to getTranslation(R.string.handover_option_no)
    )

    private fun setTireComment(text: CharSequence?) {
        getHandoverViewModel().getProtocol().getComments()?.setTiresComment(text.toString())
    }

    /**
     * A null state is ignored; the tire whose id matches the row's VehicleTire model gets 1 or 0,
     * and an unmatched id changes nothing.
     */
    private fun setTireChecked(item: HandoverItem, isChecked: Boolean?) {
        isChecked ?: return
        getHandoverViewModel().getProtocol().getTires()
            ?.firstOrNull { it?.getId() == (item.model as VehicleTire).getId() }
            ?.setChecked(if (isChecked) 1 else 0)
    }

    private fun bindCallbacks() {
        getAdapter()?.setOnCheckedChangeListener(::setTireChecked)
        getAdapter()?.setOnCommentChangeListener(::setTireComment)
    }

    override fun setupViews(view: View) {
    }

    override fun onLanguageChanged(language: String) {
        super.onLanguageChanged(language)
        reloadItems()
        (viewBinding as HandoverListBinding).actionButton.text = getTranslation(R.string.scenario_document_title)
        bindCallbacks()
        setScreenTitle(getTranslation(R.string.handover_tires_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCallbacks()
        setScreenTitle(getTranslation(R.string.handover_tires_title))
    }

    /**
     * The checks run in a fixed order and the first failure decides the message: the axis check if
     * required, then the correct check if required, then the ready check, which has no setting.
     * For example, if the axis check is not required and one tire has no ready answer, the ready
     * warning is returned.
     */
    override fun getValidationMessage(): String {
        // With no settings the method returns an empty message at once and skips even the ready
        // check.
        val ignoreSpareTire = getHandoverViewModel().getProtocol().getSettings() ?: return ""
        if (ignoreSpareTire.isAxisCheckRequired()) {
            // A null entry in the tire list also counts as unanswered.
            if (getHandoverViewModel().getProtocol().getTires()?.any { it?.getAxisCheck() == null } == true) {
                return getTranslation(R.string.tire_axis_warning)
            }
        }
        if (ignoreSpareTire.isCorrectCheckRequired()) {
            if (getHandoverViewModel().getProtocol().getTires()?.any { it?.getCorrectCheck() == null } == true) {
                return getTranslation(R.string.tire_correct_warning)
            }
        }
        if (getHandoverViewModel().getProtocol().getTires()?.any { it?.getReadyCheck() == null } == true)
            return getTranslation(R.string.tire_ready_warning)
        return ""
    }

    override fun createItems(): Array<HandoverItem> {
        val headers = HandoverItem(type = ItemType.HEADER_TIRES, headers = createHeaders())
        val handoverItemData = mutableListOf(headers)
        getHandoverViewModel().getProtocol().getTires()?.map { e ->
            HandoverItem(
                title = e?.getAxis().toString(),
                note = e?.getSide(),
                status = e?.getPlace(),
                note2 = e?.getSerialNumber(),
                severity = e?.getAxisRecord()?.let { "${getTranslation(R.string.axis_record)}: $it" },
                attachment = e?.getPressure()?.let { "${getTranslation(R.string.reine_pressure_title_record)}: $it" },
                attachment2 = e?.getNote()?.let { "${getTranslation(R.string.tires_note_preview)}: $it" },
                model = e!!,
                state1 = getHandoverViewModel().getProtocol().getSettings()?.isAxisCheckRequired(),
                headers = createHeaders(),
                type = ItemType.TIRES,
                state3 = getHandoverViewModel().getProtocol().getSettings()?.isCorrectCheckRequired()
            )
        }?.let {
            handoverItemData += it
        }
        // The comment row is always added last, even with no tire list, so the result always holds
        // at least the header and comment rows.
        handoverItemData += HandoverItem(
            title = getTranslation(R.string.title_comment),
            note = getHandoverViewModel().getProtocol().getComments()?.getTiresComment(),
            type = ItemType.COMMENT
        )
        return handoverItemData.toTypedArray()
    }
}
