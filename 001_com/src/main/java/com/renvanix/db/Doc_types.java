/*
 * Reads document types from the database, filtered by the flota_id and firma_id values stored in
 * Config.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

import java.util.List;

public class Doc_types extends TableDoc_types {

	public static final Parcelable.Creator<Doc_types> CREATOR = new Parcelable.Creator<Doc_types>() {
		public Doc_types[] newArray(int size) {
			return new Doc_types[size];
		}

		public Doc_types createFromParcel(Parcel source) {
			return new Doc_types(source);
		}
	};
	
	public Doc_types() {
		super();
	}
	
	public Doc_types(Parcel in) {
		super(in);
	}
	
	/**
	 * Get all document types.
	 * @return A list of document types.
	 */
	public static List<Doc_types> getTypes() {
		DataSource<Doc_types>dataSource = new DataSource<Doc_types>( Doc_types.class);
		// Both values are read from Config on each call and bound as query arguments, so a type
		// must match both to be returned.
		return dataSource.query("flota_id = ? AND firma_id = ?", new String[]{Config.GetValue("flota_id"),Config.GetValue("firma_id")});
	}
}
