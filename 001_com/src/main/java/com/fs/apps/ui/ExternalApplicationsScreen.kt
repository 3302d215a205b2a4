/*
 * Shows the external applications the view model offers as a grid of tappable icons, or an
 * empty-state message when there are none. ExternalApplicationsScreen observes the view model's
 * LiveData and passes the list to ApplicationsScreenContent, which picks the empty view or the
 * grid. Each grid cell picks a renderer by item subtype. Package items get their icon and label
 * from PackageManager by package name. Intent items resolve their intent to an activity and may
 * replace that activity's icon and label with their own. A tap on any cell hands the item,
 * unchanged, to the caller's listener.
 */
package com.fs.apps.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.graphics.drawable.toBitmap
import com.fs.activities.R
import com.fs.apps.model.ExternalApplicationItem
import com.fs.apps.model.IntentExternalApplicationItem
import com.fs.apps.model.PackageExternalApplicationItem

@Composable
fun ExternalApplicationsScreen(
    viewModel: ExternalApplicationsViewModel,
    onItemClickListener: (ExternalApplicationItem<*>) -> Unit
) {
    // The initial empty list means the first composition, before the LiveData has emitted, shows
    // the empty-state view rather than an empty grid.
    val applicationsList = viewModel.availablePackages.observeAsState(emptyList()).value
    MaterialTheme {
        // The theme wraps the content so the typography used by the list items and the empty view
        // comes from MaterialTheme.
        ApplicationsScreenContent(applicationsList, onItemClickListener)
    }

}

@Composable
fun ApplicationsScreenContent(
    applications: List<ExternalApplicationItem<*>>,
    onItemClickListener: (ExternalApplicationItem<*>) -> Unit
) {
    // An empty list is the only case that shows the empty state; any item at all switches to the
    // grid.
    if (applications.isEmpty()) {
        EmptyApplicationsList()
    } else {
        ApplicationsList(applications, onItemClickListener)
    }
}


@Composable
private fun ApplicationsList(
    applications: List<ExternalApplicationItem<*>>,
    onItemClickListener: (ExternalApplicationItem<*>) -> Unit
) {
    Box(
        modifier = Modifier.padding(dimensionResource(R.dimen.margin_small))
    ) {
        // Adaptive fits as many columns as the width allows at the minimum item size, e.g. a
        // 360dp-wide grid with a 90dp item size gets four columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(dimensionResource(id = R.dimen.external_apps_grid_item_size))
        ) {
            // The when is a statement with no else branch, so an item of any other subtype renders
            // nothing in its cell.
            items(applications) { item ->
                when (item) {
                    is PackageExternalApplicationItem -> PackageListItem(item, onItemClickListener)
                    is IntentExternalApplicationItem -> IntentListItem(item, onItemClickListener)
                }

            }
        }
    }
}

@Composable
private fun EmptyApplicationsList() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            // The icon has a null content description, so accessibility services treat it as
            // decorative and read only the text below.
            Icon(
                painter = painterResource(id = R.drawable.ic_applications),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.external_apps_empty_icon_size)),
                tint = Color.LightGray
            )

            Text(
                text = stringResource(R.string.externalAppsAbsent),
                color = colorResource(R.color.text_secondary),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium
            )
        }

    }
}

@Composable
fun PackageListItem(
    item: PackageExternalApplicationItem,
    onItemClickListener: (ExternalApplicationItem<*>) -> Unit
) {
    val context = LocalContext.current
    // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
    // nothing here catches it, so the list must hold only installed package names.
    val appInfo = context.packageManager.getApplicationInfo(item.data, 0)
    val icon = context.packageManager.getApplicationIcon(appInfo)
    val label = context.packageManager.getApplicationLabel(
        appInfo
    ).toString()

    Column(
        modifier = Modifier.clickable { onItemClickListener.invoke(item) },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The drawable is converted to a bitmap on every composition of this cell, because it is
        // not remembered.
        Image(
            bitmap = icon.toBitmap().asImageBitmap(),
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(R.dimen.external_apps_icon_size))
        )

        Text(
            text = label,
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_small)),
            color = colorResource(R.color.text_primary),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

@Composable
fun IntentListItem(
    item: IntentExternalApplicationItem,
    onItemClickListener: (ExternalApplicationItem<*>) -> Unit
) {
    val context = LocalContext.current

    // resolveActivity returns null when no activity handles the intent, and the !! then throws, so
    // every intent item must be resolvable on this device.
    val appInfo = context.packageManager.resolveActivity(item.data, 0)!!
    val icon = appInfo.loadIcon(context.packageManager)
    val label = appInfo.loadLabel(context.packageManager).toString()
    val colorAccent = colorResource(R.color.colorAccent)

    Column(
        modifier = Modifier.clickable { onItemClickListener.invoke(item) },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // An icon set on the item takes precedence and is tinted with the accent color; otherwise
        // the resolved activity's icon is drawn with its own colors.
        if (item.icon != null) {
            Icon(
                item.icon,
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(R.dimen.external_apps_icon_size)),
                tint = colorAccent
            )
        } else {
            Image(
                bitmap = icon!!.toBitmap().asImageBitmap(),
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(R.dimen.external_apps_icon_size))
            )
        }


        // A label resource on the item replaces the resolved activity label, which is still loaded
        // above but then goes unused.
        Text(
            text = if (item.label != null)
                stringResource(item.label)
            else label,
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_small)),
            color = colorResource(R.color.text_primary),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )

    }

}
