package com.fs.wifi

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fs.coroutines.CoroutinesContextProvider
import com.fs.wifi.model.WifiNetwork
import com.fs.wifi.storage.WifiNetworksRepository
import com.fs.wifi.ui.WifiUiState

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

private const val TAG = "WifiViewModel"

/**
 * Three seconds, i.e. 3000 ms, that loadWifiNetworks waits before scanning; tests pass 0 instead.
 */
internal val LOAD_NETWORKS_DELAY = TimeUnit.SECONDS.toMillis(3)
/**
 * Debounce window of 2000 ms: events arriving closer together than this collapse into one refresh,
 * handled after the last one.
 */
internal val WIFI_CHANGE_THROTTLE_DELAY = TimeUnit.SECONDS.toMillis(2)

/**
 * Registered as a lifecycle observer, so onCreate starts event handling and onResume refreshes the
 * enabled flag; the UI reads everything through state.
 */
class WifiViewModel(
    private val repository: WifiNetworksRepository,
    private val contextProvider: CoroutinesContextProvider,
    private val isTest: Boolean = false,
) :
    ViewModel(), DefaultLifecycleObserver {

    // Unlimited capacity, so send never suspends and events raised before onCreate stay buffered
    // until the collector starts. consumeAsFlow can be collected only once, so the collector is
    // started only on the first onCreate of this instance.
    private val wifiEventChannel = Channel<Boolean>(Channel.UNLIMITED)
    // Set before launching, so a later onCreate returns early instead of collecting the channel a
    // second time.
    private var isCollectingWifiEvents = false
    private val _state = MutableStateFlow(WifiUiState())
    // Read-only view for the UI; every change is made by copying _state.value with new fields.
    val state: StateFlow<WifiUiState> = _state.asStateFlow()

    @OptIn(FlowPreview::class)
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (isCollectingWifiEvents) return
        isCollectingWifiEvents = true
        viewModelScope.launch(contextProvider.main) {
            wifiEventChannel.consumeAsFlow()
                .flowOn(contextProvider.main)
                // Protect UI from overloading by bursts of wifi change events.
                .debounce(if (isTest) 0L else WIFI_CHANGE_THROTTLE_DELAY)
                .collectIndexed { _, _ ->
                    updateWifiState()
                    // The Boolean sent and the index are ignored; each debounced event refreshes
                    // the enabled flag, then schedules a delayed network load.
                    loadWifiNetworks()
                }
        }
    }

    // Only the enabled flag is refreshed here; the network list is not reloaded.
    override fun onResume(owner: LifecycleOwner) {
        // Just in case, ViewModel misses wifi change event
        updateWifiState()
    }

    /**
     * Event is raised by system when wifi has changed in any way.
     */
    fun onWifiStateChanged() {
        LogMgr.i(TAG, "System wifi change detected")
        // send is a suspending call, hence the coroutine; with unlimited capacity it does not
        // wait.
        viewModelScope.launch(contextProvider.main) {
            wifiEventChannel.send(true)
        }
    }

    fun onNetworkSelected(wifiNetwork: WifiNetwork?) {
        // Null or already-connected networks clear the selection; secured ones are stored as
        // selectedNetwork to await a password; open ones connect at once with an empty password
        // and nothing remembered.
        if (wifiNetwork == null || wifiNetwork.isConnected) {
            _state.value = _state.value.copy(selectedNetwork = null)
        } else {
            if (wifiNetwork.isSecured) {
                _state.value = _state.value.copy(selectedNetwork = wifiNetwork)
            } else if (!wifiNetwork.isSecured) {
                connectToNetwork(wifiNetwork, "", false)
            }
        }
    }

    fun connectToNetwork(
        wifiNetwork: WifiNetwork,
        password: String,
        rememberPassword: Boolean,
    ) {
        // Loading starts and the selection is cleared before the call; isLoading returns to false
        // afterwards whether or not the connection succeeded.
        _state.value = _state.value.copy(isLoading = true, selectedNetwork = null)
        viewModelScope.launch(contextProvider.main) {
            val connected = if (wifiNetwork.isSecured) {
                repository.connectToWifiNetwork(wifiNetwork, password, rememberPassword)
            } else {
                repository.connectToWifiNetwork(wifiNetwork)
            }
            _state.value = _state.value.copy(isLoading = false)
            if (connected) {
                // Every entry is rebuilt and marked connected only when its ssid matches:
                // connecting to B in [A, B] gives A false, B true. Several entries sharing that
                // ssid are all marked. On failure the list stays unchanged.
                val updatedNetworks = _state.value.wifiNetworks.map {
                    WifiNetwork(
                        ssid = it.ssid,
                        bssid = it.bssid,
                        isConnected = it.ssid == wifiNetwork.ssid,
                        it.signalLevel,
                        it.isSecured,
                        it.password,
                    )
                }
                _state.value = _state.value.copy(wifiNetworks = updatedNetworks)
            }
        }
    }

    fun toggleWifi() {
        viewModelScope.launch(contextProvider.main) {
            // Asks for the opposite of the current flag and stores whatever the repository returns
            // as the new flag.
            val newState = repository.toggleWifi(!state.value.wifiState)
            _state.value = _state.value.copy(wifiState = newState)
            // When off, the list empties at once; the load below then aborts after its delay.
            if (!newState) {
                _state.value = _state.value.copy(wifiNetworks = ArrayList())
            }
            loadWifiNetworks()
        }
    }

    private fun updateWifiState() {
        // Synchronous query of the repository, run on the caller's thread.
        _state.value = _state.value.copy(wifiState = repository.isWifiEnabled())
        LogMgr.i(TAG, "Current wifi state: ${_state.value.wifiState}")
    }

    /**
     * Loads available networks.
     *
     * @see LOAD_NETWORKS_DELAY
     */
    private fun loadWifiNetworks() {
        LogMgr.i(TAG, "Loading available networks")
        // Each call starts its own coroutine, so overlapping loads each write their result in
        // turn.
        viewModelScope.launch(contextProvider.main) {
            delay(if (isTest) 0L else LOAD_NETWORKS_DELAY)

            // Wifi may have been disabled during the delay.
            if (!state.value.wifiState) {
                LogMgr.i(TAG, "Loading available networks aborted")
                // The aborted load clears both the spinner and the list, so stale networks are not
                // shown while wifi is off.
                _state.value = _state.value.copy(
                    isLoading = false,
                    wifiNetworks = ArrayList()
                )
                return@launch
            }
            _state.value = _state.value.copy(isLoading = true)
            val networks = repository.loadWifiNetworks()
            // The spinner is shown only while the repository scan runs, not during the delay.
            _state.value = _state.value.copy(isLoading = false, wifiNetworks = networks)
        }
    }
}
