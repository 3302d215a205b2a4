/*
 * Draws the three vertical dots icon, tinted with the foreground color resource.
 */
package com.fs.poi.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.fs.activities.R

/**
 * Represents the three vertical dots for each list item.
 */
@Composable
internal fun PoiListItemTrailingIcon() {
    // Size is a fixed 42 dp, while the action rows take their padding from a dimension resource.
    Icon(
        imageVector = Icons.Filled.MoreVert,
        contentDescription = "",
        modifier = Modifier
            .size(42.dp),
        tint = colorResource(id = R.color.foreground)
    )
}
