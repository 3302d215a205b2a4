/*
 * Reads an INIT answer into typed values. A successful answer with at least two elements whose
 * first is DOWNLOAD or UPDATE gives that code and takes the second element as the APK version. Any
 * other successful answer is read as a numeric count. A failed answer is mapped through
 * ErrorCode.fromString.
 */
package com.fs.clientTCP.frame_answers;

import java.util.ArrayList;

public class InitFrameAnswer extends FrameAnswer {
	
	private int fsCount = 0;
	private String apkVersion = null;
	private ErrorCode errCode = ErrorCode.UNKNOWN;

	public enum ErrorCode {
		UNKNOWN_USER,
		KEY_EXPIRED,
		FORCE_RELOGGING,
		FORCE_USER_RELOGGING,
		UNKNOWN,
		@Deprecated DOWNLOAD,
		@Deprecated UPDATE,
		UNKNOWN_VEHICLE;
		
		/**
		 * Looks at the first element. DB_ERR needs a second element naming UNKNOWN_USER or
		 * UNKNOWN_VEHICLE, so ["DB_ERR"] alone gives UNKNOWN. The list must not be empty, which
		 * initialize() checks before calling.
		 */
		public static ErrorCode fromString(ArrayList<String> answer) {
			String str = answer.get(0);
			if (str.equals("DB_ERR") && answer.size() > 1) {
				if (answer.get(1).equals("UNKNOWN_USER")) {
					return UNKNOWN_USER;
				} else if (answer.get(1).equals("UNKNOWN_VEHICLE")) {
					return UNKNOWN_VEHICLE;
				}
			} else if (str.equals("KEY_EXPIRED")) {
				return KEY_EXPIRED;
			} else if (str.equals("FORCE_RELOGGING")) {
				return FORCE_RELOGGING;
			} else if (str.equals("FORCE_USER_RELOGGING")) {
				return FORCE_USER_RELOGGING;
			} else if (str.equals("DOWNLOAD")) {
				return DOWNLOAD;
			} else if (str.equals("UPDATE")) {
				return UPDATE;
			}
			
			return UNKNOWN;
		}
	}
	
	public InitFrameAnswer(int key, boolean success, ArrayList<String> answer) {
		super(key, success, answer);
		initialize();
	}
	
	public InitFrameAnswer(FrameAnswer frameAnswer) {
		super(frameAnswer.key, frameAnswer.success, frameAnswer.answer);
		initialize();
	}
	
	private void initialize() {
		if (this.success) {
			if (this.answer.size() > 0) {
				if (this.answer.size() > 1 && (this.answer.get(0).equals("DOWNLOAD") || this.answer.get(0).equals("UPDATE"))) {
					this.errCode = ErrorCode.fromString(this.answer);
					this.apkVersion = this.answer.get(1);
				} else {
					try {
						// A non-numeric first element, such as ["UPDATE"] with no version, is
						// ignored and fsCount stays 0.
						this.fsCount = Integer.parseInt(this.answer.get(0));
					} catch (Exception e) {}
				}
			}
		} else {
			if (this.answer.size() > 0) {
				this.errCode = ErrorCode.fromString(this.answer);
			}
		}
	}
	
	public int getFsCount() {
		return fsCount;
	}
	
	public String getApkVersion() {
		return apkVersion;
	}
	
	/**
	 * Both ignition getters parse the same second element, so they return the same number. They
	 * throw NumberFormatException when it is not numeric and return -1 when it is absent.
	 */
	public int getIgnitionVehicleId() {
		return (this.answer.size() > 1 ? Integer.parseInt(this.answer.get(1)) : -1);
	}
	
	public int getIgnitionUserId() {
		return (this.answer.size() > 1 ? Integer.parseInt(this.answer.get(1)) : -1);
	}
	
	public ErrorCode getErrorCode() {
		return errCode;
	}
}
