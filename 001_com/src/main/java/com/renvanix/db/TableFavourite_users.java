/*
 * Maps the favourite_users table, which links a user_id to a user_favourite_id with an
 * is_favourites int. It is the one mapping among these whose columns are declared not null, and
 * its id column has no autoincrement. The parcel order is id, user_id, user_favourite_id,
 * is_favourites on both sides, and failures are logged and swallowed.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableFavourite_users extends Table {

    public static final Parcelable.Creator<TableFavourite_users> CREATOR = new Parcelable.Creator<TableFavourite_users>() {
        @Override
        public TableFavourite_users[] newArray(int size) {
            return new TableFavourite_users[size];
        }

        @Override
        public TableFavourite_users createFromParcel(Parcel source) {
            return new TableFavourite_users(source);
        }
    };
    public int user_id;
    public int user_favourite_id;
    public int is_favourites;

    public TableFavourite_users(Parcel p) {
        _name = "favourite_users";
        try {
            id = p.readInt();
            user_id = p.readInt();
            user_favourite_id = p.readInt();
            is_favourites = p.readInt();
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public TableFavourite_users() {
        _name = "favourite_users";
    }

    /**
     * The three columns are not null, so an insert must supply every one. The Java int fields
     * default to 0, so none of them is ever null on the object side.
     */
    public String getCreationSQL() {
        return getCreationPrefix() + ", user_id int not null, user_favourite_id int not null, is_favourites int not null);";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeInt(user_id);
            dest.writeInt(user_favourite_id);
            dest.writeInt(is_favourites);
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }
}
