package com.fs.system.rabbit.response;

import serialization.FieldName;

import com.fs.rabbit.response.BaseServerResponse;

public class TimeSyncResponse extends BaseServerResponse {

	@FieldName("time")
	public long time;

	@FieldName("local_time")
	public long localTime;

	@Override
	public boolean isSuccess() {
		/* Return true if both values are bigger than 0 */
		return time > 0 && localTime > 0;
	}

	@Override
	public String toString() {
		return "BaseServerResponse{" +
				"code=" + code +
				", message='" + message + '\'' +
				", time='" + time + '\'' +
				", localTime='" + localTime + '\'' +
				'}';
	}
}
