package com.fs.rabbit.model;

import annotation.FieldName;

import java.io.Serializable;

public class MessageHistoryModel implements Serializable {
	@FieldName("serverId")
	private final int serverId;
	@FieldName("userId")
	private final int userId;
	@FieldName("terminalId")
	private final String terminalId;

	/**
	 * The messageId argument is stored and sent as serverId.
	 */
	public MessageHistoryModel(int messageId, int userId, String terminalId) {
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
