/*
 * Holds one raw frame string, read from JSON key f, and hands its decoding to a FrameParser
 * supplied by the caller, which yields either the change type or a settings entry.
 */
package com.fs.system.settings;

import com.google.gson.annotations.SerializedName;

import com.fs.activities.BaseActivity.ChangeType;

import java.io.Serializable;

import com.fs.data.local.settings.LocalSettings;

public class FrameItem implements Serializable {

	@SerializedName("f")
	private String valueString;

	public ChangeType getQueryType(FrameParser pParser) {
		return pParser.parseQueryType(valueString);
	}

	public LocalSettings getSetting(FrameParser pParser) {
		return pParser.parseSetting(valueString);
	}
}
