/*
 * Screen contract that shows the status list and confirms a status was set.
 */
package com.fs.status.view

interface StatusView {

    fun showStatusList(statusList: List<VehicleStatusItem>)

    fun showSetStatusMessage()

}
