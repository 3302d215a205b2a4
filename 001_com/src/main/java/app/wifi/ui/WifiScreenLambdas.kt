/*
 * Holds fixed Compose content for the Wi-Fi connect screen: a labelLarge title and two button
 * labels typed as RowScope lambdas.
 */
package app.wifi.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fs.activities.R

internal object WifiScreenLambdas {
    /**
     * Being object properties, each lambda is a single instance reused on every recomposition.
     */
    val connectTitleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.wifi_connect),
            style = MaterialTheme.typography.labelLarge,
        )
    }

    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
        )
    }

    val connectButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.wifi_connect_button),
        )
    }
}
