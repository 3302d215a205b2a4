/*
 * Declares a top-level log tag, compiled into class VehiclesListFragmentKt.
 */
@file:JvmName("VehiclesListFragmentKt")

package com.fs.fragments

const val TAG = "VehiclesListFragment"
