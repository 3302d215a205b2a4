/*
 * Generic serializable HTTP request holding a body, a URL, a header map and a method.
 */
package autologin

import java.io.Serializable

open class ApiRequest<T>(
    private val body: T,
    var url: String,
    val headers: HashMap<String, Any>,
    private val method: HttpMethod
) : Serializable {

    enum class HttpMethod {
        GET, POST, PUT, PATCH, DELETE
    }
}
