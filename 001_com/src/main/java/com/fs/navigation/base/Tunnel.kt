package com.fs.navigation.base

data class Tunnel(var sections: List<TunnelSection>) {
    /**
     * Only the first section is checked, so later sections are ignored.
     */
    fun hasPoints() = sections.isNotEmpty() && sections.first().points.isNotEmpty()
}
