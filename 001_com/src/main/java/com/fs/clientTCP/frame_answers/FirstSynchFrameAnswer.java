/*
 * Turns a FIRST_SYNCH answer into typed values. On success, a single element is read as a count,
 * and two or more as an address and a port. On failure, the first element is mapped to an
 * ErrorCode, and any unrecognised text stays UNKNOWN.
 */
package com.fs.clientTCP.frame_answers;

import android.util.Log;

import java.util.ArrayList;

public class FirstSynchFrameAnswer extends FrameAnswer {

	private volatile int fsCount = 0;
	private ErrorCode errCode = ErrorCode.UNKNOWN;
	private String ip = null;
	private int port = 0;

	public enum ErrorCode {
		INV_KEY,
		BUSY_KEY,
		KEY_EXPIRED,
		UNKNOWN;

		public static ErrorCode fromString(String str) {
			switch (str) {
				case "INV_KEY":
					return INV_KEY;
				case "BUSY_KEY":
					return BUSY_KEY;
				case "KEY_EXPIRED":
					return KEY_EXPIRED;
				default:
					return UNKNOWN;
			} 
		}

		/**
		 * True for the three named key errors, false for UNKNOWN.
		 */
		public static boolean isOneTimeError(ErrorCode code) {
			switch (code) {
				case INV_KEY:
				case BUSY_KEY:
				case KEY_EXPIRED:
					return true;
				default:
					return false;
			}
		}
	};

	public FirstSynchFrameAnswer(int key, boolean success, ArrayList<String> answer) {
		super(key, success, answer);
		initialize();
	}

	public FirstSynchFrameAnswer(FrameAnswer frameAnswer) {
		super(frameAnswer.key, frameAnswer.success, frameAnswer.answer);
		initialize();
	}

	private void initialize() {
		if (this.success) {
			if (this.answer.size() == 1) {
				try {
					this.fsCount = Integer.parseInt(this.answer.get(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (this.answer.size() >= 2) {
				this.ip = this.answer.get(0);
				try {
					this.port = Integer.parseInt(this.answer.get(1));
				} catch (Exception e) {
					Log.d("ERROR", "Cannot parse port from FIRST_SYNCH response: " + this.answer.get(1));
					this.success = false;
				}
			}
		} else {
			if (this.answer.size() > 0) {
				this.errCode = ErrorCode.fromString(this.answer.get(0));
			}
		}
	}

	public int getFsCount() {
		return this.fsCount;
	}

	public ErrorCode getErrorCode() {
		return this.errCode;
	}

	public String getIp() {
		return this.ip;
	}

	public int getPort() {
		return this.port;
	}

}
