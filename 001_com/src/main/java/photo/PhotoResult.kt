/*
 * Contract output: the picture path, empty when there is none, plus an optional cancel reason.
 */
package photo

open class PhotoResult(
    val path: String,
    val cancelReason: String? = null
)
