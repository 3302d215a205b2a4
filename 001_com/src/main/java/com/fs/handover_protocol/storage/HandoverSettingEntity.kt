/*
 * Handover flags row; an id of 0 lets Room assign one on insert, and both flags may be null.
 */
package com.fs.handover_protocol.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "handover_setting",
)
data class HandoverSettingEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val isProtocolV2: Boolean?,
    var isPasswordRequired: Boolean?
)
