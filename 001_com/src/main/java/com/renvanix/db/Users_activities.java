/*
 * Static helpers over the users_activities table: one clears every active flag, one maps a user's
 * stored is_active value to a Contact.Status, and one returns every row. Each opens a DataSource
 * on Config.appContext, so that context must be set before any of them is called.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.chat.Contact;
import com.renvanix.helpers.Config;

import java.util.List;

public class Users_activities extends TableUsers_activities
{
	public Users_activities(Parcel in) {
		super(in);
	}
	public Users_activities() {
		super();
	}

	public static void setActivities()
	{
		DataSource<Users_activities> uSource = new DataSource<Users_activities>(Config.appContext, Users_activities.class);
		// Resets each row with is_active 1 to 0, so afterwards getActivities(int) reports Inactive
		// for every user.
		uSource.execute("UPDATE users_activities SET is_active = 0 WHERE is_active = 1");
	}

	public static Contact.Status getActivities(int usrID)
	{

		DataSource<Users_activities> uSource = new DataSource<Users_activities>(Config.appContext, Users_activities.class);
		List<Users_activities> users_activities = uSource.query("user_id = ?", new String[]{String.valueOf(usrID)});

		// Only the first matching row counts: 1 gives Active, while 0, any other value or no row
		// at all gives Inactive.
		if(users_activities.size() > 0)
		{
			switch(users_activities.get(0).is_active)
			{
				case 0:
					return Contact.Status.Inactive;
				case 1:
					return Contact.Status.Active;
				default:
					return Contact.Status.Inactive;
			}
		}
		else
		{
			return Contact.Status.Inactive;
		}
	}
	
	public static List<Users_activities> getActivities()
	{

		DataSource<Users_activities> uSource = new DataSource<Users_activities>(Config.appContext, Users_activities.class);
		List<Users_activities> users_activities = uSource.getAll();
		return users_activities;
	}

	public static final Parcelable.Creator<Users_activities> CREATOR = new Parcelable.Creator<Users_activities>() {
		public Users_activities createFromParcel(Parcel in) {
			return new Users_activities(in);
		}

		public Users_activities[] newArray(int size) {
			return new Users_activities[size];
		}
	};
}
