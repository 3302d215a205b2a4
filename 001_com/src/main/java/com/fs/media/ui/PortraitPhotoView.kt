/*
 * Shows a full-screen review of a photo in Jetpack Compose: the bitmap is scaled to fit on a black
 * background, with a bar of four white icons overlaid near the bottom. The composable keeps no
 * state of its own. Cancel, rotate and save taps are all forwarded to the caller through
 * callbacks, so the picture only turns if the caller supplies a new bitmap after a rotation.
 */
package com.fs.media.ui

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
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Rotate90DegreesCcw
import androidx.compose.material.icons.filled.Rotate90DegreesCw
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.fs.activities.R

@Composable
fun PortraitPhotoView (
    bitmap: Bitmap,
    isLoading: Boolean,
    onRotate: (Float) -> Unit,
    onCancel: () -> Unit,
    onSave: (Bitmap) -> Unit,
) {
    // Box draws its children in order, so the icon bar placed after the Image is drawn on top of
    // the photo rather than beside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // Fit keeps the aspect ratio and takes the smaller scale factor; for example, a 1000x2000
        // bitmap on a 1080x1920 area gets min(1.08, 0.96) = 0.96, so it is drawn at 960x1920 with
        // black bars at the sides.
        Image (
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            contentScale = ContentScale.Fit,
        )
        // Because the row fills the width, only the bottom part of BottomEnd matters; the bar is
        // lifted by the medium padding, and SpaceEvenly puts equal gaps around the four icons.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(R.dimen.padding_medium))
                .height(dimensionResource(R.dimen.photo_screen_bar_size))
                .align(Alignment.BottomEnd),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,

                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable(onClick = onCancel),
                tint = Color.White,
            )
            // Clockwise rotation is reported as positive 90 degrees.
            Icon(
                imageVector = Icons.Filled.Rotate90DegreesCw,
                contentDescription = null,

                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable{ onRotate(90f) },
                tint = Color.White,
            )
            // Counterclockwise rotation is reported as negative 90 degrees, so the caller can add
            // the value to a running angle.
            Icon(
                imageVector = Icons.Filled.Rotate90DegreesCcw,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable { onRotate(-90f) },
                tint = Color.White,
            )
            // Passes back the same bitmap this composable was given, since nothing here alters it.
            Icon(
                imageVector = Icons.Filled.Done,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable { onSave(bitmap) },
                tint = Color.White,
            )
        }
        AnimatedVisibility(
            visible = isLoading,
            modifier = Modifier
                .align(Alignment.Center)
        ) {

        }

    }
}

@Preview(showBackground = true)
@Composable
fun PortraitPhotoViewPreview() {
    // A one-pixel bitmap is enough to fill the non-null bitmap parameter so the layout can render
    // in the preview.
    val fakeBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
    PortraitPhotoView(
        bitmap = fakeBitmap,
        isLoading = false,
        onRotate = {},
        onCancel = {},
        onSave = {},
    )
}
