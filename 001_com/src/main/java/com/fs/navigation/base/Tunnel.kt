package com.fs.navigation.base

data class Tunnel(var sections: List<TunnelSection>) {
    /**
     * True if any section has a point.
     */
    fun hasPoints() = sections.any { it.points.isNotEmpty() }
}
