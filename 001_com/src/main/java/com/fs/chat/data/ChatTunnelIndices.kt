/*
 * Pairs per-part coordinate offset lists with their map type.
 */
package com.fs.chat.data

import com.fs.navappclient_common.model.MapType

class ChatTunnelIndices(
    val indices: List<List<Int>> = emptyList(),
    val type: MapType = MapType.NONE
)
