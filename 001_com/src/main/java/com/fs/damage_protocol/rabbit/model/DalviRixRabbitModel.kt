/*
 * Declares the suspend calls for sending records, requesting a dictionary and reporting a photo's
 * status, and exposes one shared implementation.
 */
package com.fs.damage_protocol.rabbit.model

import android.content.Context

import com.fs.blobFiles.data.BlobFile
import com.fs.damage_protocol.rabbit.dto.DalviRixDictionaryDto
import com.fs.damage_protocol.rabbit.dto.DalviRixDto
import deviceinfo.Session

interface DalviRixRabbitModel {
    /**
     * Callers that omit dalviRixType send the type "damage_protocol".
     */
    suspend fun sendDalviRixToRabbit(
        dalviRixDto: DalviRixDto,
        dalviRixType: String = "damage_protocol",
    )

    /**
     * The result is nullable, so callers must handle a missing dictionary.
     */
    suspend fun sendDalviRixDictionary(
        session: Session,
        context: Context,
        lastUpdateDate: Long,
    ): DalviRixDictionaryDto?

    suspend fun sendDalviRixPhotoStatus(
        session: Session,
        dpBlobFile: BlobFile
    )

    companion object {
        // @JvmField makes instance a plain static field for Java callers; it is created once, when
        // the companion loads.
        @JvmField
        val instance: DalviRixRabbitModelImpl = DalviRixRabbitModelImpl()
    }
}
