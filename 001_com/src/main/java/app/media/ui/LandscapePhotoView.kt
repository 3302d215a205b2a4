package app.media.ui

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.RotateLeft
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import com.fs.activities.R

/**
 * An overlay view that presents the bitmap against a black background, with buttons to cancel,
 * rotate and save, and a progress indicator while loading.
 * @param bitmap the bitmap to be displayed.
 * @param isLoading whether the progress indicator is shown.
 * @param onRotate a function to be called with 90 or -90 degrees when a rotate button is clicked.
 * @param onCancel a function to be called when the close button is clicked.
 * @param onSave a function to be called with the displayed bitmap when the save button is clicked.
 */
@Composable
fun LandscapePhotoView(bitmap: Bitmap,
              isLoading: Boolean,
              onRotate: (Float) -> Unit,
              onCancel: () -> Unit,
              onSave: (bitmap: Bitmap) -> Unit) {
    // Children are drawn in order, so the button bars and progress indicator placed later in the
    // Box sit on top of the image.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black)
    ) {
        // Fit scales the whole bitmap into the screen and keeps its aspect ratio. The black
        // background fills the leftover bands.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
        )
        // Close button bar
        Row(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.padding_medium))
                .height(dimensionResource(id = R.dimen.photo_screen_bar_size))
                .align(Alignment.BottomStart),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.photo_screen_icon_size))
                    .clickable { onCancel() },
                tint = Color.White
            )
        }
        // Rotate and save button bar; the spacer keeps room for the close button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.padding_medium))
                .height(dimensionResource(id = R.dimen.photo_screen_bar_size))
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacer is the same size as the icons, so it takes one equal slot in SpaceEvenly
            // alongside the three buttons.
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.photo_screen_icon_size)))
            // Positive degrees rotate right and negative degrees rotate left. This view only
            // reports the angle and shows whatever bitmap it is given next.
            Icon(
                imageVector = Icons.Filled.RotateRight,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.photo_screen_icon_size))
                    .clickable { onRotate(90.0f) },
                tint = Color.White
            )
            Icon(
                imageVector = Icons.Filled.RotateLeft,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.photo_screen_icon_size))
                    .clickable { onRotate(-90.0f) },
                tint = Color.White
            )
            // Saves the bitmap currently passed in, so a rotation is saved only once the caller
            // has supplied the rotated bitmap.
            Icon(
                imageVector = Icons.Filled.Save,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.photo_screen_icon_size))
                    .clickable { onSave(bitmap) },
                tint = Color.White
            )
        }
        // Placed last so the indicator draws above everything. It blocks no input, so the buttons
        // stay clickable while loading.
        AnimatedVisibility(
            visible = isLoading,
            modifier = Modifier.align(Alignment.Center)
        ) {
            CircularProgressIndicator()
        }
    }
}
