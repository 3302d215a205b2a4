/*
 * Renders a Wi-Fi settings screen with Jetpack Compose: a top bar, an on/off switch with a loading
 * bar, a list of networks and a password dialog. WifiScreen collects the view model's uiState and
 * passes its fields down to the other composables, which keep no shared state and report user
 * actions back through callbacks. Tapping a row calls handleConnectionResult with that network.
 * The dialog is shown while uiState.selectedNetwork is non-null. Cancel calls
 * handleConnectionResult(null), and Connect passes the network, the typed password and the
 * checkbox value to connectToNetwork.
 */
package app.wifi.ui

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.material.icons.filled.ArrowBack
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
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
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
import com.fs.compose.CustomAlertDialog
import app.compose2.PasswordTextField
import app.wifi.WifiViewModel
import com.fs.wifi.model.WifiNetwork
import com.fs.activities.R

/**
 * Stateless app bar with a white, bold, single-line title that ends in an ellipsis when too long;
 * the back icon only forwards taps to onBackClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WifiSettingsTopBar(
    title: String,
    navIcon: ImageVector,
    onBackClick: () -> Unit,
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(android.R.color.white),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = navIcon,
                    contentDescription = "",
                    tint = colorResource(android.R.color.white)
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(R.color.toolBar))
    )
}

/**
 * Shows whatever checked value it is given and ignores the Boolean the Switch reports, so the
 * toggle changes on screen only after the caller passes a new checked value.
 */
@Composable
private fun WifiSwitch(
    modifier: Modifier,
    checked: Boolean,
    onToggle: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(id = R.string.wifi_use),
            style = MaterialTheme.typography.titleSmall
        )
        Switch(
            checked = checked,
            onCheckedChange = { onToggle() },
            colors = SwitchDefaults.colors(checkedTrackColor = colorResource(R.color.toolBar))
        )
    }
}

/**
 * Keeps the typed password locally, while the checkbox value is owned by the caller and flows in
 * through visible and out through onPasswordVisibilityChange.
 */
@Composable
private fun ConnectToNetworkDialog(
    network: WifiNetwork,
    visible: Boolean,
    onPasswordVisibilityChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onConnect: (WifiNetwork, String) -> Unit,
) {
    // The initial value is computed only once for this dialog instance, so a later change to
    // network.password does not overwrite what the user has typed; the saved text also survives
    // configuration changes.
    val password = rememberSaveable {
        mutableStateOf(network.password ?: "")
    }
    // derivedStateOf notifies readers only when emptiness flips, so typing "a" and then "ab"
    // changes isPasswordEmpty once, not twice.
    val isPasswordEmpty = remember { derivedStateOf { password.value.isEmpty() } }

    // The onDismiss given to CustomAlertDialog is an empty lambda, so the caller's onDismiss is
    // reached only through the Cancel button.
    return CustomAlertDialog(
        title = { Text(text = stringResource(R.string.wifi_connect_title)) },
        content = {
            Column {
                // The field receives the MutableState object itself, not a String, so it shares
                // the same state that the Connect button reads.
                PasswordTextField(
                    modifier = Modifier.fillMaxWidth(),
                    password = password,
                    isPasswordEmpty
                )

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // WifiScreen later passes this value as the third argument of
                    // connectToNetwork. The Connect button stays disabled while the password is
                    // empty, so onConnect never receives an empty string from it.
                    Checkbox(
                        checked = visible,
                        onCheckedChange = { onPasswordVisibilityChange(it) }
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_small)))
                    Text(text = stringResource(R.string.wifi_remember_password))
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onConnect(network, password.value) },
                enabled = !isPasswordEmpty.value,
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.toolBar))
            ) {
                Text(stringResource(R.string.connect))
            }
        },
        dismissButton = {
            Row {
                Button(
                    onClick = onDismiss,
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.toolBar))
                ) {
                    Text(stringResource(R.string.cancel))
                }
            }
        },
        onDismiss = {}
    )
}

/**
 * One row shows the signal icon, then the SSID with an optional status line, and, for secured
 * networks, a lock pushed to the far end.
 */
@Composable
private fun NetworkListItem(network: WifiNetwork) {
    Row(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.space_large))
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            // Signal-strength icon chosen by the network's level
            imageVector = when (network.signalLevel) {
                // Level 2 shows two bars, and levels 3 and 4 both show three. Every other value,
                // including 0, 1, negatives and anything above 4, falls to the one-bar icon.
                2 -> Icons.Filled.NetworkWifi2Bar
                3, 4 -> Icons.Filled.NetworkWifi3Bar
                else -> Icons.Filled.NetworkWifi1Bar
            },
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(R.dimen.wifi_icon_size)),
            tint = when (network.isConnected) {
                // Only the connected network is tinted; Color.Unspecified leaves the Icon's
                // default tint in place.
                true -> colorResource(R.color.toolBar)
                false -> Color.Unspecified
            }
        )
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.space_large)))
        Column {
            Text(
                text = network.ssid,
                color = colorResource(R.color.text_primary),
                style = MaterialTheme.typography.bodyLarge
            )
            // The status line appears only for the connected network and reuses the same connect
            // string that labels the dialog's button.
            if (network.isConnected) {
                Text(
                    text = stringResource(R.string.connect),
                    color = colorResource(R.color.text_secondary),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // The weighted spacer takes up all remaining row width, which pushes the lock to the right
        // edge; unsecured rows end right after the text.
        if (network.isSecured) {
            Spacer(modifier = Modifier.weight(1f).fillMaxHeight())
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(R.dimen.lock_icon_size)),
                tint = when (network.isConnected) {
                    true -> colorResource(R.color.toolBar)
                    false -> Color.Unspecified
                }
            )
        }
    }
}

/**
 * Rows are keyed by bssid, so bssid values must be unique within the list, because LazyColumn
 * rejects duplicate keys.
 */
@Composable
fun NetworksList(
    networks: List<WifiNetwork>,
    onNetworkClick: (WifiNetwork) -> Unit,
) {
    LazyColumn {
        // A divider is drawn above every row, the first one included, but only when there are at
        // least two networks: three networks give three dividers, and a single network gives none.
        items(
            count = networks.size,
            key = { index -> networks[index].bssid },
            contentType = { null },
            itemContent = { index ->
                val item = networks[index]
                if (networks.size > 1) HorizontalDivider(color = Color.White)
                Surface(
                    onClick = { onNetworkClick(item) },
                    color = colorResource(R.color.background)
                ) {
                    NetworkListItem(item)
                }
            }
        )
    }
}

@Composable
fun WifiScreen(viewModel: WifiViewModel, onBackClick: () -> Unit) {
    // Collection pauses while the lifecycle is below STARTED, and each new uiState recomposes
    // everything below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    MaterialTheme {
        Scaffold(
            topBar = {
                Surface(shadowElevation = dimensionResource(R.dimen.bar_elevation)) {
                    WifiSettingsTopBar(
                        title = stringResource(R.string.wifi_settings_title),
                        navIcon = Icons.Filled.ArrowBack,
                        onBackClick = onBackClick
                    )
                }
            },
            containerColor = colorResource(R.color.background)
        ) { contentPadding ->
            Column(modifier = Modifier.padding(contentPadding)) {
                Surface(color = colorResource(R.color.cpb_grey)) {
                    WifiSwitch(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(R.dimen.space_medium)),
                        checked = uiState.wifiState,
                        onToggle = { viewModel.toggleWifi() }
                    )

                    // The progress bar appears only while isLoading is true and sits in the same
                    // grey Surface as the switch.
                    if (uiState.isLoading) {
                        LinearProgressIndicator(
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.toolBar)
                        )
                    }
                }

                // Row taps do not connect directly; they hand the tapped network to
                // handleConnectionResult.
                NetworksList(
                    networks = uiState.wifiNetworks,
                    onNetworkClick = { network -> viewModel.handleConnectionResult(wifiNetwork = network) }
                )
            }
        }

        // The dialog is placed outside the Scaffold, directly inside MaterialTheme.
        val hasSelectedNetwork = uiState.selectedNetwork != null
        AnimatedVisibility(visible = hasSelectedNetwork) {
            // AnimatedVisibility keeps composing its content during the exit animation, when
            // selectedNetwork may already be null. This repeated check keeps the !! below from
            // running on null.
            if (hasSelectedNetwork) {
                // The checkbox starts checked when the selected network already has a saved
                // password: "abc" gives checked, while null or "" gives unchecked. The state is
                // dropped when the dialog leaves composition, so each opening recomputes it.
                val visible = rememberSaveable { mutableStateOf(!uiState.selectedNetwork?.password.isNullOrEmpty()) }
                // The current checkbox value is read when Connect is pressed, not when the dialog
                // opens.
                ConnectToNetworkDialog(
                    network = uiState.selectedNetwork!!,
                    visible = visible.value,
                    onPasswordVisibilityChange = { visible.value = it },
                    onDismiss = { viewModel.handleConnectionResult(null) },
                    onConnect = { network, password -> viewModel.connectToNetwork(network, password, visible.value) }
                )
            }
        }
    }
}
