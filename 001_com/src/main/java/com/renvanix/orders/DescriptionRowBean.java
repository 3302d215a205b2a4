/*
 * A Parcelable pair of strings, item and subItem, shown by DescriptionAdapter. Both sides of the
 * Parcel code use the order item then subItem, so changing only one side would swap the two
 * fields.
 */
package com.renvanix.orders;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class DescriptionRowBean implements Parcelable {

	String item;
	String subItem;

	public DescriptionRowBean() {
		super();
	}

	public DescriptionRowBean(String item, String subItem) {
		super();
		this.item = item;
		this.subItem = subItem;
	}

	// Parcelable
	public static final Parcelable.Creator<DescriptionRowBean> CREATOR = new Creator<DescriptionRowBean>() {

		@Override
		public DescriptionRowBean[] newArray(int size) {
			return new DescriptionRowBean[size];
		}

		@Override
		public DescriptionRowBean createFromParcel(Parcel source) {
			return new DescriptionRowBean(source);
		}
	};

	/**
	 * Reads item and then subItem. An exception is only logged, which leaves the unread fields
	 * null.
	 */
	public DescriptionRowBean(Parcel in) {
		try {
			item = in.readString();
			subItem = in.readString();
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot read from Parcel class "
							+ this.getClass().getSimpleName() + ". EXC: "
							+ e.getMessage());
		}
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A failure while writing is caught and logged, so the caller gets no exception and the Parcel
	 * may hold only some of the fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(item);
			dest.writeString(subItem);
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot write to Parcel class "
							+ this.getClass().getSimpleName() + ". EXC: "
							+ e.getMessage());
		}
	}

}
