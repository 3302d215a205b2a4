package com.renvanix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;

import java.util.List;

public class MySQLiteHelper extends SQLiteOpenHelper {
	/**
	 * onUpgrade runs executeSwitch for every version from the old one up to one below this value.
	 * When a case is added, this number must rise past it or the new step never runs.
	 */
	private static final int DATABASE_VERSION = 10; // zwiekszyc
	private static final String DATABASE_NAME = "data.db";
	private static MySQLiteHelper staticHelper = null;

	private MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized MySQLiteHelper getInstance(Context appCont){
		if(staticHelper == null)
			staticHelper = new MySQLiteHelper(appCont.getApplicationContext());
		return staticHelper;
	}
	
	public static MySQLiteHelper getInstance(){
		return getInstance(Config.appContext);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// This runs only for a new database, so each table's creation SQL must already contain
		// every column the upgrade steps add. Each table is created on its own, and a failure is
		// logged without stopping the rest.
		List<Table> tables = Table.getTables();

		for(Table t: tables){
			try{
				database.execSQL(t.getCreationSQL());
			}catch(Exception e){
				Exceptions.ToLog(this, e);
				Log.d("ERROR", "ERROR: Cannot create table " + t.getName() + "! EXC: " + e.getMessage());
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("OUTPUT", "Upgrading database from version " + oldVersion + " to " + newVersion);
		// Example: upgrading from 7 to 10 runs steps 7, 8 and 9.
		for(int a = oldVersion; a < newVersion; a++)
			executeSwitch(db, a);
		Log.d("OUTPUT", "Database updated!");
	}

	public void deleteAllRows(){
		SQLiteDatabase db = MySQLiteHelper.getInstance().getWritableDatabase();
		List<Table> tables = Table.getTables();

		for(Table t: tables){
			try{
				int num = db.delete(t.getName(), null, null);
				Log.d("deleteResult", String.valueOf(num));
			}catch(Exception e){
				Exceptions.ToLog(this, e);
				Log.d("ERROR", "ERROR: Cannot delete rows from table " + t.getName() + "! EXC: " + e.getMessage());
			}
		}
	}

	private void addTable(SQLiteDatabase db, Table table) {
		try{
			db.execSQL(table.getCreationSQL());
		}catch(Exception e) {
			Exceptions.ToLog(this, e);
			Log.d("ERROR", "ERROR: Cannot create table " + table.getName() + "! EXC: " + e.getMessage());
		}
	}

	private void addColumn(SQLiteDatabase db, Table table, String column, String variable) {
		try{
			// Added columns are nullable. ALTER TABLE fails if the column already exists, and that
			// failure is only logged.
			db.execSQL( "ALTER TABLE " + table.getName() + " ADD COLUMN " + column + " " + variable + " null;");
		}catch(Exception e){
			Exceptions.ToLog(this, e);
			Log.d("ERROR", "ERROR: Cannot add column " + column + " for table " + table.getName() + "! EXC: " + e.getMessage());
		}
	}

	private void addColumn(SQLiteDatabase db, Table table, String column, String variable, String def) {
		try{
			// The default is written as a quoted literal, and existing rows take this value.
			db.execSQL( "ALTER TABLE " + table.getName() + " ADD COLUMN " + column + " " + variable + " null default '" + def + "';");
		}catch(Exception e){
			Exceptions.ToLog(this, e);
			Log.d("ERROR", "ERROR: Cannot add column " + column + " for table " + table.getName() + "! EXC: " + e.getMessage());
		}
	}

	/**
	 * upgradeTo is the version being left, so case n moves the schema from version n to n+1.
	 */
	private void executeSwitch(SQLiteDatabase db, int upgradeTo) {
		switch(upgradeTo){
			case 1:
				addColumn(db, new TableVehicles(), "description", "text");
				addColumn(db, new TableVehicles(), "marka", "text");
				addColumn(db, new TableVehicles(), "model", "text");
				break;
			case 2:
				addColumn(db, new TableUsers(), "rfid", "text");
				break;
			case 3:
				addTable(db, new TableFavourite_users());
				addColumn(db, new TableUsers_activities(), "registration_number", "text");
				addColumn(db, new TableMessages(), "vehicle_id", "int");
				break;
			case 4:
				addColumn(db, new TableMessages(), "type", "int");
			case 5:
				addColumn(db, new TableVehicles(), "active", "int", "1");
			case 6:
				addColumn(db, new TableUsers(), "readVersion", "text");
			case 7:
				addTable(db, new TableUpdate_info());
			case 8:
				addColumn(db, new TableUsers(), "active", "int");
				addColumn(db, new TableVehicles(), "is_trailer", "text");
			case 9:
				addColumn(db, new TableOrders_transport_station(), "name", "text");
				break;
		}
	}
}
