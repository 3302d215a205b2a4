/*
 * Maps one row of the vehicles table: registration and side numbers, type, make and model text,
 * fleet and company ids, and an active flag. getCreationSQL builds the create statement. The
 * Parcel constructor and writeToParcel carry id and eleven fields in one fixed order that partly
 * follows the column order.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableVehicles extends Table {
    // Numer rejestracyjny
    public String registration_number;
    // Typ pojazdu
    public int type;
    // Tekstowy opis
    public String description;
    // Marka pojazdu
    public String marka;
    // Model
    public String model;
    public int active;
    /**
     * Kept as a String and stored in a text column, although its name reads like a flag.
     */
    public String is_trailer;
    public int flota_id;
    public int firma_id;
    public int flota_vehicle_id;
    public String side_number;
    /**
     * Stored in a text column named received_date.
     */
    public Date received_date;

    public TableVehicles() {
        super();
        _name = "vehicles";
    }

    @Override
    public String getCreationSQL() {
        return getCreationPrefix()
                +", flota_id int null, firma_id int null, registration_number text null, side_number text null, received_date text null, "
                +"flota_vehicle_id int null, type int null, description text null, marka text null, "
                + "model text null, active int null default 1, is_trailer text null);";
    }

    public TableVehicles(Parcel in) {
        super();
        _name = "vehicles";
        try
        {
            // Layout is id, flota_id, firma_id, registration_number, side_number,
            // flota_vehicle_id, type, description, marka, model, active, is_trailer. For example,
            // type is read as an int right after flota_vehicle_id, so swapping those two lines
            // would put each value in the other field.
            this.id = in.readInt();
            this.flota_id = in.readInt();
            this.firma_id = in.readInt();
            this.registration_number = in.readString();
            this.side_number = in.readString();
            this.flota_vehicle_id = in.readInt();
            this.type = in.readInt();
            this.description = in.readString();
            this.marka = in.readString();
            this.model = in.readString();
            this.active = in.readInt();
            this.is_trailer = in.readString();
        }
        catch(Exception ex)
        {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public static final Parcelable.Creator<TableVehicles> CREATOR = new Parcelable.Creator<TableVehicles>() {
        @Override
        public TableVehicles[] newArray(int size) {
            return new TableVehicles[size];
        }

        @Override
        public TableVehicles createFromParcel(Parcel in) {
            return new TableVehicles(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try
        {
            // Must keep the same sequence and types as the Parcel constructor; adding a field
            // means adding it at the same position in both.
            dest.writeInt(this.id);
            dest.writeInt(this.flota_id);
            dest.writeInt(this.firma_id);
            dest.writeString(this.registration_number);
            dest.writeString(this.side_number);
            dest.writeInt(this.flota_vehicle_id);
            dest.writeInt(this.type);
            dest.writeString(this.description);
            dest.writeString(this.marka);
            dest.writeString(this.model);
            dest.writeInt(this.active);
            dest.writeString(this.is_trailer);
        }
        catch(Exception ex)
        {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
