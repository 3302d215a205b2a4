/*
 * Maps the vehicles table. It supplies the CREATE statement for that table and a Parcel round trip
 * for one row. writeToParcel and the Parcel constructor list the same fields in the same order.
 * received_date is a column in the SQL, but it is not part of the Parcel data, so a rebuilt object
 * has it null.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

/**
 * Package-private, so code outside com.fs.db reaches these fields through Vehicles.
 */
class TableVehicles extends DbTable {

	public int flota_id;
	public int firma_id;
	public String registration_number;
	public String side_number; // NR BOCZNY
	public Date received_date;
	public int flota_vehicle_id;
	public int type;
	public String description;
	public String marka;
	public String model;
	public int active;
	public String is_trailer;
	public int vehicle_status_id;

	public TableVehicles() {
		super();

		// _autoIncrement is not set here, so it keeps whatever DbTable gives it.
		_name = "vehicles";
	}

	@Override
	public String getCreationSQL() {

		// Vehicles queries store is_trailer as the text 't' or 'f'. active defaults to 1, and
		// received_date is kept as text.
		String sql = 	getCreationPrefix() + ", " +
						"flota_id int null, " +
						"firma_id int null, " +
						"registration_number text null, " +
						"side_number text null, " +
						"received_date text null, " +
						"flota_vehicle_id int null, " +
						"type int null, " +
						"description text null, " +
						"marka text null, " +
						"model text null, " +
						"active int null default 1, " +
						"is_trailer text null," +
						"vehicle_status_id int null);";

		return sql;
	}

	public static final Parcelable.Creator<TableVehicles> CREATOR = new Parcelable.Creator<TableVehicles>() {
		public TableVehicles createFromParcel(Parcel in) {
			return new TableVehicles(in);
		}

		public TableVehicles[] newArray(int size) {
			return new TableVehicles[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		try {

			// Any field added here must be read at the same position in the Parcel constructor, or
			// every later field shifts.
			dest.writeInt(id);
			dest.writeInt(flota_id);
			dest.writeInt(firma_id);
			dest.writeString(registration_number);
			dest.writeString(side_number);
			dest.writeInt(flota_vehicle_id);
			dest.writeInt(type);
			dest.writeString(description);
			dest.writeString(marka);
			dest.writeString(model);
			dest.writeInt(active);
			dest.writeString(is_trailer);
			dest.writeInt(vehicle_status_id);

		} catch (Exception e) {
			Log.d("Parcel", "Cannot write to Parcel class " + getClass().getSimpleName() + ". EXC: "+e.getMessage());
		}
	}

	public TableVehicles(Parcel in) {
		// Sets the table name again, because this constructor does not run the no-arg constructor.
		_name = "vehicles";
		try {
			id = in.readInt();
			flota_id = in.readInt();
			firma_id = in.readInt();
			registration_number = in.readString();
			side_number = in.readString();
			flota_vehicle_id = in.readInt();
			type = in.readInt();
			description = in.readString();
			marka = in.readString();
			model = in.readString();
			active = in.readInt();
			is_trailer = in.readString();
			vehicle_status_id = in.readInt();

		} catch (Exception e) {
			// A read failure is only logged; the object is still returned, partly filled.
			Log.d("Parcel", "Cannot read from Parcel class " + getClass().getSimpleName() + ". EXC: "+e.getMessage());
		}
	}

}
