package com.fs.damage_protocol.rabbit.dto

/**
 * Marker interface with no members; DalviRixDefaultDto implements it as one payload type.
 */
interface DalviRixDto
