/*
 * Payload pairing a message id with a user id. The public constructor takes the user id from
 * whoever is currently logged in.
 */
package com.fs.rabbit.model;

import com.google.gson.annotations.SerializedName;

import app.util.AppSettings;

import java.io.Serializable;

public class MessagesModel implements Serializable {

	@SerializedName("id")
	private final int id;
	@SerializedName("userId")
	private final int userId;

	public MessagesModel(int id) {
		// Reads the logged-in user at construction, so a user must be logged in when this is
		// called.
		this(id, AppSettings.getLoggedInUser().id);
	}

	private MessagesModel(int id, int userId) {
		this.id = id;
		this.userId = userId;
	}
}
