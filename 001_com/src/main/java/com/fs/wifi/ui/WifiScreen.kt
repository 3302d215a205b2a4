/*
 * Renders the Wi-Fi settings screen from one state object collected from WifiViewModel, and sends
 * user actions back through toggleWifi, onNetworkSelected and connectToNetwork. The switch and the
 * network list only display state; a click on a network calls onNetworkSelected, and the resulting
 * non-null selectedNetwork makes the lower block react. A secured network opens a password dialog
 * whose text and remember checkbox live in saveable composable state until Connect passes them to
 * the view model. An open network is connected at once with an empty password, and Cancel clears
 * the selection with null, which hides the dialog.
 */
package com.fs.wifi.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.NetworkWifi1Bar
import androidx.compose.material.icons.filled.NetworkWifi2Bar
import androidx.compose.material.icons.filled.NetworkWifi3Bar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fs.activities.R
import com.fs.compose.CustomAlertDialog
import com.fs.compose.PasswordTextField
import com.fs.wifi.WifiViewModel
import com.fs.wifi.model.WifiNetwork

@Composable
fun WifiScreen(
    viewModel: WifiViewModel,
    onBackClick: () -> Unit
) {
    // Every new value emitted by the view model state recomposes the screen, and collection pauses
    // while the lifecycle is below STARTED. The outer wifiState is the whole screen state, while
    // wifiState.wifiState is the on/off flag.
    val wifiState by viewModel.state.collectAsStateWithLifecycle()

    MaterialTheme {
        Scaffold(
            topBar = {
                WifiSettingsTopBar(
                    title = stringResource(R.string.wifi_use),
                    navIcon = Icons.AutoMirrored.Filled.ArrowBack,
                    onBackClick = onBackClick
                )
            },
            containerColor = colorResource(id = R.color.background),
            content = { innerPadding ->
                Column(
                    modifier = Modifier.padding(innerPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // After the named modifier the state flag and the toggle callback are passed
                    // by position, so their order must stay wifiState and then onCheckedChange.
                    WifiSwitch(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.space_large),
                                end = dimensionResource(R.dimen.space_large),
                                top = dimensionResource(R.dimen.space_large),
                                bottom = dimensionResource(R.dimen.space_large)
                            ),
                        wifiState.wifiState,
                        viewModel::toggleWifi
                    )

                    // The list receives onNetworkSelected directly, so every row click sets the
                    // selected network in the view model state.
                    NetworksList(
                        networks = wifiState.wifiNetworks,
                        onNetworkClick = viewModel::onNetworkSelected
                    )
                }
            }
        )

        // Dialog visibility is derived only from the selection, so any code that sets
        // selectedNetwork to null hides it, including onCancel.
        val isSelectedDialogVisible = wifiState.selectedNetwork != null
        AnimatedVisibility(isSelectedDialogVisible) {
            // The selected network may already be cleared while the exit animation runs
            wifiState.selectedNetwork?.let { network ->
                if (network.isSecured) {
                    // The initial value is computed once, when this block enters composition. A
                    // stored password "abc" starts the box checked, while null or "" starts it
                    // unchecked. The value is kept across configuration changes.
                    val rememberPassword = rememberSaveable { mutableStateOf(!network.password.isNullOrEmpty()) }
                    // The connect lambda reads rememberPassword.value at click time, so the
                    // checkbox state current at that moment is what reaches connectToNetwork.
                    ConnectToNetworkDialog(
                        selectedNetwork = network,
                        rememberPassword = rememberPassword.value,
                        onRememberPassword = { rememberPassword.value = it },
                        onCancel = { viewModel.onNetworkSelected(null) },
                        onConnectToNetwork = { net, password -> viewModel.connectToNetwork(net, password, rememberPassword.value) }
                    )
                } else {
                    // This call runs as an effect keyed on the network, not from a click, so it runs
                    // once per selected open network rather than on every recomposition of this
                    // block. An open network is passed an empty password.
                    LaunchedEffect(network) {
                        viewModel.connectToNetwork(network, "", false)
                    }
                }
            }
        }
    }
}

/**
 * The opt-in is required because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WifiSettingsTopBar(
    title: String,
    navIcon: ImageVector,
    onBackClick: () -> Unit
) {
    // The title is drawn in white on the toolBar color and is limited to one ellipsized line, so a
    // long title cannot push the back icon out of place.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(id = android.R.color.white),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(imageVector = navIcon, contentDescription = "")
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.toolBar)
        )
    )
}

/**
 * Places the label and the switch at opposite ends of a single row, with both centred vertically.
 */
@Composable
private fun WifiSwitch(
    modifier: Modifier,
    wifiState: Boolean,
    onCheckedChange: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(R.string.wifi_use),
            style = MaterialTheme.typography.headlineSmall
        )
        // The new checked value is ignored and toggleWifi is called instead. The switch moves only
        // once wifiState changes in the view model state.
        Switch(
            checked = wifiState,
            onCheckedChange = { onCheckedChange() },
            colors = SwitchDefaults.colors(
                checkedTrackColor = colorResource(R.color.toolBar)
            )
        )
    }
}

/**
 * Draws each network as a clickable row. The whole column, divider included, is the click target.
 */
@Composable
fun NetworksList(
    networks: List<WifiNetwork>,
    onNetworkClick: (WifiNetwork) -> Unit
) {
    LazyColumn {
        // Keys come from bssid, which lets rows keep their identity when the list reorders.
        // LazyColumn throws on duplicate keys, so each bssid in the list must be unique.
        items(
            count = networks.size,
            key = { networks[it].bssid },
            itemContent = { index ->
                val network = networks[index]
                Column(modifier = Modifier.clickable { onNetworkClick(network) }) {
                    NetworkListItem(network)
                    // The divider is skipped after the last row only, so a list of three networks
                    // gets dividers under indices 0 and 1.
                    if (index != networks.lastIndex) {
                        // The start inset adds the row padding, the icon width and the spacer, so
                        // the line begins under the network name rather than under the icon.
                        HorizontalDivider(
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.space_large) + dimensionResource(R.dimen.wifi_icon_size) + dimensionResource(R.dimen.space_large)
                            ),
                            thickness = dimensionResource(R.dimen.space_tiny),
                            color = colorResource(R.color.grey_white_1000)
                        )
                    }
                }
            }
        )
    }
}

@Composable
private fun NetworkListItem(wifiNetwork: WifiNetwork) {
    Row(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.space_large))
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Levels 2, 3 and 4 map to the two- and three-bar icons, with 3 and 4 sharing the
        // three-bar icon. Any other value, such as 0, 1, a negative number or 5, falls to the
        // one-bar icon.
        val networkIcon = when (wifiNetwork.signalLevel) {
            2 -> Icons.Filled.NetworkWifi2Bar
            3 -> Icons.Filled.NetworkWifi3Bar
            4 -> Icons.Filled.NetworkWifi3Bar
            else -> Icons.Filled.NetworkWifi1Bar
        }

        // The connected network is tinted with the toolbar color and all others are gray. The lock
        // icon below follows the same rule.
        val networkIconColor = if (wifiNetwork.isConnected)
            colorResource(R.color.toolBar)
        else
            Color.Gray

        Icon(
            imageVector = networkIcon,
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(R.dimen.wifi_icon_size)),
            tint = networkIconColor
        )

        Spacer(Modifier.size(dimensionResource(R.dimen.space_large)))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = wifiNetwork.ssid,
                color = colorResource(R.color.text_primary),
                style = MaterialTheme.typography.labelLarge
            )

            // Only the connected network gets a second line, which reuses the connect string as
            // its status text.
            if (wifiNetwork.isConnected) {
                Text(
                    text = stringResource(R.string.connect),
                    color = colorResource(R.color.text_secondary),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }

        // Open networks show no lock and add no weighted spacer, so their row simply ends after
        // the text.
        if (wifiNetwork.isSecured) {
            // The weighted spacer takes up all remaining width, which pushes the lock icon to the
            // end of the row.
            Spacer(Modifier.weight(1f).fillMaxHeight())
            val lockIconColor = if (wifiNetwork.isConnected)
                colorResource(R.color.toolBar)
            else
                Color.Gray

            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(R.dimen.lock_icon_size)),
                tint = lockIconColor
            )
        }
    }
}

/**
 * Holds the password text locally and reports it to the caller only when Connect is clicked. The
 * remember flag is hoisted, so the checkbox just forwards changes through onRememberPassword.
 */
@Composable
private fun ConnectToNetworkDialog(
    selectedNetwork: WifiNetwork,
    rememberPassword: Boolean,
    onRememberPassword: (Boolean) -> Unit,
    onCancel: () -> Unit,
    onConnectToNetwork: (WifiNetwork, String) -> Unit
) {
    // The field is prefilled with the stored password, or with an empty string when none is
    // stored, and survives configuration changes through rememberSaveable.
    val password = rememberSaveable { mutableStateOf(selectedNetwork.password ?: "") }
    // Because the derived state reads the remembered password state, it updates as the user types:
    // "" gives true and "x" gives false.
    val isPasswordError = remember { derivedStateOf { password.value.isEmpty() } }

    // The onDismiss lambda is empty here, so only the two buttons call back to the caller.
    CustomAlertDialog(
        title = { Text(stringResource(R.string.wifi_enter_password)) },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The field receives the MutableState object itself, so typing writes straight
                // into password and re-evaluates isPasswordError.
                PasswordTextField(
                    modifier = Modifier.fillMaxWidth(),
                    password = password,
                    isPasswordError = isPasswordError
                )

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The checkbox shows the value passed in and changes only after
                    // onRememberPassword updates the caller's state.
                    Checkbox(
                        checked = rememberPassword,
                        onCheckedChange = { onRememberPassword(it) }
                    )

                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_small)))
                    Text(stringResource(R.string.wifi_remember_password))
                }
            }
        },
        dismissButton = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The dismiss and confirm buttons build identical colors on their own, so both use
                // the toolbar color.
                val colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.toolBar)
                )
                Button(
                    onClick = { onCancel() },
                    colors = colors
                ) {
                    // Cancel goes through onCancel, which the screen maps to
                    // onNetworkSelected(null).
                    Text(stringResource(R.string.cancel))
                }
            }
        },
        confirmButton = {
            val colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.toolBar)
            )
            Button(
                onClick = { onConnectToNetwork(selectedNetwork, password.value) },
                enabled = !isPasswordError.value,
                colors = colors
            ) {
                // The confirm button is enabled only while the password is non-empty. Its click
                // passes the selected network and the current password text to onConnectToNetwork.
                Text(stringResource(R.string.connect))
            }
        },
        onDismiss = {}
    )
}
