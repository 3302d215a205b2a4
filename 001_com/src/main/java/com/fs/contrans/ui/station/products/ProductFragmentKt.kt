/*
 * Creates a ProductFragment whose arguments hold the station id under the key "station_id".
 */
package com.fs.contrans.ui.station.products

import android.os.Bundle

import androidx.fragment.app.Fragment

fun newInstance(stationId: Long): Fragment {
    val productsFragment = ProductFragment()
    val bundle = Bundle()
    bundle.putLong("station_id", stationId)
    productsFragment.arguments = bundle
    return productsFragment
}
