/*
 * Maps the languages table, which holds a name and an english_name text per language id, with no
 * autoincrement. Parcel reads and writes go id, name, english_name on both sides. Failures are
 * logged rather than thrown, leaving unread fields null or 0.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableLanguages extends Table {

    public static final Parcelable.Creator<TableLanguages> CREATOR = new Parcelable.Creator<TableLanguages>() {
        @Override
        public TableLanguages[] newArray(int size) {
            return new TableLanguages[size];
        }

        @Override
        public TableLanguages createFromParcel(Parcel source) {
            return new TableLanguages(source);
        }
    };
    public String name;
    public String english_name;

    public TableLanguages(Parcel p) {
        _name = "languages";
        try {
            id = p.readInt();
            name = p.readString();
            english_name = p.readString();

        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public TableLanguages() {
        _name = "languages";
    }

    /**
     * Yields "CREATE TABLE IF NOT EXISTS languages(id integer primary key , name text null,
     * english_name text null);".
     */
    public String getCreationSQL() {
        return getCreationPrefix() + ", name text null, english_name text null);";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(english_name);
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

}
