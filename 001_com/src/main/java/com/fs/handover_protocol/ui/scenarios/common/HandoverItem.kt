/*
 * Holds one row of the handover list: up to seven display strings, a quantity, the underlying
 * HandoverDto, the row's HandoverType, and per-row flags, labels and answers that
 * HandoverListAdapter reads when binding and updates from user input.
 */
package com.fs.handover_protocol.ui.scenarios.common

import androidx.lifecycle.MutableLiveData

import com.fs.handover_protocol.rabbit.dto.HandoverDto

/**
 * isChecked starts as a LiveData holding false, and the adapter's row click dereferences its value
 * with !!, so a replacement LiveData needs a value before the row can be clicked.
 */
class HandoverItem(
    var handoverAdditionalInfoOne: String? = null,
    var handoverAdditionalInfoTwo: String? = null,
    var handoverAdditionalInfoThree: String? = null,
    var handoverAdditionalInfoFour: String? = null,
    var handoverAdditionalInfoFive: String? = null,
    var handoverAdditionalInfoSix: String? = null,
    var handoverAdditionalInfoSeven: String? = null,
    var quantity: String? = null,
    var handover: HandoverDto? = null,
    var type: HandoverType,
    var tirePressureFieldEnabled: Boolean? = null,
    var tireConditionFieldEnabled: Boolean? = null,
    var isChecked: MutableLiveData<Boolean> = MutableLiveData(false),
    var translations: Map<HandoverTranslationType, String>? = null,
    var id: Int? = null,
    var imageRequirement: Int? = null,
    var correctAnswerType: Int? = null,
    var selectedAnswerType: Int? = null
)
