/*
 * Declares an interceptor that produces an ImageResult from a chain exposing the request and the
 * target size.
 */
package app.engine

import app.viewtarget.ImageRequest
import coil3.request.ImageResult
import coil3.size.Size

interface Interceptor {

    suspend fun intercept(chain: Chain): ImageResult

    interface Chain {

        fun getRequest(): ImageRequest

        fun getSize(): Size
    }
}
