/*
 * Keys of HandoverItem.translations, from which header, tire and equipment rows read their labels.
 */
package com.fs.handover_protocol.ui.scenarios.common

/**
 * Keys of the translations map
 */
enum class HandoverTranslationType {
    HEADER_NAME,
    HEADER_STATE,
    HEADER_RECORD,
    HEADER_AXIS,
    HEADER_SIDE,
    HEADER_PLACE,
    HEADER_SERIAL_NUMBER,
    HEADER_PRESSURE,
    HEADER_READY_TO_GO,
    HEADER_IS_CORRECT,
    HEADER_YES,
    HEADER_NO,
    HEADER_PIECES
}
