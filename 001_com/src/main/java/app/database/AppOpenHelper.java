package app.database;

import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseHelper;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperDelegate;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

/**
 * SQLCipher open helper that routes create/open/upgrade through DatabaseHelperDelegate and optionally carries an
 * fallback helper.
 */
public abstract class AppOpenHelper extends SQLiteOpenHelper implements OpenHelper {

    private final DatabaseHelperDelegate migrationHelper;
    private DatabaseWrapper wrapper;
    private final String password;

    public AppOpenHelper(DatabaseDefinition config, String password, DatabaseHelperListener callbacks) {
        // A null name, used when config.isInMemory() is true, gives an in-memory database. config.getDatabaseVersion() is
        // the schema version for both this helper and the fallback.
        super(FlowManager.getContext(), config.isInMemory() ? null : config.getDatabaseFileName(), password, null, config.getDatabaseVersion(), 0, null, null, false);
        this.password = password;
        final FallbackOpenHelper fallbackHelper;
        // The fallback helper exists only when config.backupEnabled() is true. Otherwise DatabaseHelperDelegate receives null.
        if (config.backupEnabled()) {
            fallbackHelper = new FallbackOpenHelper(FlowManager.getContext(), DatabaseHelperDelegate.getTempDbFileName(config), config.getDatabaseVersion(), config);
        } else {
            fallbackHelper = null;
        }
        migrationHelper = new DatabaseHelperDelegate(callbacks, config, fallbackHelper);
    }

    @Override
    public void performRestoreFromBackup() {
        migrationHelper.performRestoreFromBackup();
    }

    @Override
    public void closeDB() {
        // Calling getDatabase() first opens the database if needed, so wrapper is non-null when closed here.
        getDatabase();
        wrapper.getDatabase().close();
    }

    @Override
    public com.raizlabs.android.dbflow.structure.database.DatabaseWrapper getDatabase() {
        // Rewraps when the cached database has been closed, for example after closeDB(). Otherwise one
        // wrapper is reused.
        if (wrapper == null || !wrapper.getDatabase().isOpen()) {
            wrapper = DatabaseWrapper.wrap(getWritableDatabase());
        }
        return wrapper;
    }

    /**
     * Lifecycle callbacks wrap the raw db afresh. These wrappers are not the one cached by getDatabase().
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        migrationHelper.onCreate(DatabaseWrapper.wrap(db));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        migrationHelper.onOpen(DatabaseWrapper.wrap(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrationHelper.onUpgrade(DatabaseWrapper.wrap(db), oldVersion, newVersion);
    }

    /**
     * Opens the backup copy with the same password as the main database. Its wrapper is cached once,
     * with no isOpen check.
     */
    private class FallbackOpenHelper extends SQLiteOpenHelper implements OpenHelper {

        private final BaseDatabaseHelper callback;
        private DatabaseWrapper wrapper;

        public FallbackOpenHelper(Context context, String databaseName, int version, DatabaseDefinition config) {
            super(context, databaseName, AppOpenHelper.this.password, null, version, 0, null, null, false);
            callback = new BaseDatabaseHelper(config);
        }

        @Override
        public void performRestoreFromBackup() {
            //no-op
        }

        @Override
        public com.raizlabs.android.dbflow.structure.database.DatabaseWrapper getDatabase() {
            if (wrapper == null) wrapper = DatabaseWrapper.wrap(getWritableDatabase());
            return wrapper;
        }

        @Override
        public void closeDB() {

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callback.onCreate(DatabaseWrapper.wrap(db));
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            callback.onOpen(DatabaseWrapper.wrap(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(DatabaseWrapper.wrap(db), oldVersion, newVersion);
        }
    }
}
