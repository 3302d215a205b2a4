/*
 * Picture contract preset to gallery mode, with the other options at their defaults.
 */
package com.fs.media.contract.internal

class GalleryContract : PhotoPathResultContract(
    mode = PictureMode.GALLERY
)
