/*
 * Holds a fuel card name and fleet type id; equal when both match.
 */
package app.fuel

data class FuelCard(val name: String, val fleetTypeId: Int)
