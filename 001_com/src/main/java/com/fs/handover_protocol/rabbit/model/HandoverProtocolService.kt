package com.fs.handover_protocol.rabbit.model

import com.fs.blobFiles.data.BlobFile
import deviceinfo.Session
import app.handover2.HandoverMessage

interface HandoverProtocolService {

    suspend fun sendHandoverProtocolPhotoStatus(
        ses: Session,
        photo: BlobFile,
        protocolId: Int? = null,
        routeServerId: String? = null
    )

    fun sendHandoverHandoverProtocolData(
        protocol: HandoverMessage,
        deviceId: String,
        onSuccess: ((String) -> Unit)? = null,
        onFailure: ((HandoverMessage) -> Unit)? = null
    )

    companion object {
        // One instance is shared by all callers, created on first companion access.
        private val service = HandoverRabbitModelDefault()
        // Returns the concrete class type rather than this interface.
        fun getService(): HandoverRabbitModelDefault = service
    }
}
