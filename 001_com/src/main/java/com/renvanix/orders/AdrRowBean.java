/*
 * Holds the five strings of one row and lets them be written to and rebuilt from a Parcel. Writing
 * and reading both use one fixed order: point, class, group, material, then adr_unrnr.
 */
package com.renvanix.orders;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class AdrRowBean implements Parcelable {

	String adr_point;
	String adr_class;
	String adr_group;
	String adr_material;
	String adr_unrnr;

	/**
	 * Android looks up this static CREATOR field to rebuild instances, and each one is built by
	 * the Parcel constructor below.
	 */
	public static final Parcelable.Creator<AdrRowBean> CREATOR = new Creator<AdrRowBean>() {

		@Override
		public AdrRowBean[] newArray(int size) {
			return new AdrRowBean[size];
		}

		@Override
		public AdrRowBean createFromParcel(Parcel source) {
			return new AdrRowBean(source);
		}
	};

	public AdrRowBean() {
		super();
	}

	public AdrRowBean(String adr_point, String adr_class, String adr_group,
			String adr_material, String adr_unrnr) {
		super();
		this.adr_point = adr_point;
		this.adr_class = adr_class;
		this.adr_group = adr_group;
		this.adr_material = adr_material;
		this.adr_unrnr = adr_unrnr;
	}

	/**
	 * Reads the strings in the same order writeToParcel wrote them. If a read throws, the error is
	 * only logged, and any field not yet read stays null.
	 */
	public AdrRowBean(Parcel in) {
		try {
			adr_point = in.readString();
			adr_class = in.readString();
			adr_group = in.readString();
			adr_material = in.readString();
			adr_unrnr = in.readString();
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
		}
	}

	/**
	 * Returns 0 because only strings are written and no file descriptors are involved.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(adr_point);
			dest.writeString(adr_class);
			dest.writeString(adr_group);
			dest.writeString(adr_material);
			dest.writeString(adr_unrnr);
		} catch (Exception e) {
			Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: "
					+ e.getMessage());
		}
	}

}
