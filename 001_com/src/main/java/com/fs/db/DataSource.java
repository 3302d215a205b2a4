/*
 * Maps the rows of one SQLCipher table onto the public fields of a model class by reflection, and
 * runs raw SQL that returns typed rows. Every public database operation first takes the static
 * LOCK, then calls openDatabase to choose the injected database or the helper's writable one, and
 * then builds its query from getTableName and getFieldNamesArray. Reads go through cursorToRow,
 * which matches each column name to a public field and converts the value with readValue. Writes
 * go the other way and turn field values into strings. Most failures are logged and come back as
 * null, an empty list, zero, false or -1 rather than as exceptions.
 */
package com.fs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.util.TimeUtil;
import app.util.AppHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class DataSource<T extends DbTable> {
    private static final String TAG = "DataSource";
    // Shared lock serializing all database access
    private final static Object LOCK = "X";
    /**
     * When this is set, openDatabase uses it instead of asking the helper, so every later call on
     * this instance runs against this database.
     */
    public SQLiteDatabase injectedDatabase = null;
    private final AppDatabaseHelper dbHelper;
    /**
     * openDatabase assigns this at the start of each locked operation, and it stays null until
     * then. The private query helpers therefore depend on having been called after openDatabase.
     */
    private SQLiteDatabase database;
    /**
     * The public fields of this class define the column list, and its no-arg constructor builds
     * each row object. The Context-only constructor leaves it null, which leaves only
     * selectRaw-style calls usable.
     */
    private Class<?> modelClass;
    /**
     * While this is null, getTableName derives the name again on every call.
     */
    private String tableName = null;
    public DataSource(Class<?> c) {
        dbHelper = AppDatabaseHelper.getInstance();
        modelClass = c;
    }

    public DataSource(Context c) {
        dbHelper = AppDatabaseHelper.getOrCreateInstance(c);
    }

    public DataSource(Context c, Class<?> cls) {
        dbHelper = AppDatabaseHelper.getOrCreateInstance(c);
        this.modelClass = cls;
    }

    /**
     * Builds a short-lived instance with no model class. selectRaw needs only the SQL, the
     * arguments and the column types, so the missing model is never touched.
     */
    public static RowCursor queryWithContext(Context context, String query, String[] args, Class<?>[] columnTypes) {
        DataSource<DbTable> dao = new DataSource<>(context, null);
        return dao.selectRaw(query, args, columnTypes);
    }

    /**
     * Returns false instead of throwing when readValue rejects the type or the field cannot be
     * assigned. This lets cursorToRow log the problem and go on to the next column.
     */
    private boolean setFieldValue(Object o, Field field, Cursor cursor, int index){
        Class fieldType = field.getType();
        try {
            field.set(o, readValue(cursor,index,fieldType));
            return true;
        } catch (Exception e) {
            LogFacade.error(TAG, "setFieldValue", e);
        }
        return false;
    }
    /**
     * Closes the shared helper while holding LOCK, so no locked query is running at the same time.
     * Any error is only printed.
     */
    public static void closeDatabase() {
        try{
            synchronized (LOCK) {
                AppDatabaseHelper.getInstance().close();
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Builds one model object from the cursor's current row by walking every column. getField
     * throws when a column has no matching public field, which aborts the whole row and returns
     * null; getAllSorted and findFiltered add that null to their results. A failed conversion of
     * one field is only logged and leaves that field at its default.
     */
    private T cursorToRow(final Cursor cursor) {
        try {
            T d = (T) modelClass.getConstructor().newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String fieldName = cursor.getColumnName(i);
                Field field = d.getClass().getField(fieldName);
                if(!setFieldValue(d,field,cursor,i)){
                    Log.d("OUTPUT", "Cannot set field value for index "+i+" and type: "+field.getType().getSimpleName());
                }
            }
            return d;
        } catch (Exception e) {
            LogFacade.error(TAG,e);
        }
        return null;
    }

    /**
     * On a failed query these helpers return null instead of throwing, and their callers then skip
     * reading and return empty results.
     */
    private Cursor queryCursorAll(String tableName,String[] columns) {
        try {
            return database.query(tableName,columns,null,null,null,null,null);
        } catch (Exception e) {
            LogFacade.error(TAG,"getCursorFromQuery",e);
        }
        return null;
    }

    private Cursor queryCursorFiltered(String tableName,String[] columns, String whereCondition, String[] args) {
        try {
            return database.query(tableName,columns,whereCondition,args,null,null,null);
        } catch (Exception e) {
            LogFacade.error(TAG,"getCursorFromQuery", e);
        }
        return null;
    }

    private Cursor queryCursorFull(String tableName,String[] columns, String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit) {
        try {
            return database.query(tableName,columns,selection,selectionArgs,groupBy,having,orderBy,limit);
        } catch (Exception e) {
            LogFacade.error(TAG,"getCursorFromQuery", e);
        }
        return null;
    }

    /**
     * Unlike the other helpers, this one prints its failures instead of sending them to LogFacade.
     */
    private Cursor queryCursorDistinct(boolean distinct,String tableName,String[] columns, String selection,String[] selectionArgs,String groupBy,String having,String orderBy,String limit){
        try {
            return database.query(distinct,tableName,columns,selection,selectionArgs,groupBy,having,orderBy,limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * args may be null when the SQL has no ? placeholders, as in the open and select paths.
     */
    private Cursor rawCursor(String sql, String[] args){
        try {
            return database.rawQuery(sql, args);
        } catch (Exception e) {
            LogFacade.error(TAG,"getCursorFromRawQuery", e);
        }
        return null;
    }

    /**
     * Picks the Cursor getter that matches the requested Java type, and the primitive and boxed
     * forms share the same getter. Any type not listed here, such as boolean, double, Float or
     * Boolean, falls through to the Unsupported type exception. For example, a long field reads
     * column 2 through getLong(2) and comes back boxed as a Long.
     */
    private <V> V readValue(Cursor cursor,int index,Class<?> fieldType) throws Exception {
        try {
            if (fieldType.isPrimitive()) {
                if (fieldType.equals(int.class)) {
                    return (V) Integer.valueOf(cursor.getInt(index));
                } else if (fieldType.equals(long.class)){
                    return (V) Long.valueOf(cursor.getLong(index));
                } else if (fieldType.equals(short.class)) {
                    return (V) Short.valueOf(cursor.getShort(index));
                } else if (fieldType.equals(float.class)) {
                    return (V) Float.valueOf(cursor.getFloat(index));
                }
            }else {
                // Boxed numbers are built from primitive getters, so they never come back as null.
                // Only String and Date can produce null here.
                if (fieldType.equals(Integer.class)) {
                    return (V) Integer.valueOf(cursor.getInt(index));
                } else if (fieldType.equals(Long.class)) {
                    return (V) Long.valueOf(cursor.getLong(index));
                } else if (fieldType.equals(Short.class)) {
                    return (V) Short.valueOf(cursor.getShort(index));
                } else if (fieldType.equals(String.class)) {
                    return (V) cursor.getString(index);
                } else if (fieldType.equals(Date.class)){
                    String date = cursor.getString(index);
                    // Null or empty text gives null and never reaches the parser.
                    if(date != null && !date.isEmpty()) {
                        return (V) TimeUtil.parseMillis(date);
                    }else {
                        return null;
                    }
                }
            }
            throw new Exception("Unsupported type " + fieldType.getSimpleName());
        }catch (Throwable e){
            throw e;
        }
    }

    /**
     * Produces the text that update stores. Date values use the pattern yyyy-MM-dd HH:mm:ss.SSS
     * and other values use toString. A null value becomes an empty string, so update writes ''
     * rather than SQL NULL for an unset field.
     */
    private String fieldAsString(T record, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        try {
            Field f = modelClass.getField(fieldName);
            Class<?> fieldType = f.getType();
            if(fieldType.equals(Date.class)){
                Date d = (Date) f.get(record);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                if(d == null){
                    return "";
                }
                return dateFormat.format(d);
            }else {
                Object value = f.get(record);
                if(value == null){
                    return "";
                }
                return value.toString();
            }
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    private String intToString(int value) {
        return ""+value;
    }

    /**
     * If this fails, the error is only logged and database keeps its previous value, which may
     * still be null.
     */
    private void openDatabase() {
        try{
            if(injectedDatabase!=null){
                database = injectedDatabase;
            }else {
                database = dbHelper.getWritableDatabase();
            }
        }catch (Exception e){
            LogFacade.error(TAG,e);
        }
    }

    /**
     * Passes null arguments, so the query must not contain ? placeholders.
     */
    public static RowCursor open(Context context,String query, Class<?>[] columnTypes) {
        return DataSource.queryWithContext(context, query, null, columnTypes);
    }

    /**
     * Writes every mapped field except id to the row whose id equals record.id. It returns the
     * number of rows changed: 0 for a null record or when no row matches. A field that cannot be
     * read is left out of the update rather than stopping it.
     */
    public int update(T record) {
        int rowCount = 0;
        if(!Objects.nonNull(record)){
            return 0;
        }
        int id = record.id;
        synchronized (LOCK) {
            openDatabase();
            String[] fields = getFieldNamesArray();
            ContentValues cval = new ContentValues();
            for (int i = 0; i < fields.length; i++) {
                if(fields[i].equals("id"))continue;
                try {
                    String fieldValue = fieldAsString(record, fields[i]);
                    cval.put(fields[i], fieldValue);
                } catch (NoSuchFieldException e) {
                    LogFacade.error(TAG, "updateRow", e);
                } catch (Exception e){
                    LogFacade.error(TAG, "updateRow", e);
                }
            }
            // The id is bound as a text argument. For example, id 42 is sent as "42" for the id =
            // ? condition.
            rowCount = database.update(getTableName(), cval,"id = ?",new String[]{intToString(id)});
        }
        return rowCount;
    }

    /**
     * Deletes from the table named by record.getName() rather than by getTableName, so the record
     * itself decides the table. Returns true when at least one row was removed.
     */
    public boolean delete(T record) {
        if(!Objects.nonNull(record)){
            return false;
        }
        int id = record.id;
        // Logging before, inside and after the synchronized block shows in the debug log how long
        // a thread waited for LOCK.
        Log.d("Synchronized_WAIT", "WAIT FOR: DataSource.delete, Thread Name: "+Thread.currentThread().getName()+" ("+Thread.currentThread().getId()+")");
        int affected = 0;
        synchronized (LOCK) {
            Log.d("Synchronized", "DataSource.delete, Thread Name: "+Thread.currentThread().getName()+" ("+Thread.currentThread().getId()+")");
            openDatabase();
            affected = database.delete(record.getName(),"id = "+id,null);
        }
        Log.d("Synchronized_AFTER", "AFTER: DataSource.delete, Thread Name: "+Thread.currentThread().getName()+" ("+Thread.currentThread().getId()+")");
        Log.d("DB", "DELETE FROM " + record.getName() + "(" +id+ ")");
        return affected > 0;
    }

    /**
     * Turns the key violations that executeSql rethrows into false. All other failures have
     * already become false inside executeSql.
     */
    public boolean executeSqlIgnoringConstraints(String sql) {
        try{
            return executeSql(sql);
        }catch (SQLiteConstraintException ce){
            return false;
        }
    }

    /**
     * Returns true only when execSQL finished without error. Every failure except a key violation
     * is logged and reported as false.
     */
    public boolean executeSql(String sql) {
        boolean executed = false;
        synchronized (LOCK) {
            openDatabase();
            try {
                database.execSQL(sql);
                executed = true;
                LogFacade.debug(TAG, "executeSQL - OK, " + sql);
            } catch (SQLiteConstraintException ce) {
                // Key violations are passed on to the caller, other constraint failures are only logged
                String msg = ce.getMessage();
                // A constraint message containing any of these three strings is rethrown to the
                // caller. Any other constraint message is only logged.
                if (msg.contains("PRIMARY") || msg.contains("UNIQUE") || msg.contains("19")) {
                    throw ce;
                } else {
                    LogFacade.error(TAG, "executeSQL - FAIL, " + sql, ce);
                }
            } catch (SQLException e) {
                LogFacade.error(TAG, "executeSQL - FAIL, " + sql, e);
            } catch (Exception e) {
                LogFacade.error(TAG, "executeSQL - FAIL, " + sql, e);
            }
        }
        return executed;
    }

    public List<T> getAll() {
        return getAllSorted(false);
    }

    /**
     * With byId, rows are ordered by ABS(id) ascending, so negative ids sort by their size: ids 3,
     * -1, 2 come back as -1, 2, 3. Without byId there is no ORDER BY clause. A row that throws is
     * skipped, and the loop still moves the cursor forward.
     */
    public List<T> getAllSorted(boolean byId) {
        List<T> records = new ArrayList<>();
        synchronized(LOCK) {
            openDatabase();
            Cursor cursor = null;
            if(byId){
                cursor = queryCursorFull(getTableName(),getFieldNamesArray(),null,null,null,null,"ABS(id) ASC",null);
            }else {
                cursor = queryCursorAll(getTableName(),getFieldNamesArray());
            }
            if (cursor != null){
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        try{
                            T r = cursorToRow(cursor);
                            records.add(r);
                        }catch (Exception e){
                            LogFacade.error(TAG,e);
                            Log.d("EXC","cursorToRow: "+e.getMessage());
                        }
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    LogFacade.error(TAG, "getAll", e);
                } finally {
                    AppHelper.closeQuietly(cursor);
                }
            }
        }
        return records;
    }

    /**
     * Returns the first row whose id matches. It returns null when no row matches, when the query
     * fails or when that row cannot be mapped.
     */
    public T getById(int id) {
        T r = null;
        synchronized (LOCK) {
            openDatabase();
            Cursor cursor = queryCursorFiltered(getTableName(),getFieldNamesArray(),"id = ?",new String[]{intToString(id)});
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        try {
                            r = cursorToRow(cursor);
                        } catch (Exception e) {
                            LogFacade.error(TAG, "cursorToRow", e);
                        }
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    LogFacade.error(TAG, "getById", e);
                } finally {
                    AppHelper.closeQuietly(cursor);
                }
            }
        }
        return r;
    }

    /**
     * The columns come from all public fields of modelClass, inherited ones included. Skipped are
     * CREATOR, names starting with _ or $, serialVersionUID, and fields declared in a class whose
     * name contains android.os.Parcelable. The order follows getFields, which Java does not
     * guarantee.
     */
    public List<String> getFieldNames() {
        List<String> fields = new ArrayList<>();
        for (Field f : modelClass.getFields()) {
            if(f.getName().equals("CREATOR")){
                continue;
            }
            if(f.getName().startsWith("_")){
                continue;
            }
            if(f.getName().startsWith("$")){
                continue;
            }
            if(f.getDeclaringClass().getName().contains("android.os.Parcelable")){
                continue;
            }
            if(f.getName().startsWith("serialVersionUID")){
                continue;
            }
            fields.add(f.getName());
        }
        return fields;
    }

    public String[] getFieldNamesArray() {
        List<String> l = getFieldNames();
        String[] fields = l.toArray(new String[l.size()]);
        return fields;
    }

    /**
     * Tries a fresh model instance's getName() first. If construction throws, it falls back to the
     * lowercased simple class name, so a class named Fuel_cards gives fuel_cards.
     */
    public String getTableName() {
        if(tableName!=null){
            return tableName;
        }
        try {
            T d = (T) modelClass.getConstructor().newInstance();
            if (d instanceof DbTable) {
                return ((DbTable) d).getName();
            }
        } catch (Exception e) {
        }
        return modelClass.getSimpleName().toLowerCase();
    }
    /**
     * @return the inserted record ID
     * */
    public int insert(T entity) {
        // SQLiteDatabase.insert returns -1 on failure, and the long row id is cast to int. Field
        // names come from modelClass, but the values are read from the entity's runtime class.
        int resultId = -1;
        Class<?> cls = entity.getClass();
        synchronized (LOCK) {
            openDatabase();
            ContentValues values = new ContentValues();
            String[] fields = getFieldNamesArray();
            for (int i = 0; i < fields.length; i++) {
                try {
                    Field f = cls.getField(fields[i]);
                    Object v = f.get(entity);
                    // An id of 0 is left out so that the database assigns the key. Null fields are
                    // also omitted, so those columns get their table defaults.
                    if(fields[i].equals("id") && v.toString().equals("0")){
                        continue;
                    }
                    if(f.getType().equals(Date.class)){
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        if(v != null) {
                            values.put(fields[i], dateFormat.format((Date) v));
                        }
                    }else {
                        if(v!=null) {
                            values.put(fields[i], v.toString());
                        }
                    }
                } catch (NoSuchFieldException e) {
                    LogFacade.error(TAG, "No field " + fields[i] + "! " + e.getMessage(), e);
                } catch (IllegalArgumentException e) {
                    LogFacade.error(TAG, "Cannot get " + fields[i] + " value from record! " + e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    LogFacade.error(TAG, "Cannot get " + fields[i] + " value from record! " + e.getMessage(), e);
                } catch (Exception e){
                    LogFacade.error(TAG, "Cannot get " + fields[i] + " value from record! ",e);
                }
            }
            // Inserting Row
            resultId = (int) database.insert(getTableName(), null, values);
        }
        return resultId;
    }

    /**
     * tableName is run as the entire SQL statement, with no arguments.
     */
    public RowCursor select(String tableName, Class<?>[] columnTypes) {
        return selectRaw(tableName, null, columnTypes);
    }

    /**
     * Builds an Object array for each row by position: column i is converted to columnTypes[i]. A
     * failed conversion stores null in that slot instead of dropping the row, and any columns
     * beyond columnTypes.length are ignored.
     */
    public RowCursor selectRaw(String sql, String[] args, Class<?>[] columnTypes) {
        RowCursor result = new RowCursor(columnTypes);
        synchronized (LOCK) {
            try { openDatabase();}catch (Exception e){}
            Cursor cursor = rawCursor(sql, args);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        try {
                            Object[] row = new Object[columnTypes.length];
                            for (int i = 0; i < columnTypes.length; i++) {
                                Object v;
                                try{
                                    v = readValue(cursor, i, columnTypes[i]);
                                }catch (Exception e){
                                    Log.d("EXC", e.getMessage());
                                    v = null;
                                }
                                row[i] = v;
                            }
                            result.addRow(row);
                        } catch (Exception e) {
                            LogFacade.error(TAG, "getRowFromCursorException", e);
                        } finally {
                            // moveToNext sits in finally so that a row that fails cannot stop the
                            // loop from advancing.
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    LogFacade.error(TAG, "query", e);
                } finally {
                    AppHelper.closeQuietly(cursor);
                }
            }
        }
        return result;
    }

    public List<T> findWithSelection(String selection,String[] selectionArgs) {
        return findWithOptions(selection,selectionArgs,null,null,null,null);
    }

    public List<T> findWithOptions(String selection, String[] selectionArgs,String groupBy,String having,String orderBy,String limit) {
        return findFiltered(false,selection,selectionArgs,groupBy,having,orderBy,limit);
    }

    /**
     * distinct adds DISTINCT to the query. Each clause is passed through as given, and null leaves
     * that clause out. Rows are mapped exactly as in getAllSorted.
     */
    public List<T> findFiltered(boolean distinct,String selection, String[] selectionArgs,String groupBy,String having,String orderBy,String limit) {
        List<T> entities = new ArrayList<T>();
        synchronized (LOCK) {
            openDatabase();
            Cursor cursor = queryCursorDistinct(distinct,getTableName(),getFieldNamesArray(),selection,selectionArgs,groupBy,having,orderBy,limit);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        try {
                            T r = cursorToRow(cursor);
                            entities.add(r);
                        } catch (Exception e) {
                            LogFacade.error(TAG, "cursorToRow", e);
                        }
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    LogFacade.error(TAG, "getAll", e);
                } finally {
                    AppHelper.closeQuietly(cursor);
                }
            }
        }
        return entities;
    }

}
