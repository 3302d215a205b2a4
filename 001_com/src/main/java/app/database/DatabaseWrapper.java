package app.database;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Adapter exposing a SQLCipher SQLiteDatabase as DBFlow's DatabaseWrapper. Every call forwards unchanged, and wrap()
 * always builds a new wrapper.
 */
public class DatabaseWrapper implements com.raizlabs.android.dbflow.structure.database.DatabaseWrapper {

    private final SQLiteDatabase database;

    public static DatabaseWrapper wrap(SQLiteDatabase database) {
        return new DatabaseWrapper(database);
    }

    DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        // The compiled statement is wrapped so callers get a DatabaseStatement, not the SQLCipher type.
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
    public FlowCursor rawQuery(String sql, String[] selectionArgs) {
        return FlowCursor.from(database.rawQuery(sql, selectionArgs));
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
