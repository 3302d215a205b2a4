/*
 * Maps rows of the prohibited_goods table and carries them through Android Parcels. The protected
 * Parcel constructor mirrors writeToParcel field by field, and CREATOR is the only public path
 * from a Parcel back to an instance.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;

class TableProhibited_goods extends DbTable {

    public int flota_id;
    public int firma_id;
    public String name;
    public int flota_prohibited_good_id;
    public int flota_config_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getCreationSQL() {
        // flota_id and firma_id are NOT NULL without defaults, so inserts must supply them.
        // flota_prohibited_good_id and flota_config_id default to -1, and name may be null.
        return this.getCreationPrefix()
                + ", "
                + "flota_id int not null, "
                + "firma_id int not null, "
                + "name text, "
                + "flota_prohibited_good_id int not null default -1, "
                + "flota_config_id int not null default -1"
                + ");";
    }

    public TableProhibited_goods() {
        this._name = "prohibited_goods";
    }

    /**
     * Field order id, flota_id, firma_id, name, flota_prohibited_good_id, flota_config_id must
     * match TableProhibited_goods(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(flota_id);
        dest.writeInt(firma_id);
        dest.writeString(name);
        dest.writeInt(flota_prohibited_good_id);
        dest.writeInt(flota_config_id);
    }

    /**
     * Restores _name, which is not parcelled. No exception is caught, so a short parcel fails in
     * createFromParcel instead of producing a half-filled row.
     */
    protected TableProhibited_goods(Parcel in) {
        this._name = "prohibited_goods";
        id = in.readInt();
        flota_id = in.readInt();
        firma_id = in.readInt();
        name = in.readString();
        flota_prohibited_good_id = in.readInt();
        flota_config_id = in.readInt();
    }

    public static final Parcelable.Creator<TableProhibited_goods> CREATOR = new Parcelable.Creator<TableProhibited_goods>() {
        @Override
        public TableProhibited_goods createFromParcel(Parcel in) {
            return new TableProhibited_goods(in);
        }

        @Override
        public TableProhibited_goods[] newArray(int size) {
            return new TableProhibited_goods[size];
        }
    };
}
