package com.fs.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.fs.FS;
import com.fs.activities.MainActivity;
import com.fs.data.local.room.FsRoomDatabase;
import com.fs.tms.data.local.Route;
import com.fs.tms.data.local.Route_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import app.di4.ComponentHolder;
import eu.zalvelin.fs.commons.local_storage.ILocalStorage;
import app.util.AppSettings;

/** The program's three local databases, as its start creates and opens them on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabasesTest {

    @Test
    public void programStartCreatesAndOpensTheLegacyTheDbflowAndTheRoomDatabase() {
        AppSettings.setHaproxyIp("127.0.0.1"); // the RabbitMQ link that the start opens: this machine, not the built-in address
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The migration step found nothing to carry over and marked each file as done.
        ILocalStorage storage = FS.getLibraryConfig();
        for (String name : new String[]{"fs_database.db", "data.db", "fs-room-db"}) {
            assertTrue(name, storage.getBoolean("encoded_db_" + name, false));
        }
        // Each database read through the handle the program opened it with.
        net.zetetic.database.sqlcipher.SQLiteDatabase legacy = AppDatabaseHelper.getInstance().getWritableDatabase();
        List<String> legacyTables = names(legacy.rawQuery(TABLES, null));
        assertTrue(legacyTables.toString(), legacyTables.containsAll(List.of("users", "vehicles", "fuel_cards", "action_frame_counters")));
        assertEquals(109, legacy.getVersion());
        List<String> dbflowTables = names(FlowManager.getDatabase("fs_database").getWritableDatabase().rawQuery(TABLES, null));
        assertTrue(dbflowTables.toString(), dbflowTables.contains("alerts"));

        FsRoomDatabase room = ComponentHolder.instance.getAppComponent().getDatabase();
        assertEquals(11, room.getOpenHelper().getWritableDatabase().getVersion());
        assertTrue(names(room.getOpenHelper().getWritableDatabase().query(TABLES)).contains("HandoverSettings"));
    }

    @Test
    public void plainFileOfAnOlderVersionIsCarriedOverWithItsRowsAtTheNextStart() {
        AppSettings.setHaproxyIp("127.0.0.1"); // the RabbitMQ link that the start opens: this machine, not the built-in address
        Robolectric.buildActivity(MainActivity.class).setup();
        File file = FS.get().getDatabasePath("fs-room-db");
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            old.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY, text TEXT)");
            old.execSQL("CREATE INDEX notes_text ON notes (text)");
            old.execSQL("INSERT INTO notes (text) VALUES (?)", new Object[]{"kept"});
            old.setVersion(7);
        }
        ILocalStorage storage = FS.getLibraryConfig();
        storage.putBoolean("encoded_db_fs-room-db", false);

        // What FS.onCreate runs first at each start.
        ComponentHolder.instance.getAppComponent().getDatabaseMigrator().get().migrateAll();

        assertTrue(storage.getBoolean("encoded_db_fs-room-db", false));
        assertEquals(7, version("fs-room-db"));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT text FROM notes", null)) {
            assertTrue(rows.moveToFirst());
            assertEquals("kept", rows.getString(0));
        }
        assertTrue(tables("fs-room-db").contains("notes"));
    }

    /** An update from the version before the handover settings: the program's Room migrations take the file to 11 and keep its rows. */
    @Test
    public void roomFileOfVersion10IsMigratedTo11WithItsRows() {
        AppSettings.setHaproxyIp("127.0.0.1"); // the RabbitMQ link that the start opens: this machine, not the built-in address
        Robolectric.buildActivity(MainActivity.class).setup();
        FsRoomDatabase room = ComponentHolder.instance.getAppComponent().getDatabase();
        // The file as version 10 left it: no HandoverSettings, one stored SMS.
        room.getOpenHelper().getWritableDatabase().execSQL("DROP TABLE HandoverSettings");
        room.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO Sms (number, message, receiveTimeStamp) VALUES (?, ?, ?)", new Object[]{1, "kept", 0});
        room.getOpenHelper().getWritableDatabase().setVersion(10);

        // As the DI opens it at the next start.
        FsRoomDatabase upgraded = new app.database2.DatabaseProvider().openDatabase(FS.get(), false);
        try {
            assertEquals(11, upgraded.getOpenHelper().getWritableDatabase().getVersion());
            assertTrue(names(upgraded.getOpenHelper().getWritableDatabase().query(TABLES)).contains("HandoverSettings"));
            assertEquals(List.of("kept"), names(upgraded.getOpenHelper().getWritableDatabase().query("SELECT message FROM Sms")));
        } finally {
            upgraded.close();
        }
    }

    /**
     * An update from version 28: an unfinished route's event whose ending status was executed is stored as done in the
     * route, also when an unfinished route without station JSON comes before it.
     */
    @Test
    public void dbflowFileOfVersion28StoresAnExecutedEndingEventAsDone() {
        DatabaseWrapper db = FlowManager.getDatabase("fs_database").getWritableDatabase();
        DatabaseStatement route = db.compileStatement("INSERT INTO `Route`(`routeId`,`status`,`deleted`,`json`) VALUES (?,?,?,?)");
        route.bindLong(1, 4);
        route.bindString(2, "STARTED");
        route.bindLong(3, 0);
        route.bindNull(4);
        route.executeInsert();
        route.bindLong(1, 5);
        route.bindString(4, "[{type:1,events:[{eventId:51,isLoading:false,availableEventStatuses:[{statusId:1022,isEndingPoint:true,executed:true}]}]}]");
        route.executeInsert();
        db.execSQL("ALTER TABLE Message DROP COLUMN has_tunnel"); // version 39 adds it
        db.execSQL("PRAGMA user_version = 28");

        // As the next start opens it.
        AppDatabase.reset();
        AppDatabase.init(FS.get(), FS.getLibraryConfig(), false);
        assertTrue(SQLite.select().from(Route.class).where(Route_Table.routeId.eq(5)).querySingle().getStations()[0].getEvents()[0].isDone());
    }

    private static final String TABLES = "SELECT name FROM sqlite_master WHERE type = 'table'";

    private static List<String> names(Cursor rows) {
        List<String> names = new ArrayList<>();
        try (rows) {
            while (rows.moveToNext()) names.add(rows.getString(0));
        }
        return names;
    }

    private static List<String> tables(String name) {
        List<String> names = new ArrayList<>();
        File file = FS.get().getDatabasePath(name);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (rows.moveToNext()) names.add(rows.getString(0));
        }
        return names;
    }

    private static int version(String name) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(FS.get().getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return db.getVersion();
        }
    }
}
