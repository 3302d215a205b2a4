/*
 * Declares how handover protocol data, handover initialization and photo upload status are sent
 * over RabbitMQ: data sends report back through optional callbacks, while initialization suspends
 * and may return null. The companion builds one HandoverRabbitModelDefault up front and hands that
 * same object to every getInstance caller.
 */
package com.fs.handover_protocol.rabbit.model

import com.fs.blobFiles.data.BlobFile
import com.fs.handover_protocol.rabbit.dto.HandoverDto
import com.fs.handover_protocol.rabbit.dto.HandoverInitializeDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import deviceinfo.Session

interface HandoverRabbitModel {
    fun sendHandoverHandoverProtocolData(
        handoverDto: HandoverDto,
        type: String,
        onSuccess: ((String) -> Unit)? = null,
        onError: ((HandoverDto) -> Unit)? = null
    )
    suspend fun sendHandoverInitializeToRabbit(
        handoverInitializeDto: HandoverInitializeDto,
    ): HandoverProtocolDto?

    suspend fun sendHandoverProtocolPhotoStatus(
        session: Session,
        file: BlobFile,
        fleetProtocolId: Int? = null,
        bucketName: String? = null
    )

    companion object {
        private val instance: HandoverRabbitModelDefault = HandoverRabbitModelDefault()
        // The return type is the concrete class rather than the interface, so callers can reach
        // members the interface does not declare.
        fun getInstance(): HandoverRabbitModelDefault = instance
    }
}
