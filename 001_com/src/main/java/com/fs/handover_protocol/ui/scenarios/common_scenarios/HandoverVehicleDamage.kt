/*
 * Shows a list page with the protocol's vehicle damages for one unit type, chosen by the
 * "arg_type_id" argument, and ends the list with a comment row. Text typed into the comment row is
 * written back into the protocol data through the adapter callback. The title, the button text,
 * the list and the callback are rebuilt whenever the language changes.
 */
package com.fs.handover_protocol.ui.scenarios.common_scenarios

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.handover_protocol.ui.scenarios.common.HandoverListBase
import com.fs.handover_protocol.rabbit.dto.VehicleDamageDto
import com.fs.handover_protocol.ui.scenarios.common.HandoverType
import com.fs.handover_protocol.ui.scenarios.common.HandoverItem
import app.handover.UnitType
import app.handover.viewmodel.HandoverScenarioViewModel

class HandoverVehicleDamage : HandoverListBase<HandoverScenarioViewModel>() {

    private val typeIdValue: Int by lazy { requireArguments().getInt("arg_type_id") }

    /**
     * Produces one DAMAGE item per matching damage, in list order, and always adds the COMMENT
     * item last, even when there are no damages.
     */
    override fun getItems(): Array<HandoverItem>? {
            val list = mutableListOf<HandoverItem>()
            getDamagesForType().forEach {
                list.add(
                    HandoverItem(
                        handoverAdditionalInfoOne = it.damageNumber,
                        handoverAdditionalInfoTwo = it.damageDescription,
                        handoverAdditionalInfoThree = statusIcon(it.damageStatusId),
                        handover = it,
                        type = HandoverType.DAMAGE,
                    )
                )
            }

            list.add(
                HandoverItem(
                    handoverAdditionalInfoOne = getLocalizedString(R.string.comment),
                    handoverAdditionalInfoTwo = getScenario().handoverProtocolDto.protocolData?.vehicleDamagesComment,
                    type = HandoverType.COMMENT,
                )
            )

            return list.toTypedArray()
        }

    /**
     * Null entries are dropped, and a missing damage list gives an empty result.
     */
    private fun getDamagesForType(): List<VehicleDamageDto> =
        getScenario().handoverProtocolDto.vehicleDamages?.filterNotNull()?.filter { it.typeId == getTypeId() }
            ?: emptyList()

    private fun getTypeId(): Int = typeIdValue

    /**
     * Maps status ids 1 to 5 to localized labels; a null or any other id shows the unknown-status
     * label.
     */
    private fun statusIcon(statusId: Int?): String = when (statusId) {
        1 -> getLocalizedString(R.string.damageOpen)
        2 -> getLocalizedString(R.string.damageInService)
        3 -> getLocalizedString(R.string.damageLiquidated)
        4 -> getLocalizedString(R.string.damageCancelled)
        5 -> getLocalizedString(R.string.damageServiceEnded)
        else -> getLocalizedString(R.string.unknownStatus)
    }

    /**
     * Does nothing when protocolData is null, so the comment is lost in that case.
     */
    private fun setComment(value: CharSequence) {
        getScenario().handoverProtocolDto.protocolData?.vehicleDamagesComment = value.toString()
    }

    private fun bindCommentInput() {
        // If there is no adapter yet, no callback is attached.
        adapter?.onCommentTextChanged = { text -> setComment(text) }
    }

    override fun getValidationMessage(): String = ""

    override fun initViews(view: View) = Unit

    override fun loadData() = Unit

    override fun initListeners() = Unit

    override fun updateLanguageUi(lang: String) {
        super.updateLanguageUi(lang)
        // The comment callback is attached again after the list is set up, so it ends up on
        // whichever adapter setupRecyclerView leaves in place.
        setupRecyclerView()
        bindCommentInput()
        viewBinding.btnGo.text = getLocalizedString(R.string.GoOn)
        // Any type id other than the vehicle's id gets the trailer title.
        pageTitle = if (getTypeId() == UnitType.VEHICLE.id) getLocalizedString(R.string.vehicleDamage) else getLocalizedString(
                R.string.trailerDamage
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindCommentInput()

        pageTitle = if (getTypeId() == UnitType.VEHICLE.id) getLocalizedString(R.string.vehicleDamage) else getLocalizedString(
                R.string.trailerDamage
            )
    }
}
