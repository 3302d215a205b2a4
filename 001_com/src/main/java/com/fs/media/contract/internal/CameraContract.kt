/*
 * Picture contract preset to camera mode, with the other options at their defaults.
 */
package com.fs.media.contract.internal

class CameraContract :
    PhotoPathResultContract(
        mode = PictureMode.CAMERA
    )
