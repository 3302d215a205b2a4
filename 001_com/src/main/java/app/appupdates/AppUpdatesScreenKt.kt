/*
 * Renders a list of app updates with Compose. AppUpdatesScreen shows one of three things: a
 * centred spinner while loading, a centred message when the list is empty, or a lazy column of
 * rows. Each AppRow shows an icon, the app name, its versions and an action button. RemoteAppIcon
 * reads bitmaps from the view model's iconsLive map and asks the view model to load an icon
 * whenever the icon key changes. Every row receives the same selectedPackage and progress values:
 * while any package is selected, all buttons are disabled, and only the matching row shows the
 * percentage.
 */
package app.appupdates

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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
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
 * Draws one update entry. Because every row gets the same selectedPackage and progress, each row
 * works out for itself whether it is the one in progress.
 */
@Composable
private fun AppRow(
    viewModel: AppUpdatesViewModel,
    ui: AppUpdateUi,
    selectedPackage: String?,
    progress: Int,
    onActionClick: (AppUpdateUi) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.PhotoBtnPaddingTopBottom), vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RemoteAppIcon(viewModel, ui.icon, Modifier.size(48.dp))
            Spacer(Modifier.size(12.dp))

            Column {
                Text(
                    text = ui.name,
                    color = colorResource(R.color.text_primary),
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(4.dp))

                // When an installed version is known, the row shows "installed ➡ remote";
                // otherwise it shows only the remote version.
                if (ui.installedVersionName != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // alignByBaseline lines up the two version texts on their text baseline,
                        // while the arrow between them is centred vertically by the row.
                        Text(
                            text = ui.installedVersionName,
                            modifier = Modifier.alignByBaseline(),
                            color = colorResource(R.color.colorAccent),
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(Modifier.size(8.dp))
                        Text(
                            text = "➡",
                            color = Color.Gray
                        )
                        Spacer(Modifier.size(8.dp))
                        Text(
                            text = ui.remoteVersionName,
                            modifier = Modifier.alignByBaseline(),
                            color = colorResource(R.color.colorAccent),
                            fontWeight = FontWeight.Medium
                        )
                    }
                } else {
                    Text(
                        text = ui.remoteVersionName,
                        color = colorResource(R.color.colorAccent),
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // selected is true only for the row whose packageName equals selectedPackage, so no row is
        // selected while selectedPackage is null.
        val selected: Boolean = selectedPackage == ui.packageName
        // enabled is false for every row, the selected one included, as long as any package is
        // selected, so a second action cannot start until selectedPackage returns to null.
        Button(
            onClick = { onActionClick.invoke(ui) },
            enabled = selectedPackage == null,
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.colorAccent),
                contentColor = Color.White,
                disabledContainerColor = Color.Gray
            )
        ) {
            if (selected) {
                // Circular indicator plus 'X%' label
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.size(8.dp))
                    // coerceIn keeps the label within 0 to 100, so a progress of 130 shows "100%"
                    // and -5 shows "0%".
                    Text(text = "${progress.coerceIn(0, 100)}%")
                }
            } else {
                // isInstall picks the install label; otherwise the row shows the update label.
                Text(text = if (ui.isInstall) stringResource(R.string.label_install) else stringResource(R.string.label_update))
            }
        }
    }
}

/**
 * Public entry point. loading is checked first, so the list and the empty message stay hidden
 * while loading is true.
 */
@Composable
fun AppUpdatesScreen(
    viewModel: AppUpdatesViewModel,
    items: List<AppUpdateUi>,
    loading: Boolean,
    selectedPackage: String?,
    progress: Int,
    onActionClick: (AppUpdateUi) -> Unit
) {
    MaterialTheme {
        when {
            loading ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }

            // Reached only when loading is false and items has no entries.
            items.isEmpty() ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stringResource(R.string.nothing_to_be_applied),
                        color = colorResource(R.color.text_secondary),
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center
                    )
                }

            else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Dividers go only between rows: with 3 items, lastIndex is 2, so dividers follow
                // rows 0 and 1 but not row 2.
                itemsIndexed(items) { i, ui ->
                    AppRow(viewModel, ui, selectedPackage, progress, onActionClick)
                    if (i < items.lastIndex) {
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}

/**
 * Shows the bitmap for an icon key once the view model has put it in iconsLive, and the generic
 * applications drawable until then or when no bitmap exists for that key.
 */
@Composable
private fun RemoteAppIcon(
    viewModel: AppUpdatesViewModel,
    icon: String?,
    modifier: Modifier
) {
    // Starts from an empty map, so the fallback drawable shows until iconsLive emits a value.
    val icons: Map<String, Bitmap?> by viewModel.iconsLive.observeAsState(emptyMap())
    // A null or blank key skips the map lookup and always falls back, yet loadIcon below is still
    // called with that value.
    val bitmap: Bitmap? = if (icon.isNullOrBlank()) null else icons[icon]
    // Keyed on icon, so loadIcon runs when the row enters composition and again whenever its icon
    // key changes, not on every recomposition.
    LaunchedEffect(icon) {
        viewModel.loadIcon(icon)
    }
    if (bitmap != null) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = modifier
        )
    } else {
        Image(
            painter = painterResource(R.drawable.ic_applications),
            contentDescription = null,
            modifier = modifier
        )
    }
}
