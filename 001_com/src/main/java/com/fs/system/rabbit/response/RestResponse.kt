/*
 * Generic response holder: an integer code plus an optional payload of type T.
 */
package com.fs.system.rabbit.response

open class RestResponse<T> {
    var code: Int = 0
    var data: T? = null
}
