/*
 * Presenter base for a VehicleStatusListener view that also takes status updates from it.
 */
package app.vehiclestatus

import presenter.BasePresenter
import vehicle.status.VehicleStatusItem
import vehicle.status.VehicleStatusListener

abstract class VehicleStatusHandler : BasePresenter<VehicleStatusListener>() {

    abstract fun updateStatus(status: VehicleStatusItem)
}
