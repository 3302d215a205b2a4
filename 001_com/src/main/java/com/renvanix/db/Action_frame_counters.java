/*
 * Adds a Parcelable CREATOR and constructors to the inherited table class, so records can be
 * created empty or rebuilt from a Parcel.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stores the last message number that an action has received.
 *
 */
public class Action_frame_counters extends TableAction_frame_counters {

	public static final Parcelable.Creator<Action_frame_counters> CREATOR = new Parcelable.Creator<Action_frame_counters>() {
		public Action_frame_counters[] newArray(int size) {
			return new Action_frame_counters[size];
		}

		public Action_frame_counters createFromParcel(Parcel source) {
			return new Action_frame_counters(source);
		}
	};
	
	public Action_frame_counters() {
		super();
	}
	
	/**
	 * Reads the fields through the parent's Parcel constructor.
	 */
	public Action_frame_counters(Parcel in) {
		super(in);
	}
	
}
