/*
 * Draws one tappable row of a POI action dialog. A tap hands the action and the dialog's current
 * item to onActionListener, and labelRes picks the row text for each PoiAction.
 */
package poi2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import com.fs.activities.R
import poi.PoiItem

@Composable
fun ActionListItem(
    dialogItem: MutableState<PoiItem?>,
    onActionListener: (PoiItem, PoiAction) -> Unit,
    action: PoiAction
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable {
            // The item is read before the state is cleared below; if it is already null, the
            // listener is skipped but the state is still reset.
            dialogItem.value?.let { onActionListener(it, action) }
            // Closes the dialog after the action was dispatched
            dialogItem.value = null
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(action.labelRes()),
            modifier = Modifier.padding(dimensionResource(R.dimen.space_large)),
            color = colorResource(R.color.text_primary),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * The when is exhaustive over PoiAction, so a new action value fails to compile until it gets a
 * label here.
 */
private fun PoiAction.labelRes(): Int = when (this) {
    PoiAction.SHOW_ON_MAP -> R.string.menu_show_on_map
    PoiAction.NAVIGATE    -> R.string.navigateToThisPoint
    PoiAction.COPY_GPS    -> R.string.copy_gps_coordinates
}
