/*
 * Adds user queries on top of the users table mapping, plus two in-memory message fields that
 * travel in the Parcel after the parent's fields. Single lookups go through DataSource with bound
 * arguments and return the first active match or null. The map-building getUsers instead runs a
 * raw SQL string through RowCursor, checking each column's class. Several queries take the fleet
 * and firm from AppSettings, so those settings must be loaded first.
 */
package com.fs.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.util.AppHelper;
import app.util.AppSettings;
import eu.zalvelin.fs.commons.logger.LogFacade;

import java.text.Collator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

// klasa pracownika z bazy sqlite
public class Users extends TableUsers implements Comparable<Users>{

	private static final String TAG = "Users";

	@Override
	@Deprecated
	public int compareTo(Users another) {
		// Compares "imie nazwisko" with Polish collation, so Polish letters sort in dictionary
		// order rather than by code point; a new Collator is built on every call.
		return Collator.getInstance(new Locale("pl", "PL")).compare(this.imie + " " + this.nazwisko, another.imie + " " + another.nazwisko);
	}

	public int _countNewMsg; // zmienna wypelnana ilosc nieodczytanych wiadomosci
	public boolean _hasImportantMsg; // zmienna wypelniana jezeli jest wiadmosc wazna

	// ZAPYTANIA

	public static Users getUser( int id ) {
		// Matches the local id of an active user; returns the first row or null when none.
		DataSource<Users> users = new DataSource<Users>(AppHelper.getContext(), Users.class);
		String[] whereValues = new String[] {String.valueOf(id)};

		List<Users> results = users.findWithSelection("id = ? AND active = '1'", whereValues);

		if (results.size() > 0)
			return results.get(0);
		else
			return null;
	}

	public static Users getUserFleetId( int flota_user_id ) {
		// Same as getUser(int) but keyed by flota_user_id.
		DataSource<Users> users = new DataSource<Users>(AppHelper.getContext(), Users.class);
		String[] whereValues = new String[]{String.valueOf(flota_user_id)};

		List<Users> results = users.findWithSelection("flota_user_id = ? AND active = '1'", whereValues);

		if (results.size() > 0)
			return results.get(0);
		else
			return null;
	}

	public static HashMap<Integer, Users> getUsers(Context context, int flota_id, int firma_id, String type) {
		String sql = "";

		// An empty type means no typ filter; a null type throws at isEmpty.
		if (type.isEmpty()) {
			// flota_id and firma_id are ints concatenated into the SQL, so only type needs
			// quoting.
			sql = "select users.id, users.imie, users.nazwisko, users.typ, users.login, "
					+ "users.haslo, users.flota_id, users.flota_user_id, users.firma_id, users.last_active, "
					+ "users.lang_id, users.phone_number from users " + "where users.flota_id = "
					+ flota_id + " and users.firma_id = " + firma_id + " and active = '1' "
					+ "order by users.imie, users.nazwisko";
		} else {
			// quotes are doubled so the value stays inside the SQL string literal
			sql = "select users.id, users.imie, users.nazwisko, users.typ, users.login, "
					+ "users.haslo, users.flota_id, users.flota_user_id, users.firma_id, users.last_active, "
					+ "users.lang_id, users.phone_number from users " + "where users.flota_id = "
					+ flota_id + " and users.firma_id = " + firma_id
					+ " and active = '1' and users.typ = '" + type.replace("'", "''")
					+ "' order by users.imie, users.nazwisko";
		}

		// One class per selected column, in select order. last_active must arrive as exactly Date,
		// and every integer column as exactly Integer, or getTypedValue throws for that row.
		Class<?>[] columnTypes = new Class<?>[] { Integer.class, String.class,
				String.class, String.class, String.class, String.class,
				Integer.class, Integer.class, Integer.class, Date.class,
				Integer.class, String.class };

		RowCursor cursor = DataSource.open(context, sql, columnTypes);

		HashMap<Integer, Users> map = new HashMap<>();

		while (cursor.hasRow()) {
			Users user = new Users();

			try {
				// the logged-in user is left out of the result
				if (((Integer) cursor.getTypedValue(0, Integer.class)).equals(AppSettings.getLoggedInUser().id)) {
					// Advancing before continue is required; without it the loop would read the
					// same row forever.
					cursor.advance();
					continue;
				}

				user.id = (Integer) cursor.getTypedValue(0, Integer.class);
				user.imie = (String) cursor.getTypedValue(1, String.class);
				user.nazwisko = (String) cursor.getTypedValue(2, String.class);
				user.typ = (String) cursor.getTypedValue(3, String.class);
				user.login = (String) cursor.getTypedValue(4, String.class);
				user.haslo = (String) cursor.getTypedValue(5, String.class);
				user.flota_id = (Integer) cursor.getTypedValue(6, Integer.class);
				user.flota_user_id = (Integer) cursor.getTypedValue(7, Integer.class);
				user.firma_id = (Integer) cursor.getTypedValue(8, Integer.class);
				user.last_active = (Date) cursor.getTypedValue(9, Date.class);
				user.lang_id = (Integer) cursor.getTypedValue(10, Integer.class);
				user.phone_number = (String) cursor.getTypedValue(11, String.class);

			} catch (Exception e) {
				// A row that fails any type check is logged and skipped, so the map holds only
				// fully read users.
				LogFacade.error(TAG, e);
				Log.d("EXC", e.getMessage());
				cursor.advance();
				continue;
			}

			// Keyed by flota_user_id rather than id, so a later row with the same fleet user id
			// replaces an earlier one.
			map.put(user.flota_user_id, user);
			cursor.advance();
		}

		return map;
	}

	public static boolean isTableEmpty() {
		DataSource<Users> table = new DataSource<Users>(AppHelper.getContext(), Users.class);
		// A null selection with no arguments counts every row, inactive ones included.
		return table.findWithSelection(null, new String[] {}).size() == 0;
	}

	// Parcelable implementation

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parent fields go first, then _countNewMsg and the flag byte; the Parcel constructor
		// reads them back in this order after super(in).
		super.writeToParcel(dest, flags);
		try {
			dest.writeInt(_countNewMsg);
			dest.writeByte((byte) (_hasImportantMsg ? 1 : 0));

		} catch (Exception e) {
			Log.d("Parcel", "Cannot write to Parcel class " + getClass().getSimpleName() + ". EXC: "+ e.getMessage());
		}
	}

	public static final Parcelable.Creator<Users> CREATOR = new Parcelable.Creator<Users>() {
		public Users createFromParcel(Parcel in) {
			return new Users(in);
		}

		public Users[] newArray(int size) {
			return new Users[size];
		}
	};

	public Users() {
		super();
	}

	public static Users getUser( String login, String pass) {
		DataSource<Users> users = new DataSource<Users>(Users.class);
		// Positions match the five placeholders in order; the type is fixed to "K".
		String[] whereValues = new String[] {login, pass, AppSettings.getString3("flota_id"), AppSettings.getString3("firma_id"), "K"};

		List<Users> results = users.findWithOptions( "login = ? AND haslo = ? AND flota_id = ? AND firma_id = ? AND typ = ? AND active = '1'",
				whereValues, null, null, null, null);

		if (results.size() > 0)	return results.get(0);
		else					return null;
	}

	public static List<Users> getUsers() {
		DataSource<Users> users = new DataSource<Users>(Users.class);
		String[] whereValues = new String[]{ AppSettings.getString3("flota_id"), AppSettings.getString3("firma_id"), "K"};

		List<Users> results = users.findWithOptions("flota_id = ? AND firma_id = ? AND typ = ? AND active = '1'",
				whereValues, null, null, null, null);

		// Returns null rather than an empty list when nothing matches, so callers must check for
		// null.
		if( ! results.isEmpty() )return results;
		else return null;
	}

	public Users(Parcel in) {
		super(in);
		try {
			_countNewMsg = in.readInt();
			_hasImportantMsg = in.readByte() != 0;

		} catch (Exception e) {
			Log.d("Parcel", "Cannot read from Parcel class " + getClass().getSimpleName() + ". EXC: "
					+ e.getMessage());
		}
	}

}
