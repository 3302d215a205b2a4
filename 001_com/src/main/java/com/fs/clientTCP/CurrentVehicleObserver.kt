package com.fs.clientTCP

import com.fs.db.Vehicles
import deviceinfo.Session
import event.Event
import event.EventType

import io.reactivex.functions.Consumer

/**
 * Watches session events and reports when the logged-in vehicle's stored record has a different
 * name or active state than the session's copy.
 */
class CurrentVehicleObserver(private val session: Session) : Consumer<Event> {

    var vehicleContentChangeListener: ((Vehicles) -> Unit)? = null

    override fun accept(event: Event) {
        if (event.type == EventType.VEHICLE_CHANGED) {
            val oldCurrentVehicle = session.currentLoggedInVehicle
            if (oldCurrentVehicle != null) {
                // A vehicle missing from storage produces no notification.
                val newCurrentVehicle = Vehicles.getVehicle(oldCurrentVehicle.id)
                if (newCurrentVehicle != null) {
                    // Notify only when the name or the active state differ from the stored vehicle
                    if (newCurrentVehicle.vehicleName != oldCurrentVehicle.vehicleName ||
                        newCurrentVehicle.active != oldCurrentVehicle.active
                    ) {

                        // Passes the freshly loaded record, not the session's copy.
                        vehicleContentChangeListener?.invoke(newCurrentVehicle)
                    }
                }
            }
        }
    }
}
