/*
 * Shared result with an empty path and no cancel reason.
 */
package photo

object EmptyPhotoResult : PhotoResult("")
