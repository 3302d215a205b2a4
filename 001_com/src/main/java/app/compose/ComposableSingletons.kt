/*
 * Keeps one composable lambda that draws the vertical "more" icon in the foreground color with no
 * content description; it is built once, so every getContentLambda call returns the same instance.
 */
package app.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.fs.activities.R

internal object ComposableSingletons {

    // "More" icon of a station list item
    private val contentLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_more_vert_36_stations),
            contentDescription = null,
            tint = colorResource(R.color.foreground)
        )
    }

    fun getContentLambda() = contentLambda
}
