package app.database;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import on.g_2;
import on.i_2;
import on.j_2;

/**
 * Adapter exposing a SQLCipher SQLiteDatabase as i_2. Every call forwards unchanged, and wrap()
 * always builds a new wrapper.
 */
public class DatabaseWrapper implements i_2 {

    private final SQLiteDatabase database;

    public static DatabaseWrapper wrap(SQLiteDatabase database) {
        return new DatabaseWrapper(database);
    }

    DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public g_2 compileStatement(String sql) {
        // The compiled statement is wrapped so callers get a g_2, not the SQLCipher type.
        return StatementWrapper.wrap(database.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public j_2 a(String sql, String[] selectionArgs) {
        return j_2.b(database.rawQuery(sql, selectionArgs));
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    /**
     * Exposes the raw database, which AppOpenHelper uses for isOpen and close.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }
}
