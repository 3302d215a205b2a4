/*
 * A Parcelable pair of strings, item and subitem, shown by ProductDetailsAdapter. The Parcel is
 * written and read in the order item then subitem, so both sides must change together.
 */
package com.renvanix.orders;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class ProductDetailsRowBean implements Parcelable {

	String item;
	String subitem;

	public ProductDetailsRowBean() {
		super();
	}

	public ProductDetailsRowBean(String item, String subitem) {
		super();
		this.item = item;
		this.subitem = subitem;
	}

	// Parcelable
	public static final Parcelable.Creator<ProductDetailsRowBean> CREATOR = new Creator<ProductDetailsRowBean>() {

		@Override
		public ProductDetailsRowBean[] newArray(int size) {
			return new ProductDetailsRowBean[size];
		}

		@Override
		public ProductDetailsRowBean createFromParcel(Parcel source) {
			return new ProductDetailsRowBean(source);
		}

	};

	/**
	 * Reads item and then subitem. An exception is only logged, and fields not yet read stay null.
	 */
	public ProductDetailsRowBean(Parcel in) {

		try {
			item = in.readString();
			subitem = in.readString();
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
	 * Write failures are caught and logged, so the caller gets no exception and may get a partly
	 * written Parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(item);
			dest.writeString(subitem);
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot write to Parcel class "
							+ this.getClass().getSimpleName() + ". EXC: "
							+ e.getMessage());
		}
	}
}
