/*
 * Exposes the latest reading from FuelService as two display strings, a last-update time and a
 * one-decimal value, both derived from one private LiveData that starts at FuelLevel.EMPTY.
 * startObserving registers for connection-ready callbacks and begins collecting. stopObserving
 * unregisters, cancels collection and resets to EMPTY, so both texts fall back to dash
 * placeholders. A connection-ready callback restarts collection only when no job exists or no
 * reading has arrived yet.
 */
package fuellevel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fs.rabbit.module.BaseRabbitModule
import eu.zalvelin.fs.commons.logger.LogFacade
import fuel2.FuelLevel
import fuel4.FuelService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rabbitmq2.RabbitMQConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FuelLevelViewModel(
    private val rabbitModule: BaseRabbitModule,
    private val fuelService: FuelService
) : ViewModel(), RabbitMQConnection.ConnectionReadyListener {

    private companion object {
        const val TAG = "FuelLevelViewModel"
    }

    private val timeFormat = SimpleDateFormat("MM-dd HH:mm")
    private val fuelLevel = MutableLiveData(FuelLevel.EMPTY)

    /**
     * Both texts are recomputed whenever fuelLevel changes, so setting fuelLevel is the only way
     * the displayed values update.
     */
    val lastUpdateText: LiveData<String> = fuelLevel.map { value: FuelLevel -> formatLastUpdate(value) }

    val fuelText: LiveData<String> = fuelLevel.map { value: FuelLevel -> formatFuel(value) }

    /**
     * Null means nothing is collecting, and onConnectionReady relies on that to decide whether to
     * restart.
     */
    private var collectionJob: Job? = null

    private fun cancelCollection() {
        collectionJob?.cancel()
        collectionJob = null
    }

    private fun formatLastUpdate(level: FuelLevel): String {
        if (level == FuelLevel.EMPTY) {
            return "-- -- --:--"
        }

        return timeFormat.format(Date(level.timestamp))
    }

    private fun formatFuel(level: FuelLevel): String {
        if (level == FuelLevel.EMPTY) {
            return "-----"
        }

        // Locale.US keeps a dot as the decimal separator, so 12.34 becomes "12.3".
        return String.format(Locale.US, "%.1f", level.value)
    }

    private fun startCollecting() {
        // Cancelling first keeps at most one collector writing to fuelLevel, even when this is
        // called repeatedly.
        collectionJob?.cancel()
        collectionJob =
            fuelService.fuelUpdates
                .onEach { value: FuelLevel -> fuelLevel.setValue(value) }
                .launchIn(viewModelScope)
    }

    override fun onConnectionNotReady() {
        LogFacade.debug(TAG, "Connection listener disconnected")
    }

    override fun onConnectionReady() {
        LogFacade.debug(TAG, "Connection listener connected")

        // Restarts when nothing is collecting or no reading has arrived yet; a running job that
        // has already delivered data is left alone.
        if (collectionJob == null || fuelLevel.value == FuelLevel.EMPTY) {
            startCollecting()
        }
    }

    fun stopObserving() {
        LogFacade.debug(TAG, "Cancel observe fuel")

        rabbitModule.removeConnectionReadyListener(this)
        cancelCollection()

        // Until a new reading arrives, both texts show placeholders.
        fuelLevel.setValue(FuelLevel.EMPTY)
    }

    fun startObserving() {
        LogFacade.debug(TAG, "Observe fuel")

        rabbitModule.addConnectionReadyListener(this)

        startCollecting()
    }
}
