package com.fs.navigation.brilabex

private const val DEFAULT_POI_CATEGORY = "customer_poi"

private const val POI_ICON_ASSETS_PATH = "poi/poi_marker.png"

/**
 * Log tag, internal so other files in this module can share it.
 */
internal const val TAG = "BrilabexNavigationProvider"
