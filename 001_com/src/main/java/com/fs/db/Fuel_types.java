/*
 * Reads Fuel_types rows scoped to the fleet and firm held in AppSettings. get returns the whole
 * list, and getByIdFleetFuelTypeId narrows it by flota_fuel_type_id. Both use a DataSource that
 * each constructor creates from the application context.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppHelper;
import app.util.AppSettings;

import java.util.List;

public class Fuel_types extends TableFuel_types implements Parcelable {

    public static final Creator<Fuel_types> CREATOR = new Creator<Fuel_types>() {
        @Override
        public Fuel_types createFromParcel(Parcel in) {
            return new Fuel_types(in);
        }

        @Override
        public Fuel_types[] newArray(int size) {
            return new Fuel_types[size];
        }
    };

    /**
     * Shared by both queries; it is built in each constructor so that parcelled instances can
     * query too.
     */
    private DataSource<Fuel_types> dataSource;

    public Fuel_types() {
        this.dataSource = new DataSource<>(AppHelper.getContext(), Fuel_types.class);
    }

    protected Fuel_types(Parcel in) {
        super();
        this.dataSource = new DataSource<>(AppHelper.getContext(), Fuel_types.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public List<Fuel_types> get() {
        return dataSource.findWithSelection("flota_id = ? AND firma_id = ?"
                , new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id")
                }
        );

    }

    /**
     * Adds flota_fuel_type_id to the fleet and firm filter; for flotaFuelTypeId 7 the arguments
     * are fleet, firm and "7". Returns the first match, or null when the list is empty.
     */
    public Fuel_types getByIdFleetFuelTypeId(int flotaFuelTypeId) {
        List<Fuel_types> fuel_typesList = dataSource.findWithSelection("flota_id = ? AND firma_id = ? AND flota_fuel_type_id = ?"
                , new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id"),
                        String.valueOf(flotaFuelTypeId)
                }
        );

        if (!fuel_typesList.isEmpty()) {
            return fuel_typesList.get(0);
        }

        return null;
    }
}
