/*
 * Extends the users table row with chat state (an unread count, an activity status and a map of
 * Favourite_users keyed by Integer) and adds static lookups over the users table through
 * DataSource. Single-row lookups use DataSource.query with bound arguments. The two getUsers
 * overloads build raw SQL, run it through DataSource.select with a column-type array, and copy
 * each row by index into a new Users, skipping the row whose id equals Config.currentUser.id. The
 * Parcel constructor and writeToParcel must stay in step: superclass fields first, then
 * _countNewMsg, then the status as an int, while the favourites map is rebuilt from the database
 * instead of being parcelled.
 */
package com.renvanix.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renvanix.chat.Contact;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Users extends TableUsers {
	/**
	 * getUsers never sets this, so users it returns report Inactive until a caller assigns a
	 * status.
	 */
	public Contact.Status _activityStatus = Contact.Status.Inactive;
    /**
     * Only login and the Parcel constructor fill this map; getUsers leaves it as the empty map
     * created here.
     */
    private HashMap<Integer, Favourite_users> _favourite_users = new HashMap<Integer, Favourite_users>();
    /**
     * Parcelled right after the superclass fields; no method here changes it.
     */
    public int _countNewMsg;
	
	public Users()
	{
	}
	
	/**
	 * Reads in the same order writeToParcel writes. A read failure is only logged, so any field
	 * not yet reached keeps its default: for example a failure on the first readInt leaves status
	 * Inactive and the favourites map empty.
	 */
	public Users(Parcel in) {
		super(in);
		try
		{
			_countNewMsg = in.readInt();
			_activityStatus = Contact.Status.fromInt(in.readInt());
			Favourite_users favourite_users = new Favourite_users();
			// The favourites are not in the parcel, so they are looked up again from the database
			// for this id.
			_favourite_users = favourite_users.getFavouriteUsers(id);
		}
		catch(Exception ex)
		{
			Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
		}
    }
    public HashMap<Integer, Favourite_users> getFavourite_users()
    {
        return _favourite_users;
    }
	/**
	 * Returns the first row whose id matches, or null when none does; it opens the DataSource on
	 * Config.appContext instead of taking a context.
	 */
	public static Users getUser(int id)
	{
		DataSource<Users> dSource;
		dSource = new DataSource<Users>(Config.appContext, Users.class);

		List<Users> users = dSource.query("id = ?", new String[]{String.valueOf(id)});

		if(users.size() > 0)
		{
			return users.get(0);
		}
		else
			return null;
	}
	/**
	 * Matches this instance's login and haslo against rows of typ "K" within the flota_id and
	 * firma_id stored in Config. The result is a new instance from the query, not this one, and
	 * only that instance gets its favourites loaded; null means no row matched.
	 */
	public Users login(Context context)
	{
		String flota_id = Config.GetValue("flota_id");
		String firma_id = Config.GetValue("firma_id");
		DataSource<Users> dSource;
		dSource = new DataSource<Users>(context, Users.class);

		List<Users> users = dSource.query("login = ? AND haslo = ? AND flota_id = ? AND firma_id = ? AND typ = ?", new String[]{login, haslo, flota_id, firma_id, "K"}, null, null, null, null);

		if(users.size() > 0)
		{
			Users user = users.get(0);
            Favourite_users favourite_users = new Favourite_users();
            user._favourite_users = favourite_users.getFavouriteUsers(user.id);
            return user;
		}
		else
			return null;
	}
	
	/**
	 * Returns users of one flota_id and firma_id keyed by id; the query sorts by imie then
	 * nazwisko, but the HashMap does not keep that order. An empty usrType means no typ filter,
	 * and a null usrType throws NullPointerException on equals.
	 */
	public static HashMap<Integer, Users> getUsers(Context context, int flota_id, int firma_id, String usrType)
	{
		DBResultSet dbResultSet;
		
		String query = "";
		if(usrType.equals(""))
		{
			query = "select users.id, users.imie, users.nazwisko, users.typ, users.login, " +
					"users.haslo, users.flota_id, users.flota_user_id, users.firma_id, users.last_active, users.lang_id, users.phone_number from users " +
					"where users.flota_id = " + flota_id + " and users.firma_id = " + firma_id + " " +
							"order by users.imie, users.nazwisko";
		}
		else
		{
			// quotes are doubled so the type stays a single SQL string literal
			query = "select users.id, users.imie, users.nazwisko, users.typ, users.login, " +
					"users.haslo, users.flota_id, users.flota_user_id, users.firma_id, users.last_active, users.lang_id, users.phone_number from users " +
					"where users.flota_id = " + flota_id + " and users.firma_id = " + firma_id + " " +
							"and users.typ = '" + usrType.replace("'", "''") + "' " +
							"order by users.imie, users.nazwisko";
		}

		
		// One Java type per selected column, in SELECT order; fields are read by index below, so
		// this array and the column list must change together.
		dbResultSet = DataSource.select(context, query, new Class[]{Integer.class, String.class, String.class, String.class, String.class, String.class, Integer.class, Integer.class, Integer.class, Date.class, Integer.class, String.class});
		
		HashMap<Integer, Users> outputList = new HashMap<Integer, Users>();
		while(dbResultSet.rowExists())
		{
			Users users = new Users();
			try {

				// The current user is left out; the cursor must be advanced before continue, or
				// the loop would test the same row forever.
				if (dbResultSet.get(0, Integer.class).equals(Config.currentUser.id)) {
					dbResultSet.next();
					continue;
				}
				users.id = dbResultSet.get(0, Integer.class);
				users.imie = dbResultSet.get(1, String.class);
				users.nazwisko = dbResultSet.get(2, String.class);
				users.typ = dbResultSet.get(3, String.class);
				users.login = dbResultSet.get(4, String.class);
				users.haslo = dbResultSet.get(5, String.class);
				users.flota_id = dbResultSet.get(6, Integer.class);
				users.flota_user_id = dbResultSet.get(7, Integer.class);
				users.firma_id = dbResultSet.get(8, Integer.class);
				users.last_active = dbResultSet.get(9, Date.class);
				users.lang_id = dbResultSet.get(10, Integer.class);
				users.phone_number = dbResultSet.get(11, String.class);
			}
			catch (Exception ex) {
				// A row that fails to convert is logged and skipped rather than ending the read,
				// and the cursor still moves on.
				Exceptions.ToLog(Users.class, ex);
				Log.d("EXC", ex.getMessage());
				dbResultSet.next();
				continue;
			}

			// A repeated id replaces the earlier entry, so the map holds at most one Users per id.
			outputList.put(users.id, users);
			dbResultSet.next();
		}
		
		return outputList;
	}
	/**
	 * Same row copy as the map overload, but limited to users linked to dep_id through
	 * departments_users and returned as a list that keeps the nazwisko, imie order. A user linked
	 * to the department by two rows would appear twice.
	 */
	public static ArrayList<Users> getUsers(Context context, int flota_id, int firma_id, int dep_id, String usrType)
	{
		DBResultSet dbResultSet;
		
		String query = "";
		if(usrType.equals(""))
		{
			query = "select users.id, users.imie, users.nazwisko, users.typ, users.login, " +
					"users.haslo, users.flota_id, users.flota_user_id, users.firma_id, users.last_active, users.lang_id, users.phone_number, users.synch_date from users " +
					"join departments_users on users.id = departments_users.user_id " +
					"where departments_users.department_id = " + dep_id + " and users.flota_id = " + flota_id + " and users.firma_id = " + firma_id + " " +
							"order by users.nazwisko, users.imie";
		}
		else
		{
			// quotes are doubled so the type stays a single SQL string literal
			query = "select users.id, users.imie, users.nazwisko, users.typ, users.login, " +
					"users.haslo, users.flota_id, users.flota_user_id, users.firma_id, users.last_active, users.lang_id, users.phone_number, users.synch_date from users " +
					"join departments_users on users.id = departments_users.user_id " +
					"where departments_users.department_id = " + dep_id + " and users.flota_id = " + flota_id + " and users.firma_id = " + firma_id + " " +
							"and users.typ = '" + usrType.replace("'", "''") + "' " +
							"order by users.nazwisko, users.imie";
		}

		
		// Thirteen entries, one for each selected column in order.
		dbResultSet = DataSource.select(context, query, new Class[]{Integer.class, String.class, String.class, String.class, String.class, String.class, Integer.class, Integer.class, Integer.class, Date.class, Integer.class, String.class, Date.class});
		
		ArrayList<Users> outputList = new ArrayList<Users>();
		while(dbResultSet.rowExists())
		{
			Users users = new Users();
			try {

				if (dbResultSet.get(0, Integer.class).equals(Config.currentUser.id)) {
					dbResultSet.next();
					continue;
				}
				users.id = dbResultSet.get(0, Integer.class);
				users.imie = dbResultSet.get(1, String.class);
				users.nazwisko = dbResultSet.get(2, String.class);
				users.typ = dbResultSet.get(3, String.class);
				users.login = dbResultSet.get(4, String.class);
				users.haslo = dbResultSet.get(5, String.class);
				users.flota_id = dbResultSet.get(6, Integer.class);
				users.flota_user_id = dbResultSet.get(7, Integer.class);
				users.firma_id = dbResultSet.get(8, Integer.class);
				users.last_active = dbResultSet.get(9, Date.class);
				users.lang_id = dbResultSet.get(10, Integer.class);
				users.phone_number = dbResultSet.get(11, String.class);
			}
			catch (Exception ex) {
				Exceptions.ToLog(Users.class, ex);
				Log.d("EXC", ex.getMessage());
				dbResultSet.next();
				continue;
			}


			outputList.add(users);
			dbResultSet.next();
		}
		
		return outputList;
	}

	/**
	 * Writes in the order the Parcel constructor reads; a write failure is only logged, which
	 * would leave the parcel shorter than the reader expects.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		try
		{
			dest.writeInt(_countNewMsg);
			dest.writeInt(_activityStatus.toInt());
		}
		catch(Exception ex)
		{
			Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
		}
	}
	
	/**
	 * Parcelable factory; each instance it makes goes through the Parcel constructor, which also
	 * reloads favourites from the database.
	 */
	public static final Parcelable.Creator<Users> CREATOR = new Parcelable.Creator<Users>() {
        public Users createFromParcel(Parcel in) {
            return new Users(in);
        }

        public Users[] newArray(int size) {
            return new Users[size];
        }
    };
	
}
