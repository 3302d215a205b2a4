/*
 * Maps the vehicle_status_dict table. It builds the table's CREATE statement on top of the shared
 * prefix and carries one row through a Parcel. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. That order differs from the column order in the SQL, so the two
 * Parcel methods must change together.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class TableVehicle_status_dict extends DbTable {

	public int active;
	public int flota_status_id;
	public int flota_id;
	public int flota_vehicle_mobile_status_id;
	public int firm_id;
	public String name;
	public String scenario;
	
	public TableVehicle_status_dict() {
		super();
		
		_name = "vehicle_status_dict";
		_autoIncrement = false;
	}

	@Override
	public String getCreationSQL() {
		// Columns follow getCreationPrefix. Rows inserted without active get 1, and rows inserted
		// without flota_vehicle_mobile_status_id get -1.
		String sql =	getCreationPrefix() + ", " +
				 		"name text null, " +
				 		"firm_id int null, " +
				 		"flota_id int null, " +
				 		"scenario text null, " +
				 		"active int null default 1, " +
				 		"flota_status_id int null, " +
				 		"flota_vehicle_mobile_status_id int null default -1);";
		return sql;
	}
	
	// Parcelable implementation 
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		try {
			
			// Write order is the contract with the Parcel constructor, field for field.
			dest.writeInt(id);
			dest.writeString(name);
			dest.writeInt(firm_id);
			dest.writeInt(flota_id);
			dest.writeString(scenario);
			dest.writeInt(flota_status_id);
			dest.writeInt(active);
			dest.writeInt(flota_vehicle_mobile_status_id);
		
		} catch (Exception e) {
			Log.d("Parcel", "Cannot write to Parcel class " + getClass().getSimpleName() + ". EXC: "+e.getMessage());
		}
	}

	public static final Parcelable.Creator<TableVehicle_status_dict> CREATOR = new Parcelable.Creator<TableVehicle_status_dict>() {
		public TableVehicle_status_dict createFromParcel(Parcel in) {
			return new TableVehicle_status_dict(in);
		}

		public TableVehicle_status_dict[] newArray(int size) {
			return new TableVehicle_status_dict[size];
		}
	};

	/**
	 * Repeats the table name and auto-increment setting of the no-arg constructor, so objects
	 * rebuilt from a Parcel describe the same table.
	 */
	public TableVehicle_status_dict(Parcel in) {

		_name = "vehicle_status_dict";
		_autoIncrement = false;

		try {
			this.id = in.readInt();
			this.name = in.readString();
			this.firm_id = in.readInt();
			this.flota_id = in.readInt();
			this.scenario = in.readString();
			this.flota_status_id = in.readInt();
			this.active = in.readInt();
			this.flota_vehicle_mobile_status_id = in.readInt();
		
		} catch (Exception e) {
			// A failed read is only logged; fields read before the failure keep their values and
			// the rest stay at defaults.
			Log.d("Parcel", "Cannot read from Parcel class " + getClass().getSimpleName()+ ". EXC: " + e.getMessage());
		}
	}

}
