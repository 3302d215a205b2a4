package com.fs.handover_protocol.storage

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = "handover_protocol_configuration",
)
/**
 * Room row holding one configuration string for a protocol id, with its transferor, transferee and
 * date. The default id 0 lets Room auto-generate it on insert.
 */
data class HandoverProtocolConfigurationEntity(
    @PrimaryKey(autoGenerate = true)
    val handoverConfigurationId : Long = 0,
    val handoverProtocolId : String,
    val handoverTransferorId : Int,
    val handoverTransfereeId : Int,
    val handoverConfiguration : String,
    val handoverDate : Date,
)
