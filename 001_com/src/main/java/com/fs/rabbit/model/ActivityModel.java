/*
 * Payload carrying the fleet and firm ids under the JSON keys fleetId and firmId; both are read
 * from AppSettings each time an instance is constructed.
 */
package com.fs.rabbit.model;

import com.google.gson.annotations.SerializedName;

import app.util.AppSettings;

import java.io.Serializable;

public class ActivityModel implements Serializable {
	@SerializedName("fleetId")
	private int fleetId = AppSettings.getInt2("flota_id");

	@SerializedName("firmId")
	private int firmId = AppSettings.getInt2("firma_id");

	public ActivityModel(){
	}

	public int getFirmId() {
		return firmId;
	}

	public int getFleetId() {
		return fleetId;
	}
}
