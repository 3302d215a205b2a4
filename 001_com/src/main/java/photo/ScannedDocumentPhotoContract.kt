/*
 * Photo contract that opens the picture screen in scanned-document mode.
 */
package photo

class ScannedDocumentPhotoContract : PhotoPathResultContract(PhotoMode.SCANNED_DOCUMENT)
