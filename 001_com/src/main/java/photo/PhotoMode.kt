/*
 * Source of a photo; the mode's name is sent as an intent extra, and @Keep stops shrinking from
 * removing the enum.
 */
package photo

import androidx.annotation.Keep

@Keep
enum class PhotoMode {
    CAMERA, GALLERY, SCANNED_DOCUMENT
}
