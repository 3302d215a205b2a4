package app.database;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

import on.c_2;
import on.i_2;
import on.l_2;

/**
 * SQLCipher open helper that routes create/open/upgrade through on.e_2 and optionally carries an
 * unencrypted fallback helper.
 */
public abstract class AppOpenHelper extends SQLiteOpenHelper implements l_2 {

    private final on.e_2 migrationHelper;
    private DatabaseWrapper wrapper;

    public AppOpenHelper(com.raizlabs.android.dbflow.config.b_2 config, String password, on.f_2 callbacks) {
        // A null name, used when config.y() is true, gives an in-memory database. config.m() is
        // the schema version for both this helper and the fallback.
        super(FlowManager.d(), config.y() ? null : config.k(), password, null, config.m(), 0, null, null, false);
        final FallbackOpenHelper fallbackHelper;
        // The fallback helper exists only when config.e() is true. Otherwise on.e_2 receives null.
        if (config.e()) {
            fallbackHelper = new FallbackOpenHelper(FlowManager.d(), on.e_2.l(config), config.m(), config);
        } else {
            fallbackHelper = null;
        }
        migrationHelper = new on.e_2(callbacks, config, fallbackHelper);
    }

    @Override
    public void b() {
        migrationHelper.p();
    }

    @Override
    public void l() {
        // Calling n() first opens the database if needed, so wrapper is non-null when closed here.
        n();
        wrapper.getDatabase().close();
    }

    @Override
    public i_2 n() {
        // Rewraps when the cached database has been closed, for example after l(). Otherwise one
        // wrapper is reused.
        if (wrapper == null || !wrapper.getDatabase().isOpen()) {
            wrapper = DatabaseWrapper.wrap(getWritableDatabase());
        }
        return wrapper;
    }

    /**
     * Lifecycle callbacks wrap the raw db afresh. These wrappers are not the one cached by n().
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        migrationHelper.g(DatabaseWrapper.wrap(db));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        migrationHelper.i(DatabaseWrapper.wrap(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrationHelper.j(DatabaseWrapper.wrap(db), oldVersion, newVersion);
    }

    /**
     * Uses the four-argument constructor, so no password is given. Its wrapper is cached once,
     * with no isOpen check.
     */
    private class FallbackOpenHelper extends SQLiteOpenHelper implements l_2 {

        private final c_2 callback;
        private DatabaseWrapper wrapper;

        public FallbackOpenHelper(Context context, String databaseName, int version, com.raizlabs.android.dbflow.config.b_2 config) {
            super(context, databaseName, null, version);
            callback = new c_2(config);
        }

        @Override
        public void b() {
            //no-op
        }

        @Override
        public i_2 n() {
            if (wrapper == null) wrapper = DatabaseWrapper.wrap(getWritableDatabase());
            return wrapper;
        }

        @Override
        public void l() {

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callback.g(DatabaseWrapper.wrap(db));
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            callback.i(DatabaseWrapper.wrap(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.j(DatabaseWrapper.wrap(db), oldVersion, newVersion);
        }
    }
}
