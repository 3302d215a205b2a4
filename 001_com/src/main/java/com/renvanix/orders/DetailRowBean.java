/*
 * Three public strings for one row of DetailsAdapter, which can be written to and rebuilt from a
 * Parcel. subItem2 is optional: the adapter shows it only when it is neither null nor empty.
 */
package com.renvanix.orders;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class DetailRowBean implements Parcelable {
	public String item;
	public String subItem;
	public String subItem2;

	public DetailRowBean() {
		super();
	}

	/**
	 * subitem2 goes into subItem2 and may be null or ""; in either case DetailsAdapter leaves the
	 * third text view as the layout defines it.
	 */
	public DetailRowBean(String item, String subItem, String subitem2) {
		super();
		this.item = item;
		this.subItem = subItem;
		this.subItem2 = subitem2;
	}

	// Interface Parcelable implement
	public static final Parcelable.Creator<DetailRowBean> CREATOR = new Creator<DetailRowBean>() {

		@Override
		public DetailRowBean[] newArray(int size) {
			return new DetailRowBean[size];
		}

		@Override
		public DetailRowBean createFromParcel(Parcel source) {
			return new DetailRowBean(source);
		}
	};

	public DetailRowBean(Parcel in) {
		// Reads item, then subItem, then subItem2, matching writeToParcel. A failure is only logged and leaves
		// unread fields null.
		try {
			item = in.readString();
			subItem = in.readString();
			subItem2 = in.readString();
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
	 * Writes item, subItem and subItem2 in the order the Parcel constructor reads them. An
	 * exception is only logged.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(item);
			dest.writeString(subItem);
			dest.writeString(subItem2);
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot write to Parcel class "
							+ this.getClass().getSimpleName() + ". EXC: "
							+ e.getMessage());
		}
	}
}
