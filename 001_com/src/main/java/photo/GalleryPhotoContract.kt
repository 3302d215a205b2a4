/*
 * Photo contract that opens the picture screen in gallery mode.
 */
package photo

class GalleryPhotoContract : PhotoPathResultContract(PhotoMode.GALLERY)
