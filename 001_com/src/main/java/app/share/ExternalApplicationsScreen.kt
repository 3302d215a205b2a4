/*
 * Shows the share targets held by a ShareTargetViewModel as a tappable grid of app icons and
 * labels, or a centred placeholder when there are none. ExternalApplicationsScreen observes the
 * view model's LiveData and hands the current list to ApplicationsScreenContent, which picks
 * either the placeholder or the grid. Each grid cell is drawn according to the payload's type:
 * package names are looked up as installed applications, and intents are resolved to an activity;
 * both take their icon and label from the PackageManager. Tapping a cell passes that same payload
 * object back through the click callback supplied by the caller.
 */
package app.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.graphics.drawable.toBitmap
import app.payload.IntentPayload
import app.payload.PackageNamePayload
import app.payload.Payload
import com.fs.activities.R

@Composable
private fun ApplicationsList(
    list: List<Payload<*>>,
    onItemClickListener: (Payload<*>) -> Unit
) {
    Box(
        modifier = Modifier.padding(dimensionResource(R.dimen.margin_small)),
        contentAlignment = Alignment.TopCenter
    ) {
        // Adaptive cells fit as many columns as the row width allows, each at least the grid item
        // size wide, so a wider screen gets more columns rather than larger cells.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(dimensionResource(R.dimen.external_apps_grid_item_size))
        ) {
            // Only package-name and intent payloads produce content; any other Payload type falls
            // through the when and leaves its grid slot empty.
            items(list) { item ->
                when (item) {
                    is PackageNamePayload -> PackageListItem(item, onItemClickListener)
                    is IntentPayload -> IntentListItem(item, onItemClickListener)
                }
            }
        }
    }
}

@Composable
fun ApplicationsScreenContent(
    applications: List<Payload<*>>,
    onItemClickListener: (Payload<*>) -> Unit
) {
    if (applications.isEmpty()) {
        EmptyApplicationsList()
    } else {
        ApplicationsList(applications, onItemClickListener)
    }
}

/**
 * Placeholder for an empty target list: a large icon above a centred message in the secondary text
 * colour.
 */
@Composable
private fun EmptyApplicationsList() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Color.Unspecified keeps the drawable's own colours instead of tinting the icon.
            Icon(
                painter = painterResource(R.drawable.ic_applications),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.external_apps_empty_icon_size)),
                tint = Color.Unspecified
            )
            Text(
                text = stringResource(R.string.externalAppsAbsent),
                color = colorResource(R.color.text_secondary),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

@Composable
fun ExternalApplicationsScreen(
    viewModel: ShareTargetViewModel,
    onItemClickListener: (Payload<*>) -> Unit
) {
    // Until the LiveData delivers its first value, the screen sees an empty list and therefore
    // shows the placeholder.
    val applications by viewModel.shareTargets.observeAsState(emptyList())
    MaterialTheme {
        ApplicationsScreenContent(applications, onItemClickListener)
    }
}

@Composable
fun IntentListItem(
    item: IntentPayload, onItemClickListener: (Payload<*>) -> Unit
) {
    val context = LocalContext.current
    // Assumes the intent resolves to an activity; the non-null assertion throws if the
    // PackageManager finds none.
    val info = context.packageManager.resolveActivity(item.value, 0)!!
    val icon = info.loadIcon(context.packageManager)
    val label = info.loadLabel(context.packageManager).toString()
    Column(
        modifier = Modifier
            .clickable(onClick = {
                onItemClickListener(
                    item
                )
            }),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val iconModifier = Modifier.size(dimensionResource(R.dimen.external_apps_icon_size))
        // The accent tint applies only to a payload-supplied origin icon; the resolved activity
        // icon is drawn untinted as a bitmap.
        val tint = colorResource(R.color.colorAccent)
        // An icon supplied by the payload takes precedence over the resolved activity's icon
        if (item.origin != null) {
            Icon(item.origin, "", iconModifier, tint)
        } else Image(
            bitmap = icon!!.toBitmap().asImageBitmap(),
            contentDescription = "",
            modifier = iconModifier
        )
        // A non-null requestCode is read as a string resource id and replaces the activity's
        // label.
        Text(
            text = if (item.requestCode != null) stringResource(item.requestCode) else label,
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_small)),
            color = colorResource(id = R.color.text_primary),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun PackageListItem(
    item: PackageNamePayload,
    onItemClickListener: (Payload<*>) -> Unit
) {
    val context = LocalContext.current
    // getApplicationInfo throws NameNotFoundException when the package is not installed, so the
    // payload must name an installed package.
    val info = context.packageManager.getApplicationInfo(item.value, 0)
    val icon = context.packageManager.getApplicationIcon(info)
    val label = context.packageManager.getApplicationLabel(info).toString()
    Column(
        modifier = Modifier
            .clickable(onClick = {
                onItemClickListener(
                    item
                )
            }),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The application drawable is rasterised to a bitmap at its intrinsic size, then scaled by
        // the Image to the icon dimension.
        Image(
            bitmap = icon.toBitmap().asImageBitmap(), contentDescription = "",
            modifier = Modifier.size(dimensionResource(R.dimen.external_apps_icon_size))
        )
        Text(
            text = label,
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_small)),
            color = colorResource(id = R.color.text_primary),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
