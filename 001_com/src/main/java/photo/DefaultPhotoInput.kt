/*
 * Photo input whose output path comes from MinioTempFiles.createTempImagePath() at construction.
 */
package photo

import minio.MinioTempFiles

class DefaultPhotoInput : PhotoInput(MinioTempFiles.createTempImagePath())
