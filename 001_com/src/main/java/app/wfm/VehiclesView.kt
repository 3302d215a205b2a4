/*
 * Screen contract the presenter drives to show a vehicle list and one vehicle's updated status.
 */
package app.wfm

import com.fs.wfm.rabbit.model.ResourceAvailabilityModel
import java.util.ArrayList

interface VehiclesView {
    fun showVehicles(vehicles: ArrayList<ResourceAvailabilityModel>)

    fun showVehicleStatus(vehicleId: Int, taskId: Int, status: ResourceAvailabilityModel.Status)
}
