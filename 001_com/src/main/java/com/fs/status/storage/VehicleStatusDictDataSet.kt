/*
 * Contract that maps the requested status ids to display names.
 */
package com.fs.status.storage

interface VehicleStatusDictDataSet {
    fun getStatusDictionary(keySet: Set<Int>): Map<Int, String>
}
