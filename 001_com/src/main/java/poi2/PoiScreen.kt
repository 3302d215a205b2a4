/*
 * Holds a composable lambda with an AnimatedVisibilityScope receiver, so it can serve as
 * AnimatedVisibility content; it draws a spinner sized and colored from resources.
 */
package poi2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.foundation.layout.size
import com.fs.activities.R

internal val progressIndicatorLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.size(dimensionResource(R.dimen.progress_indicator_size)),
        color = colorResource(R.color.progress_bar),
    )
}
