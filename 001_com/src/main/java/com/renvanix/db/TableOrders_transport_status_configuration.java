/*
 * Holds the configuration of one transport status, with code, actions and flags text and a typ int
 * keyed by status_id, flota_id and firma_id, for the orders_transport_status_configuration table
 * and an Android Parcel. getCreationSQL, writeToParcel and the Parcel constructor all use one
 * order: the three ids, the three strings, then typ, with id first in the parcel.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableOrders_transport_status_configuration extends Table {
    
    public int status_id;
    public int flota_id;
    public int firma_id;
    public int typ;
    public String code;
    public String actions;
    public String flags;

    public static final Parcelable.Creator<TableOrders_transport_status_configuration> CREATOR =
            new Parcelable.Creator<TableOrders_transport_status_configuration>() {

                @Override
                public TableOrders_transport_status_configuration[] newArray(int size) {
                    return new TableOrders_transport_status_configuration[size];
                }

                @Override
                public TableOrders_transport_status_configuration createFromParcel(Parcel source) {
                    return new TableOrders_transport_status_configuration(source);
                }
            };

    /**
     * typ is declared before code but read last, matching writeToParcel. Moving the read to its
     * declaration position would feed code's data into typ.
     */
    public TableOrders_transport_status_configuration(Parcel source) {
        _name = "orders_transport_status_configuration";
        try {
            this.id = source.readInt();
            this.status_id = source.readInt();
            this.flota_id = source.readInt();
            this.firma_id = source.readInt();
            this.code = source.readString();
            this.actions = source.readString();
            this.flags = source.readString();
            this.typ = source.readInt();
        } catch (Exception e) {
            // The failure is only logged, and unread fields keep 0 or null.
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public TableOrders_transport_status_configuration() {
        _name = "orders_transport_status_configuration";
    }

    @Override
    public String getCreationSQL() {
        return getCreationPrefix()
                + ", status_id int null"
                + ", flota_id int null"
                + ", firma_id int null"
                + ", code text null"
                + ", actions text null"
                + ", flags text null"
                + ", typ int null"
                + ");";
    }

    /**
     * The int parameter named flags is the Parcelable write flags and shadows the field, so the
     * field is written through this.flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeInt(this.status_id);
            dest.writeInt(this.flota_id);
            dest.writeInt(this.firma_id);
            dest.writeString(this.code);
            dest.writeString(this.actions);
            dest.writeString(this.flags);
            dest.writeInt(this.typ);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
}
