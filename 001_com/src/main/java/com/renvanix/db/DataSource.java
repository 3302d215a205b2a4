/*
 * Maps plain Java classes onto SQLite tables through reflection, where each public field of the
 * class stands for a column. The table name is the lowercased simple name of tableClass. The
 * column list is its public fields minus CREATOR, names starting with an underscore, and fields
 * declared by a class whose name contains android.os.Parcelable. Insert, update and the typed
 * query methods all rebuild that list with the same rule. Every method that touches the database
 * takes the static LOCK, opens the writable database from the shared helper, does its work and
 * closes the helper before releasing the lock, so calls from different threads run one at a time.
 * Rows read back go through cursorToRow into new instances, while query(String, String[], Class[])
 * returns untyped Object arrays in a DBResultSet instead.
 */
package com.renvanix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSource<T extends Table> 
{
	/**
	 * Writable handle set by open at the start of each locked operation and used only until the
	 * matching close.
	 */
	private SQLiteDatabase database;
	/**
	 * Helper shared through MySQLiteHelper.getInstance; close acts on this helper, not on the
	 * database field.
	 */
	private MySQLiteHelper dbHelper;
	/**
	 * Class whose public fields define the columns and whose no-argument constructor makes new
	 * rows; the table-name and column methods need it to be non-null.
	 */
	private Class<?> tableClass;
	/**
	 * Static, so one monitor is shared by every DataSource instance whatever T is, and it
	 * serializes each open, statement and close across threads.
	 */
	private static final Object LOCK = "X";
	
	public DataSource(Class<?> tableClass)
	{
		// Gets the helper without a context, unlike the other two constructors.
		this.dbHelper = MySQLiteHelper.getInstance();
		this.tableClass = tableClass;
	}
	
	public DataSource(Context context, Class<?> tableClass)
	{
		this.dbHelper = MySQLiteHelper.getInstance(context);
		this.tableClass = tableClass;
	}	 
	
	/**
	 * Leaves tableClass null, so this instance suits only the methods that take their own table
	 * name or raw SQL.
	 */
	public DataSource(Context context)
	{
		this.dbHelper = MySQLiteHelper.getInstance(context);
	}
	 
	/**
	 * For example, a table class with simple name Customer maps to the table customer.
	 */
	public String getTableName()
	{
		@SuppressWarnings("unused")
		String tmp = tableClass.getSimpleName();
		return tableClass.getSimpleName().toLowerCase();
	}
	
	/**
	 * getFields returns public fields only, inherited ones included. getColumnTypes applies the
	 * same filter, so index i in both lists refers to the same field as long as getFields returns
	 * the same order on both calls.
	 */
	public List<String> getColumnNames()
	{
		List<String> list = new ArrayList<String>();
		
		Field[] fieldTable = tableClass.getFields();
		for (Field field : fieldTable) 
		{
			// Excludes the Parcelable CREATOR, underscore-prefixed helper fields and anything
			// declared on Parcelable itself, so none of these ever becomes a column.
			if (!field.getName().equals("CREATOR") && !field.getName().startsWith("_")
					&& !field.getDeclaringClass().getName().contains("android.os.Parcelable"))
			{
				list.add(field.getName());
			}
		}
		
		return list;
	}
	
	/**
	 * Array form used for ContentValues loops and as the projection of the typed queries, which
	 * fixes the column order of their cursors.
	 */
	public String[] getColumnNamesArray()
	{
		List<String> list = this.getColumnNames();
		
		String[] array = new String[list.size()];
		array = list.toArray(array);
		return array;
	}
	
	public List<Class<?>> getColumnTypes()
	{
		List<Class<?>> list = new ArrayList<Class<?>>();
		
		Field[] fieldTable = tableClass.getFields();
		for (Field field : fieldTable) 
		{
			if (!field.getName().equals("CREATOR") && !field.getName().startsWith("_")
					&& !field.getDeclaringClass().getName().contains("android.os.Parcelable"))
			{
				list.add(field.getType());
			}
		}
		
		return list;
	}
	
	/**
	 * Finds the name by a linear scan and returns the type at the same index, or null when the
	 * name is not a column, including the filtered names such as CREATOR.
	 */
	public Class<?> getColumnType(String columnName)
	{
		List<String> columnNameList = getColumnNames();
		List<Class<?>> columnTypeList = getColumnTypes();
		
		for (int i = 0; i < columnNameList.size(); i++)
		{
			if (columnNameList.get(i).equals(columnName))
			{
				return columnTypeList.get(i);
			}
		}
		
		return null;
	}
	 
	/**
	 * Failures are logged and swallowed, leaving database as it was, and callers go on to use it.
	 */
	private void open() 
	{
		try
		{
			database = dbHelper.getWritableDatabase();
		}
		catch (Exception e)
		{
			Exceptions.ToLog(this, e);
			
			System.out.println("aa");
		}
	}
	 
	/**
	 * Every locked method calls this before releasing LOCK, so each operation opens the database
	 * afresh.
	 */
	private void close()
	{
		try
		{
			dbHelper.close();
		}
		catch (Exception e)
		{
			Exceptions.ToLog(this, e);
		}
	}
	
	/**
	 * Builds an unsaved instance from a server row. serverStruct supplies field names and SQLite
	 * type names, and each value is read from data converted to the class that
	 * Helper.convertSQLiteTypeToClass gives for that type. Returns null when the no-argument
	 * constructor fails. A field that is missing or cannot be set is logged and skipped, so the
	 * object comes back with that field at its default. No database access happens here.
	 */
	public T create(DBRow data, DBRow serverStruct)
	{
		Constructor<?> ctor;
		T table;
		
		try
		{
			ctor = tableClass.getConstructor();		
			table = (T) ctor.newInstance();
		}
		catch (Exception e)
		{
			Exceptions.ToLog(this, e);
			
			Log.d("EXC", e.getMessage());
			return null;
		}
			
		for (int i = 0; i < serverStruct.length(); i++)
		{
			String serverFieldName = serverStruct.get(i);
			String serverFieldType = serverStruct.GetType(i);
			
			try
			{
				// getField throws NoSuchFieldException for a server column the class lacks, and
				// the catch below turns that into a log line for this field only.
				Field field = tableClass.getField(serverFieldName);
			
				Object valueObject = data.getValue(serverFieldName, Helper.convertSQLiteTypeToClass(serverFieldType));
				
				field.set(table, valueObject);
			}
			catch (Exception e)
			{
				Exceptions.ToLog(this, e);
				
				Log.d("EXC", "DataSource<" + tableClass.getSimpleName() + ">.create: Field " + serverFieldName + " (" + 
								serverFieldType + ") does not exist or cannot get/set value! EXC: " + e.getMessage());
			}
		}
			
		return table;
	}
	
	/**
	 * Returns the new row id from SQLiteDatabase.insert, narrowed from long to int; insert reports
	 * a failed insert as -1. Column names come from tableClass, but values are read from the
	 * runtime class of record.
	 */
	public int insert(T record)
	{
		Class<?> recordClass = record.getClass();
		int insertId;
		
		Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.insert, Thread Name: " + Thread.currentThread().getName() + " ("
																				+ Thread.currentThread().getId() + ")");
		synchronized(LOCK)
		{
			Log.d("Synchronized", "DataSource.insert, Thread Name: " + Thread.currentThread().getName() + " ("
																	+ Thread.currentThread().getId() + ")");
			
			this.open();
			
			ContentValues values = new ContentValues();
			
			String[] colNames = this.getColumnNamesArray();
			for (int i = 0; i < colNames.length; i++)
			{
				try
				{
					// A column missing on record's own class raises NoSuchFieldException, which is
					// logged, and that column is left out of the insert.
					Field field = recordClass.getField(colNames[i]);
					Object value = field.get(record);
					
					// A null id makes value.toString() throw, and the generic catch below then
					// skips only this column. Example: id 7 is written as 7, while id 0 leaves the
					// id column out of values entirely.
					if (colNames[i].equals("id") && value.toString().equals("0"))
					{
						// An id of 0 is not written to the database
					}
					else
					{
						if (field.getType().equals(Date.class))
						{
							// Dates are stored as text with seconds but no milliseconds;
							// getValueFromCursor appends .000 when reading such a string back.
							SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							
							if (value != null)
								values.put(colNames[i], sdfDate.format((Date) value)); // Null dates are not written
						}
						else
						{	
							// Everything else is stored through toString, so a boolean true is
							// written as the text true and numbers as their decimal text.
							if (value != null)
								values.put(colNames[i], value.toString()); // Null values are not written
						}
					}
				}
				catch (java.lang.NoSuchFieldException e1)
				{
					Log.d("EXC", "No field " + colNames[i] + "! " + e1.getMessage());
				}
				catch (java.lang.IllegalArgumentException e2)
				{
					Log.d("EXC", "Cannot get " + colNames[i] + " value from record! " + e2.getMessage());
				}
				catch (java.lang.IllegalAccessException e3)
				{
					Log.d("EXC", "Cannot get " + colNames[i] + " value from record! " + e3.getMessage());
				}
				catch (Exception e4)
				{
					Exceptions.ToLog(this, e4);
					
					Log.d("EXC", "Cannot get " + colNames[i] + " value from record! " + e4.getMessage());
				}
			}
			
			// Runs even when every column failed, in which case values is empty.
			insertId = (int) database.insert(this.getTableName(), null, values);
			
			this.close();
		}
			
		Log.d("Synchronized_AFTER", "AFTER: DataSource.insert, Thread Name: " + Thread.currentThread().getName() + " ("
																				+ Thread.currentThread().getId() + ")");
		
		return insertId;
	}
	
	/**
	 * Returns true only if execSQL completed without throwing. SQL errors are printed, other
	 * errors are logged, and the finally block closes the helper in both cases.
	 */
	public boolean execute(String query)
	{
		boolean success = false;
		
		synchronized(LOCK)
		{
			open();
			try
			{
				database.execSQL(query);
				success = true;
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				Exceptions.ToLog(this, e);
			}
			finally
			{
				close();
			}
		}
		
		return success;
	}
	
	/**
	 * Issues one ALTER TABLE per map entry, with the key as column name and the value as its type.
	 * Each failure is logged and the remaining entries still run, so adding a column that already
	 * exists fails on its own. Example: an entry note to timestamp yields ALTER TABLE t ADD COLUMN
	 * note text null;
	 */
	public void addColumn(String tableName, HashMap<String, String> columns)
	{
		synchronized(LOCK) 
		{
			this.open();
					
			for (Map.Entry<String, String> item : columns.entrySet()) 
			{
				try 
				{
					String query = "ALTER TABLE " + tableName + " ADD COLUMN " + item.getKey() + " " + 
											item.getValue().replace("timestamp", "text") + " null;";
					
					// The replace runs on the column type only, so a "timestamp" type is created as
					// text, matching the date strings insert and update write.
					database.execSQL(query.toString());
				}
				catch (Exception e) 
				{
					Exceptions.ToLog(this, e);
				}
			}				
			
			this.close();
		}
	}
	
	/**
	 * Builds a single CREATE TABLE IF NOT EXISTS with every column nullable and timestamp types
	 * turned into text. Column order follows HashMap iteration, not insertion order. Any error is
	 * logged, and the helper is closed in finally.
	 */
	public void addTable(String tableName, HashMap<String, String> columns, boolean autoIndex)
	{
		synchronized(LOCK) 
		{
			this.open();
	
			try 
			{
				StringBuilder query = new StringBuilder(getCreationPrefix(tableName, autoIndex));
					
				for (Map.Entry<String, String> item : columns.entrySet()) 
				{
					// Each column is appended with a trailing comma, for example a to integer
					// appends a integer null, and the step below trims the last one.
					query.append(item.getKey() + " " + item.getValue().replace("timestamp", "text") + " null,");
				}
					
				// Swaps the final character for the closing parenthesis and semicolon, so one
				// column a of type integer gives CREATE TABLE IF NOT EXISTS t(a integer null);.
				// With an empty map the replaced character is the opening parenthesis, and the
				// resulting statement fails inside the try and is logged.
				query.replace(query.length()-1, query.length(), ");");
				
				database.execSQL(query.toString());
			} 
			catch (Exception e) 
			{
				Exceptions.ToLog(this, e);
			}
			finally 
			{
				this.close();
			}				
		}
	}
	
	/**
	 * The prefix depends only on tableName.
	 */
	private String getCreationPrefix(String tableName, boolean autoIncrement) 
	{
		return "CREATE TABLE IF NOT EXISTS " + tableName + "(";
	}
	
	/**
	 * Returns the first column of the first row as a String, or null when there are no rows or the
	 * query throws. Both the cursor and the helper are closed in finally.
	 */
	public String select(String query)
	{
		String result = null;
		
		synchronized(LOCK)
		{
			this.open();
			Cursor cursor = null;
	
			try 
			{
				cursor = database.rawQuery(query, null);
				
				if (cursor != null && cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					
					result = cursor.getString(0);
				}
			} 
			catch (Exception e) 
			{
				Exceptions.ToLog(this, e);
			}
			finally 
			{
				this.closeCursor(cursor);
				this.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Concatenates its arguments straight into SQL, so id must already be valid SQL text. Example:
	 * user, 5 and role give SELECT role FROM user WHERE id = 5.
	 */
	public String select(String tableName, String id, String columnName)
	{
		String select = "SELECT " + columnName + " FROM " + tableName + " WHERE id = " + id;
		String role = select(select);

		return role ;
	}
	
	/**
	 * Looks the name up in sqlite_master with a bound argument, and then requires an exact,
	 * case-sensitive match of the returned name before reporting true.
	 */
	public boolean tableExist(String tableName)
	{
		String select = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
		boolean succes = false;
		
		synchronized(LOCK)
		{
			this.open();
			try 
			{
				Cursor cursor = database.rawQuery(select, new String[] { tableName });
				
				if (cursor != null)
				{
					// When no table matches, moveToFirst finds no row, getString is not called,
					// and the result stays false.
					if (cursor.moveToFirst() && tableName.equals(cursor.getString(0)))
					{
						succes = true;
					}
				}
				cursor.close();
			} 
			catch (Exception e) 
			{
				Exceptions.ToLog(this, e);
			} 
			finally 
			{
				this.close();
			}
		}
		
		return succes;
	}

	/**
	 * T extends Table, so any non-null row passes the instanceof check and a null row does
	 * nothing. The table name comes from record.getName(), not getTableName, and the row is
	 * matched on record.id alone.
	 */
	public void delete(T row)
	{
		if (row instanceof Table)
		{
			Table record = (Table) row;
			int id = record.id;
			
			Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.delete, Thread Name: " + Thread.currentThread().getName() + " ("
					+ Thread.currentThread().getId() + ")");
			
			synchronized(LOCK)
			{
				Log.d("Synchronized", "DataSource.delete, Thread Name: " + Thread.currentThread().getName() + " ("
						+ Thread.currentThread().getId() + ")");

				this.open();
				
				// The id is an int concatenated into the where clause, so no whereArgs are needed.
				database.delete(record.getName(), "id = " + id, null);
				
				this.close();
			}		
			
			Log.d("Synchronized_AFTER", "AFTER: DataSource.delete, Thread Name: " + Thread.currentThread().getName() + " ("
					+ Thread.currentThread().getId() + ")");
			Log.d("DB", "DELETE FROM " + record.getName() + "(" + id + ")");
		}
	}
	
	/**
	 * Sums the per-row counts. Each row takes and releases LOCK separately, so other threads can
	 * run between rows.
	 */
	public int update(List<T> rows)
	{
		int affectedRows = 0;
		
		for (T row : rows)
		{
			affectedRows += this.update(row);
		}
		
		return affectedRows;
	}
	
	/**
	 * Writes every column except id from the row into the record with the same id. Returns the
	 * affected count, which is 0 when no row has that id, and nothing is inserted in that case.
	 */
	public int update(T row)
	{
		int affectedRows = 0;
		
		if (!(row instanceof Table))
		{
			return affectedRows;
		} 
		else 
		{
			Table record = (Table) row;
			int id = record.id;
			
			Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.update(T row), Thread Name: " + Thread.currentThread().getName() + " ("
					+ Thread.currentThread().getId() + ")");
			
			synchronized(LOCK)
			{
				Log.d("Synchronized", "DataSource.update(T row), Thread Name: " + Thread.currentThread().getName() + " ("
						+ Thread.currentThread().getId() + ")");

				this.open();
				
				String[] colNames = this.getColumnNamesArray();
				ContentValues cv = new ContentValues();
				
				for (int j = 0; j < colNames.length; j++)
				{
					if (!colNames[j].equals("id"))
					{
						try
						{
							// getValueFromField throws for a null field value, since it calls
							// toString or formats null. The catch below then leaves that column
							// out, so a null field does not clear the stored value.
							String value = this.getValueFromField(row, colNames[j]);
							
							cv.put(colNames[j], value);
						}
						catch (NoSuchFieldException e1)
						{
							Log.d("EXC", "updateRow: " + e1.getMessage());
						}
						catch (Exception e2)
						{
							Exceptions.ToLog(this, e2);
							
							Log.d("EXC", "updateRow: " + e2.getMessage());
						}
					}
				}
				
				// Dates reach here with milliseconds, unlike insert, which writes them without.
				affectedRows = database.update(this.getTableName(), cv, "id = ?", new String[] { this.intToString(id) });
								
				this.close();
			}
			
			Log.d("Synchronized_AFTER", "AFTER: DataSource.update(T row), Thread Name: " + Thread.currentThread().getName() + " ("
					+ Thread.currentThread().getId() + ")");
			
			return affectedRows;
		}
	}
	
	/**
	 * Same as update(T) but restricted to the columns for which updatingStruct.Contains is true.
	 * For example, a struct containing only name updates only the name column of the row with this
	 * id.
	 */
	public int update(T row, DBRow updatingStruct)
	{
		int affectedRows = 0;
		
		if (!(row instanceof Table))
		{
			return affectedRows;
		} 
		else 
		{
			Table record = (Table) row;
			int id = record.id;
			
			Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.update(T row), Thread Name: " + Thread.currentThread().getName() + " ("
					+ Thread.currentThread().getId() + ")");
			
			synchronized(LOCK)
			{
				Log.d("Synchronized", "DataSource.update(T row), Thread Name: " + Thread.currentThread().getName() + " ("
						+ Thread.currentThread().getId() + ")");

				this.open();
				
				String[] colNames = this.getColumnNamesArray();
				ContentValues cv = new ContentValues();
				
				for (int j = 0; j < colNames.length; j++)
				{
					if (!colNames[j].equals("id") && updatingStruct.Contains(colNames[j]))
					{
						try
						{
							String value = this.getValueFromField(row, colNames[j]);
							
							cv.put(colNames[j], value);
						}
						catch (NoSuchFieldException e1)
						{
							Log.d("EXC", "updateRow: " + e1.getMessage());
						}
						catch (Exception e2)
						{
							Exceptions.ToLog(this, e2);
							
							Log.d("EXC", "updateRow: " + e2.getMessage());
						}
					}
				}
				
				affectedRows = database.update(this.getTableName(), cv, "id = ?", new String[] { this.intToString(id) });
								
				this.close();
			}
			
			Log.d("Synchronized_AFTER", "AFTER: DataSource.update(T row), Thread Name: " + Thread.currentThread().getName() + " ("
					+ Thread.currentThread().getId() + ")");
			
			return affectedRows;
		}
	}
	
	/**
	 * Updates this table's rows matched by wherePart, which must carry its values inline since no
	 * arguments are bound.
	 */
	public int update(ContentValues contentValues, String wherePart)
	{
		return this.update(contentValues, wherePart, null);
	}
	
	/**
	 * whereArgs fill the ? placeholders in wherePart in order. Returns the affected count reported
	 * by SQLiteDatabase.update.
	 */
	public int update(ContentValues contentValues, String wherePart, String[] whereArgs)
	{
		int affectedRows = 0;

		Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.update, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                  + Thread.currentThread().getId() + ")");
		
		synchronized(LOCK)
		{
			Log.d("Synchronized", "DataSource.update, Thread Name: " + Thread.currentThread().getName() + " ("
					                                                + Thread.currentThread().getId() + ")");

			this.open();
			
			affectedRows = database.update(this.getTableName(), contentValues, wherePart, whereArgs);
			
			this.close();
		}
		
		Log.d("Synchronized_AFTER", "AFTER: DataSource.update, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                 + Thread.currentThread().getId() + ")");
		
		return affectedRows;
	}
	
	/**
	 * Rows come back in whatever order SQLite returns them.
	 */
	public List<T> getAll() 
	{
		return this.getAll(false);
	}
		
	/**
	 * ABS(id) sorts by magnitude, so negative ids fall between positive ones. For example, ids -3,
	 * 1 and 2 come back as 1, 2, -3.
	 */
	public List<T> getAll(boolean sortedById)
	{
		List<T> list = new ArrayList<T>();
		
		Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.getAll, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                  + Thread.currentThread().getId() + ")");
		
		synchronized(LOCK)
		{
			Log.d("Synchronized", "DataSource.getAll, Thread Name: " + Thread.currentThread().getName() + " ("
					                                                + Thread.currentThread().getId() + ")");

			this.open();
			
			Cursor cursor;
			if (sortedById)
				cursor = this.getCursorFromQuery(this.getTableName(), this.getColumnNamesArray(), null, 
																  null, null, null, "ABS(id) ASC", null);
			else
			    cursor = this.getCursorFromQuery(this.getTableName(), this.getColumnNamesArray());
			
			if (cursor != null)
			{		
				try
				{
					cursor.moveToFirst();
					// cursorToRow catches its own errors and returns null, so a row that fails to
					// map is added as a null entry rather than skipped.
					while (!cursor.isAfterLast())
					{
						T row;
						try
						{
							row = this.cursorToRow(cursor);
							list.add(row);
						}
						catch (Exception e)
						{
							Exceptions.ToLog(this, e);
							
							Log.d("EXC", "cursorToRow: " + e.getMessage());
						}
						
						cursor.moveToNext();
					}
				}
				catch (Exception e)
				{
					Exceptions.ToLog(this, e);
					
					Log.d("EXC", "getAll: " + e.getMessage());
				}
				
				closeCursor(cursor);
			}
			
			this.close();
		}
		
		Log.d("Synchronized_AFTER", "AFTER: DataSource.getAll, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                 + Thread.currentThread().getId() + ")");
		
		return list;
	}
	
	/**
	 * Returns the first row whose id equals the argument, or null when none exists or mapping
	 * fails.
	 */
	public T getById(int id)
	{
		T row = null;
		
		Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.getById, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                  + Thread.currentThread().getId() + ")");
		
		synchronized (LOCK)
		{
			Log.d("Synchronized", "DataSource.getById, Thread Name: " + Thread.currentThread().getName() + " ("
					                                                  + Thread.currentThread().getId() + ")");

			this.open();
			
			Cursor cursor = this.getCursorFromQuery(this.getTableName(), this.getColumnNamesArray(), "id = ?", new String[] { this.intToString(id)});
			
			if (cursor != null)
			{	
				try
				{
					cursor.moveToFirst();
						
					if (!cursor.isAfterLast())
					{
						try
						{
							row = this.cursorToRow(cursor);
						}
						catch (Exception e)
						{
							Exceptions.ToLog(this, e);
							
							Log.d("EXC", "cursorToRow: " + e.getMessage());
						}
						
						cursor.moveToNext();					
					}
				}
				catch (Exception e)
				{
					Exceptions.ToLog(this, e);
					
					Log.d("EXC", "getById: " + e.getMessage());
				}
				
				closeCursor(cursor);
			}
			
			this.close();
		}
		
		Log.d("Synchronized_AFTER", "AFTER: DataSource.getById, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                 + Thread.currentThread().getId() + ")");
		
		return row;
	}
	
    public static DBResultSet select(Context context, String query, Class<?>[] structure)
    {
        return select(context, query, null, structure);
    }
    
    /**
     * Uses a throwaway instance with a null tableClass, which works because the raw query path
     * never needs table metadata.
     */
    public static DBResultSet select(Context context, String query, String[] selectionArgs, Class<?>[] structure)
    {
        DataSource ds = new DataSource<Table>(context, null);
        return ds.query(query, selectionArgs, structure);
    }
	
    public DBResultSet query(String query, Class<?>[] structure)
    {
        return query(query, null, structure);
    }
   
    /**
     * Runs a raw query and reads each row into an Object[] whose element types are given by structure.
     */
	public DBResultSet query(String query, String[] selectionArgs, Class<?>[] structure)
	{
        // structure fixes the row width. Cursor columns are read by position, so the SELECT list
        // must follow the same order. Example: structure Integer, String on SELECT id, name gives
        // rows of the form [id, name].
        DBResultSet rs = new DBResultSet(structure);

		Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.query(3), Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                  + Thread.currentThread().getId() + ")");
		
		synchronized(LOCK)
		{
			Log.d("Synchronized", "DataSource.query(3), Thread Name: " + Thread.currentThread().getName() + " ("
					                                                   + Thread.currentThread().getId() + ")");
			
			Log.d("Synchronized_QUERY", "Q: " + query);

            try {
                this.open();
            } catch (Exception ee) {

                System.err.println(ee);
            }
			
			// A cursor of null, from a failed query, skips straight to close and returns an empty
			// result set.
			Cursor cursor = this.getCursorFromRawQuery(query, selectionArgs);
			
			if (cursor != null)
			{
				try
				{
					cursor.moveToFirst();
					while (!cursor.isAfterLast())
					{
						try
						{
							Object[] row = new Object[structure.length];
							for (int i = 0; i < structure.length; i++)
							{
								Object value = null;
								try
								{
									// A column whose requested type is unsupported or fails to
									// convert is stored as null, and the rest of the row is still
									// read.
									value = this.getValueFromCursor(cursor, i, structure[i]);
								}
								catch (Exception e2)
								{
									Log.d("EXC", e2.getMessage());
								}
								
								row[i] = value;
							}
							
							rs.addRow(row);
						}
						catch (Exception e)
						{
							Exceptions.ToLog(this, e);
							
							Log.d("EXC", "getRowFromCursorException: " + e.getMessage());
						}
						
						cursor.moveToNext();
					}
				}
				catch (Exception e)
				{
					Exceptions.ToLog(this, e);
					
					Log.d("EXC", "query: " + e.getMessage());
				}
				
				this.closeCursor(cursor);
			}
			
			this.close();
		}
		
		Log.d("Synchronized_AFTER", "AFTER: DataSource.query(3), Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                 + Thread.currentThread().getId() + ")");
		
		return rs;
	}
	
	/**
	 * Selects this table's columns filtered by whereClause, with ? placeholders bound from
	 * whereArgs, and returns mapped rows.
	 */
	public List<T> query(String whereClause, String[] whereArgs)
	{
		return query(whereClause, whereArgs, null, null, 
				 					   null, null);
	}
	
	public List<T> query(String whereClause, String[] whereArgs, 
						 String groupBy, String having, String orderBy, String limit)
	{
		return query(false, whereClause, whereArgs, groupBy, having, orderBy, limit);
	}
	
	/**
	 * distinct, groupBy, having, orderBy and limit pass through to SQLiteDatabase.query; null
	 * leaves that clause out.
	 */
	public List<T> query(boolean distinct, String whereClause, String[] whereArgs, 
						 String groupBy, String having, String orderBy, String limit)
	{
		List<T> list = new ArrayList<T>();
		
		Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.query, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                  + Thread.currentThread().getId() + ")");
		
		synchronized(LOCK)
		{
            Log.d("Synchronized", "DataSource.query, Thread Name: " + Thread.currentThread().getName() + " ("
                    + Thread.currentThread().getId() + ")");

            // Only the first where argument is logged.
            Log.d("Synchronized_QUERY", "Table: " + this.getTableName() + " Q: " + whereClause + 
                                                                                      ((whereArgs != null && whereArgs.length > 0) ? whereArgs[0] : ""));

			this.open();
			
			Cursor cursor = this.getCursorFromQuery(distinct, this.getTableName(), this.getColumnNamesArray(), 
														  whereClause, whereArgs, groupBy, having, orderBy, limit);
			
			if (cursor != null)
			{		
				try
				{
					cursor.moveToFirst();
					while (!cursor.isAfterLast())
					{
						T row;
						try
						{
							// Same as in getAll, a row that fails to map is added as a null entry.
							row = this.cursorToRow(cursor);
							list.add(row);
						}
						catch (Exception e)
						{
							Exceptions.ToLog(this, e);
							
							Log.d("EXC", "cursorToRow: " + e.getMessage());
						}
						
						cursor.moveToNext();
					}
				}
				catch (Exception e)
				{
					Exceptions.ToLog(this, e);
					
					Log.d("EXC", "getAll: " + e.getMessage());
				}
				
				closeCursor(cursor);
			}
			
			this.close();
		}
		
		Log.d("Synchronized_AFTER", "AFTER: DataSource.query, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                 + Thread.currentThread().getId() + ")");
		
		return list;
	}
	
	/**
	 * MAX returns a single row even when the table is empty, so the isAfterLast check alone does
	 * not tell an empty table apart from a populated one.
	 */
	public int getMaxIndex()
	{
		int maxId = 0;
		
		Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.getMaxIndex, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                        + Thread.currentThread().getId() + ")");
		
		synchronized(LOCK)
		{
			Log.d("Synchronized", "DataSource.getMaxIndex, Thread Name: " + Thread.currentThread().getName() + " ("
					                                                      + Thread.currentThread().getId() + ")");

			this.open();
			
			Cursor cursor = this.getCursorFromRawQuery("SELECT MAX(id) FROM " + this.getTableName() + ";", null);
			
			if (cursor != null)
			{	
				try
				{
					cursor.moveToFirst();
						
					if (!cursor.isAfterLast())
					{
						maxId = cursor.getInt(0); 						
					}
				}
				catch (Exception e)
				{
					Exceptions.ToLog(this, e);
					
					Log.d("EXC", "getMaxId: " + e.getMessage());
				}
				
				closeCursor(cursor);
			}
			
			this.close();
		}
		
		Log.d("Synchronized_AFTER", "AFTER: DataSource.getMaxIndex, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                     + Thread.currentThread().getId() + ")");
		
		return maxId;
	}
	
	/**
	 * Reads MIN(id) the same way getMaxIndex reads MAX(id).
	 */
	public int getMinIndex()
	{
		int minId = 0;
		
		Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.getMinIndex, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                        + Thread.currentThread().getId() + ")");
		
		synchronized(LOCK)
		{
			Log.d("Synchronized", "DataSource.getMinIndex, Thread Name: " + Thread.currentThread().getName() + " ("
					                                                      + Thread.currentThread().getId() + ")");

			this.open();
			
			Cursor cursor = this.getCursorFromRawQuery("SELECT MIN(id) FROM " + this.getTableName() + ";", null);
			
			if (cursor != null)
			{	
				try
				{
					cursor.moveToFirst();
						
					if (!cursor.isAfterLast())
					{
						minId = cursor.getInt(0); 						
					}
				}
				catch (Exception e)
				{
					Exceptions.ToLog(this, e);
					
					Log.d("EXC", "getMinId: " + e.getMessage());
				}
				
				closeCursor(cursor);
			}
			
			this.close();
		}
		
		Log.d("Synchronized_AFTER", "AFTER: DataSource.getMinIndex, Thread Name: " + Thread.currentThread().getName() + " ("
				                                                                      + Thread.currentThread().getId() + ")");
		
		// Only a minimum of zero or below is returned. For example, ids 3 and 5 give MIN 3, so the
		// method returns 0, while ids -4 and 2 return -4.
		return minId > 0 ? 0 : minId;
	}
	
	/**
	 * Returns null instead of throwing, which is why every caller checks the cursor for null.
	 */
	private Cursor getCursorFromRawQuery(String query, String[] selectionArgs)
	{
		Cursor cursor = null;
				
		try
		{
			cursor = database.rawQuery(query, selectionArgs);
		}
		catch (Exception e)
		{
			Exceptions.ToLog(this, e);
			
			Log.d("EXC", "getCursorFromRawQuery: " + e.getMessage());
		}
		
		return cursor;
	}
	
	
	/**
	 * Each getCursorFromQuery overload forwards to the matching SQLiteDatabase.query form, passes
	 * null for the clauses it lacks, and logs and returns null on failure.
	 */
	private Cursor getCursorFromQuery(String table, String[] columnNames)
	{
		Cursor cursor = null;
		
		try
		{
			cursor = database.query(table, columnNames, null, null, null, null, null);
		}
		catch (Exception e)
		{
			Exceptions.ToLog(this, e);
			
			Log.d("EXC", "getCursorFromQuery: " + e.getMessage());
		}
		
		return cursor;
	}
	
	private Cursor getCursorFromQuery(boolean distinct, String table, String[] columnNames)
	{
		Cursor cursor = null;
		
		try
		{
			cursor = database.query(distinct, table, columnNames, null, null, null, null, null, null);
		}
		catch (Exception e)
		{
			Exceptions.ToLog(this, e);
			
			Log.d("EXC", "getCursorFromQuery: " + e.getMessage());
		}
		
		return cursor;
	}
	
	private Cursor getCursorFromQuery(String table, String[] columnNames, String whereClause, String[] whereArgs)
	{
		Cursor cursor = null;
		
		try
		{
			cursor = database.query(table, columnNames, whereClause, whereArgs, null, null, null);
		}
		catch (Exception e)
		{
			Exceptions.ToLog(this, e);
			
			Log.d("EXC", "getCursorFromQuery: " + e.getMessage());
		}
		
		return cursor;
	}
	
	private Cursor getCursorFromQuery(boolean distinct, String table, String[] columnNames, String whereClause, String[] whereArgs)
	{
		Cursor cursor = null;
		
		try
		{
			cursor = database.query(distinct, table, columnNames, whereClause, whereArgs, null, null, null, null);
		}
		catch (Exception e)
		{
			Exceptions.ToLog(this, e);
			
			Log.d("EXC", "getCursorFromQuery: " + e.getMessage());
		}
		
		return cursor;
	}
	
	private Cursor getCursorFromQuery(String table, String[] columnNames, String whereClause, String[] whereArgs,
			                          String groupBy, String having, String orderBy, String limit)
	{
		Cursor cursor = null;
		
		try
		{
			cursor = database.query(table, columnNames, whereClause, whereArgs, groupBy, having, orderBy, limit);
		}
		catch (Exception e)
		{
			Exceptions.ToLog(this, e);
			
			Log.d("EXC", "getCursorFromQuery: " + e.getMessage());
		}
		
		return cursor;
	}
	
	/**
	 * Passes every clause through, including the distinct flag.
	 */
	private Cursor getCursorFromQuery(boolean distinct, String table, String[] columnNames, String whereClause, String[] whereArgs,
            String groupBy, String having, String orderBy, String limit)
	{
Cursor cursor = null;
		
		try
		{
			cursor = database.query(distinct, table, columnNames, whereClause, whereArgs, groupBy, having, orderBy, limit);
		}
		catch (Exception e)
		{
			Exceptions.ToLog(this, e);
			
			Log.d("EXC", "getCursorFromQuery: " + e.getMessage());
		}
		
		return cursor;
	}
	
	/**
	 * A null cursor is ignored, and a failing close is logged rather than thrown.
	 */
	private void closeCursor(Cursor cursor)
	{
		if (cursor != null)
		{
			try
			{
				cursor.close();
			}
			catch (Exception e)
			{
				Exceptions.ToLog(this, e);
			}
		}
	}
	
	/**
	 * Makes a new tableClass instance and sets the field named after each cursor column, so the
	 * projection may contain only public field names. A column with no matching field makes
	 * getField throw, and the whole row becomes null. A field whose type cannot be converted is
	 * logged and left at its default.
	 */
	private T cursorToRow(Cursor cursor)
	{
		try
        {
            Constructor<?> ctor = tableClass.getConstructor();		
            Object obj = ctor.newInstance();
            
            for (int i = 0; i < cursor.getColumnCount(); i++)
            {
                String colName = cursor.getColumnName(i);
                
                Field field = obj.getClass().getField(colName); 
                
                if (!setFieldValue(obj, field, cursor, i))
                {
                    Log.d("OUTPUT", "Cannot set field value for index " + i + " and type: " + field.getType().getSimpleName());
                }						
            }
            
            @SuppressWarnings("unchecked")
            T row = (T) obj;

            return row;
        
        }
        catch (Exception e)
        {
            Exceptions.ToLog(this, e);
            
            Log.d("EXC", e.getMessage());
            
            return null;
        }	
	}
    
	/*
	 * Updates the object in the database
	 */
	public static <T extends Table> int updateRow(T obj, Class<?> objClass)
	{
		int result = 0;
		DataSource<T> ds = new DataSource<T>(objClass);
		
		try
		{	
			result = ds.update(obj);
		}
		catch (Exception e)
		{
			Exceptions.ToLog(DataSource.class, e);
			
			if (e != null && e.getMessage() != null)
			{
				Log.d("EXC", "DataSource.updateRow: " + e.getMessage());
			}
		}
		
		return result;
	}
	
	private boolean isColumn(Field field, String[] fieldNames)
    {
        return isColumn(field.getName(), fieldNames);
    }

    /**
     * Uses an exact, case-sensitive name match.
     */
    private boolean isColumn(String fieldName, String[] fieldNames)
    {
        for (int i = 0; i < fieldNames.length; i++)
        {
            if (fieldNames[i].equals(fieldName))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Supports boxed Integer, Long, Short, String and Date, plus primitive int, long, short and
     * float. Any other type, such as boolean, double or boxed Float, reaches the exception at the
     * end. Example: a Long field reads cursor.getLong and boxes the result.
     */
    private <V> V getValueFromCursor(Cursor cursor, int index, Class<?> type) throws Exception
    {
        if (!type.isPrimitive())
        {
            if (type.equals(Integer.class))
            {
                @SuppressWarnings("unchecked")
                V value = (V) Integer.valueOf(cursor.getInt(index));
                    return value;
                }
            else if (type.equals(Long.class))
            {
                @SuppressWarnings("unchecked")
                V value = (V) Long.valueOf(cursor.getLong(index));
                    return value;
                }
            else if (type.equals(Short.class))
            {
                @SuppressWarnings("unchecked")
                V value = (V) Short.valueOf(cursor.getShort(index));
                    return value;
                }
            else if (type.equals(String.class))
            {
                @SuppressWarnings("unchecked")
                V value = (V) cursor.getString(index);
                    return value;

            }
            else if (type.equals(Date.class))
            {
                    String dateString = cursor.getString(index);

                    @SuppressWarnings("unchecked")
                    V value = (V) null;

                    // A null or empty string leaves the value null. A value without a dot, as
                    // insert writes it, gets .000 appended. A value with a fraction keeps only the
                    // part before the first dot plus .000, so milliseconds written by update are
                    // dropped on read.
                    if (dateString != null && !dateString.equals(""))
                    {
                        if (!dateString.contains("."))
                        {
                            dateString = dateString.trim() + ".000";
                        }
                        else
                        {
                            String[] dateSplit = dateString.split("\\.");
                            dateString = dateSplit[0].trim() + ".000";
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

                        // A string that does not fit the pattern throws ParseException. Through
                        // setFieldValue this is logged, and the field stays unset.
                        value = (V) sdf.parse(dateString);
                    }

                    return value;
                }
            }
        else
        {
            if (type.equals(int.class))
            {
                    @SuppressWarnings("unchecked")
                    V value = (V) Integer.valueOf(cursor.getInt(index));
                    return value;
                }
                else if (type.equals(long.class))
                {
                    @SuppressWarnings("unchecked")
                    V value = (V) Long.valueOf(cursor.getLong(index));
                    return value;
                }
                else if (type.equals(short.class))
                {
                    @SuppressWarnings("unchecked")
                    V value = (V) Short.valueOf(cursor.getShort(index));
                    return value;
                }
                else if (type.equals(float.class))
                {
                    @SuppressWarnings("unchecked")
                    V value = (V) Float.valueOf(cursor.getFloat(index));
                    return value;
                }
            }

            throw new Exception("Unsupported type " + type.getSimpleName());
    }

    /**
     * Formats dates with milliseconds and everything else through toString. A null value throws,
     * and callers catch that.
     */
    private String getValueFromField(T obj, String fieldName) throws Exception
	{
        Field field = tableClass.getField(fieldName);
		Class<?> type = field.getType();
		
        if (type.equals(Date.class))
        {
            Date date = (Date) field.get(obj);
            
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

            return sdf.format(date);

        }
        else
        {
            return field.get(obj).toString();        
        }
    }

    /**
     * Returns false instead of throwing, so one bad column does not abort the whole row.
     */
    private boolean setFieldValue(Object obj, Field field, Cursor cursor, int index)
    {
        Class<?> type = field.getType();
        try
        {
            Object value = getValueFromCursor(cursor, index, type);

            field.set(obj, value);

            return true;
        }
        catch (Exception e)
        {
            Exceptions.ToLog(this, e);
            Log.d("EXC", "setFieldValue: " + e.getMessage());

            return false;
        }
    }
    
    /**
     * Decimal text, for example -12 becomes -12, used as the bound id argument.
     */
    private String intToString(int value)
    {
    	return value + "";
    }
}
