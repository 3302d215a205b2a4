/*
 * Sending states of a handover protocol, each with an integer code.
 */
package com.fs.handover_protocol.ui.models

enum class HandoverSendingStatus(var status: Int) {
    NOT_SENT(0),
    SENT(1),
    CANCELLED(3)
}
