/*
 * Payload with the fleet id, read from AppSettings at construction, and a caller-given user id
 * sent under the key userId.
 */
package com.fs.rabbit.model;

import com.google.gson.annotations.SerializedName;

import app.util.AppSettings;

import java.io.Serializable;

public class UserModel implements Serializable {
	@SerializedName("fleetId")
	private int fleetId = AppSettings.getInt2("flota_id");

	@SerializedName("userId")
	private int user_id;

	public UserModel(int user_id) {
		this.user_id = user_id;
	}

	/**
	 * Returns the user_id passed to the constructor.
	 */
	public int getMaxUserId() {
		return user_id;
	}
}
