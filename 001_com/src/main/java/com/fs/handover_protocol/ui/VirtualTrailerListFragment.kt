package com.fs.handover_protocol.ui

import android.os.Bundle

fun newVirtualTrailerListFragment(vehicleId: Int): VirtualTrailerListFragment {
	return VirtualTrailerListFragment().apply {
		arguments = Bundle().apply {
			// Kept in arguments so the id survives the system recreating the fragment.
			putInt("vehicleId", vehicleId)
		}
	}
}
