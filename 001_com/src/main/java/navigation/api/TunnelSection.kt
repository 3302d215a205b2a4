/*
 * Holds one tunnel section's points as an ordered, mutable list.
 */
package navigation.api

data class TunnelSection(
    var points: MutableList<TunnelPoint>,
)
