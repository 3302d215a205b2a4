/*
 * Maps one row of the update_info table, which holds an html_desc per version and lang pair.
 * Update_Info queries it by those two columns. The parcel carries id, version, lang and html_desc
 * in that order.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableUpdate_info extends Table {
    public String version;
    public String lang;
    public String html_desc;

    public TableUpdate_info() {
        super();
        _name = "update_info";
    }

    @Override
    public String getCreationSQL() {
        // All three columns are text and nullable; version is kept as a string, not as a number.
        return getCreationPrefix()
                +", version text null, lang text null, html_desc text null);";
    }

    public TableUpdate_info(Parcel in) {
        super();
        _name = "update_info";
        try {
            // Reads must follow the order used in writeToParcel; any exception is logged and
            // leaves the later fields null.
            this.id = in.readInt();
            this.version = in.readString();
            this.lang = in.readString();
            this.html_desc = in.readString();
        } catch(Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public static final Parcelable.Creator<TableUpdate_info> CREATOR = new Parcelable.Creator<TableUpdate_info>() {
        @Override
        public TableUpdate_info[] newArray(int size) {
            return new TableUpdate_info[size];
        }

        @Override
        public TableUpdate_info createFromParcel(Parcel in) {
            return new TableUpdate_info(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(this.id);
            dest.writeString(this.version);
            dest.writeString(this.lang);
            dest.writeString(this.html_desc);
        } catch(Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
