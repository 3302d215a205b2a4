/*
 * Serializable carrier for one REST call's body, target url, headers and HTTP method.
 */
package com.fs.system.rabbit.rest

import java.io.Serializable

open class RestModel<T> constructor(
    var body: T,
    var url: String,
    var headers: HashMap<String, Any>,
    var method: Method
) : Serializable {
  enum class Method {GET, POST, PUT, PATCH, DELETE}
}
