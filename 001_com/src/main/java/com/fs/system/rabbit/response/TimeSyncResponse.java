/*
 * Gson-mapped server reply with a server time and a local time; it counts as a success only when
 * both are positive, so a missing field (left at 0) fails it.
 */
package com.fs.system.rabbit.response;

import com.google.gson.annotations.SerializedName;

import com.fs.rabbit.response.BaseServerResponse;

public class TimeSyncResponse extends BaseServerResponse {

	@SerializedName("time")
	public long time;

	@SerializedName("local_time")
	public long localTime;

	@Override
	public boolean isSuccess() {
		/* Return true if both values are bigger than 0 */
		return time > 0 && localTime > 0;
	}

	@Override
	public String toString() {
		// The label reads BaseServerResponse rather than the subclass name.
		return "BaseServerResponse{" +
				"code=" + code +
				", message='" + message + '\'' +
				", time='" + time + '\'' +
				", localTime='" + localTime + '\'' +
				'}';
	}
}
