/*
 * Holds one photo's file name and fleet id, optionally linked to a parent id.
 */
package com.fs.damage_protocol.storage

import androidx.room.PrimaryKey

data class DalviRixPhotosEntity(
    @PrimaryKey(autoGenerate = true) val dalviRixPhotoId: Long = 0,
    var dalviRixParentId: String? = null,
    val fileName: String,
    val fleetId: Int
)
