/*
 * Contract input holding the path that is sent as the photo_path extra.
 */
package photo

open class PhotoInput(
    val outputPath: String
)
