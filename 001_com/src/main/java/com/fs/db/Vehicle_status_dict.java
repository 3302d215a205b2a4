/*
 * Adds a lookup of vehicle statuses for the current fleet and firm, limited to active rows, and a
 * Parcel creator that rebuilds the parent's fields in the parent's read order.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppHelper;
import app.util.AppSettings;

import java.util.List;

public class Vehicle_status_dict extends TableVehicle_status_dict {
	
	public Vehicle_status_dict() {
		super();
	}

	/**
	 * An instance method that uses no instance state; any instance, even a new empty one, returns
	 * the same list.
	 */
	public List<Vehicle_status_dict> getVehicleStatuses() {
		
		DataSource<Vehicle_status_dict> ts = new DataSource<Vehicle_status_dict>(AppHelper.getContext(), Vehicle_status_dict.class);
		// active is bound as the string "1" for the first placeholder, followed by fleet and firm
		// from AppSettings.
		String[] whereValues = new String[] {"1", AppSettings.getString3("flota_id"), AppSettings.getString3("firma_id")};
		
		List<Vehicle_status_dict> results = ts.findWithOptions("active=? AND flota_id = ? AND firm_id = ?", whereValues, 
				null, null, "id", null);
		
		return results;
	}

	// Parcelable implementation 
	
	public static final Parcelable.Creator<Vehicle_status_dict> CREATOR = new Parcelable.Creator<Vehicle_status_dict>() {
		public Vehicle_status_dict createFromParcel(Parcel in) {
			return new Vehicle_status_dict(in);
		}

		public Vehicle_status_dict[] newArray(int size) {
			return new Vehicle_status_dict[size];
		}
	};

	public Vehicle_status_dict(Parcel in) {
		super(in);
	}

}
