/*
 * Maps rows of the fuel_cards table and carries them through Android Parcels. The protected Parcel
 * constructor mirrors writeToParcel field by field, and CREATOR is the public way to rebuild an
 * instance from a Parcel.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;

public class TableFuel_cards extends DbTable {

    public int flota_id;
    public int firma_id;
    public String card_name;
    public int flota_fuel_card_id;
    public int flota_config_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getCreationSQL() {
        // Every int column is NOT NULL; only flota_config_id has a default (-1). So inserts must
        // supply flota_id, firma_id and flota_fuel_card_id, while card_name may be null.
        return this.getCreationPrefix()
                + ", "
                + "flota_id int not null, "
                + "firma_id int not null, "
                + "card_name text, "
                + "flota_fuel_card_id int not null, "
                + "flota_config_id int not null default -1"
                + ");";
    }

    public TableFuel_cards() {
        this._name = "fuel_cards";
    }

    /**
     * Field order id, flota_id, firma_id, card_name, flota_fuel_card_id, flota_config_id must
     * match TableFuel_cards(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(flota_id);
        dest.writeInt(firma_id);
        dest.writeString(card_name);
        dest.writeInt(flota_fuel_card_id);
        dest.writeInt(flota_config_id);
    }

    /**
     * Restores _name, which is not parcelled. Nothing catches read failures, so a short or
     * mismatched parcel throws out of CREATOR.
     */
    protected TableFuel_cards(Parcel in) {
        this._name = "fuel_cards";
        id = in.readInt();
        flota_id = in.readInt();
        firma_id = in.readInt();
        card_name = in.readString();
        flota_fuel_card_id = in.readInt();
        flota_config_id = in.readInt();
    }

    public static final Parcelable.Creator<TableFuel_cards> CREATOR = new Parcelable.Creator<TableFuel_cards>() {
        @Override
        public TableFuel_cards createFromParcel(Parcel in) {
            return new TableFuel_cards(in);
        }

        @Override
        public TableFuel_cards[] newArray(int size) {
            return new TableFuel_cards[size];
        }
    };
}
