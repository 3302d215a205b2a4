/*
 * Binds the photo result contract to PhotoActivity as its launch target.
 */
package com.fs.camera.contract

import com.fs.activities.PhotoActivity

class CameraContract : PhotoPathResultContract(PhotoActivity::class.java)
