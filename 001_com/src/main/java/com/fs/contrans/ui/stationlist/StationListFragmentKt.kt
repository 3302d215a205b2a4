/*
 * Creates a StationListFragment whose arguments hold the order number under the file-private key
 * "orderNumber".
 */
package com.fs.contrans.ui.stationlist

import android.os.Bundle

import androidx.fragment.app.Fragment

private const val ORDER_NUMBER = "orderNumber"

fun newInstance(orderNumber: String): Fragment {
    val stationTransportFragment = StationListFragment()
    val bundle = Bundle()
    bundle.putString(ORDER_NUMBER, orderNumber)
    stationTransportFragment.arguments = bundle

    return stationTransportFragment
}
