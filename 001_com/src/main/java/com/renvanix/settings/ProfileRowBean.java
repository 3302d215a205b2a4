/*
 * Holds one row of profile settings data and carries it between Android components as a
 * Parcelable. writeToParcel flattens the seven fields, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.renvanix.settings;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class ProfileRowBean implements Parcelable {

	/**
	 * In a parcel this is the int 1 for true and 0 for false, because both sides use writeInt and
	 * readInt.
	 */
	public boolean checked;
	public String item;
	public String subItem;
	public String connectionType;
	public int id;
	public String groupSymbol;
	public String synchProfile;

	public static final Creator<ProfileRowBean> CREATOR = new Creator<ProfileRowBean>() {
		public ProfileRowBean createFromParcel(Parcel in) {
			return new ProfileRowBean(in);
		}

		public ProfileRowBean[] newArray(int size) {
			return new ProfileRowBean[size];
		}
	};

	public ProfileRowBean(boolean checked, String item, String subItem,
			String conectionType, int id, String groupSymbol, String synchProfile) {
		super();
		this.checked = checked;
		this.item = item;
		this.subItem = subItem;
		this.connectionType = conectionType;
		this.id = id;
		this.groupSymbol = groupSymbol;
		this.synchProfile = synchProfile;
	}

	public ProfileRowBean() {
	}

	/**
	 * The reads must mirror writeToParcel field for field. Adding or reordering a field on only
	 * one side shifts every later value. If a read throws, the error is logged, and fields not yet
	 * read keep their defaults of false, null or 0.
	 */
	public ProfileRowBean(Parcel in) {
		try {
			this.checked = in.readInt() == 1;
			this.item = in.readString();
			this.subItem = in.readString();
			this.connectionType = in.readString();
			this.id = in.readInt();
			this.groupSymbol = in.readString();
			this.synchProfile = in.readString();
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot read from Parcel class "
							+ this.getClass().getSimpleName() + ". EXC: "
							+ e.getMessage());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeInt(this.checked ? 1 : 0);
			dest.writeString(this.item);
			dest.writeString(this.subItem);
			dest.writeString(this.connectionType);
			dest.writeInt(this.id);
			dest.writeString(this.groupSymbol);
			dest.writeString(this.synchProfile);
		} catch (Exception e) {
			Log.d("Parcel",
					"Cannot write to Parcel class "
							+ this.getClass().getSimpleName() + ". EXC: "
							+ e.getMessage());
		}
	}
}
