/*
 * Immutable payload identifying a message by server id, together with user id and terminal id,
 * under the JSON keys serverId, userId and terminalId.
 */
package com.fs.rabbit.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageHistoryModel implements Serializable {
	@SerializedName("serverId")
	private final int serverId;
	@SerializedName("userId")
	private final int userId;
	@SerializedName("terminalId")
	private final String terminalId;

	public MessageHistoryModel(int messageId, int userId, String terminalId) {
		// The constructor's messageId parameter becomes serverId, both in the field and in the
		// JSON.
		this.serverId = messageId;
		this.userId = userId;
		this.terminalId = terminalId;
	}

	public int getServerId() {
		return serverId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public int getUserId() {
		return userId;
	}
}
