/*
 * Draws a full-screen placeholder: an icon tinted light gray stacked above a centered headline
 * message, with the drawable, icon size, text and text color taken from app resources. A
 * preview-only wrapper renders it on white.
 */
package com.fs.poi.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.fs.activities.R

@Composable
fun EmptyPoiView() {
    // fillMaxSize lets the Box take all the space its parent allows, so Center alignment places
    // the column in the middle; a wrapping Box would leave nothing to center.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the text below it.
            Icon(
                painterResource(R.drawable.menu_poi),
                contentDescription = null,
                Modifier
                    .size(dimensionResource(R.dimen.poi_empty_icon_size)),
                tint = Color.LightGray
            )
            Text(
                text = stringResource(R.string.poiAbsent),
                color = colorResource(R.color.text_secondary),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium
            )
        }
    }
}

@Preview(
    showBackground = true, widthDp = 800
)
@PreviewScreenSizes
@Composable
private fun EmptyPoiViewPreview() {

    // The white background is needed because EmptyPoiView paints none of its own.
    Box(
        modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart
    ) {
        EmptyPoiView()
    }
}
