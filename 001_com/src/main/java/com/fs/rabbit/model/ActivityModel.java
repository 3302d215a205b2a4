package com.fs.rabbit.model;

import annotation.FieldName;

import app.util.AppSettings;

import java.io.Serializable;

public class ActivityModel implements Serializable {
	/**
	 * Fleet and firm ids are read from settings once, when the object is built.
	 */
	@FieldName("fleetId")
	private int fleetId = AppSettings.getInt2("flota_id");

	@FieldName("firmId")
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
