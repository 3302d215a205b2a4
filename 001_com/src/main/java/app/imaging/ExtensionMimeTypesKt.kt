/*
 * Maps a file extension to its MIME type via Android's MimeTypeMap.
 */
package app.imaging

import android.webkit.MimeTypeMap

fun mimeTypeFromExtension(extension: String): String? {
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}
