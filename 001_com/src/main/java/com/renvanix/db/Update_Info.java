/*
 * Adds to the update_info row a lookup that fetches the row matching a version and a language, and
 * gives the subclass its own CREATOR so parcels rebuild an Update_Info rather than its parent
 * type.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Update_Info extends TableUpdate_info {

    static public Update_Info getUpdateInfo(final String version, final String lang) {
        DataSource<Update_Info> ds = new DataSource<Update_Info>(Update_Info.class);
        // Both values are passed as bound arguments to the two placeholders, so they are never
        // spliced into the where clause.
        List<Update_Info> result = ds.query("version = ? and lang = ?", new String[] {version, lang});
        // Returns null when there is no match or the query yields null; with several matches only
        // the first is used.
        return (result != null && result.size() > 0 ? result.get(0) : null);

    }

    public Update_Info(Parcel in) {
        super(in);
    }

    public Update_Info() {
        super();
    }

    /**
     * Needed because Android looks up CREATOR on the concrete class, and the inherited one would
     * build a TableUpdate_info.
     */
    public static final Parcelable.Creator<Update_Info> CREATOR = new Parcelable.Creator<Update_Info>() {
        @Override
        public Update_Info[] newArray(int size) {
            return new Update_Info[size];
        }

        @Override
        public Update_Info createFromParcel(Parcel in) {
            return new Update_Info(in);
        }
    };
}
