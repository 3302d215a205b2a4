package com.fs.chat.data

import be.MapType

/**
 * Per-part index lists, looked up by map type in ChatTunnel.
 */
class ChatTunnelIndices(
    val indices: List<List<Int>> = emptyList(),
    val type: MapType = MapType.NONE
)
