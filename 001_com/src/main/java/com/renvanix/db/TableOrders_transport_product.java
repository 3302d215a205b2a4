/*
 * Maps one transported product row to the orders_transport_product table and to an Android Parcel.
 * getCreationSQL adds nullable columns for the product ids, three name strings, a float weight,
 * the adr_* text fields, the int adr_unrnr and a received_date text column. writeToParcel and the
 * Parcel constructor share one order for id and the twelve data fields. They mix int, string and
 * float calls that must pair up one to one.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableOrders_transport_product extends Table {
    
    public int flota_product_id;
    public int flota_order_id;
    public int server_order_id;
    public String name;
    public String name2;
    public String name3;
    public float weight;
    public String adr_point;
    public String adr_class;
    public String adr_group;
    public String adr_material;
    public int adr_unrnr;
    public Date received_date;


    public static final Parcelable.Creator<TableOrders_transport_product> CREATOR =
            new Parcelable.Creator<TableOrders_transport_product>() {

                @Override
                public TableOrders_transport_product[] newArray(int size) {
                    return new TableOrders_transport_product[size];
                }

                @Override
                public TableOrders_transport_product createFromParcel(Parcel source) {
                    return new TableOrders_transport_product(source);
                }
            };

    /**
     * Each read must use the same type as the write at that position. readFloat for weight sits
     * between the name strings and the adr_* strings, and a read of any other type there would
     * corrupt weight or the fields after it.
     */
    public TableOrders_transport_product(Parcel source) {
        _name = "orders_transport_product";
        try {
            this.id = source.readInt();
            this.flota_product_id = source.readInt();
            this.flota_order_id = source.readInt();
            this.server_order_id = source.readInt();
            this.name = source.readString();
            this.name2 = source.readString();
            this.name3 = source.readString();
            this.weight = source.readFloat();
            this.adr_point = source.readString();
            this.adr_class = source.readString();
            this.adr_group = source.readString();
            this.adr_material = source.readString();
            this.adr_unrnr = source.readInt();
        } catch (Exception e) {
            // The failure is only logged, and fields after the failing read keep their defaults:
            // 0, 0.0f or null.
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public TableOrders_transport_product() {
        _name = "orders_transport_product";
    }

    @Override
    public String getCreationSQL() {
        // weight is declared as a float column to match the Java float field, and adr_unrnr is the
        // only int among the adr_* columns.
        return getCreationPrefix()
                + ", flota_product_id int null"
                + ", flota_order_id int null"
                + ", server_order_id int null"
                + ", name text null"
                + ", name2 text null"
                + ", name3 text null"
                + ", weight float null"
                + ", adr_point text null"
                + ", adr_class text null"
                + ", adr_group text null"
                + ", adr_material text null"
                + ", adr_unrnr int null"
                 + ", received_date text null"
                + ");";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeInt(this.flota_product_id);
            dest.writeInt(this.flota_order_id);
            dest.writeInt(this.server_order_id);
            dest.writeString(this.name);
            dest.writeString(this.name2);
            dest.writeString(this.name3);
            // writeFloat here pairs with readFloat in the Parcel constructor, and the int and
            // string calls around it must stay in place.
            dest.writeFloat(this.weight);
            dest.writeString(this.adr_point);
            dest.writeString(this.adr_class);
            dest.writeString(this.adr_group);
            dest.writeString(this.adr_material);
            dest.writeInt(this.adr_unrnr);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }
}
