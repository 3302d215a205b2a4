/*
 * Base row type for additional_costs. It holds flota_id, firma_id, flota_cost_id, a name, two
 * flags and flota_config_id, parcels them with the id in a fixed order, and defines the table's
 * columns.
 */
package com.fs.db;

import android.os.Parcel;

public class TableAdditional_costs extends DbTable {

    public int flota_id;
    public int firma_id;
    public int flota_cost_id;
    public String name;
    public int show_note;
    public int show_who_accepted;
    public int flota_config_id;

    public static final Creator<TableAdditional_costs> CREATOR = new Creator<TableAdditional_costs>() {
        @Override
        public TableAdditional_costs createFromParcel(Parcel in) {
            return new TableAdditional_costs(in);
        }

        @Override
        public TableAdditional_costs[] newArray(int size) {
            return new TableAdditional_costs[size];
        }
    };

    /**
     * Sets only the table name; the Parcel constructor sets it again because it does not chain to
     * this one.
     */
    public TableAdditional_costs() {
        _name = "additional_costs";
    }

    /**
     * Reads the eight fields in the order writeToParcel writes them, so both sides must change
     * together.
     */
    protected TableAdditional_costs(Parcel in) {
        _name = "additional_costs";

        this.id = in.readInt();
        this.flota_id = in.readInt();
        this.firma_id = in.readInt();
        this.flota_cost_id = in.readInt();
        this.name = in.readString();
        this.show_note = in.readInt();
        this.show_who_accepted = in.readInt();
        this.flota_config_id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id first and then the seven declared fields, matching the order in which the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.flota_id);
        dest.writeInt(this.firma_id);
        dest.writeInt(this.flota_cost_id);
        dest.writeString(this.name);
        dest.writeInt(this.show_note);
        dest.writeInt(this.show_who_accepted);
        dest.writeInt(this.flota_config_id);
    }

    /**
     * Appends the column list after getCreationPrefix and closes it. When an insert omits them,
     * show_note and show_who_accepted default to 0 and flota_config_id to -1. name is the only
     * added column without not null.
     */
    @Override
    public String getCreationSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append(getCreationPrefix());
        sql.append(", flota_id int not null, firma_id int not null, flota_cost_id int not null, name text,");
        sql.append(" show_note int not null default 0, show_who_accepted int not null default 0, flota_config_id int not null default -1").append(");");
        return sql.toString();
    }
}
