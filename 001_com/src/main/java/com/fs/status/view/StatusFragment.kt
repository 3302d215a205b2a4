/*
 * Shows a list of vehicle statuses and sends the user's pick to an injected VehicleStatusHandler.
 * After the view is created, the fragment registers itself with the handler through replaceValue.
 * The setItems and clear callbacks then fill the adapter and show a status-changed snackbar. The
 * handler is disposed when the view is torn down.
 */
package com.fs.status.view

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.fragments.base.BaseRecyclerFragment
import logout.SignOutView
import org.koin.android.ext.android.inject
import vehicle.status.VehicleStatusAdapter
import vehicle.status.VehicleStatusItem
import vehicle.status.VehicleStatusListener
import app.vehiclestatus.VehicleStatusHandler

/**
 * Vehicle statuses list
 */
open class StatusFragment : BaseRecyclerFragment<VehicleStatusAdapter>(), VehicleStatusListener, SignOutView {
    open val viewModel: VehicleStatusHandler by inject()

    override fun onDestroyView() {
        // The handler is disposed before the base teardown runs.
        viewModel.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.vehicle_status)
        // The click listener is wired before the fragment registers with the handler.
        adapter2.setOnItemClickListener { item: VehicleStatusItem, _: Int -> viewModel.updateStatus(item) }
        viewModel.replaceValue(this)
    }

    override fun setItems(statusList: List<VehicleStatusItem>) {
        // toMutableList gives the adapter its own copy rather than the caller's list.
        adapter2.setItems(statusList.toMutableList())
    }

    override fun clear() {
        snackBar(R.string.statusChanged)
    }

    override fun createAdapter(): VehicleStatusAdapter = VehicleStatusAdapter()
}
