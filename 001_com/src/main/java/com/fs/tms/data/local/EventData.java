/*
 * Deprecated Gson holder for loading document types and a europallet flag, used by
 * Event.eventData.
 */
package com.fs.tms.data.local;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class EventData implements Serializable {
	@SerializedName("loadingDocsTypes")
	public String[] loadingDocsTypes;

	@SerializedName("loadingEuropalets")
	public boolean loadingEuropalets;
}
