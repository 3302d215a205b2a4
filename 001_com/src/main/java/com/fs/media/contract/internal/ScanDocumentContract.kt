/*
 * Picture contract preset to scanned document mode, with the other options at their defaults.
 */
package com.fs.media.contract.internal

class ScanDocumentContract : PhotoPathResultContract(
    mode = PictureMode.SCANNED_DOCUMENT
)
