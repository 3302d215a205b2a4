/*
 * Declares the presenter contract for the status view, adding one send-status action.
 */
package com.fs.status

import com.fs.fragments.base.BasePresenter
import com.fs.status.view.StatusView
import com.fs.status.view.VehicleStatusItem

abstract class StatusPresenter : BasePresenter<StatusView>() {

    abstract fun onSendStatusClick(status: VehicleStatusItem)

}
