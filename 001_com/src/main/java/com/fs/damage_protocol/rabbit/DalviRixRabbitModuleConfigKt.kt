@file:JvmName("DalviRixRabbitModuleConfigKt")

package com.fs.damage_protocol.rabbit

/**
 * These lowercase names are separate from the uppercase broker routing keys built in
 * DalviRixRabbitModuleConfig.
 */
const val ROUTING_KEY_DAMAGE_PROTOCOL = "damage_protocol"

const val ROUTING_KEY_DAMAGE_PROTOCOL_DICTIONARY = "damage_protocol_dictionary"

const val TYPE_DAMAGE_PROTOCOL = "damage_protocol"

const val TYPE_DAMAGE_PROTOCOL_DICTIONARY = "damage_protocol_dictionary"

const val TYPE_DAMAGE_PROTOCOL_PHOTO_INFO = "damage_protocol_photo_info"
