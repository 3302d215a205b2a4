package com.fs.system.settings;

import com.google.gson.annotations.SerializedName;

import com.fs.activities.DatabaseChange.ChangeType;

import java.io.Serializable;

import model.Setting;

public class FrameItem implements Serializable {

	/**
	 * Raw frame text under key "f"; it is kept unparsed and re-parsed on every getter call.
	 */
	@SerializedName("f")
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
