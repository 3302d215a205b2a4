/*
 * Maps the doc_types table, which holds a type text and three integer ids. The parcel order is id,
 * flota_id, firma_id, type, flota_doc_type_id, which differs from both the field declaration order
 * and the column order in getCreationSQL. Only the constructor and writeToParcel need to agree
 * with each other. No autoincrement is requested for id, and failures while parceling are logged
 * and swallowed.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableDoc_types extends Table {
    public static final Parcelable.Creator<TableDoc_types> CREATOR = new Parcelable.Creator<TableDoc_types>() {
        @Override
        public TableDoc_types[] newArray(int size) {
            return new TableDoc_types[size];
        }

        @Override
        public TableDoc_types createFromParcel(Parcel source) {
            return new TableDoc_types(source);
        }
    };
    public String type;
    public int flota_id;
    public int firma_id;
    public int flota_doc_type_id;

    /**
     * type is read fourth here although it is declared first, so any reordering must be mirrored
     * in writeToParcel.
     */
    public TableDoc_types(Parcel p) {
        _name = "doc_types";
        try {
            id = p.readInt();
            flota_id = p.readInt();
            firma_id = p.readInt();
            type = p.readString();
            flota_doc_type_id = p.readInt();
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public TableDoc_types() {
        _name = "doc_types";
    }

    public String getCreationSQL() {
        return getCreationPrefix() + ", type text null, flota_id int null, firma_id int null, flota_doc_type_id int null);";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeInt(flota_id);
            dest.writeInt(firma_id);
            dest.writeString(type);
            dest.writeInt(flota_doc_type_id);
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
