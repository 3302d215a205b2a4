/*
 * Interprets a parsed server reply about a key. A success with one token carries a numeric value,
 * a success with two or more carries a host and port, and a failure carries a KeyStatus taken from
 * its first token.
 */
package protocol.response;

import android.util.Log;

public class KeyResponse extends ParsedResponse{
	private KeyStatus status;
	private volatile int value = 0;
	private String host;
	private int port;
	public enum KeyStatus {
		INV_KEY, BUSY_KEY, KEY_EXPIRED, UNKNOWN;

		public static KeyStatus fromString(String s) {
			switch (s) {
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
		 * True for the three named errors, false for UNKNOWN.
		 */
		public static boolean isOneTimeError(KeyStatus keyStatus) {
			switch (keyStatus) {
				case INV_KEY:
				case BUSY_KEY:
				case KEY_EXPIRED:
					return true;
				default:
					return false;
			}
		}
	}
	public KeyResponse(ParsedResponse r) {
		super(r.id, r.ok, r.tokens);
		status = KeyStatus.UNKNOWN;
		host = null;
		port = 0;
		parseFields();
	}
	private void parseFields() {
		if(ok) {
			if(tokens.size() == 1) {
				try {
					value = Integer.parseInt(tokens.get(0));
				}
				catch (Exception e) {
					e.printStackTrace();
				}

			}
			else if(tokens.size() >= 2) {
				host = tokens.get(0);
				try {
					port = Integer.parseInt(tokens.get(1));
				}
				catch (Exception e) {
					Log.d("ERROR", "Cannot parse port from FIRST_SYNCH response: " + tokens.get(1));
					// An unreadable port turns the reply into a failure, but status stays UNKNOWN
					// because the failure branch has already been skipped.
					ok = false;
				}
			}

		}
		else{
			if(tokens.size() > 0)
				status = KeyStatus.fromString(tokens.get(0));
		}
	}
	public KeyStatus getStatus() {
		return status;
	}
	public int getValue() {
		return value;
	}
}
