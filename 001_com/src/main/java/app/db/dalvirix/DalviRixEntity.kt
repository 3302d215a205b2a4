/*
 * Room row for one damage protocol. Its id is a string the caller supplies, so the DAO ignores a
 * second insert with the same id. The fleet_id and related_to_id columns drive the observed query.
 */
package app.db.dalvirix

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "damage_protocol")
data class DalviRixEntity(
    @PrimaryKey val dalviRixId: String,
    @ColumnInfo(name = "fleet_id") val fleetId: Int,
    @ColumnInfo(name = "related_to_id") val relatesToId: Int,
    @ColumnInfo(name = "damage_vehicle_id") val damageVehicleId: Int?,
    @ColumnInfo(name = "driver_id") val driverId: Int,
    @ColumnInfo(name = "damage_date") val damageDate: Date,
    @ColumnInfo(name = "registration_number") val registrationNumber: String?
)
