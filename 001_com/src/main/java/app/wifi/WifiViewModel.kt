/*
 * Keeps the wifi screen state in a StateFlow and fills it from a wifi network repository.
 * onWifiStateChanged queues signals on an unbounded channel. After onCreate starts collecting,
 * bursts are debounced for two seconds, and each signal that gets through refreshes the enabled
 * flag and reloads networks. Loading waits three seconds, then fetches networks if wifi is on and
 * clears the list if it is off. toggleWifi and connectToNetwork call the repository in
 * viewModelScope and write results back as copies of the current state. skipDelay sets both waits
 * to zero.
 */
package app.wifi

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di8.CoroutineHolder
import com.fs.wifi.model.WifiNetwork
import app.wifi.ui.WifiUiState
import app.wifi2.WifiNetworkSource
import eu.zalvelin.fs.commons.logger.LogFacade
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class WifiViewModel(
    private val repository: WifiNetworkSource,
    private val contextProvider: CoroutineHolder,
    private val skipDelay: Boolean = false
) : ViewModel(), DefaultLifecycleObserver {

    // Each debounced wifi change signal refreshes the wifi state and reloads the networks.
    private inner class WifiStateCollector : FlowCollector<Boolean> {
        private var emitCount = 0
        override suspend fun emit(v: Boolean) {
            // The check compares the value from before the increment, so it throws only once the
            // counter has wrapped past Int.MAX_VALUE into negative numbers.
            if (emitCount++ < 0) {
                throw ArithmeticException("Index overflow has happened")
            }
            // The flag must be refreshed first because loadWifiNetworks reads it after its wait to
            // choose between fetching and clearing.
            refreshWifiState()
            loadWifiNetworks()
        }
    }

    /**
     * With unlimited capacity, send never suspends, and signals sent before onCreate starts
     * collecting stay buffered until then.
     */
    private val wifiChangeSignal = Channel<Boolean>(Channel.UNLIMITED)

    private val mutableUiState =
        MutableStateFlow(
            WifiUiState()
        )
    val uiState: StateFlow<WifiUiState> = mutableUiState.asStateFlow()

    private fun refreshWifiState() {
        // copy replaces only wifiState and keeps the list, the selection and the loading flag.
        mutableUiState.value = mutableUiState.value.copy(wifiState = repository.isWifiEnabled2())
        LogFacade.info("WifiViewModel", "Current wifi state: ${mutableUiState.value.wifiState}")
    }

    private fun loadWifiNetworks() {
        LogFacade.info("WifiViewModel", "Loading available networks")
        // Each call starts its own coroutine, so overlapping loads all run, and the one that
        // finishes last sets the list.
        viewModelScope.launch(contextProvider.job) {
            delay(if (skipDelay) 0L else Timeouts.threeSecondsMillis)
            // The flag is read after the wait, so a toggle made during the three seconds decides
            // the outcome.
            if (uiState.value.wifiState) {
                mutableUiState.value = mutableUiState.value.copy(isLoading = true)
                val networks = repository.getNetworks()
                mutableUiState.value = mutableUiState.value.copy(
                    isLoading = false,
                    wifiNetworks = networks
                )
            } else {
                LogFacade.info("WifiViewModel", "Loading available networks aborted")
                mutableUiState.value = mutableUiState.value.copy(
                    isLoading = false,
                    wifiNetworks = ArrayList()
                )
            }
        }
    }

    fun handleConnectionResult(wifiNetwork: WifiNetwork?) {
        // A null or already-connected network clears the selection. A secured one becomes the
        // selected network. An open one is connected at once with an empty password and remember
        // set to false.
        if (wifiNetwork != null && !wifiNetwork.isConnected) {
            if (wifiNetwork.isSecured) {
                mutableUiState.value = mutableUiState.value.copy(selectedNetwork = wifiNetwork)
                return
            }
            if (!wifiNetwork.isSecured) {
                connectToNetwork(wifiNetwork, "", false)
            }
            return
        }
        mutableUiState.value = mutableUiState.value.copy(selectedNetwork = null)
    }

    fun onWifiStateChanged() {
        LogFacade.info("WifiViewModel", "System wifi change detected")
        // The send is handed to the channel, so this call returns at once. The debounced collector
        // does the rest.
        viewModelScope.launch(contextProvider.job) {
            wifiChangeSignal.send(true)
        }
    }

    fun toggleWifi() {
        viewModelScope.launch(contextProvider.job) {
            // The repository's return value becomes the new flag. For example, if the flag was
            // true, false is requested, and whatever comes back is stored.
            val enabled = repository.setWifiEnabled(!uiState.value.wifiState)
            mutableUiState.value =
                mutableUiState.value.copy(wifiState = enabled)
            if (!enabled) {
                // This clears the list right away instead of waiting three seconds for
                // loadWifiNetworks to do it.
                mutableUiState.value = mutableUiState.value.copy(wifiNetworks = ArrayList())
            }
            loadWifiNetworks()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModelScope.launch(contextProvider.job) {
            // Debounce lets through only the last signal of a burst. For example, three signals
            // 500 ms apart give one emit two seconds after the last one.
            wifiChangeSignal.receiveAsFlow()
                .flowOn(contextProvider.job)
                .debounce(if (skipDelay) 0L else Timeouts.twoSecondsMillis)
                .collect(WifiStateCollector())
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        // On resume only the enabled flag is re-read. The network list is left as it was.
        refreshWifiState()
    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    fun connectToNetwork(wifiNetwork: WifiNetwork, password: String, remember: Boolean) {
        // Loading is shown and the selection is cleared before the coroutine starts, so the UI
        // updates before the repository answers.
        mutableUiState.value = mutableUiState.value.copy(isLoading = true, selectedNetwork = null)
        viewModelScope.launch(contextProvider.job) {
            // Open networks ignore the password and remember arguments.
            val result = if (wifiNetwork.isSecured)
                repository.connectWithPassword(wifiNetwork, password, remember)
            else repository.connect(wifiNetwork)
            mutableUiState.value = mutableUiState.value.copy(isLoading = false)
            // If the connection fails, the list is left unchanged. If it succeeds, the list is
            // rebuilt and every entry with a matching SSID is marked connected, including ones
            // with a different BSSID. All other entries are marked not connected.
            if (result) {
                mutableUiState.value = mutableUiState.value.copy(wifiNetworks =
                mutableUiState.value.wifiNetworks
                    .map { wifiNetwork1 ->
                        WifiNetwork(
                            wifiNetwork1.ssid,
                            wifiNetwork1.bssid,
                            wifiNetwork1.ssid == wifiNetwork.ssid,
                            wifiNetwork1.signalLevel,
                            wifiNetwork1.isSecured,
                            wifiNetwork1.password
                        )
                    }
            )
            }
        }
    }
}
