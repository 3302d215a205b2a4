/*
 * Maps rows of the fuel_types table and carries them through Android Parcels. CREATOR rebuilds an
 * instance via the protected Parcel constructor, whose read order mirrors writeToParcel.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;

public class TableFuel_types extends DbTable {

    public int flota_id;
    public int firma_id;
    public String name;
    public int flota_fuel_type_id;
    public int flota_config_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getCreationSQL() {
        // flota_id, firma_id and flota_fuel_type_id are NOT NULL without defaults, so inserts must
        // supply them. flota_config_id falls back to -1, and name may be null.
        return this.getCreationPrefix()
                + ", "
                + "flota_id int not null, "
                + "firma_id int not null, "
                + "name text, "
                + "flota_fuel_type_id int not null, "
                + "flota_config_id int not null default -1"
                + ");";
    }

    public TableFuel_types() {
        this._name = "fuel_types";
    }

    /**
     * Field order id, flota_id, firma_id, name, flota_fuel_type_id, flota_config_id must match
     * TableFuel_types(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(flota_id);
        dest.writeInt(firma_id);
        dest.writeString(name);
        dest.writeInt(flota_fuel_type_id);
        dest.writeInt(flota_config_id);
    }

    /**
     * Restores _name, which the parcel does not carry. Read errors are not caught and reach the
     * caller of createFromParcel.
     */
    protected TableFuel_types(Parcel in) {
        this._name = "fuel_types";
        id = in.readInt();
        flota_id = in.readInt();
        firma_id = in.readInt();
        name = in.readString();
        flota_fuel_type_id = in.readInt();
        flota_config_id = in.readInt();
    }

    public static final Parcelable.Creator<TableFuel_types> CREATOR = new Parcelable.Creator<TableFuel_types>() {
        @Override
        public TableFuel_types createFromParcel(Parcel in) {
            return new TableFuel_types(in);
        }

        @Override
        public TableFuel_types[] newArray(int size) {
            return new TableFuel_types[size];
        }
    };
}
