package com.fs.evvazo.model

import app.util.TimeUtil
import serialization.FieldName
import java.io.Serializable

class FileData() : Serializable
{
	@field:FieldName("bucket")
	var bucket: String? = null

	@field:FieldName("description")
	var description: String? = null

	@field:FieldName("driverId")
	var driverId: Int? = null

	@field:FieldName("extension")
	var extension: String? = null

	@field:FieldName("firmId")
	var firmId: Int? = null

	@field:FieldName("fleetId")
	var fleetId: Int? = null

	@field:FieldName("name")
	var name: String? = null

	@field:FieldName("path")
	var path: String? = null

	@field:FieldName("placesId")
	var placesId: Int? = null

	// size is 0 unless set, unlike the nullable fields.
	@field:FieldName("size")
	var size: Long = 0

	@field:FieldName("type")
	var type: String? = null

	@field:FieldName("vehicleId")
	var vehicleId: Int? = null

    // Defaults to the moment this object is built, not when the file was made.
    @field:FieldName("dateCreated")
    var dateCreated: Long = TimeUtil.now().time
}
