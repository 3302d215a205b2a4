/*
 * Binds the photo result contract to PhotoGalleryPickerActivity as its launch target.
 */
package com.fs.camera.contract

import com.fs.activities.PhotoGalleryPickerActivity

class GalleryContract : PhotoPathResultContract(PhotoGalleryPickerActivity::class.java)
