/*
 * Serializable list of tunnel indices tagged with a MapType, which defaults to NONE.
 */
package com.fs.tms.data.local

import com.fs.navappclient_common.model.MapType

import java.io.Serializable

class TmsTunnelIndices(
    val indices: List<Int> = emptyList(),
    val type: MapType = MapType.NONE,
): Serializable
