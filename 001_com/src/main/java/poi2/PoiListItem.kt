/*
 * Holds a stored composable lambda that draws a 42 dp location-pin icon tinted with the foreground
 * color; its empty contentDescription gives screen readers no label.
 */
package poi2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import com.fs.activities.R

internal val itemLambda = @Composable {
    Icon(
        imageVector = Icons.Default.LocationOn,
        contentDescription = "", tint = colorResource(R.color.foreground),
        modifier = Modifier.size(42.dp),
    )
}
