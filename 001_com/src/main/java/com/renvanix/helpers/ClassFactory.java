/*
 * Builds a typed object from a text frame by reading named fields with FrameParser. Only
 * Users_activities is filled in; every other class, and any parsing failure, yields null.
 */
package com.renvanix.helpers;

import com.renvanix.clientTCP.FrameParser;
import com.renvanix.db.Messages;
import com.renvanix.db.Users_activities;

public class ClassFactory<T> {
	/**
	 * Integer.valueOf throws when a field is missing or not numeric. That exception is caught, and
	 * the method returns null instead of a partly filled object.
	 */
	public T CreateObject(String value, Class<T> className) {
		try {
			if (className.equals(Users_activities.class)) {
				Users_activities tmp = new Users_activities(); 
				FrameParser.getValue(value, "id");
				String user_id = FrameParser.getValue(value, "user_id");
				String is_active = FrameParser.getValue(value, "is_active");
				tmp.user_id = Integer.valueOf(user_id);
				tmp.is_active = Integer.valueOf(is_active);
				return (T)tmp;
			} else if (className.equals(Messages.class)) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
