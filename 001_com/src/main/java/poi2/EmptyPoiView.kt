/*
 * Fills its parent with a centered placeholder: the POI menu icon above the poiAbsent string,
 * sized, colored and styled from resources and the theme.
 */
package poi2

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
import com.fs.activities.R

@Composable
fun EmptyPoiView() {
    // The Box centers the column within the whole area, while the Column's own alignment centers
    // the icon and the text against each other.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it, and the
            // null contentDescription marks the icon as decorative for accessibility services.
            Icon(
                painter = painterResource(R.drawable.menu_poi),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(dimensionResource(R.dimen.poi_empty_icon_size)),
            )
            // TextAlign.Center keeps each line centered when the text wraps.
            Text(
                text = stringResource(R.string.poiAbsent),
                color = colorResource(R.color.text_secondary),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
        }
    }
}
