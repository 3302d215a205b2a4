/*
 * Holds one transport order row and maps it to the orders_transport table and to an Android
 * Parcel. getCreationSQL appends one nullable column per data field to the base prefix: int
 * columns for ids and numbers, and text columns for the Date fields. writeToParcel and the Parcel
 * constructor carry id followed by the data fields in one shared order that differs from the field
 * declarations, so both sides must be edited together. The no-argument constructor only sets the
 * table name.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableOrders_transport extends Table {

    public int flota_order_id;

    public int firma_id;
    public int flota_id;
    public int order_number;
    public int sender_id;
    public int recipient_id;
    public int client_id;
    public Date loading_date_from;
    public Date loading_date_to;
    public Date unloading_date_from;
    public Date unloading_date_to;

    public Date creation_date;
    public Date received_date;

    public String description;
    public int status_id;
    public String product_info;
    public String loading_info;
    public String unloading_info;
    public int flota_route_id;
    public int delivery_number;

    /**
     * Android locates this static CREATOR field by name to rebuild the object from a Parcel.
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<TableOrders_transport> CREATOR =
            new Parcelable.Creator<TableOrders_transport>() {

                @Override
                public TableOrders_transport[] newArray(int size) {
                    return new TableOrders_transport[size];
                }

                @Override
                public TableOrders_transport createFromParcel(Parcel source) {
                    return new TableOrders_transport(source);
                }
            };

    /**
     * Reads in the order of writeToParcel: id, flota_order_id, the six ids and numbers, the two
     * *_from dates, flota_route_id, description, the creation and received dates, status_id, the
     * three info strings, the two *_to dates, and delivery_number last. Inserting a read anywhere
     * shifts every later value into the wrong field.
     */
    public TableOrders_transport(Parcel source) {
        _name = "orders_transport";
        try {
            this.id = source.readInt();
            this.flota_order_id = source.readInt();

            this.firma_id = source.readInt();
            this.flota_id = source.readInt();
            this.order_number = source.readInt();
            this.sender_id = source.readInt();
            this.recipient_id = source.readInt();
            this.client_id = source.readInt();
            // Dates go through readValue, which returns a null written by writeValue as null
            // instead of failing.
            this.loading_date_from = (Date) source.readValue(Date.class.getClassLoader());
            this.unloading_date_from = (Date) source.readValue(Date.class.getClassLoader());

            this.flota_route_id = source.readInt();

            this.description = source.readString();
            this.creation_date = (Date) source.readValue(Date.class.getClassLoader());
            this.received_date = (Date) source.readValue(Date.class.getClassLoader());
            this.status_id = source.readInt();
            this.product_info = source.readString();
            this.loading_info = source.readString();
            this.unloading_info = source.readString();
            this.loading_date_to = (Date) source.readValue(Date.class.getClassLoader());
            this.unloading_date_to = (Date) source.readValue(Date.class.getClassLoader());

            this.delivery_number = source.readInt();

        } catch (Exception e) {
            // The exception is only logged, and fields not yet read keep 0 or null.
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public TableOrders_transport() {
        _name = "orders_transport";
    }

    @Override
    public String getCreationSQL() {
        // Column order here follows the parcel order rather than the declarations, and every Date
        // field is declared as a text column.
        return getCreationPrefix()
                + ", flota_order_id int null"
                + ", firma_id int null"
                + ", flota_id int null"
                + ", order_number int null"
                + ", sender_id int null"
                + ", recipient_id int null"
                + ", client_id int null"
                + ", loading_date_from text null"
                + ", unloading_date_from text null"
                + ", flota_route_id int null"
                + ", description text null"
                + ", creation_date text null"
                + ", received_date text null"
                + ", status_id int null"
                + ", product_info text null"
                + ", loading_info text null"
                + ", unloading_info text null"
                + ", loading_date_to text null"
                + ", unloading_date_to text null"
                + ", delivery_number int null"
                + ");";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeInt(this.flota_order_id);

            dest.writeInt(this.firma_id);
            dest.writeInt(this.flota_id);
            dest.writeInt(this.order_number);
            dest.writeInt(this.sender_id);
            dest.writeInt(this.recipient_id);
            dest.writeInt(this.client_id);
            // writeValue stores a type tag before each Date, so a null date is written too and
            // readValue gives it back as null.
            dest.writeValue(this.loading_date_from);
            dest.writeValue(this.unloading_date_from);

            dest.writeInt(this.flota_route_id);

            dest.writeString(this.description);
            dest.writeValue(this.creation_date);
            dest.writeValue(this.received_date);
            dest.writeInt(this.status_id);
            dest.writeString(this.product_info);
            dest.writeString(this.loading_info);
            dest.writeString(this.unloading_info);
            dest.writeValue(this.loading_date_to);
            dest.writeValue(this.unloading_date_to);

            // delivery_number is the last value, so any field added after it must also be read
            // after it in the Parcel constructor.
            dest.writeInt(this.delivery_number);

        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
}
