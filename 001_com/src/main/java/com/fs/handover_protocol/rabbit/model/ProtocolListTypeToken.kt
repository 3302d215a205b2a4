/*
 * Gson type token that keeps the element type of List<HandoverCancelledProtocolDto> for generic
 * deserialization.
 */
package com.fs.handover_protocol.rabbit.model

import com.google.gson.reflect.TypeToken
import com.fs.handover_protocol.rabbit.dto.HandoverCancelledProtocolDto

class ProtocolListTypeToken internal constructor(): TypeToken<List<HandoverCancelledProtocolDto>>()
