/*
 * Creates a ChangeStationStatusFragment whose arguments carry the station id under the key
 * "station_id".
 */
package com.fs.contrans.ui.station.status

import android.os.Bundle

import androidx.fragment.app.Fragment

fun newInstance(stationId: Long): Fragment {
    val changeStationFragment = ChangeStationStatusFragment()
    val bundle = Bundle()
    bundle.putLong("station_id", stationId)
    changeStationFragment.arguments = bundle
    return changeStationFragment
}
