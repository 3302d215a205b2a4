/*
 * Renders one point-of-interest row: a text column with name, address and description on the left
 * and an overflow button on the right that hands the row's item back to the caller. The row pushes
 * its two children to opposite edges and centres them vertically. The column's weight keeps long
 * text from crowding the button out. A light/dark preview shows the row filled with sample data.
 */
package com.fs.poi.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.fs.activities.R
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.poi.model.PoiItem

/**
 * The caller owns what the button does; this composable holds no state and only forwards the
 * click.
 */
@Composable
fun PoiListItem(
    item: PoiItem,
    onMoreListener: (PoiItem) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.margin_small))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With fill set to false, the column takes only the width its text needs, capped at
        // whatever space is left after the button is measured, so the button stays visible when
        // text is long.
        Column(
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.name,
                color = colorResource(R.color.text_primary),
                style = MaterialTheme.typography.headlineLarge
            )
            // A null address or description becomes an empty string, so the Text is still composed
            // rather than left out.
            Text(
                text = item.address ?: "",
                color = colorResource(R.color.text_secondary),
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = item.description ?: "",
                color = colorResource(R.color.text_secondary),
                style = MaterialTheme.typography.titleLarge
            )
        }

        // The click passes this row's own item, so the callback knows which entry was chosen.
        IconButton(
            onClick = { onMoreListener(item) },
            content = { Icon(
                painter = painterResource(id = R.drawable.more_vert_24px),
                contentDescription = stringResource(R.string.button_more)
            )}
        )
    }
}

@Composable
@PreviewLightDark
private fun EmptyPoiViewPreview() {
    Box(
        modifier = Modifier.background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // Zero coordinates are sample values; the preview only checks layout.
        val item = PoiItem(
            name = "Name",
            address = "Street 43A",
            geocordinate = MapsGeocordinate(0.0, 0.0),
            description = "Description text"
        )
        PoiListItem(
            item = item,
            onMoreListener = {}
        )
    }
}
