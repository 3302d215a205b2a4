/*
 * Extension that launches the contract with a new DefaultPhotoInput on every call.
 */
package photo

import androidx.activity.result.ActivityResultLauncher

fun ActivityResultLauncher<PhotoInput>.registerDefault() {
    this.launch(DefaultPhotoInput())
}
