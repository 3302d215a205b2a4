/*
 * Handover settings record whose two flags are both nullable; only isPasswordRequired can change
 * after creation.
 */
package handover2

import androidx.room.PrimaryKey

data class HandoverSettingEntity(
        @PrimaryKey(autoGenerate = true)
        val id: Long = 0,
        val isProtocolV2: Boolean?,
        var isPasswordRequired: Boolean?
)
