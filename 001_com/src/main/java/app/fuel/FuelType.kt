/*
 * Holds a fuel type name and fleet type id; equal when both match.
 */
package app.fuel

data class FuelType(val name: String, val fleetTypeId: Int)
