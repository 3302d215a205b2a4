/*
 * Gson holder for the frameList array of FrameItem entries; getFrames returns the stored list
 * itself, or null when the key was absent.
 */
package com.fs.system.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameList implements Serializable {

	@SerializedName("frameList")
	private ArrayList<FrameItem> frames;

	public ArrayList<FrameItem> getFrames() {
		return frames;
	}
}
