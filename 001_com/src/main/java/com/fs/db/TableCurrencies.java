/*
 * Base row type for the currencies table, holding flota_id, firma_id, country_code, currency,
 * currency_flota_id and flota_config_id. It parcels these with the id and defines the columns.
 */
package com.fs.db;

import android.os.Parcel;

public class TableCurrencies extends DbTable {

    public int flota_id;
    public int firma_id;
    public String country_code;
    public String currency;
    public int currency_flota_id;
    public int flota_config_id;

    public static final Creator<TableCurrencies> CREATOR = new Creator<TableCurrencies>() {
        @Override
        public TableCurrencies createFromParcel(Parcel in) {
            return new TableCurrencies(in);
        }

        @Override
        public TableCurrencies[] newArray(int size) {
            return new TableCurrencies[size];
        }
    };

    /**
     * Sets only the table name; the Parcel constructor repeats it because it does not chain to
     * this constructor.
     */
    public TableCurrencies() {
        _name = "currencies";
    }

    /**
     * Reads seven fields in the order writeToParcel writes them. Any change must be made on both
     * sides.
     */
    protected TableCurrencies(Parcel in) {
        _name = "currencies";

        this.id = in.readInt();
        this.flota_id = in.readInt();
        this.firma_id = in.readInt();
        this.country_code = in.readString();
        this.currency = in.readString();
        this.currency_flota_id = in.readInt();
        this.flota_config_id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends columns after getCreationPrefix and closes the list. country_code, currency and
     * currency_flota_id may be null, while flota_config_id defaults to -1 when an insert omits it.
     */
    @Override
    public String getCreationSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append(getCreationPrefix());
        sql.append(", flota_id int not null, firma_id int not null, country_code text, currency text,");
        sql.append(" currency_flota_id int, flota_config_id int not null default -1").append(");");
        return sql.toString();
    }

    /**
     * Writes the same seven values in the order the Parcel constructor reads them; reordering one
     * side alone shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.flota_id);
        dest.writeInt(this.firma_id);
        dest.writeString(this.country_code);
        dest.writeString(this.currency);
        dest.writeInt(this.currency_flota_id);
        dest.writeInt(this.flota_config_id);
    }
}
