package com.fs.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.fs.FS;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.crypto.StringCipher;
import app.util.AppHelper;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    public static String[] tableNames = {
            "orders_transport_status_station",
            "orders_brigade_actions",
            "orders_brigade_task",
            "terminal_diagnostic_query",
            "INSERT INTO command",
    };
    /**
     * The one shared helper. getOrCreateInstance creates it lazily under the class lock, and
     * nothing in this class resets it.
     */
    private static AppDatabaseHelper instance = null;

    private AppDatabaseHelper(Context context, String password) {
        // Schema version 109 goes to the base helper, which compares it with the version stored in
        // the file to choose between onCreate and onUpgrade, so raising it needs a matching case
        // in applyMigration.
        super(context, "data.db", password, null, 109, 0, null, null, false);
    }

    /**
     * Executes the given SQL, logging the error instead of throwing when it fails.
     *
     * @param sqldb obiekt SQLiteDatabase
     * @param sql   komenda SQL
     */
    private void execSqlSafely(SQLiteDatabase sqldb, String sql) {
        try {
            sqldb.execSQL(sql);
        } catch (Exception e) {
            LogFacade.error("MySQLiteHelper", e);
            Log.d("ERROR", "ERROR: Cannot execute sql: " + sql + "! EXC: " + e.getMessage());
        }
    }

    /**
     * Applies the change for the single schema version i. onUpgrade calls it in increasing order,
     * so each case may rely on the earlier ones having run. Cases that only log change no schema,
     * and versions with no case, such as 22, 31 or 48, reach default and do nothing. Each helper
     * catches its own errors, so adding a column that already exists only logs and the migration
     * goes on.
     */
    private void applyMigration(SQLiteDatabase sqldb, int i) {
        switch (i) {
            case 1:
                addColumn(sqldb, new TableVehicles(), "description", "text");
                addColumn(sqldb, new TableVehicles(), "marka", "text");
                addColumn(sqldb, new TableVehicles(), "model", "text");
                break;
            case 2:
                addColumn(sqldb, new TableUsers(), "rfid", "text");
                break;
            case 3:
                LogFacade.info("MySQLiteHelper", "Old Messages usage ver:" +i);
                break;
            case 4:
                LogFacade.info("MySQLiteHelper", "Old Messages usage ver:" +i);
                break;
            case 5:
                // Rows that existed before the ALTER take the default, so every stored vehicle
                // gets active = 1.
                addColumnWithDefault(sqldb, new TableVehicles(), "active", "int", "1");
                break;
            case 6:
                addColumn(sqldb, new TableUsers(), "readVersion", "text");
                break;
            case 7:
                LogFacade.info("MySQLiteHelper", "Old TableUpdate_info usage ver:" +i);
                break;
            case 8:
                addColumn(sqldb, new TableUsers(), "active", "int");
                addColumn(sqldb, new TableVehicles(), "is_trailer", "text");
                break;
            case 9:
                LogFacade.info("MySQLiteHelper", "Old Orders usage ver:" +i);
                break;
            case 10:
                addColumn(sqldb, new TableUsers(), "mpk_code", "text");
                addColumn(sqldb, new TableUsers(), "cost_account_id", "int");
                break;
            case 11:
                LogFacade.info("MySQLiteHelper", "Old Worktime / worktime usage ver:" +i);
                break;
            case 12:
                LogFacade.info("MySQLiteHelper", "Old Worktime / worktime usage ver:" +i);
                break;
            case 13:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 14:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                addColumn(sqldb, new TableOrders_transport_station_type(), "drawable_id", "int");
                break;
            case 15:
                LogFacade.info("MySQLiteHelper", "Old TableStore_info usage ver:" +i);
                break;
            case 16:
                LogFacade.info("MySQLiteHelper", "Old Store_info usage ver:" +i);
                break;
            case 17:
                LogFacade.info("MySQLiteHelper", "Old Documents usage ver:" +i);
                break;
            case 18:
                LogFacade.info("MySQLiteHelper", "Old Documents usage ver:" +i);
                break;
            case 19:
                LogFacade.info("MySQLiteHelper", "Old chat usage ver:" +i);
                break;
            case 20:
                LogFacade.info("MySQLiteHelper", "Old chat usage ver:" +i);
                // This table is also listed in DbTable.getTables, so new installs get it from
                // onCreate instead of here. A new table needs both a case in this switch and an
                // entry in that list.
                this.createTable(sqldb, new TableVehicle_status_dict());
                break;
            case 21:
                addColumn(sqldb, new TableVehicles(), "vehicle_status_id", "int");
                break;
            case 23:
                addColumn(sqldb, new TableUsers(), "autoresponder", "text");
                break;
            case 24:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                addColumn(sqldb, new TableVehicle_status_dict(), "scenario", "text");
                break;
            case 25:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 26:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 27:
                LogFacade.info("MySQLiteHelper", "Old Documents usage ver:" +i);
                break;
            case 28:
                addColumnWithDefault(sqldb, new TableVehicle_status_dict(), "flota_status_id", "int", "-1");
                break;
            case 29:
                addColumnWithDefault(sqldb, new TableVehicle_status_dict(), "active", "int", "1");
                break;
            case 30:
                LogFacade.info("MySQLiteHelper", "Old Messages usage ver:" +i);
                break;
            case 33:
                addColumnWithDefault(sqldb, new TableDoc_types(), "category", "int", "0");
                break;
            // Versions 34 to 37 fall through to one shared log line and change nothing.
            case 34:
            case 35:
            case 36:
            case 37:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 38:
                LogFacade.info("MySQLiteHelper", "Old Orders usage ver:" +i);
                break;
            case 39:
                this.createTable(sqldb, new TableProhibited_goods());
                break;
            case 40:
                this.createTable(sqldb, new TableCurrencies());
                break;
            case 41:
                this.createTable(sqldb, new TableFuel_cards());
                break;
            case 42:
                this.createTable(sqldb, new TableAdditional_costs());
                break;
            case 43:
                addColumn(sqldb, new TableCurrencies(), "currency_flota_id", "int");
                addColumnWithDefault(sqldb, new TableAdditional_costs(), "show_note", "int", "0");
                addColumnWithDefault(sqldb, new TableAdditional_costs(), "show_who_accepted", "int", "0");
                break;
            case 44:
                addColumnWithDefault(sqldb, new TableFuel_cards(), "flota_fuel_card_id", "int", "0");
                this.createTable(sqldb, new TableFuel_types());
                break;
            case 45:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 46:
                LogFacade.info("MySQLiteHelper", "Old Documents usage ver:" +i);
                break;
            case 47:
                addColumnWithDefault(sqldb, new TableUsers(), "mpk_id", "int", "-1");
                break;
            case 49:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 52:
                addColumnWithDefault(sqldb, new TableAdditional_costs(), "flota_config_id", "int", "-1");
                addColumnWithDefault(sqldb, new TableFuel_types(), "flota_config_id", "int", "-1");
                addColumnWithDefault(sqldb, new TableProhibited_goods(), "flota_prohibited_good_id", "int", "-1");
                addColumnWithDefault(sqldb, new TableFuel_cards(), "flota_config_id", "int", "-1");
                break;
            case 53:
                addColumnWithDefault(sqldb, new TableProhibited_goods(), "flota_config_id", "int", "-1");
                addColumnWithDefault(sqldb, new TableVehicle_status_dict(), "flota_vehicle_mobile_status_id", "int", "-1");
                break;
            case 54:
                addColumnWithDefault(sqldb, new TableUsers(), "show_activity", "int", "1");
                break;
            case 55:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 56:
                LogFacade.info("MySQLiteHelper", "Old Documents usage ver:" +i);
                break;
            case 57:
                addColumnWithDefault(sqldb, new TableDoc_types(), "flota_dict_documents_type_id", "int", "-1");
                break;
            case 58:
                LogFacade.info("MySQLiteHelper", "Old diagnostic usage ver:" +i);
                break;
            case 59:
                this.createTable(sqldb, new TableDict_vehicle_mobile_status());
                break;
            case 60:
                this.createTable(sqldb, new TableDict_prohibited_goods());
                this.createTable(sqldb, new TableDict_rodzaj_paliwa());
                this.createTable(sqldb, new TableDict_station_type());
                this.createTable(sqldb, new TableDict_station_type_label());
                this.createTable(sqldb, new TableDict_transport_event_status());
                this.createTable(sqldb, new TableDict_trc_card_type());
                this.createTable(sqldb, new TableDict_trc_cost_type());
                break;
            case 61:
                this.createTable(sqldb, new TableDict_documents_type());
                break;
            case 62:
                addColumnWithDefault(sqldb, new TableUsers(), "undelivered_timeout", "int", "15");
                break;
            case 63:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 64:
            case 65:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 66:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                addColumnWithDefault(sqldb, new TableOrders_transport_station_type(), "starting_status_id", "int", "-1");
                break;
            case 67:
                addColumnWithDefault(sqldb, new TableCurrencies(), "flota_config_id", "int", "-1");
                break;
            case 68:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 69:
                this.createTable(sqldb, new TableFirms_config());
                break;
            case 76:
                LogFacade.info("MySQLiteHelper", "Old Messages usage ver:" +i);
                break;
            case 77:
                LogFacade.info("MySQLiteHelper", "Old Documents usage ver:" +i);
                break;
            case 78:
            case 79:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 80:
                addColumnWithDefault(sqldb, new TableFirms_config(), "default_flota_fuel_type_id", "int", "-1");
                addColumnWithDefault(sqldb, new TableFirms_config(), "default_flota_fuel_card_id", "int", "-1");
                break;
            case 83:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 84:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 85:
                LogFacade.info("MySQLiteHelper", "Old Communal usage ver:" +i);
                break;
            case 86:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 87:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 88:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 89:
            case 90:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 91:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 92:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 93:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 94:
                LogFacade.info("MySQLiteHelper", "Old WFM / TMS usage ver:" +i);
                break;
            case 95:
                LogFacade.info("MySQLiteHelper", "Old chat usage ver:" +i);
                break;
            case 96:
                // This is a plain DROP TABLE without IF EXISTS, so it goes through execSqlSafely,
                // and a table that is already gone only produces a logged error.
                this.execSqlSafely(sqldb, "DROP TABLE favourite_users;");
                LogFacade.info("MySQLiteHelper", "Old chat favorites migration usage");
                break;
            case 97:
                LogFacade.debug("MySQLiteHelper", "New WFM version ver:"  +i);
                // dropTable uses DROP TABLE IF EXISTS, so tables that are already absent are
                // skipped without an error.
                this.dropTable(sqldb, "orders_brigade_task");
                this.dropTable(sqldb, "orders_transport_address");
                this.dropTable(sqldb, "orders_transport_route");
                this.dropTable(sqldb, "orders_transport_status_station");
                this.dropTable(sqldb, "orders_transport");
                this.execSqlSafely(sqldb, "DROP TABLE users_activities");
                break;

            case 98:
                this.dropTable(sqldb, "orders_transport_route_tunnel");
                this.dropTable(sqldb, "orders_transport_product");
                this.dropTable(sqldb, "orders_transport_route_users");
                break;

            case 99:
                // The rows are copied into the data store before the drop, because after the drop
                // they are lost. If the table is absent, both steps are skipped. Unlike the helper
                // calls, an exception thrown inside loadSettingsIntoPrefs is not caught here and
                // leaves onUpgrade.
                if (this.hasTable(sqldb, "settings")) {
                    this.loadSettingsIntoPrefs(sqldb);
                    this.dropTable(sqldb, "settings");
                }
                break;
            case 100:
                // Only buffer rows whose action_name is 'SEND_GEO_POSITION' are deleted; all other
                // buffered actions stay.
                this.execSqlSafely(sqldb, "DELETE FROM buffer WHERE action_name='SEND_GEO_POSITION'");
                break;
            case 101:
                this.dropTable(sqldb, "fuel_condition");
                break;
            case 102:
                this.dropTable(sqldb, "documents");
                break;
            case 103:
                this.dropTable(sqldb, "collection_points");
                this.dropTable(sqldb, "route_collection_point");
                this.dropTable(sqldb, "waste_types");
                this.dropTable(sqldb, "ripok");
                this.dropTable(sqldb, "containers");
                this.dropTable(sqldb, "container_types");
                this.dropTable(sqldb, "routes");
                this.dropTable(sqldb, "schedule_routes");
                this.dropTable(sqldb, "descriptions");
                this.dropTable(sqldb, "methods_to_execute");
                this.dropTable(sqldb, "messages");


                this.dropTable(sqldb, "orders_transport_station");
                this.dropTable(sqldb, "orders_transport_status_configuration");
                this.dropTable(sqldb, "sending_action");
                this.dropTable(sqldb, "sending_action_params");
                this.dropTable(sqldb, "sending_action_params_before");
                this.dropTable(sqldb, "amqp_buffer");


                this.dropTable(sqldb, "languages");
                this.dropTable(sqldb, "words");
                this.dropTable(sqldb, "translates");

                this.dropTable(sqldb, "real_documents_in_order");
                this.dropTable(sqldb, "default_periods");

                this.dropTable(sqldb, "cost_account");

                this.dropTable(sqldb, "synchronization_profiles");
                this.dropTable(sqldb, "drawables");
                break;
            case 104:
                this.dropTable(sqldb, "update_info");
                this.dropTable(sqldb, "store_info");
                break;

            case 105:
                this.dropTable(sqldb, "tacho_msg");
                break;

            case 106:
                this.addColumnWithDefault(sqldb, new TableFirms_config(), "lock_next_point", "int", "0");
                this.addColumnWithDefault(sqldb, new TableFirms_config(), "hide_archived_routes", "int", "0");
                break;

            case 107:
                this.addColumnWithDefault(sqldb, new TableFirms_config(), "picture_rotate_on", "int", "0");
                break;

            case 108:
                this.addColumnWithDefault(sqldb, new TableFirms_config(), "hide_coordinates", "int", "0");
                break;

            case 109:
                this.dropTable(sqldb, "diagnostic");
                break;
            // Versions with no case of their own arrive here and leave the schema unchanged.
            default:
                break;
        }
    }

    /**
     * Falls back to the default password when the encoded_db_data.db flag is false. When the flag
     * is set and reading or decrypting throws, the exception is reported to SentryLogcatAdapter
     * and rethrown as an IllegalStateException, so no empty password is used.
     */
    public static String getDbPassword() {
        String defaultPassword = "";
        boolean encoded = false;
        try {
            // The flag is read first, and only when it is true is the stored secret decrypted with
            // StringCipher.
            encoded = FS.getLibraryConfig().readBoolean("encoded_db_data.db", false);
            if (encoded) {
                String encodedPass = FS.getLibraryConfig().getString("key_secret_db_password", defaultPassword);
                defaultPassword = StringCipher.INSTANCE.decrypt(encodedPass);
            }
        } catch (Exception e) {
            SentryLogcatAdapter.w("MySQLiteHelper", e);
            // When the flag is false, an exception is only logged and the initial value of
            // defaultPassword is returned.
            if (encoded) {
                throw new IllegalStateException("Cannot read database password", e);
            }
        }
        return defaultPassword;
    }

    public static AppDatabaseHelper getInstance() {
        // Uses AppHelper.getContext, so that context must be available before the first call.
        return getOrCreateInstance(AppHelper.getContext());
    }

    /**
     * Get singleton and create
     */
    public static synchronized AppDatabaseHelper getOrCreateInstance(Context context) {
        // The method is synchronized, so the null check and the creation happen as one step. The
        // password is read only at this moment, so later config changes do not reach an existing
        // instance. The application context is kept instead of the caller's context, so a
        // short-lived Activity passed in is not held by the singleton.
        if (instance == null) {
            instance = new AppDatabaseHelper(context.getApplicationContext(), getDbPassword());
        }
        return instance;
    }

    /**
     * Looks for a row in sqlite_master whose tbl_name equals the given name, which the query text
     * places inside single quotes. Any matching row gives true. A query error is logged and
     * treated as false, and the cursor is closed in every case.
     */
    private boolean hasTable(SQLiteDatabase sqliteDatabase, String tableName) {
        boolean hasTable = false;
        Cursor cursor = null;
        try {
            cursor = sqliteDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                hasTable = true;
            }
        } catch (Throwable e) {
            SentryLogcatAdapter.e("MySQLiteHelper", e.getMessage(), e);
        } finally {
            AppHelper.closeQuietly(cursor);
        }
        return hasTable;
    }

    /**
     * Copies each name/value row of the settings table into the FS data store as strings. An empty
     * table makes moveToFirst return false, so nothing is copied. Any exception passes up to the
     * caller.
     */
    private void loadSettingsIntoPrefs(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("SELECT name,value FROM settings", null);
        if (cursor.moveToFirst())
            do {
                String name = cursor.getString(0);
                String value = cursor.getString(1);
                FS.getInstance().getDataStore().setValue(name, value);
            } while (cursor.moveToNext());
        cursor.close();
    }

    /**
     * Builds "ALTER TABLE <table> ADD COLUMN <name> <type> null;". For example, TableUsers with
     * "rfid" and "text" adds a nullable rfid text column. Errors such as a duplicate column are
     * logged, not thrown, so running the same step again does no harm.
     */
    private void addColumn(SQLiteDatabase sqldb, DbTable dbtable, String columnName, String columnType) {

        try {
            sqldb.execSQL("ALTER TABLE " + dbtable.getName() + " ADD COLUMN " + columnName + " " + columnType + " null;");
        } catch (Exception e) {
            LogFacade.error("MySQLiteHelper", e);
            Log.d("ERROR", "ERROR: Cannot add column " + columnName + " for table " + dbtable.getName() + "! EXC: " + e.getMessage());
        }
    }

    /**
     * The default value is quoted in the statement. For example, "active", "int", "1" gives "...
     * ADD COLUMN active int null default '1';". SQLite fills existing rows with the default, and
     * because the type is int, integer affinity stores '1' as the number 1.
     */
    private void addColumnWithDefault(SQLiteDatabase sqldb, DbTable dbtable, String columnName, String columnType, String defaultValue) {

        try {
            sqldb.execSQL("ALTER TABLE " + dbtable.getName() + " ADD COLUMN " + columnName + " " + columnType + " null default '" + defaultValue + "';");
        } catch (Exception e) {
            LogFacade.error("MySQLiteHelper", e);
            Log.d("ERROR", "ERROR: Cannot add column " + columnName + " for table " + dbtable.getName() + "! EXC: " + e.getMessage());
        }
    }

    /**
     * Runs the table's own getCreationSQL. A failure is logged and the caller goes on.
     */
    private void createTable(SQLiteDatabase sqldb, DbTable dbtable) {
        try {
            sqldb.execSQL(dbtable.getCreationSQL());
        } catch (Exception e) {
            LogFacade.error("MySQLiteHelper", e);
            Log.d("ERROR", "ERROR: Cannot create table " + dbtable.getName() + "! EXC: " + e.getMessage());
        }
    }

    /**
     * Because of IF EXISTS, an absent table is not an error. Any other failure is logged as a
     * warning and sent through SentryLogcatAdapter.
     */
    public void dropTable(SQLiteDatabase sqldb, String sTableName) {
        try {
            Log.d("MySQLiteHelper", "Deleting table: " + sTableName);
            sqldb.execSQL("DROP TABLE IF EXISTS " + sTableName);
        } catch (Exception e) {
            LogFacade.warning("MySQLiteHelper", e);

            SentryLogcatAdapter.e("ERROR", "ERROR: Cannot remove table " + sTableName + "! EXC: " + e.getMessage());
        }
    }

    /**
     * On create database
     */
    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {
        // When the session controller asks for a restart, the app is restarted and onCreate
        // returns without creating any table.
        if (FS.getInstance().getSessionController().isRestartRequired()) {
            AppHelper.restartApp(FS.getAppContext());
            return;
        }
        // Tables are created in the order of the registry, and a failure on one table is logged so
        // the rest are still created.
        List<DbTable> tablesList = DbTable.getTables();
        for (DbTable table : tablesList) {
            try {
                sqliteDatabase.execSQL(table.getCreationSQL());
                // Dodac index tylko do tabeli messages
                if (table.getName().equals("messages")) {
                    try {
                        // The unique index rejects a second messages row with the same nadawca_id,
                        // odbiorca_id and data_wyslania. It is built only after the messages table
                        // was created successfully.
                        sqliteDatabase.execSQL("CREATE UNIQUE INDEX msg_index ON messages(nadawca_id, odbiorca_id, data_wyslania);");
                    } catch (Exception e) {
                        LogFacade.error("MySQLiteHelper", "Cannot create table " + table.getName(), e);
                    }
                }
            } catch (Exception e) {
                LogFacade.error("MySQLiteHelper", "Cannot create table " + table.getName(), e);
            }
        }

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs after the base onOpen, so SQLCipher's cipher_memory_security is set to OFF on every
        // connection this helper opens.
        db.rawExecSQL("PRAGMA cipher_memory_security = OFF");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqldb, int ol, int ne) {
        Log.d("OUTPUT", "Upgrading database from version " + ol + " to " + ne);

        int oldVersion = ol;
        int newVersion = ne;
        // i starts one above the stored version, so a version already applied never runs again.
        // For example, with a stored version of 105 and a target of 109, versions 106, 107, 108
        // and 109 are applied in that order.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            applyMigration(sqldb, i);
        }

        Log.d("MySQLiteHelper", "FSDatabase updated!");
    }

    /**
     * As function say, will delete all rows in all tables.
     */
    public void clearAllTables() {
        // Uses the shared instance's writable database, which may not be this object. For each
        // registered table, all rows are deleted, then its sqlite_sequence row is removed so that
        // AUTOINCREMENT ids start over. If the second statement fails, for example because no
        // table uses AUTOINCREMENT and sqlite_sequence does not exist, the rows are already
        // deleted and only the error is logged.
        SQLiteDatabase sqldb = AppDatabaseHelper.getInstance().getWritableDatabase();

        List<DbTable> tables = DbTable.getTables();
        for (DbTable dbtable : tables) {
            try {
                int deleteResult = sqldb.delete(dbtable.getName(), null, null);
                Log.d("deleteResult", String.valueOf(deleteResult));
                sqldb.execSQL("delete from sqlite_sequence where name='" + dbtable.getName() + "';");
            } catch (Exception e) {
                LogFacade.error("MySQLiteHelper", e);
                Log.d("ERROR", "ERROR: Cannot delete rows from table " + dbtable.getName() + "! EXC: " + e.getMessage());
            }
        }
    }
}
