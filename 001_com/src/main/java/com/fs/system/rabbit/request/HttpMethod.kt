/*
 * Defines the two HTTP verbs a wrapped request can carry, written in uppercase.
 */
package com.fs.system.rabbit.request

enum class HttpMethod {
    POST,
    GET;

    override fun toString() : String {
        return when(this) {
            POST -> "POST"
            GET -> "GET"
        }
    }
}
