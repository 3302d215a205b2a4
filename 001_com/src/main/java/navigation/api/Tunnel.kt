package navigation.api

data class Tunnel(
    /** List of tunnel sections. **/
    var sections: List<TunnelSection>,
) {
    /** Tests if tunnel contains any point.
     * @return true if any point is available
     */
    fun hasPoints() = sections.any { it.points.isNotEmpty() }
}
