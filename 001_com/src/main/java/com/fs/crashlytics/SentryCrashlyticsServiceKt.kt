/*
 * Key names under which the terminal, user and vehicle details appear in Sentry reports.
 */
package com.fs.crashlytics

const val TERMINAL_ID = "terminal_id"

const val KEY_FIRM_ID = "firm_id"
const val KEY_FLEET_ID = "fleet_id"
const val KEY_USER_FLEET_ID = "user_fleet_id"

const val KEY_VEHICLE_FLEET_ID = "vehicle_fleet_id"
const val KEY_VEHICLE_NAME = "vehicle_name"
