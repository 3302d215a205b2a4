/*
 * Shows a circular progress indicator whose size and color come from app resources. Being an
 * AnimatedVisibilityScope extension, it can only be called inside such a scope, though its body
 * never uses the scope.
 */
package com.fs.poi.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.fs.activities.R

@Composable
internal fun AnimatedVisibilityScope.PoiScreenProgressIndicator() {
    CircularProgressIndicator(
        modifier = Modifier.size(dimensionResource(id = R.dimen.progress_indicator_size)),
        color = colorResource(id = R.color.progress_bar)
    )
}
