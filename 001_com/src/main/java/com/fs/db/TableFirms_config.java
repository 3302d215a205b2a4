/*
 * Maps the single-table firms_config row of per-firm settings, stored as int columns, and carries
 * it through Android Parcels. The no-arg constructor serves database use. CREATOR rebuilds
 * instances through the protected Parcel constructor, which mirrors writeToParcel field for field.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;

public class TableFirms_config extends DbTable {

    public int flota_id;
    public int flota_firma_id;
    public int chat_driver_confirmation;
    public int can_cancel_navigate_to_first_point;
    public int default_flota_fuel_type_id;
    public int default_flota_fuel_card_id;
    public int lock_next_point;
    public int hide_archived_routes;
    public int picture_rotate_on;
    public int hide_coordinates;

    /**
     * Returns 0 because the parcel holds only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two default_flota_* columns are NOT NULL with default -1. The last four columns default
     * to 0, and the first four have no default, so they stay null unless set.
     */
    @Override
    public String getCreationSQL() {
        return this.getCreationPrefix()
                + ", "
                + "flota_id int, "
                + "flota_firma_id int, "
                + "chat_driver_confirmation int, "
                + "can_cancel_navigate_to_first_point int, "
                + "default_flota_fuel_type_id int not null default -1,"
                + "default_flota_fuel_card_id int not null default -1, "
                + "lock_next_point int default 0, "
                + "hide_archived_routes int default 0, "
                + "picture_rotate_on int default 0, "
                + "hide_coordinates int default 0"
                + ");";
    }

    public TableFirms_config() {
        this._name = "firms_config";
    }

    /**
     * Writes eleven ints in a fixed order. TableFirms_config(Parcel) must read the same fields at
     * the same positions, so a new field goes into both methods at the same place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(flota_id);
        dest.writeInt(flota_firma_id);
        dest.writeInt(chat_driver_confirmation);
        dest.writeInt(can_cancel_navigate_to_first_point);
        dest.writeInt(default_flota_fuel_type_id);
        dest.writeInt(default_flota_fuel_card_id);
        dest.writeInt(lock_next_point);
        dest.writeInt(hide_archived_routes);
        dest.writeInt(picture_rotate_on);
        dest.writeInt(hide_coordinates);
    }

    /**
     * Restores _name, which is not parcelled. There is no try/catch here, unlike some sibling
     * tables, so a malformed parcel throws to the caller instead of leaving fields at 0.
     */
    protected TableFirms_config(Parcel in) {
        this._name = "firms_config";
        id = in.readInt();
        flota_id = in.readInt();
        flota_firma_id = in.readInt();
        chat_driver_confirmation = in.readInt();
        can_cancel_navigate_to_first_point = in.readInt();
        default_flota_fuel_type_id = in.readInt();
        default_flota_fuel_card_id = in.readInt();
        lock_next_point = in.readInt();
        hide_archived_routes = in.readInt();
        picture_rotate_on = in.readInt();
        hide_coordinates = in.readInt();
    }

    /**
     * createFromParcel goes through the protected constructor, so outside the package a Parcel can
     * only be turned into an instance through this creator.
     */
    public static final Parcelable.Creator<TableFirms_config> CREATOR = new Parcelable.Creator<TableFirms_config>() {
        @Override
        public TableFirms_config createFromParcel(Parcel in) {
            return new TableFirms_config(in);
        }

        @Override
        public TableFirms_config[] newArray(int size) {
            return new TableFirms_config[size];
        }
    };
}
