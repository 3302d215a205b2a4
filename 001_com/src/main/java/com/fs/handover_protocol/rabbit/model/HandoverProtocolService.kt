/*
 * Contract for sending handover photo status and protocol data: the photo call suspends, while the
 * data call reports back through optional callbacks.
 */
package com.fs.handover_protocol.rabbit.model

import com.fs.blobFiles.data.BlobFile
import deviceinfo.Session
import com.fs.handover_protocol.rabbit.dto.HandoverDto

interface HandoverProtocolService {

    suspend fun sendHandoverProtocolPhotoStatus(
        ses: Session,
        photo: BlobFile,
        protocolId: Int? = null,
        routeServerId: String? = null
    )

    fun sendHandoverHandoverProtocolData(
        protocol: HandoverDto,
        deviceId: String,
        onSuccess: ((String) -> Unit)? = null,
        onFailure: ((HandoverDto) -> Unit)? = null
    )

    companion object {
        // Built once with the companion; every getService call returns this same concrete
        // instance.
        private val service = HandoverRabbitModelDefault()
        fun getService(): HandoverRabbitModelDefault = service
    }
}
