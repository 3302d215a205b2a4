/*
 * Draws one tappable row for a single action on the POI item held in a shared dialog state. A tap
 * passes that item and this row's action to the caller's listener, then sets the shared state to
 * null. The row's label comes from getActionString.
 */
package com.fs.poi.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.fs.activities.R
import com.fs.poi.model.PoiItem

/**
 * Represents each possible action when the user clicks on a POI item.
 */
@Composable
internal fun ActionListItem(
    dialogItem: MutableState<PoiItem?>,
    onActionListener: (PoiItem, Action) -> Unit,
    action: Action
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // When the state already holds null, the listener is not called, so a tap with no
                // held item only clears the state.
                dialogItem.value?.also { onActionListener(it, action) }
                // The state is cleared only after the listener has run, so the listener still
                // receives the item.
                dialogItem.value = null
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = getActionString(action)),
            modifier = Modifier.padding(dimensionResource(id = R.dimen.space_large)),
            color = colorResource(id = R.color.text_primary),
            style = MaterialTheme.typography.headlineLarge
        )
    }
}

/**
 * Maps each Action to a string resource id. The when is used as an expression over the enum, so
 * adding an Action without a branch here fails to compile.
 */
private fun getActionString(action: Action): Int {
    return when (action) {
        Action.SHOW_ON_MAP -> {
            R.string.menu_show_on_map
        }

        Action.NAVIGATE -> {
            R.string.navigateToThisPoint
        }

        Action.COPY_GPS -> {
            R.string.copy_gps_coordinates
        }
    }
}

@Preview
@Composable
private fun ActionListItemPreview() {
    Box(modifier = Modifier.background(Color.White)) {
        // The state starts as null, so a tap in the preview never reaches the no-op listener.
        val dialogItem = mutableStateOf<PoiItem?>(null)
        ActionListItem(dialogItem, { _, _ -> }, Action.COPY_GPS)
    }
}
