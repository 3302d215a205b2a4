/*
 * Shows the current protocol's tires whose typeId matches the "arg_type_id" argument, as a tire
 * header row, one row per tire and a comment row. Checkbox changes from the adapter go through
 * handleReadyChange to updateReadyToGo, which sets descriptionId on the matching tire DTO. Comment
 * edits go through handleCommentEdit to setComment, which writes vehicleTiresComment. Both write
 * into the scenario's shared handoverProtocolDto. getValidationMessage checks pressure and
 * conditionId only when the config enables those fields, and always checks descriptionId.
 * bindListeners is reapplied after setupRecyclerView on a language change.
 */
package com.fs.handover_protocol.ui.scenarios.common_scenarios

import android.os.Bundle
import android.view.View
import com.fs.handover_protocol.ui.scenarios.common.HandoverType
import com.fs.handover_protocol.ui.scenarios.common.HandoverTranslationType
import com.fs.handover_protocol.ui.scenarios.common.HandoverItem
import com.fs.activities.R
import com.fs.handover_protocol.rabbit.dto.VehicleTireDto
import com.fs.handover_protocol.ui.scenarios.common.HandoverListBase
import java.util.Objects

class HandoverTires : HandoverListBase<app.handover.viewmodel.HandoverScenarioViewModel>() {

    /**
     * Read once lazily. requireArguments throws without arguments, and a missing key gives 0.
     */
    private val typeId: Int by lazy {
        requireArguments().getInt("arg_type_id")
    }

    /**
     * Evaluated fresh each time against the scenario DTO and returns the same tire objects, so
     * updateReadyToGo's write reaches the protocol. A null list yields an empty list, and null
     * tires are skipped.
     */
    private fun filteredTires(): List<VehicleTireDto> =
        getScenario().handoverProtocolDto.vehicleTires
            ?.filterNotNull()
            ?.filter { it.typeId == typeId }
            ?: emptyList()


    override fun initViews(view: View) {

    }

    /**
     * The checks run in a fixed order and the first failure wins. Suppose both flags are true and
     * a tire has its pressure set but conditionId null. The result is then selectIsTireReadyTogo,
     * and descriptionId is never checked. A null configDto leaves both flags non-true, so only the
     * descriptionId check runs. "" means valid.
     */
    override fun getValidationMessage(): String {
        val config = getScenario().handoverProtocolDto.configDto
        if (config?.tirePressureFieldEnabled == true) {
            val tires = filteredTires()
            if (Objects.nonNull(tires) && tires.isNotEmpty()) {
                for (tire in tires) {
                    val pressure = tire.pressure
                    if (pressure == null) {
                        return getLocalizedString(R.string.inputTirePressure)
                    }
                }
            }
        }

        if (config?.tireConditionFieldEnabled == true) {
            val tires = filteredTires()
            if (Objects.nonNull(tires) && tires.isNotEmpty()) {
                for (tire in tires) {
                    val conditionId = tire.conditionId
                    if (conditionId == null) {
                        return getLocalizedString(R.string.selectIsTireReadyTogo)
                    }
                }
            }
        }

        // This check runs regardless of config. Any tire still lacking a descriptionId (the value
        // updateReadyToGo sets) fails it.
        val tires = filteredTires()
        if (Objects.nonNull(tires) && tires.isNotEmpty()) {
            for (tire in tires) {
                val descriptionId = tire.descriptionId
                if (descriptionId == null) {
                    return getLocalizedString(R.string.tireIsAsDescribed)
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
     * After a language change the title is the generic tires string rather than the car or trailer
     * variant.
     */
    override fun updateLanguageUi(languageCode: String) {
        super.updateLanguageUi(languageCode)
        setupRecyclerView()
        bindListeners()
        viewBinding.btnGo.text = getLocalizedString(R.string.GoOn)
        pageTitle = getLocalizedString(R.string.tires)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        // typeId 1 selects carTires. Every other value, including 0 from a missing argument,
        // selects trailerTires.
        pageTitle = if (typeId == 1)
                getString(R.string.carTires)
            else
                getString(R.string.trailerTires)
    }


    /**
     * Produces the header row, then one row per filtered tire in list order, then the comment row
     * last.
     */
    override fun getItems(): Array<HandoverItem> {
        val itemList: MutableList<HandoverItem> = mutableListOf()
        // 1) Заголовочная строка
        val headerRow = HandoverItem(
            translations    = headerLabels(),
            type         = HandoverType.HEADER_TIRES,
        )
        itemList.add(headerRow)

        // The info fields are filled by column position: Four holds the serial number, Five the
        // brand, Six the model and Seven the size. Both ask flags are null when the config is
        // missing.
        val dataRows = filteredTires().map { tire ->
            HandoverItem(
                handoverAdditionalInfoOne        = tire.axle.toString(),
                handoverAdditionalInfoTwo        = tire.side,
                handoverAdditionalInfoThree       = tire.place,
                handoverAdditionalInfoFour       = tire.serialNumber,
                handoverAdditionalInfoFive       = tire.brand?.let{ "${getLocalizedString(R.string.brand)}: $it" },
                handoverAdditionalInfoSix        = tire.model?.let { "${getLocalizedString(R.string.model)}: $it" },
                handoverAdditionalInfoSeven           = tire.size?.let { "${getLocalizedString(R.string.size)}: $it" },
                handover              = tire,
                type           = HandoverType.TIRES,
                tirePressureFieldEnabled    = getScenario().handoverProtocolDto.configDto?.tirePressureFieldEnabled,
                tireConditionFieldEnabled    = getScenario().handoverProtocolDto.configDto?.tireConditionFieldEnabled,
                translations = headerLabels()
            )
        }
        // Each data row carries both config flags as they are: true, false, or null when the
        // config is absent.
        itemList.addAll(dataRows)
        // The label goes in slot One and the stored tires comment in slot Two. Slot Two is null
        // when protocolData is null.
        val commentRow = HandoverItem(
            type = HandoverType.COMMENT,
            handoverAdditionalInfoOne      = getLocalizedString(R.string.comment),
            handoverAdditionalInfoTwo      = getScenario().handoverProtocolDto.protocolData?.vehicleTiresComment
        )
        itemList.add(commentRow)

        return itemList.toTypedArray()

    }

    /**
     * Rebuilt on each call so it uses the current language. It holds nine labels, covering the
     * data columns and the yes and no captions.
     */
    private fun headerLabels(): Map<HandoverTranslationType, String> = mapOf(
        HandoverTranslationType.HEADER_AXIS to getLocalizedString(R.string.axis),
        HandoverTranslationType.HEADER_SIDE to getLocalizedString(R.string.side),
        HandoverTranslationType.HEADER_PLACE to getLocalizedString(R.string.place),
        HandoverTranslationType.HEADER_SERIAL_NUMBER to getLocalizedString(R.string.serialNumber),
        HandoverTranslationType.HEADER_PRESSURE to getLocalizedString(R.string.pressure),
        HandoverTranslationType.HEADER_READY_TO_GO to getLocalizedString(R.string.readyToGo),
        HandoverTranslationType.HEADER_IS_CORRECT to getLocalizedString(R.string.isCorrect),
        HandoverTranslationType.HEADER_YES        to getLocalizedString(R.string.yes),
        HandoverTranslationType.HEADER_NO         to getLocalizedString(R.string.no)
    )

    companion object {
        private fun handleCommentEdit(
            fragment: HandoverTires,
            comment: CharSequence?
        ) {
            fragment.setComment(comment)

        }

        // Passes isReady through unchanged, null included. updateReadyToGo decides what a null
        // means.
        private fun handleReadyChange(
            fragment: HandoverTires,
            item: HandoverItem,
            isReady: Boolean?
        ) {
            fragment.updateReadyToGo(item, isReady)
        }

    }

    private fun bindListeners() {

        // Receives the row and the checkbox state as a nullable Boolean.
        adapter?.onCheckBoxStatusChanged = { item, isReady ->

            handleReadyChange(this, item, isReady)

        }

        adapter?.onCommentTextChanged = { comment ->

            handleCommentEdit(this, comment)

        }

    }

    /**
     * If protocolData is null, the safe call skips the write and the comment is lost.
     */
    private fun setComment(comment: CharSequence?) {
        getScenario()
            .handoverProtocolDto
            .protocolData
            ?.vehicleTiresComment = comment.toString()
    }


    /**
     * true sets descriptionId to 1 and false sets it to 0. Either value satisfies the
     * tireIsAsDescribed check, which fails only on null. A null isReady changes nothing. The tire
     * is found by id through a cast of item.handover to VehicleTireDto, and no match means no
     * write.
     */
    private fun updateReadyToGo(item: HandoverItem, isReady: Boolean?) {
        if (isReady != null){
            filteredTires()
                .firstOrNull { it.id == (item.handover as VehicleTireDto).id }
                ?.descriptionId = if (isReady) 1 else 0
        }
        }

}
