package com.fs.system.settings;

import serialization.FieldName;

import com.fs.activities.DatabaseChange.ChangeType;

import java.io.Serializable;

import model.Setting;

public class FrameItem implements Serializable {

	/**
	 * Raw frame text under key "f"; it is kept unparsed and re-parsed on every getter call.
	 */
	@FieldName("f")
	private String valueString;

	/**
	 * Both getters delegate to the parser passed in.
	 */
	public ChangeType getQueryType(FrameParser pParser) {
		return pParser.parseQueryType(valueString);
	}

	public Setting getSetting(FrameParser pParser) {
		return pParser.parseSetting(valueString);
	}
}
