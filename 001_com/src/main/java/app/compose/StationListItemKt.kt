/*
 * Draws one row of a station list as a vertical timeline: a left column with the station type icon
 * and connector lines, then title, name and address, then optional done and menu icons.
 * StationListItem turns a list model into StationUiContent through toSummary and binds both
 * callbacks to that item. StationListItemContent lays out the row from that content alone, and
 * StationIcon draws the timeline column. The enabled, first, last, isDone and hasValidCoordinates
 * flags decide what is dimmed, hidden or shown.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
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

import com.fs.activities.R

import com.fs.compose.visible
import app.stationlist.StationListItem
import app.stationlist.toSummary

/**
 * Timeline column of a station row: the station type icon between two connector lines.
 * The upper line is hidden for the first station, the lower one for the last station.
 */
@Composable
private fun StationIcon(stationUiContent: StationUiContent) {
    Column(
        modifier = Modifier.fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Disabled stations dim both connector lines and the icon to half opacity. The texts keep
        // full opacity.
        val alpha = if (stationUiContent.enabled) 1.0f else 0.5f
        // Both connector lines take weight 1, so they split the leftover column height between
        // them and the icon stays centred vertically.
        VerticalDivider(
            modifier = Modifier
                .weight(1.0f)
                .visible(!stationUiContent.first)
                .alpha(alpha),
            thickness = dimensionResource(R.dimen.station_list_line_width),
            color = colorResource(R.color.colorAccent),
        )
        // Uses the same size resource as the menu button on the right, so the icon and the button
        // are equally large.
        Image(
            painter = painterResource(stationUiContent.type.imageRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.station_list_item_button_size)),
            alpha = alpha,
        )
        VerticalDivider(
            modifier = Modifier
                .weight(1.0f)
                .visible(!stationUiContent.last)
                .alpha(alpha),
            thickness = dimensionResource(R.dimen.station_list_line_width),
            color = colorResource(R.color.colorAccent),
        )
    }
}

@Composable
fun StationListItem(
    item: StationListItem,
    onClick: (StationListItem) -> Unit,
    onMenuClick: (StationListItem) -> Unit,
) {
    // Conversion runs again on every recomposition, because the result is not remembered.
    val stationToSummary = item.toSummary()
    // Wraps the callbacks so that the content composable receives no-argument lambdas and never
    // sees the list model.
    StationListItemContent(
        stationToSummary,
        { onClick(item) },
        { onMenuClick(item) },
    )
}

@Composable
fun StationListItemContent(
    stationUiContent: StationUiContent,
    onClick: () -> Unit,
    onMenuClick: () -> Unit,
) {
    // The whole fixed-height row is clickable. A tap on the inner IconButton is handled by that
    // button and calls onMenuClick instead of onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.station_list_item_height))
            .background(colorResource(R.color.background))
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.size(dimensionResource(R.dimen.margin_extra_small)))
        StationIcon(stationUiContent)
        Spacer(Modifier.size(dimensionResource(R.dimen.margin_small)))
        // Weighted spacers above and below the text row centre it vertically. They also push the
        // horizontal divider to the bottom edge of the row.
        Column {
            Spacer(Modifier.weight(1.0f))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 gives the text block all width left after the trailing icons, so long
                // texts are ellipsized instead of crowding the icons out.
                Column(
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(
                            top = dimensionResource(R.dimen.margin_small),
                            bottom = dimensionResource(R.dimen.margin_small),
                        ),
                ) {
                    // Title is measured before the name. A long title can take most of the width
                    // and leave the name ellipsized or empty.
                    Row {
                        Text(
                            text = stationUiContent.title,
                            color = colorResource(R.color.text_primary),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Spacer(Modifier.size(dimensionResource(R.dimen.margin_small)))
                        Text(
                            text = stationUiContent.name,
                            color = colorResource(R.color.text_primary),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    Text(
                        text = stationUiContent.address,
                        color = colorResource(R.color.text_secondary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Spacer(Modifier.size(dimensionResource(R.dimen.margin_extra_small)))
                // Check mark appears only when both flags are set. For example, enabled=true and
                // isDone=true with hasValidCoordinates=false shows the check but no menu button.
                if (stationUiContent.enabled && stationUiContent.isDone) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_36_stations),
                        contentDescription = null,
                        tint = colorResource(R.color.foreground),
                    )
                }
                // Menu button appears only for enabled stations with valid coordinates. A disabled
                // row shows neither trailing icon.
                if (stationUiContent.enabled && stationUiContent.hasValidCoordinates) {
                    IconButton(
                        onClick = { onMenuClick() },
                        modifier = Modifier.size(dimensionResource(R.dimen.station_list_item_button_size)),
                    ) {
                        Icon(
                            imageVector = Icons.Default.MoreVert,
                            contentDescription = null,
                        )
                    }
                }
                Spacer(Modifier.size(dimensionResource(R.dimen.margin_extra_small)))
            }
            Spacer(Modifier.weight(1.0f))
            // Divider spans only this column, not the timeline column, so the connector lines run
            // unbroken between rows.
            HorizontalDivider(Modifier.fillMaxWidth())
        }
    }
}
