package com.fs.tms.data.local;

import serialization.FieldName;

import java.io.Serializable;

/**
 * Kept only for the deprecated Event.eventData field.
 */
@Deprecated
public class EventData implements Serializable {
	@FieldName("loadingDocsTypes")
	public String[] loadingDocsTypes;

	@FieldName("loadingEuropalets")
	public boolean loadingEuropalets;
}
