/*
 * Describes one scenario photo by its type id; its name starts as the file name from the path.
 */
package com.fs.common.protocol

import java.io.File

class ProtocolScenarioPhoto(
    val typeId: Int,
    val photoPath: String,
    var description: String? = null,
    val isPhotoFromPreviousProtocol: Boolean = false,
    var bucketName: String? = null,
) {
    var photoName: String = File(photoPath).name
}
