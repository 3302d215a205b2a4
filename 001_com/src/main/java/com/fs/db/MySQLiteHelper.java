package com.fs.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.fs.FS;
import com.fs.helpers.Helper;
import com.fs.helpers.encrypt.AESCrypt;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "data.db";
    private static final String TAG = "MySQLiteHelper";
    /**
     * Raising this makes onUpgrade call executeSwitch for every version after the stored one up to
     * and including this value. Each new schema step therefore needs a matching case label.
     */
    private static final int DATABASE_VERSION = 109;
    /**
     * Set once by getInstance and never cleared in this class, so the password read on first use
     * stays in effect for the rest of the process.
     */
    private static MySQLiteHelper staticHelper = null;
    /**
     * Public and mutable, and nothing in this class reads it. One entry is a statement prefix
     * rather than a bare table name.
     */
    public static String[] FIRSTSYNCHMANAGER_IGNORED_TABLES = new String[]{
            "orders_transport_status_station",
            "orders_brigade_actions",
            "orders_brigade_task",
            "terminal_diagnostic_query",
            "INSERT INTO command"};

    /**
     * Private, so instances come only from getInstance. It passes the file name, the decrypted
     * password and DATABASE_VERSION to the SQLCipher open helper, which compares that version with
     * the stored one to choose between onCreate and onUpgrade. The remaining arguments are left as
     * null, 0 and false.
     */
    private MySQLiteHelper(Context context, String password) {
        super(context, DATABASE_NAME, password, null, DATABASE_VERSION, 0, null, null, false);
    }

    /**
     * Synchronized so that two threads making the first call at the same moment cannot each build
     * a helper with its own connection. The application context is kept instead of the given one,
     * so an Activity passed in is not held alive by the static field.
     */
    public static synchronized MySQLiteHelper getInstance(Context context) {
        if (staticHelper == null) {
            staticHelper = new MySQLiteHelper(context.getApplicationContext(), getDbPassword());
        }
        return staticHelper;
    }

    /**
     * Takes the context from Helper.getAppContext, so that call must return a usable context
     * whenever this is the call that builds the helper.
     */
    public static MySQLiteHelper getInstance() {
        return getInstance(Helper.getAppContext());
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // When the session already reports a logged-in user, the new empty database is not filled:
        // Helper.restartFs is called and onCreate returns without creating any table.
        if (FS.get().getSession().isLoggedIn()) {
            Helper.restartFs(FS.getContext());
            return;
        }

        // Each table is created on its own. A failing CREATE is logged and the loop goes on, so
        // one bad definition leaves the other tables in place.
        List<DbTable> tables = DbTable.getTables();
        for (DbTable table : tables) {
            try {
                database.execSQL(table.getCreationSQL());
                // Only the messages table also gets msg_index, a unique index over nadawca_id,
                // odbiorca_id and data_wyslania, so a second row with the same three values is
                // rejected. Its failure is logged with the same "Cannot create table" text. Step
                // 103 of the upgrade later drops this table, and the index goes with it.
                if (table.getName().equals("messages")) {
                    try {
                        database.execSQL("CREATE UNIQUE INDEX msg_index ON messages(nadawca_id, odbiorca_id, data_wyslania);");
                    } catch (Exception ex2) {
                        LogFacade.e(TAG, "Cannot create table " + table.getName(), ex2);
                    }
                }
            } catch (Exception ex) {
                LogFacade.e(TAG, "Cannot create table " + table.getName(), ex);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("OUTPUT", "Upgrading database from version " + oldVersion + " to " + newVersion);
        // The stored version's case has already run. Upgrading from 107 to 109 runs cases 108 and
        // 109. Version numbers with no case (31, 32, 70–75, 81,
        // 82) fall to default and change nothing. Most steps swallow their own errors, so one
        // failed step does not stop the later ones.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            executeSwitch(db, version);
        }
        Log.d(TAG, "FSDatabase updated!");
    }

    /**
     * Uses the shared instance, not this, and touches only the tables listed by DbTable.getTables.
     * Clearing the table's sqlite_sequence row restarts its autoincrement ids. A failure on one
     * table is logged and the loop moves on to the next.
     */
    public void deleteAllRows() {
        SQLiteDatabase db = getInstance().getWritableDatabase();
        List<DbTable> tables = DbTable.getTables();
        for (DbTable table : tables) {
            try {
                // delete with a null where clause removes every row and returns how many were
                // removed; that count is only logged.
                Log.d("deleteResult", String.valueOf(db.delete(table.getName(), null, null)));
                // sqlite_sequence exists only once some table uses AUTOINCREMENT. If it is
                // missing, this statement throws and the catch logs it for that table.
                db.execSQL("delete from sqlite_sequence where name='" + table.getName() + "';");
            } catch (Exception e) {
                LogFacade.e(TAG, e);
                Log.d("ERROR", "ERROR: Cannot delete rows from table " + table.getName() + "! EXC: " + e.getMessage());
            }
        }
    }

    /**
     * This returns an empty string when the encoded flag is off. Any failure while reading or
     * decrypting the stored value is logged as a warning and then thrown as an
     * IllegalStateException, so no empty password is used for the encrypted database.
     */
    public static String getDbPassword() {
        String dbPassword = "";
        boolean encoded = false;
        try {
            // Both keys are read from the store returned by FS.getLS(). When the flag is false,
            // the password key is never read.
            encoded = FS.getLS().getBool("encoded_db_data.db", false);
            if (encoded) {
                String encryptedPassword = FS.getLS().getString("key_secret_db_password", "");
                dbPassword = AESCrypt.INSTANCE.decrypt(encryptedPassword);
            }
        } catch (Exception e) {
            SentryLogcatAdapter.w(TAG, e);
            // If reading the flag itself throws, encoded is still false here, so only the warning
            // is logged and the empty string is returned.
            if (encoded) {
                throw new IllegalStateException("Cannot read database password", e);
            }
        }
        return dbPassword;
    }

    /**
     * DROP TABLE IF EXISTS turns a missing table into a no-op, so upgrade steps can drop tables
     * that a given install never had. Any other failure is logged and swallowed.
     */
    public void removeTable(SQLiteDatabase db, String table) {
        try {
            Log.d(TAG, "Deleting table: " + table);
            db.execSQL("DROP TABLE IF EXISTS " + table);
        } catch (Exception e) {
            LogFacade.w(TAG, e);
            SentryLogcatAdapter.e("ERROR", "ERROR: Cannot remove table " + table + "! EXC: " + e.getMessage());
        }
    }

    /**
     * Creation SQL comes from the DbTable subclass; a failure is logged and not rethrown.
     */
    private void addTable(SQLiteDatabase db, DbTable table) {
        try {
            db.execSQL(table.getCreationSQL());
        } catch (Exception e) {
            LogFacade.e(TAG, e);
            Log.d("ERROR", "ERROR: Cannot create table " + table.getName() + "! EXC: " + e.getMessage());
        }
    }

    /**
     * Builds "ALTER TABLE <name> ADD COLUMN <column> <type> null;". For example, ("description",
     * "text") gives "ADD COLUMN description text null;". If the column already exists, SQLite
     * rejects the statement and the error is only logged, so running a step again only adds a log
     * entry.
     */
    private void addColumn(SQLiteDatabase db, DbTable table, String columnName, String type) {
        try {
            db.execSQL("ALTER TABLE " + table.getName() + " ADD COLUMN " + columnName + " " + type + " null;");
        } catch (Exception e) {
            LogFacade.e(TAG, e);
            Log.d("ERROR", "ERROR: Cannot add column " + columnName + " for table " + table.getName() + "! EXC: " + e.getMessage());
        }
    }

    /**
     * Like the four-argument form, but appends a quoted default. For example, ("active", "int",
     * "1") gives "ADD COLUMN active int null default '1';". Rows already present take the default
     * value.
     */
    private void addColumn(SQLiteDatabase db, DbTable table, String columnName, String type, String defaultValue) {
        try {
            db.execSQL("ALTER TABLE " + table.getName() + " ADD COLUMN " + columnName + " " + type + " null default '" + defaultValue + "';");
        } catch (Exception e) {
            LogFacade.e(TAG, e);
            Log.d("ERROR", "ERROR: Cannot add column " + columnName + " for table " + table.getName() + "! EXC: " + e.getMessage());
        }
    }

    /**
     * Runs one statement and logs instead of throwing. Unlike removeTable there is no IF EXISTS
     * wrapper, so "DROP TABLE favourite_users;" and "DROP TABLE users_activities" log an error
     * when that table is absent.
     */
    private void executeSQL(SQLiteDatabase db, String query) {
        try {
            db.execSQL(query);
        } catch (Exception e) {
            LogFacade.e(TAG, e);
            Log.d("ERROR", "ERROR: Cannot execute sql: " + query + "! EXC: " + e.getMessage());
        }
    }

    /**
     * Counts sqlite_master rows whose tbl_name matches; index and trigger rows carry their table's
     * name too, hence DISTINCT. Any Throwable gives false after logging, and the finally block
     * closes the cursor on both paths.
     */
    private boolean isTableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        boolean isTableExists = false;
        try {
            cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
            if (cursor != null) {
                isTableExists = cursor.getCount() > 0;
            }
        } catch (Throwable e) {
            SentryLogcatAdapter.e(TAG, e.getMessage(), e);
        } finally {
            Helper.closeSafely(cursor);
        }
        return isTableExists;
    }

    /**
     * Copies each name and value row of the old settings table into FS.get().getSettings() through
     * setValue, in cursor order. An empty table copies nothing. Nothing here catches errors, so a
     * failure propagates out of onUpgrade.
     */
    private void migrateSettingsToDBFlow(SQLiteDatabase db) {
        String CMD = "SELECT name,value FROM settings";
        Cursor c = db.rawQuery(CMD, null);
        if (c.moveToFirst()) {
            do {
                String name = c.getString(0);
                String value = c.getString(1);
                FS.get().getSettings().setValue(name, value);
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Despite the parameter name, the value is the version being reached in onUpgrade's loop, and
     * each case holds the step that brings the schema to that version. Cases that only log leave
     * the schema unchanged, and the empty cases 22, 48, 50 and 51 do nothing at all.
     */
    private void executeSwitch(SQLiteDatabase db, int oldVersion) {
        switch (oldVersion) {
            case 1:
                // A new table object is built here, as in the other steps, only to supply its name
                // to addColumn.
                addColumn(db, new TableVehicles(), "description", "text");
                addColumn(db, new TableVehicles(), "marka", "text");
                addColumn(db, new TableVehicles(), "model", "text");
                break;
            case 2:
                addColumn(db, new TableUsers(), "rfid", "text");
                break;
            case 3:
                LogFacade.i(TAG, "Old Messages usage ver:" + oldVersion);
                break;
            case 4:
                LogFacade.i(TAG, "Old Messages usage ver:" + oldVersion);
                break;
            case 5:
                // Vehicle rows that already exist get active set to '1' through the default.
                addColumn(db, new TableVehicles(), "active", "int", "1");
                break;
            case 6:
                addColumn(db, new TableUsers(), "readVersion", "text");
                break;
            case 7:
                LogFacade.i(TAG, "Old TableUpdate_info usage ver:" + oldVersion);
                break;
            case 8:
                addColumn(db, new TableUsers(), "active", "int");
                addColumn(db, new TableVehicles(), "is_trailer", "text");
                break;
            case 9:
                LogFacade.i(TAG, "Old Orders usage ver:" + oldVersion);
                break;
            case 10:
                addColumn(db, new TableUsers(), "mpk_code", "text");
                addColumn(db, new TableUsers(), "cost_account_id", "int");
                break;
            case 11:
                LogFacade.i(TAG, "Old Worktime / worktime usage ver:" + oldVersion);
                break;
            case 12:
                LogFacade.i(TAG, "Old Worktime / worktime usage ver:" + oldVersion);
                break;
            case 13:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 14:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                addColumn(db, new TableOrders_transport_station_type(), "drawable_id", "int");
                break;
            case 15:
                LogFacade.i(TAG, "Old TableStore_info usage ver:" + oldVersion);
                break;
            case 16:
                LogFacade.i(TAG, "Old Store_info usage ver:" + oldVersion);
                break;
            case 17:
                LogFacade.i(TAG, "Old Documents usage ver:" + oldVersion);
                break;
            case 18:
                LogFacade.i(TAG, "Old Documents usage ver:" + oldVersion);
                break;
            case 19:
                LogFacade.i(TAG, "Old chat usage ver:" + oldVersion);
                break;
            case 20:
                LogFacade.i(TAG, "Old chat usage ver:" + oldVersion);
                // addTable runs the class's present creation SQL. If that SQL already contains a
                // column that a later step adds, such as scenario in step 24, that later addColumn
                // only logs a duplicate-column error.
                addTable(db, new TableVehicle_status_dict());
                break;
            case 21:
                addColumn(db, new TableVehicles(), "vehicle_status_id", "int");
                break;
            case 22:
                break;
            case 23:
                addColumn(db, new TableUsers(), "autoresponder", "text");
                break;
            case 24:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                addColumn(db, new TableVehicle_status_dict(), "scenario", "text");
                break;
            case 25:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 26:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 27:
                LogFacade.i(TAG, "Old Documents usage ver:" + oldVersion);
                break;
            case 28:
                // Existing rows get -1 here; steps 52, 53, 66 and 67 later give other flota
                // columns the same -1 default.
                addColumn(db, new TableVehicle_status_dict(), "flota_status_id", "int", "-1");
                break;
            case 29:
                addColumn(db, new TableVehicle_status_dict(), "active", "int", "1");
                break;
            case 30:
                LogFacade.i(TAG, "Old Messages usage ver:" + oldVersion);
                break;
            case 33:
                addColumn(db, new TableDoc_types(), "category", "int", "0");
                break;
            case 34:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 35:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 36:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 37:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 38:
                LogFacade.i(TAG, "Old Orders usage ver:" + oldVersion);
                break;
            case 39:
                addTable(db, new TableProhibited_goods());
                break;
            case 40:
                addTable(db, new TableCurrencies());
                break;
            case 41:
                addTable(db, new TableFuel_cards());
                break;
            case 42:
                addTable(db, new TableAdditional_costs());
                break;
            case 43:
                addColumn(db, new TableCurrencies(), "currency_flota_id", "int");
                addColumn(db, new TableAdditional_costs(), "show_note", "int", "0");
                addColumn(db, new TableAdditional_costs(), "show_who_accepted", "int", "0");
                break;
            case 44:
                addColumn(db, new TableFuel_cards(), "flota_fuel_card_id", "int", "0");
                addTable(db, new TableFuel_types());
                break;
            case 45:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 46:
                LogFacade.i(TAG, "Old Documents usage ver:" + oldVersion);
                break;
            case 47:
                addColumn(db, new TableUsers(), "mpk_id", "int", "-1");
                break;
            case 48:
                break;
            case 49:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 50:
                break;
            case 51:
                break;
            case 52:
                addColumn(db, new TableAdditional_costs(), "flota_config_id", "int", "-1");
                addColumn(db, new TableFuel_types(), "flota_config_id", "int", "-1");
                addColumn(db, new TableProhibited_goods(), "flota_prohibited_good_id", "int", "-1");
                addColumn(db, new TableFuel_cards(), "flota_config_id", "int", "-1");
                break;
            case 53:
                addColumn(db, new TableProhibited_goods(), "flota_config_id", "int", "-1");
                addColumn(db, new TableVehicle_status_dict(), "flota_vehicle_mobile_status_id", "int", "-1");
                break;
            case 54:
                addColumn(db, new TableUsers(), "show_activity", "int", "1");
                break;
            case 55:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 56:
                LogFacade.i(TAG, "Old Documents usage ver:" + oldVersion);
                break;
            case 57:
                addColumn(db, new TableDoc_types(), "flota_dict_documents_type_id", "int", "-1");
                break;
            case 58:
                LogFacade.i(TAG, "Old diagnostic usage ver:" + oldVersion);
                break;
            case 59:
                addTable(db, new TableDict_vehicle_mobile_status());
                break;
            case 60:
                addTable(db, new TableDict_prohibited_goods());
                addTable(db, new TableDict_rodzaj_paliwa());
                addTable(db, new TableDict_station_type());
                addTable(db, new TableDict_station_type_label());
                addTable(db, new TableDict_transport_event_status());
                addTable(db, new TableDict_trc_card_type());
                addTable(db, new TableDict_trc_cost_type());
                break;
            case 61:
                addTable(db, new TableDict_documents_type());
                break;
            case 62:
                addColumn(db, new TableUsers(), "undelivered_timeout", "int", "15");
                break;
            case 63:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 64:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 65:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 66:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                addColumn(db, new TableOrders_transport_station_type(), "starting_status_id", "int", "-1");
                break;
            case 67:
                addColumn(db, new TableCurrencies(), "flota_config_id", "int", "-1");
                break;
            case 68:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 69:
                addTable(db, new TableFirms_config());
                break;
            case 76:
                LogFacade.i(TAG, "Old Messages usage ver:" + oldVersion);
                break;
            case 77:
                LogFacade.i(TAG, "Old Documents usage ver:" + oldVersion);
                break;
            case 78:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 79:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 80:
                addColumn(db, new TableFirms_config(), "default_flota_fuel_type_id", "int", "-1");
                addColumn(db, new TableFirms_config(), "default_flota_fuel_card_id", "int", "-1");
                break;
            case 83:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 84:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 85:
                LogFacade.i(TAG, "Old Communal usage ver:" + oldVersion);
                break;
            case 86:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 87:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 88:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 89:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 90:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 91:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 92:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 93:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 94:
                LogFacade.i(TAG, "Old WFM / TMS usage ver:" + oldVersion);
                break;
            case 95:
                LogFacade.i(TAG, "Old chat usage ver:" + oldVersion);
                break;
            case 96:
                executeSQL(db, "DROP TABLE favourite_users;");
                LogFacade.i(TAG, "Old chat favorites migration usage");
                break;
            case 97:
                LogFacade.d(TAG, "New WFM version ver:" + oldVersion);
                // These five drops go through removeTable and so tolerate a missing table, while
                // users_activities below goes through executeSQL and logs its absence.
                removeTable(db, "orders_brigade_task");
                removeTable(db, "orders_transport_address");
                removeTable(db, "orders_transport_route");
                removeTable(db, "orders_transport_status_station");
                removeTable(db, "orders_transport");
                executeSQL(db, "DROP TABLE users_activities");
                break;
            case 98:
                removeTable(db, "orders_transport_route_tunnel");
                removeTable(db, "orders_transport_product");
                removeTable(db, "orders_transport_route_users");
                break;
            case 99:
                // The settings table is dropped only after migrateSettingsToDBFlow returns, so a
                // failed copy leaves it in place. A database without the table skips both the copy
                // and the drop.
                if (isTableExists(db, "settings")) {
                    migrateSettingsToDBFlow(db);
                    removeTable(db, "settings");
                }
                break;
            case 100:
                // Drop buffered geo position actions.
                executeSQL(db, "DELETE FROM " + "buffer" + " WHERE " + "action_name" + "='" + "SEND_GEO_POSITION" + "'");
                break;
            case 101:
                removeTable(db, "fuel_condition");
                break;
            case 102:
                removeTable(db, "documents");
                break;
            case 103:
                // Remove tables not in use.
                removeTable(db, "collection_points");
                removeTable(db, "route_collection_point");
                removeTable(db, "waste_types");
                removeTable(db, "ripok");
                removeTable(db, "containers");
                removeTable(db, "container_types");
                removeTable(db, "routes");
                removeTable(db, "schedule_routes");
                removeTable(db, "descriptions");
                removeTable(db, "methods_to_execute");
                removeTable(db, "messages");
                removeTable(db, "orders_transport_station");
                removeTable(db, "orders_transport_status_configuration");
                removeTable(db, "sending_action");
                removeTable(db, "sending_action_params");
                removeTable(db, "sending_action_params_before");
                removeTable(db, "amqp_buffer");
                removeTable(db, "languages");
                removeTable(db, "words");
                removeTable(db, "translates");
                removeTable(db, "real_documents_in_order");
                removeTable(db, "default_periods");
                removeTable(db, "cost_account");
                removeTable(db, "synchronization_profiles");
                removeTable(db, "drawables");
                break;
            case 104:
                // Remove tables not in use.
                removeTable(db, "update_info");
                removeTable(db, "store_info");
                break;
            case 105:
                // Remove tables not in use.
                removeTable(db, "tacho_msg");
                break;
            case 106:
                // Add fields for preferences.
                addColumn(db, new TableFirms_config(), "lock_next_point", "int", "0");
                addColumn(db, new TableFirms_config(), "hide_archived_routes", "int", "0");
                break;
            case 107:
                // Add fields for preferences.
                addColumn(db, new TableFirms_config(), "picture_rotate_on", "int", "0");
                break;
            case 108:
                // Add fields for preferences.
                addColumn(db, new TableFirms_config(), "hide_coordinates", "int", "0");
                break;
            case 109:
                // Remove tables not in use.
                removeTable(db, "diagnostic");
                break;
            default:
                return;
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs after the base onOpen on every connection the helper opens, including the open that
        // follows onCreate or onUpgrade.
        db.rawExecSQL("PRAGMA cipher_memory_security = OFF");
    }

}
