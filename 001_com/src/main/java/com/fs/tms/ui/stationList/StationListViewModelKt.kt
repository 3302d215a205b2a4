/*
 * Defines file-private string constants for a logging tag and a hide-coordinates key.
 */
@file:JvmName("StationListViewModelKt")

package com.fs.tms.ui.stationList

private const val TAG = "StationListViewModel"
private const val HIDE_COORDINATES_KEY = "hide_coordinates"
