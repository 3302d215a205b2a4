/*
 * Picture source chosen per contract; its name travels in the mode extra.
 */
package com.fs.media.contract.internal

enum class PictureMode {
    CAMERA,
    GALLERY,
    SCANNED_DOCUMENT
}
