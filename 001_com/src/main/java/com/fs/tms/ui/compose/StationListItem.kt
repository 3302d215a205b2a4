/*
 * Draws one row of a station list with Jetpack Compose. StationListItem turns a list item into
 * StationUiContent with toUiContent and hands it to StationListItemContent, wrapping both
 * callbacks so that they pass the original item back. StationListItemContent lays out a
 * fixed-height row: a timeline icon column on the left, title, name and address text in the
 * middle, and optional check and menu icons at the end. The enabled flag dims the timeline part
 * and gates both trailing icons. The two previews render the stateless content composable directly
 * with sample data.
 */
package com.fs.tms.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.fs.activities.R
import com.fs.compose.visible
import com.fs.tms.data.local.Station
import com.fs.tms.ui.stationList.StationListItem
import com.fs.tms.ui.stationList.toUiContent

@Composable
fun StationListItem(
    item: StationListItem,
    onClick: (StationListItem) -> Unit,
    onMenuClick: (StationListItem) -> Unit,
) {
    // The content is derived again on every recomposition. The click lambdas capture the original
    // item rather than the UI content, so callers get back the same StationListItem they passed
    // in.
    val content = item.toUiContent()
    StationListItemContent(
        stationUiContent = content,
        onClick = { onClick(item) },
        onMenuClick = { onMenuClick(item) },
    )
}

/**
 * This composable is stateless: it reads only StationUiContent and two no-argument callbacks,
 * which is what lets the previews call it without a StationListItem.
 */
@Composable
fun StationListItemContent(
    stationUiContent: StationUiContent,
    onClick: () -> Unit,
    onMenuClick: () -> Unit,
) {
    // The fixed height from dimens matters here, because the icon column's fillMaxHeight and the
    // weighted spacers and lines below all split this bounded height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.station_list_item_height))
            .background(colorResource(R.color.background))
            .clickable(onClick = { onClick() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.size(dimensionResource(R.dimen.margin_extra_small)))
        StationIcon(stationUiContent)
        Spacer(Modifier.size(dimensionResource(R.dimen.margin_small)))
        // The two weighted spacers in this column share the leftover height equally, so the text
        // row sits vertically centered with the divider pinned at the bottom.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.weight(1f))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1f gives the text block all width the trailing icons and spacers don't
                // use. This pushes the icons to the end and makes long text ellipsize instead of
                // pushing them off screen.
                Column(Modifier
                    .weight(1f)
                    .padding(
                        top = dimensionResource(R.dimen.margin_small),
                        bottom = dimensionResource(R.dimen.margin_small),
                    )
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = stationUiContent.title,
                            color = colorResource(R.color.text_primary),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.headlineMedium,
                        )

                        Spacer(Modifier.size(dimensionResource(R.dimen.margin_small)))

                        Text(
                            text = stationUiContent.name,
                            color = colorResource(R.color.text_primary),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.headlineMedium,
                        )
                    }

                    Text(
                        text = stationUiContent.address,
                        color = colorResource(R.color.text_secondary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
                Spacer(Modifier.size(dimensionResource(R.dimen.margin_extra_small)))
                // The check icon appears only when the item is both enabled and done. A disabled
                // but done station shows no check.
                if (stationUiContent.enabled && stationUiContent.isDone) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_36_stations),
                        contentDescription = null,
                        tint = colorResource(R.color.foreground),
                    )
                }
                // The menu button is offered only for enabled stations whose coordinates are
                // valid. Otherwise the row keeps just its whole-row click.
                if (stationUiContent.enabled && stationUiContent.hasValidCoordinates) {
                    IconButton(
                        onClick = { onMenuClick() },
                        modifier = Modifier.size(dimensionResource(R.dimen.station_list_item_button_size)),
                    ) {
                        Icon(
                            painter = painterResource(
                                R.drawable.baseline_more_vert_36
                            ),
                            contentDescription = null,
                            tint = colorResource(R.color.foreground),
                        )
                    }
                }
                Spacer(Modifier.size(dimensionResource(R.dimen.margin_extra_small)))
            }
            Spacer(Modifier.weight(1f))
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Draws the timeline: a line above the station image and a line below it, each with weight 1f so
 * the image stays centered in the row height.
 */
@Composable
private fun StationIcon(stationUiContent: StationUiContent) {
    Column(
        modifier = Modifier.fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A disabled station is drawn at half opacity. The same value is applied to both lines and
        // the image so the whole timeline segment dims together.
        val alpha = if (stationUiContent.enabled) 1.0f else 0.5f
        // The upper line depends on !first and the lower one on !last, so the timeline does not
        // extend past the first or last station.
        VerticalDivider(
            modifier = Modifier.weight(1f).visible(!stationUiContent.first).alpha(alpha),
            thickness = dimensionResource(R.dimen.station_list_line_width),
            color = colorResource(R.color.colorAccent),
        )
        Image(
            painter = painterResource(stationUiContent.type.imageRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.station_list_item_button_size)),
            alpha = alpha,
        )
        VerticalDivider(
            modifier = Modifier.weight(1f).visible(!stationUiContent.last).alpha(alpha),
            thickness = dimensionResource(R.dimen.station_list_line_width),
            color = colorResource(R.color.colorAccent),
        )
    }
}

@Preview(showBackground = true)
@Composable
fun StationListItemPreview_Enabled() {
    // The two previews differ only in the first constructor argument, true here and false in the
    // disabled preview below.
    val uiContent = StationUiContent(
        true,
        true,
        false,
        true,
        true,
        Station.Type.START_POINT,
        "Title",
        "Name",
        "Address",
    )
    StationListItemContent(uiContent, {}, {})
}

@Preview(showBackground = true)
@Composable
fun StationListItemPreview_Disabled() {
    // Same sample data as the enabled preview except that the first argument is false.
    val uiContent = StationUiContent(
        false,
        true,
        false,
        true,
        true,
        Station.Type.START_POINT,
        "Title",
        "Name",
        "Address",
    )
    StationListItemContent(uiContent, {}, {})
}
