/*
 * Photo contract that opens the picture screen in camera mode.
 */
package photo

class CameraPhotoContract : PhotoPathResultContract(PhotoMode.CAMERA)
