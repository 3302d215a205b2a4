/*
 * Room row for the HandoverProtocols table, keyed by a string id that photos reference through
 * their HandoverProtocolParentId column. Column names differ from property names, and the DAO's
 * queries use the column names, such as Transferor, Transferee, HandoverCreationDate and
 * HandoverProtocolStatus. Status is the only mutable field and defaults to 0. inSetWithId is
 * optional.
 */
package handover2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "HandoverProtocols")
data class HandoverProtocolEntity(
    @PrimaryKey
    @ColumnInfo(name = "Id")
    val handoverProtocolId: String,
    @ColumnInfo(name = "FleetId")
    val fleetId: Int,
    @ColumnInfo(name = "FleetProtocolId")
    val fleetProtocolId: Int?,
    @ColumnInfo(name = "FleetProtocolNumber")
    val number: String?,
    @ColumnInfo(name = "VehicleCompanyId")
    val companyId: Int,
    @ColumnInfo(name = "ProviderDriverId")
    val providerDriverId: Int,
    @ColumnInfo(name = "ReceiverDriverId")
    val receiverDriverId: Int,
    @ColumnInfo(name = "CreatorDriverId")
    val creatorDriverId: Int,
    @ColumnInfo(name = "VehicleId")
    val vehicleId: Int,
    @ColumnInfo(name = "VehicleRegistrationNumber")
    val vehicleRegistrationNumber : String,
    @ColumnInfo(name = "Transferor")
    val transferor: String,
    @ColumnInfo(name = "Transferee")
    val transferee: String,
    @ColumnInfo(name = "HandoverCreationDate")
    val handoverDate: Date,
    @ColumnInfo(name = "HandoverProtocolStatus")
    var status: Int = 0,
    @ColumnInfo(name = "InSetWithId")
    val inSetWithId: String? = null
)
