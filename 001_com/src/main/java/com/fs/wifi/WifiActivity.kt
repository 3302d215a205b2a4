/*
 * Hosts a Compose Wi-Fi screen and feeds it network-state broadcasts. onCreate attaches the
 * Koin-provided view model as a lifecycle observer and shows WifiScreen, whose back action
 * finishes the activity. It also registers a receiver that calls the view model on every network
 * state change. onDestroy unregisters that receiver and detaches the observer, so these setup and
 * teardown calls must stay paired.
 */
package com.fs.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import org.koin.androidx.viewmodel.ext.android.viewModel

import com.fs.wifi.ui.WifiScreen

class WifiActivity : ComponentActivity() {

    private val viewModel: WifiViewModel by viewModel()
    private var wifiReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // initNightMode() runs before super.onCreate, so its effect is in place before the activity is set
        // up.
        initNightMode()
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        setContent {
            WifiScreen(
                viewModel = viewModel,
                onBackClick = {
                    finish()
                }
            )
        }

        val intentFilter = IntentFilter().apply {
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        }
        wifiReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.onWifiStateChanged()
            }
        }
        // The receiver is removed only in onDestroy, so it stays active from creation to
        // destruction, not just while the screen is visible.
        registerReceiver(wifiReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(wifiReceiver)
        lifecycle.removeObserver(viewModel)
    }
}
