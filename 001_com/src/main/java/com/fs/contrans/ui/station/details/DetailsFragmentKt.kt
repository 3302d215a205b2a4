/*
 * Creates a DetailsFragment whose arguments bundle holds the station id under "station_id".
 */
@file:JvmName("DetailsFragmentKt")

package com.fs.contrans.ui.station.details

import android.os.Bundle
import androidx.fragment.app.Fragment

fun newInstance(stationId: Long): Fragment {
	val fragment = DetailsFragment()
	val bundle = Bundle()
	bundle.putLong("station_id", stationId)
	fragment.arguments = bundle
	return fragment
}
