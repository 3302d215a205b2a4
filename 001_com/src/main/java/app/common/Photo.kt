/*
 * Holds one photo's id, path and optional caption, deriving fileName once from the path's last
 * segment.
 */
package app.common

import java.io.File

class Photo(
    val id: Int,
    val photoPath: String,
    var caption: String? = null,
    val flagged: Boolean = false,
    private var note: String? = null
) {
    val fileName: String = File(photoPath).name
}
