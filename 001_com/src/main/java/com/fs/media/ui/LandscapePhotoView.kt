/*
 * Shows a bitmap full-screen on a black background in a landscape layout, with two narrow icon
 * bars anchored to the bottom corners. User taps go only out through the callbacks, so the picture
 * changes only when the caller recomposes this view with a new bitmap. The left bar holds cancel
 * alone. The right bar spans the full height and spreads a spacer and the clockwise rotate,
 * counter-clockwise rotate and done icons evenly. A centered spinner follows the caller's loading
 * flag.
 */
package com.fs.media.ui

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Rotate90DegreesCcw
import androidx.compose.material.icons.filled.Rotate90DegreesCw
import androidx.compose.material3.CircularProgressIndicator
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
fun LandscapePhotoView(
    bitmap: Bitmap,
    isLoading: Boolean,
    onRotate: (Float) -> Unit,
    onCancel: () -> Unit,
    onSave: (Bitmap) -> Unit,
) {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black)) {
        // ContentScale.Fit keeps the aspect ratio and shows the whole image, so unused space shows
        // the black Box background.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            contentScale = ContentScale.Fit
        )
        // This column has no height modifier, so it wraps its single icon and sits at the
        // bottom-left corner.
        Column(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.padding_medium))
                .width(dimensionResource(R.dimen.photo_screen_bar_size))
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable { onCancel() },
                tint = Color.White
            )
        }
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(bottom = dimensionResource(R.dimen.padding_medium))
                .width(dimensionResource(R.dimen.photo_screen_bar_size))
                .align(Alignment.BottomEnd),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spacer is the same size as an icon and takes the top slot under SpaceBetween.
            // With four equal children on a full-height bar, the rotate icons land a third and two
            // thirds of the way down, and done sits at the bottom beside cancel.
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.photo_screen_icon_size)))

            // Clockwise reports +90 degrees and counter-clockwise reports -90, so the caller
            // receives a signed angle it can add to a running rotation.
            Icon(
                imageVector = Icons.Filled.Rotate90DegreesCw,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable { onRotate(90f) },
                tint = Color.White
            )

            Icon(
                imageVector = Icons.Filled.Rotate90DegreesCcw,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable { onRotate(-90f) },
                tint = Color.White
            )

            // Done hands back the bitmap from the latest composition, which includes every
            // rotation the caller has already applied.
            Icon(
                imageVector = Icons.Filled.Done,
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.photo_screen_icon_size))
                    .clickable { onSave(bitmap) },
                tint = Color.White
            )
        }

        // Declared last in the Box, so the spinner draws above the image and bars. It fades in and
        // out as isLoading changes, and the icons stay clickable while it shows.
        AnimatedVisibility(visible = isLoading, modifier = Modifier.align(Alignment.Center)) {
            CircularProgressIndicator()
        }
    }
}

@Preview
@Composable
fun LandscapePhotoViewPreview() {
    // A 1x1 RGB_565 bitmap is enough for the preview to lay out the bars, and the empty lambdas
    // make every tap do nothing.
    val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
    LandscapePhotoView(
        bitmap = bitmap,
        isLoading = false,
        onRotate = {},
        onCancel = {},
        onSave = {}
    )
}
