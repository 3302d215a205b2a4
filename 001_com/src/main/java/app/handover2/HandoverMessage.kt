package app.handover2

/**
 * The handover messages of this package are the protocol's DTOs, marked as HandoverDto.
 */
typealias HandoverMessage = com.fs.handover_protocol.rabbit.dto.HandoverDto
