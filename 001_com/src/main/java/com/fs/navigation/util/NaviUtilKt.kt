@file:JvmName("NaviUtilKt")

package com.fs.navigation.util

const val IGO_PACKAGE = "com.nng.igo.primong"
const val GARMIN_APP_PACKAGE_ID = "com.garmin.pnd.hydra"
const val TAG = "NaviUtil"
/**
 * Each Brilabex package id is paired with the service class name that follows it.
 */
const val BRILABEX_TRUCK_APP_PACKAGE_ID = "com.brilabex.truck"
const val BRILABEX_TRUCK_APP_SERVICE = "com.brilabex.truck.BrilabexService"
const val BRILABEX_FLEET_APP_PACKAGE_ID = "com.brilabex.fleet"
const val BRILABEX_FLEET_APP_SERVICE = "com.brilabex.fleet.BrilabexService"
