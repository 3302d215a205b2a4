package com.zalvelin.rabbitmq.request

/**
 * A request's tag is the simple name of its class, as the requests that name their tag write it
 * ("ServerTimeRequest", "GetFuelLevelRequest").
 */
fun RabbitRequest.createTag(): String = javaClass.simpleName
