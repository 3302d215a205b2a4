/*
 * Adds lookups over the vehicles table, each scoped to the current fleet and firm from
 * AppSettings, and builds display and search text from the registration and side numbers.
 * getVehicles returns only rows whose is_trailer is 'f', getTrailers only rows with 't', and
 * getVehiclesAndTrailers returns both. The virtual flag and template id exist only in memory.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.fs.fragments.VehiclesListFragment;

import app.util.AppHelper;
import app.util.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Vehicles extends TableVehicles{

	public Vehicles() {
		super();
	}

	public boolean getIsVirtual() {
		return isVirtual;
	}

	public void setIsVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}
	
	/**
	 * Not part of the table SQL or the Parcel data, so a copy rebuilt from a Parcel has false and
	 * 0.
	 */
	private boolean isVirtual;
	private int templateId; 
	
	public static int getFleetVehicleId(int id) {
		
		// Returns -1 when no vehicle with that id belongs to the current fleet and firm.
		TableVehicles vehicle = getVehicle(id);
		if (vehicle != null)
			return vehicle.flota_vehicle_id;
		else
			return -1;
	}

	public static Vehicles getVehicle(int id) {
		
		DataSource<Vehicles> vehicles = new DataSource<Vehicles>(AppHelper.getContext(), Vehicles.class);
		String[] whereValues = new String[] { 
				AppSettings.getString3("flota_id"),
				AppSettings.getString3("firma_id"),
				String.valueOf(id) };

		// The id is matched only together with the fleet and firm, so a vehicle from another firm
		// returns null.
		List<Vehicles> results = vehicles.findWithSelection(
				"flota_id = ? and firma_id = ? and id = ?", whereValues);

		if (results.size() > 0)
			return results.get(0);
		else
			return null;
	}

	public static List<Vehicles> getVehicles() {

		DataSource<Vehicles> vehicles = new DataSource<Vehicles>(AppHelper.getContext(), Vehicles.class);
		String[] whereValues = new String[] {
				AppSettings.getString3("flota_id"),
				AppSettings.getString3("firma_id") };

		// Restricted to active rows whose is_trailer is 'f'.
		List<Vehicles> results = vehicles.findWithOptions(
				"flota_id = ? and firma_id = ? and active = 1 and is_trailer = 'f'", whereValues, null, null, "registration_number", null);

		return results;
	}
	
	/**
	 * An instance method that uses no instance state; it is the 't' counterpart of getVehicles.
	 */
	public List<Vehicles> getTrailers() {

		DataSource<Vehicles> vehicles = new DataSource<Vehicles>(AppHelper.getContext(), Vehicles.class);
		String[] whereValues = new String[] {
				AppSettings.getString3("flota_id"),
				AppSettings.getString3("firma_id") };

		List<Vehicles> results = vehicles.findWithOptions(
				"flota_id = ? and firma_id = ? and active = 1 and is_trailer = 't'", whereValues, null, null, "registration_number", null);

		return results;
	}
	
	public static List<Vehicles> getVehiclesAndTrailers() {

		DataSource<Vehicles> vehicles = new DataSource<Vehicles>(AppHelper.getContext(), Vehicles.class);
		String[] whereValues = new String[] {
				AppSettings.getString3("flota_id"),
				AppSettings.getString3("firma_id") };

		List<Vehicles> results = vehicles.findWithOptions(
				"flota_id = ? and firma_id = ? and active = 1", whereValues, null, null, "registration_number", null);

		return results;
	}

	public String getVehicleName() {
		
		// With "WX1" and side "7" this gives "WX1 (7)". With a null registration it gives " (7)",
		// which trim turns into "(7)".
		String name = "";

		if (registration_number != null)
			name += registration_number;
		if (side_number != null && !side_number.isEmpty())
			name += " (" + side_number + ")";

		name = name.trim();

		return name;
	}

	public String getFilter() {

		// Unlike getVehicleName, this is not trimmed: a null registration with side "7" gives "
		// (7)". The result is lowercased with the default locale, so "WX1 (7)" becomes "wx1 (7)".
		String value = registration_number != null ? registration_number : "";

		if (side_number != null && !side_number.isEmpty())
			value += " (" + side_number + ")";

		value = value.toLowerCase(Locale.getDefault());

		return value;
	}

	@Override
	public List<Class> getRefreshFragmentList() {
		// Returns a new list each call, holding only VehiclesListFragment's class.
		List<Class> bundles = new ArrayList<Class>();
		bundles.add(VehiclesListFragment.class);

		return bundles;
	}

	// Parcelable implementation

	public static final Parcelable.Creator<Vehicles> CREATOR = new Parcelable.Creator<Vehicles>() {
		public Vehicles createFromParcel(Parcel in) {
			return new Vehicles(in);
		}

		public Vehicles[] newArray(int size) {
			return new Vehicles[size];
		}
	};

	public Vehicles(Parcel in) {
		// Relies wholly on TableVehicles' read order; isVirtual and templateId stay at false and
		// 0.
		super(in);
	}
}
