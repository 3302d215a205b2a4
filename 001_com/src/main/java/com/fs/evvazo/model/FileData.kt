/*
 * Holds metadata for a stored file, linked to driver, firm, fleet, vehicle and place ids, for Gson
 * to write and read as JSON and for Java serialization.
 */
package com.fs.evvazo.model

import app.util.TimeUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FileData() : Serializable
{
	// Each SerializedName matches its property name, so JSON keys equal the Kotlin names, and
	// renaming a property keeps its old key.
	@field:SerializedName("bucket")
	var bucket: String? = null

	@field:SerializedName("description")
	var description: String? = null

	@field:SerializedName("driverId")
	var driverId: Int? = null

	@field:SerializedName("extension")
	var extension: String? = null

	@field:SerializedName("firmId")
	var firmId: Int? = null

	@field:SerializedName("fleetId")
	var fleetId: Int? = null

	@field:SerializedName("name")
	var name: String? = null

	@field:SerializedName("path")
	var path: String? = null

	@field:SerializedName("placesId")
	var placesId: Int? = null

	@field:SerializedName("size")
	var size: Long = 0

	@field:SerializedName("type")
	var type: String? = null

	@field:SerializedName("vehicleId")
	var vehicleId: Int? = null

    // Gson builds this class through its no-argument constructor, so these initializers run. JSON
    // lacking dateCreated therefore keeps the construction time, and JSON lacking size keeps 0.
    @field:SerializedName("dateCreated")
    var dateCreated: Long = TimeUtil.now().time
}
