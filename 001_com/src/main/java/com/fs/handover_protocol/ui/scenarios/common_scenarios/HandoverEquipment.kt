/*
 * Shows the current protocol's equipment entries whose typeId matches the "arg_type_id" fragment
 * argument, as a header row, one row per entry and a trailing comment row. Edits from the adapter
 * travel through bindListeners to the companion handlers, then to updateQuantity and setComment.
 * Those write realQuantity and vehicleEquipmentComment straight into the scenario's shared
 * handoverProtocolDto. getValidationMessage later reads the same realQuantity fields, so typed
 * quantities decide whether the page passes. bindListeners runs after super.onViewCreated and
 * again after setupRecyclerView on a language change, so the adapter in use after that setup
 * carries the callbacks.
 */
package com.fs.handover_protocol.ui.scenarios.common_scenarios

import android.os.Bundle
import android.view.View
import com.fs.handover_protocol.ui.scenarios.common.HandoverType
import com.fs.handover_protocol.ui.scenarios.common.HandoverTranslationType
import com.fs.handover_protocol.ui.scenarios.common.HandoverItem
import com.fs.activities.R
import com.fs.handover_protocol.rabbit.dto.VehicleEquipmentDto
import com.fs.handover_protocol.ui.scenarios.common.HandoverListBase
import java.util.Objects

class HandoverEquipment : HandoverListBase<app.handover.viewmodel.HandoverScenarioViewModel>() {

    /**
     * Read once on first use. requireArguments throws when the fragment has no arguments, and a
     * missing key yields Bundle.getInt's default of 0.
     */
    private val typeId: Int by lazy {
        requireArguments().getInt("arg_type_id")
    }
    /**
     * Recomputed on every call from the scenario DTO, so validation, rows and edits all see the
     * live list. filter keeps the same DTO references, which lets writes to the result land in the
     * protocol. A null list gives an empty result, and null entries are dropped.
     */
    private fun filteredEquipment(): List<VehicleEquipmentDto> =
        getScenario().handoverProtocolDto.vehicleEquipment
            ?.filterNotNull()
            ?.filter { it.typeId == typeId }
            ?: emptyList()

    override fun initViews(view: View) {

    }


    /**
     * An empty string means the page is valid. Entries with realQuantity 3 and then null return
     * quantityNotEntered at the second entry. An empty filtered list skips the loop and returns
     * "".
     */
    override fun getValidationMessage(): String {
        val equipments = filteredEquipment()
        if (Objects.nonNull(equipments) && equipments.isNotEmpty()) {
            for (equipment in equipments) {
                val quantity = equipment.realQuantity
                if (quantity == null) {
                    return getLocalizedString(R.string.quantityNotEntered)
                }
            }
        }
        return ""
    }

    override fun loadData() {

    }

    override fun initListeners() {

    }


    /**
     * After a language change the title becomes the generic equipment string, not the vehicle or
     * trailer variant chosen in onViewCreated.
     */
    override fun updateLanguageUi(languageCode: String) {
        super.updateLanguageUi(languageCode)
        setupRecyclerView()
        bindListeners()
        viewBinding.btnGo.text = getLocalizedString(R.string.GoOn)
        pageTitle = getLocalizedString(R.string.equipment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        // Any typeId other than UnitType.VEHICLE.id gets the trailer title, including 0 from a
        // missing argument.
        pageTitle = if (typeId == app.handover.UnitType.VEHICLE.id)
                getLocalizedString(R.string.vehicleEquipment)
            else
                getLocalizedString(R.string.trailerEquipment)
    }


    /**
     * Rows come out as the header, then the data rows in filtered-list order, then the comment row
     * last.
     */
    override fun getItems(): Array<HandoverItem> {
        val itemList: MutableList<HandoverItem> =  mutableListOf()
        val headerRow = HandoverItem(
            translations = headerLabels(),
            type = HandoverType.HEADER
        )
        itemList.add(headerRow)

        // The place column shows the phone number when present and otherwise the card PIN, so only
        // one of them appears. The quantity column is blank when the config enables equipment
        // state; a missing config shows it. handover carries the DTO itself so edits can find it
        // again by id.
        val dataRows = filteredEquipment().map { equipment ->
            HandoverItem(
                handoverAdditionalInfoOne        = equipment.equipmentName,
                handoverAdditionalInfoTwo        = equipment.serialNumber
                    ?.let { "${getLocalizedString(R.string.serialNumberShort)}: $it" },
                handoverAdditionalInfoThree       = equipment.phoneNumber?.let { "${getLocalizedString(R.string.telephone)}: $it" }
                    ?: equipment.cardPin?.let    { "${getLocalizedString(R.string.cardPin)}: $it" },
                handoverAdditionalInfoFour       = equipment.phonePin?.let { "${getLocalizedString(R.string.pin)}: $it" },
                handoverAdditionalInfoFive       = equipment.lockCode?.let { "${getLocalizedString(R.string.lockCode)}: $it" },
                handoverAdditionalInfoSix        = equipment.expirationDate,
                quantity    = if (getScenario().handoverProtocolDto.configDto?.equipmentStateEnabled == true)
                    "" else equipment.quantity?.toString() ?: "" ,
                handover      = equipment,
                type     = HandoverType.EQUIPMENT,
                translations = headerLabels()
            )
        }
        itemList.addAll(dataRows)
        // The label goes in slot One and the saved comment in slot Two. Slot Two is null when
        // protocolData is null.
        val commentRow = HandoverItem(
            type = HandoverType.COMMENT,
            handoverAdditionalInfoOne      = getLocalizedString(R.string.comment),
            handoverAdditionalInfoTwo      = getScenario().handoverProtocolDto.protocolData?.vehicleEquipmentComment
        )
        itemList.add(commentRow)

        return itemList.toTypedArray()

    }

    /**
     * Built anew on each call, so the labels follow the current language. The header row and every
     * data row get their own copy.
     */
    private fun headerLabels(): Map<HandoverTranslationType, String> = mapOf(
        HandoverTranslationType.HEADER_NAME to getLocalizedString(R.string.name),
        HandoverTranslationType.HEADER_RECORD to getLocalizedString(R.string.record),
        HandoverTranslationType.HEADER_STATE to getLocalizedString(R.string.state),
        HandoverTranslationType.HEADER_PIECES to getLocalizedString(R.string.pieces)
    )
    companion object {
        // Forwards to a private instance method. The callbacks in bindListeners pass the fragment
        // in explicitly.
        private fun handleItemEdit(
            fragment: HandoverEquipment,
            item: HandoverItem,
            quantity: CharSequence?
        ) {
            fragment.updateQuantity(item, quantity)
        }

        private fun handleCommentEdit(
            fragment: HandoverEquipment,
            comment: CharSequence?
        ) {
            fragment.setComment(comment)
        }
    }

    /**
     * When protocolData is null, the safe call skips the assignment and the typed comment is not
     * stored.
     */
    private fun setComment(comment: CharSequence?) {
        getScenario()
            .handoverProtocolDto
            .protocolData
            ?.vehicleEquipmentComment = comment.toString()
    }

    private fun bindListeners() {
        adapter?.onEditTextChanged = { item, quantity ->

            handleItemEdit(this, item, quantity)
            }

        adapter?.onCommentTextChanged = { comment ->

            handleCommentEdit(this, comment)
        }
    }

    /**
     * Matches by id among the filtered entries, with item.handover cast to VehicleEquipmentDto.
     * toIntOrNull turns "12" into 12, while "" or "abc" become null, which makes validation report
     * the quantity as missing again. With no matching id, nothing is written.
     */
    private fun updateQuantity(
        item: HandoverItem,
        quantity: CharSequence?) {
        filteredEquipment()
            .firstOrNull { it.id == (item.handover as VehicleEquipmentDto).id }
            ?.realQuantity = quantity.toString().toIntOrNull()
    }



}
