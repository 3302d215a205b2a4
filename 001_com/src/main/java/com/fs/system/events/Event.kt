/*
 * Pairs an EventType with an optional params map, which is empty by default.
 */
package com.fs.system.events

data class Event(
    val type: EventType,
    val params: Map<String, Any> = mapOf()
)
