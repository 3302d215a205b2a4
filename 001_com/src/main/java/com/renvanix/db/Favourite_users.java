/*
 * Stores a user's favourite users and saves single favourite records. Each instance opens its own
 * DataSource, which the lookups and setFavouriteUsers share.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renvanix.helpers.Config;

import java.util.HashMap;
import java.util.List;

public class Favourite_users extends TableFavourite_users {

	public static final Parcelable.Creator<Favourite_users> CREATOR = new Parcelable.Creator<Favourite_users>() {
		public Favourite_users[] newArray(int size) {
			return new Favourite_users[size];
		}

		public Favourite_users createFromParcel(Parcel source) {
			return new Favourite_users(source);
		}
	};

	private DataSource<Favourite_users> dataSource = new DataSource<Favourite_users>(Config.appContext, Favourite_users.class);

	public Favourite_users() {
		super();
	}

	public Favourite_users(Parcel in) {
		super(in);
	}

	public HashMap<Integer, Favourite_users> getFavouriteUsers(int userId) {
		HashMap<Integer, Favourite_users> output = new HashMap<Integer, Favourite_users>();
		List<Favourite_users> favourite_users = dataSource.query("user_id = ?", new String[]{String.valueOf(userId)});
		// Keyed by user_favourite_id; if two rows share that id, the later one from the query
		// replaces the earlier.
		for (Favourite_users favourite_user : favourite_users)
			output.put(favourite_user.user_favourite_id, favourite_user);
		return output;
	}

	public Favourite_users getFavouriteUser(int userId, int favouriteUserId) {
		List<Favourite_users> output = dataSource.query("user_id = ? AND user_favourite_id = ?", new String[]{String.valueOf(userId), String.valueOf(favouriteUserId)});
		// Returns null rather than an empty record when there is no match.
		return output.size() > 0 ? output.get(0) : null;
	}

	public void setFavouriteUsers() {
		// Acts as an insert-or-update keyed on this record's user_id and user_favourite_id: an
		// existing pair is updated, otherwise a new row is inserted.
		Favourite_users favourite_user = getFavouriteUser(user_id, user_favourite_id);
		if (favourite_user != null) {
			dataSource.update(this);
            Log.d("ss","ss");
		} else {
			dataSource.insert(this);
            Log.d("ss","ss");
        }
	}

}
