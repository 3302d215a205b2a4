/*
 * Turns fuel-level updates from FuelService into two display strings: the update time and the
 * value to one decimal place. Both show placeholders while the level is UNDEFINED. observeFuel
 * registers for connection events and starts collecting the update flow in viewModelScope.
 * cancelObserveFuel unregisters, cancels the job and resets the level to UNDEFINED. When the
 * connection becomes ready, collection restarts if no job exists or no value has arrived yet.
 */
package com.fs.fuel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import rabbitmq2.RabbitMQConnection
import com.fs.fuel.data.FuelLevel
import com.fs.fuel.service.FuelService
import com.fs.rabbit.module.BaseFSRabbitModule

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

const val UNDEFINED_DATE = "-- -- --:--"
const val UNDEFINED_VALUE = "-----"

private const val DATE_PATTERN = "MM-dd HH:mm"

private const val TAG = "FuelLevelViewModel"

class FuelLevelViewModel(
    private val rabbitModule: BaseFSRabbitModule,
    private val fuelService: FuelService,
) : ViewModel(), RabbitMQConnection.ConnectionReadyListener {

    /**
     * The running collection job; it is null before the first run and after stopFuelService.
     */
    var fuelServiceFlow: Job? = null

    /**
     * Uses the default time zone, giving strings such as "03-14 09:05".
     */
    private val dateFormatter = SimpleDateFormat(DATE_PATTERN)

    private val fuelLevel = MutableLiveData(FuelLevel.UNDEFINED)

    val fuelLevelUpdateTimeLiveData: LiveData<String> = fuelLevel.map {
        if (it == FuelLevel.UNDEFINED) {
            UNDEFINED_DATE
        } else {
            dateFormatter.format(Date(it.timestamp))
        }
    }

    val fuelLevelValueLiveData: LiveData<String> = fuelLevel.map {
        if (it == FuelLevel.UNDEFINED) {
            UNDEFINED_VALUE
        } else {
            // Locale.US forces a dot separator, so 7.46 becomes "7.5".
            String.format(Locale.US, "%.1f", it.value)
        }
    }

    override fun onConnectionReady() {
        LogMgr.d(TAG, "Connection listener connected")
        // Restart updates if none are running or no value has arrived yet
        if (fuelServiceFlow == null || fuelLevel.value == FuelLevel.UNDEFINED) {
            runFuelService()
        }
    }

    override fun onConnectionNotReady() {
        LogMgr.d(TAG, "Connection listener disconnected")
    }

    fun observeFuel() {
        LogMgr.d(TAG, "Observe fuel")
        rabbitModule.addConnectionReadyListener(this)
        runFuelService()
    }

    fun cancelObserveFuel() {
        LogMgr.d(TAG, "Cancel observe fuel")
        rabbitModule.removeConnectionReadyListener(this)
        stopFuelService()
        // Resetting makes both derived LiveData fall back to the placeholders.
        fuelLevel.value = FuelLevel.UNDEFINED
    }

    private fun runFuelService() {
        // Cancelling first leaves at most one collector; otherwise repeated calls would leave
        // several jobs writing fuelLevel.
        fuelServiceFlow?.cancel()
        fuelServiceFlow = fuelService.fuelUpdates()
            .onEach { fuelLevel.value = it }
            .launchIn(viewModelScope)
    }

    private fun stopFuelService() {
        fuelServiceFlow?.cancel()
        fuelServiceFlow = null
    }

}
