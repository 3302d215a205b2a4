package handover2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * handoverProtocolId lives in column ProtocolId, which the DAO queries name directly.
 */
@Entity(tableName = "HandoverProtocolConfiguration")
data class HandoverProtocolConfigurationEntity(
    @PrimaryKey(autoGenerate = true)
    val handoverConfigurationId: Long = 0,
    @ColumnInfo(name = "ProtocolId")
    val handoverProtocolId: String,
    val handoverTransferorId: Int,
    val handoverTransfereeId: Int,
    val handoverConfiguration: String,
    val handoverDate: Date
)
