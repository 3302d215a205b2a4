/*
 * Decodes semicolon-separated frame strings: the first character picks insert, update or delete,
 * and fixed positions give the table, field name and new value. Only rows for the settings table
 * become LocalSettings; all others yield null.
 */
package com.fs.system.settings;

import com.fs.activities.BaseActivity.ChangeType;

import com.fs.data.local.settings.LocalSettings;

public class FrameParser {

	ChangeType parseQueryType(String pKey) {
		// An empty key throws StringIndexOutOfBoundsException here, before any letter is checked.
		String type = pKey.substring(0, 1);
		switch (type) {
			case "I":
				return ChangeType.Insert;
			case "U":
				return ChangeType.Update;
			case "D":
				return ChangeType.Delete;
			default:
				return null;
		}
	}

	LocalSettings parseSetting(String pKey) {

		try {
			ChangeType queryType = parseQueryType(pKey);

			if (queryType == null) {
				return null;
			}

			String [] splittedKey = pKey.split(";");
			LocalSettings setting = null;

			// Nine parts cover update and delete, which read up to index 8; insert needs ten
			// because each of its fields sits one position later.
			if (splittedKey.length < 9) {
				throw new Exception(pKey + " is not valid.");
			}

			String tableName = null;
			String fieldName;
			String newValue;

			switch (queryType) {
				case Insert: {
					if (splittedKey.length < 10) {
						throw new Exception(pKey + " is not valid.");
					}
					tableName = splittedKey[1];
					Integer.parseInt(splittedKey[3]);
					String model = splittedKey[5];

					fieldName = splittedKey[7];
					newValue = splittedKey[9];
					break;
				}
				case Update:
				case Delete: {
					tableName = splittedKey[1];
					Integer.parseInt(splittedKey[2]);
					String model = splittedKey[4];

					fieldName = splittedKey[6];
					newValue = splittedKey[8];
					break;
				}
				default:
					fieldName = null;
					newValue = null;
					break;
			}

			// Reached with a null table only through the default branch, which returns null.
			if (tableName == null || tableName.isEmpty()) {
				return setting;
			}

			if (tableName.equals("settings")) {

				setting = new LocalSettings();
				setting.setName(fieldName);
				setting.setValue(newValue);
			}

			return setting;

		} catch (Throwable t) {
			// Every failure, including the checked Exception thrown above, reaches the caller
			// unchanged rather than wrapped.
			throw rethrow(t);
		}
	}

	/* Rethrows any throwable without having to declare it */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked exception leave a method that declares none; the
		// return type exists only so callers can write throw rethrow(t).
		throw (T) thrown;
	}
}
