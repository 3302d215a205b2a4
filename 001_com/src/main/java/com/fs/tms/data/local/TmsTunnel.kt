/*
 * Plain holder of tunnel coordinate rows, per-map-type indices and via indices.
 */
package com.fs.tms.data.local

class TmsTunnel(
    val tunnel: Array<DoubleArray> = arrayOf(),
    val tunnelIndices: List<TmsTunnelIndices> = emptyList(),
    val tunnelViaIndices: List<Int> = emptyList(),
)
