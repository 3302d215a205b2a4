/*
 * Stores tunnel geometry as parts, each a flat array with latitudes at even and longitudes at odd
 * offsets, and turns stored flat offsets into point positions.
 */
package com.fs.chat.data

import com.fs.navappclient_common.model.MapType

class ChatTunnel(
    private val points: List<DoubleArray> = emptyList(),
    private val pointsIndices: List<ChatTunnelIndices> = emptyList(),
    private val pointsViaIndices: List<List<Int>> = emptyList()
) {

    val partsCount: Int
        get() = points.size

    fun getLatitudes(part: Int) = points[part].filterIndexed { index, _ -> index % 2 == 0 }

    fun getLongitudes(part: Int) = points[part].filterIndexed { index, _ -> index % 2 != 0 }

    fun getIndices(
        part: Int,
        mapType: MapType
    ): List<Int> = pointsIndices.find {
        it.type == mapType
    }?.indices?.get(part)
        ?.filter { it % 2 == 0 }
        ?.map { it / 2 }.orEmpty()

    fun getViaIndices(
        part: Int
    ): List<Int> = pointsViaIndices.getOrNull(part)
        ?.filter { it % 2 == 0 }
        ?.map { it / 2 }.orEmpty()
}
