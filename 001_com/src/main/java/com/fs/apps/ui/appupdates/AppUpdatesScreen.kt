/*
 * Renders a Compose screen that lists apps to install or update. AppUpdatesScreen chooses one of
 * three states: a spinner while loading, a centered message for an empty list, or a lazy list that
 * hands each item to AppRow. AppRow shows the icon, name and versions on the left and an action
 * button on the right. While any package is in progress, every button is disabled and the matching
 * row shows its progress. RemoteAppIcon asks the view model to load each URL and reads finished
 * bitmaps from the view model's observed icon map.
 */
package com.fs.apps.ui.appupdates

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fs.activities.R
import com.fs.apps.model.AppUpdateUi

/**
 * All data arrives as parameters and clicks leave through onActionClick, while viewModel is only
 * passed down to RemoteAppIcon for icon loading.
 */
@Composable
fun AppUpdatesScreen(
    viewModel: AppUpdatesViewModel,
    items: List<AppUpdateUi>,
    isLoading: Boolean,
    currentOperationPackage: String?,
    progress: Int,
    onActionClick: (AppUpdateUi) -> Unit
) {
    MaterialTheme {
        // isLoading is tested first, so the spinner replaces the list even when items is not
        // empty.
        when {
            isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }

            items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    stringResource(R.string.nothing_to_be_applied),
                    color = colorResource(R.color.text_secondary),
                    style = MaterialTheme.typography.headlineMedium,
                    textAlign = TextAlign.Center
                )
            }

            else -> LazyColumn(Modifier.fillMaxSize()) {
                // The index is ignored and no key is given, so rows are tracked by their position
                // in the list.
                itemsIndexed(items) { _, app ->
                    AppRow(viewModel, app, currentOperationPackage, progress, onActionClick)
                }
            }
        }
    }
}

@Composable
private fun RemoteAppIcon(viewModel: AppUpdatesViewModel, url: String?, modifier: Modifier) {
    // Until the LiveData holds a value, the empty map makes every row show the fallback drawable.
    val icons: Map<String, Bitmap?> by viewModel.icons.observeAsState(emptyMap())
    // Keyed on url, so loadIcon runs on first composition and again only when the URL changes, not
    // on every recomposition.
    LaunchedEffect(url) { viewModel.loadIcon(url) }
    // A null or blank URL skips the lookup, and a URL that is absent from the map or mapped to
    // null also falls back to the bundled drawable.
    val bmp = if (url.isNullOrBlank()) null else icons[url]
    if (bmp != null) {
        Image(bmp.asImageBitmap(), contentDescription = null, modifier = modifier)
    } else {
        Image(
            painter = painterResource(R.drawable.ic_applications),
            contentDescription = null,
            modifier = modifier
        )
    }
}

@Composable
internal fun AppRow(
    viewModel: AppUpdatesViewModel,
    item: AppUpdateUi,
    currentOperationPackage: String?,
    progress: Int,
    onActionClick: (AppUpdateUi) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.PhotoBtnPaddingTopBottom),
                vertical = 12.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // left start
        Row(verticalAlignment = Alignment.CenterVertically) {
            RemoteAppIcon(viewModel, item.icon, Modifier.size(48.dp))
            Spacer(Modifier.size(12.dp))
            Column {
                Text(
                    item.name,
                    color = colorResource(R.color.text_primary),
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(4.dp))
                // With a known installed version the row shows an "installed ➡ remote" pair, and
                // otherwise only the remote version.
                if (item.installedVersionName != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = item.installedVersionName!!,
                            color = colorResource(id = R.color.colorAccent),
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.alignByBaseline()
                        )
                        Spacer(Modifier.size(8.dp))
                        // Arrow glyph between the two version names, with an 8 dp gap on each
                        // side.
                        Text(text = "\u27a1", color = Color.Gray)
                        Spacer(Modifier.size(8.dp))
                        Text(
                            text = item.remoteVersionName,
                            color = colorResource(id = R.color.colorAccent),
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.alignByBaseline()
                        )
                    }
                } else {
                    Text(
                        item.remoteVersionName,
                        color = colorResource(id = R.color.colorAccent),
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
        // right end
        val isCurrentOperation = currentOperationPackage == item.packageName
        // Enabled only when no operation is running, so during one install or update all buttons
        // are disabled, including the busy row's button.
        Button(
            onClick = { onActionClick(item) },
            enabled = (currentOperationPackage == null),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.colorAccent),
                contentColor = Color.White,
                disabledContainerColor = Color.Gray,
            )
        ) {
            // A row counts as the current operation when its packageName equals
            // currentOperationPackage; that row swaps its label for a spinner and a percentage.
            if (isCurrentOperation) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.size(8.dp))
                    // Clamped for display, so a progress of 130 shows "100%" and -5 shows "0%".
                    Text("${progress.coerceIn(0, 100)}%")
                }
            } else {
                // isInstall picks the install label, and otherwise the row is labelled as an
                // update.
                Text(stringResource(if (item.isInstall) R.string.label_install else R.string.label_update))
            }
        }
    }
}
