// Small replacement of DBFlow 4's FlowSQLiteOpenHelper (the library is on no registry here): opens a
// definition's database with Android's SQLiteOpenHelper (file <name>.db, or in memory) at its
// version, and hands create / open / upgrade to a DatabaseHelperDelegate.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

public class FlowSQLiteOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    private final DatabaseHelperDelegate delegate;
    private AndroidDatabase database;

    public FlowSQLiteOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        super(FlowManager.getContext(), databaseDefinition.isInMemory() ? null : databaseDefinition.getDatabaseFileName(),
                null, databaseDefinition.getDatabaseVersion());
        delegate = new DatabaseHelperDelegate(listener, databaseDefinition, null);
    }

    @Override
    public void performRestoreFromBackup() {
        delegate.performRestoreFromBackup();
    }

    @Override
    public synchronized DatabaseWrapper getDatabase() {
        if (database == null || !database.getDatabase().isOpen()) {
            database = AndroidDatabase.from(getWritableDatabase());
        }
        return database;
    }

    @Override
    public void closeDB() {
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        delegate.onCreate(AndroidDatabase.from(db));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        delegate.onOpen(AndroidDatabase.from(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        delegate.onUpgrade(AndroidDatabase.from(db), oldVersion, newVersion);
    }
}
