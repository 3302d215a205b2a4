/*
 * Displays a photo full-screen with four icon actions along the bottom, and leaves every effect to
 * the caller. Rotation clicks pass 90 or -90 to onRotate, but the view never turns the bitmap
 * itself. A rotation therefore appears only once the caller supplies a new bitmap. The star icon
 * hands the bitmap currently shown to onSave, and the close icon calls onCancel. The showProgress
 * flag is also owned by the caller; while it is true, a spinner fades in over the centre.
 */
package app.media.ui

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.RotateLeft
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material.icons.filled.StarBorder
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
 * Portrait photo display with a control bar overlaid at the bottom.
 * The image fills the screen at its natural aspect ratio (FIT_CENTER, no cropping).
 * Control bar: DISMISS, ROTATE_RIGHT, ROTATE_LEFT, STAR.
 */
@Composable
fun PortraitPhotoView(
    bitmap: Bitmap,
    showProgress: Boolean,
    onRotate: (Float) -> Unit,
    onCancel: () -> Unit,
    onSave: (Bitmap) -> Unit
) {
    // Box stacks its children in declaration order, so the bar and spinner declared after the
    // Image draw on top of it. The black background fills the letterbox bands that
    // ContentScale.Fit leaves. For example, a 3000x4000 photo on a 1080x2400 screen scales by
    // min(0.36, 0.6) to 1080x1440, which leaves 480-pixel black bands above and below.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black)
    ) {
        // Image — fills the whole screen, FIT_CENTER
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
        )

        // Control bar overlaid at the bottom of the screen
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(R.dimen.padding_medium))
                .height(dimensionResource(R.dimen.photo_screen_bar_size))
                .align(Alignment.BottomCenter),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            // DISMISS
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable { onCancel() }
            )
            // ROTATE_RIGHT
            Icon(
                imageVector = Icons.Filled.RotateRight,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable { onRotate(90.0f) }
            )
            // ROTATE_LEFT
            Icon(
                imageVector = Icons.Filled.RotateLeft,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable { onRotate(-90.0f) }
            )
            // STAR
            Icon(
                imageVector = Icons.Filled.StarBorder,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable { onSave(bitmap) }
            )
        }

        // The icons above stay clickable while the spinner shows. As a result, further onRotate or
        // onSave calls can arrive while earlier work started by them is still running.
        AnimatedVisibility(
            visible = showProgress,
            modifier = Modifier.align(Alignment.Center)
        ) {
            // Declared last in the Box, so it draws above both the image and the control bar. With
            // no progress value given, it spins indeterminately.
            CircularProgressIndicator()
        }
    }
}
