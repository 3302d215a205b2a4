/*
 * Supplies the fixed text slots of the wrong-date dialog: a title, a warning text, and the OK and
 * Cancel labels. Each slot shows a localized string in a style from the current Material3
 * typography.
 */
package app.media.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fs.activities.R

internal object WrongDateDialogComposables {
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.attention),
            style = MaterialTheme.typography.titleMedium
        )
    }
    val warnTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.warn_local_time_not_synchronized),
            style = MaterialTheme.typography.titleSmall
        )
    }
    /**
     * The two button labels take a RowScope receiver so they match the content slot type of
     * Material3 buttons, while the title and warning are plain composables.
     */
    val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok),
            style = MaterialTheme.typography.titleSmall
        )
    }
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            style = MaterialTheme.typography.titleSmall
        )
    }
}
