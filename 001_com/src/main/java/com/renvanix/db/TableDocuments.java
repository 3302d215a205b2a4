/*
 * Maps the documents table under an autoincrement id. Each row records user_id, terminal_id,
 * doc_type_id, path, name, creation_date text, an is_sent int, flota_id and firma_id. The Parcel
 * constructor and writeToParcel follow the same sequence, which matches the column order in
 * getCreationSQL rather than the field declaration order. Any exception while parceling is logged
 * and swallowed.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableDocuments extends Table {

    public static final Parcelable.Creator<TableDocuments> CREATOR = new Parcelable.Creator<TableDocuments>() {
        @Override
        public TableDocuments[] newArray(int size) {
            return new TableDocuments[size];
        }

        @Override
        public TableDocuments createFromParcel(Parcel source) {
            return new TableDocuments(source);
        }
    };
    public int flota_id;
    public int firma_id;
    public int user_id;
    public String terminal_id;
    public int doc_type_id;
    public String path;
    public String name;
    public String creation_date;
    public int is_sent;

    /**
     * name is read last although it is declared among the first fields. A new field must be
     * appended at the same position in writeToParcel.
     */
    public TableDocuments(Parcel p) {
        _name = "documents";
        _autoIncrement = true;
        try {
            id = p.readInt();
            user_id = p.readInt();
            terminal_id = p.readString();
            doc_type_id = p.readInt();
            path = p.readString();
            creation_date = p.readString();
            is_sent = p.readInt();
            flota_id = p.readInt();
            firma_id = p.readInt();
            name= p.readString();

        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public TableDocuments() {
        _name = "documents";
        _autoIncrement = true;
    }

    /**
     * creation_date is stored as plain text, so its format is whatever the caller supplies.
     * is_sent is an int column with no constraint on its values.
     */
    public String getCreationSQL() {
        return getCreationPrefix() + ", user_id int null, terminal_id text null, doc_type_id int null, path text null, creation_date text null, is_sent int null, flota_id int null, firma_id int null," +
                "name text null);";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeInt(user_id);
            dest.writeString(terminal_id);
            dest.writeInt(doc_type_id);
            dest.writeString(path);
            dest.writeString(creation_date);
            dest.writeInt(is_sent);
            dest.writeInt(flota_id);
            dest.writeInt(firma_id);
            dest.writeString(name);
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

}
