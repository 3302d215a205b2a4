package app.dalvirix

/** The payload of a damage protocol message: the marker interface of the com.fs.damage_protocol twin. */
typealias DalviRixForm = com.fs.damage_protocol.rabbit.dto.DalviRixDto
