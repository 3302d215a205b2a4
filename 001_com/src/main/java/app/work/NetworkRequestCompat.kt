/*
 * Stores a value as Any?; unwrap casts it to NetworkRequest, so null stays null and any other type
 * throws.
 */
package app.work

import android.net.NetworkRequest
import androidx.work.Logger

data class NetworkRequestCompat(
    val wrapped: Any? = null,
) {
    fun unwrap(): NetworkRequest? = wrapped as NetworkRequest?

    companion object {
        val TAG: String = Logger.tagWithPrefix("NetworkRequestCompat")
    }
}
