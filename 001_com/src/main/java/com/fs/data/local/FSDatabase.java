/*
 * Declares the app's DBFlow database, its name and schema version, and the chain of migrations
 * that bring older installs up to version 40. init must run before any DBFlow access: in test mode
 * it opens an in-memory database, otherwise one opened through CipherHelper, and a static flag
 * records whether init or close ran last. Most of the annotated migrations add columns before
 * DBFlow's table update. Three rewrite stored data in place: 29 derives local route data and done
 * flags from route JSON, 38 moves station tunnels out of route JSON, and 39 moves chat message
 * tunnels into their own rows.
 */
package com.fs.data.local;

import android.content.Context;

import com.fs.alerts.data.local.Alerts;
import com.fs.blobFiles.data.BlobFile;
import com.fs.chat.data.ChatTunnelEntity;
import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.data.local.rabbit.RabbitBuffer;
import com.fs.system.logging.storage.repo.dbfllow.GaltaRaDBFModel;
import com.fs.tms.data.local.Event;
import com.fs.tms.data.local.EventStatus;
import com.fs.tms.data.local.Route;
import com.fs.tms.data.local.RouteLocalData;
import com.fs.tms.data.local.Route_Table;
import com.fs.tms.data.local.Station;
import com.fs.tms.data.local.TmsTunnel;
import com.fs.tms.data.local.TmsTunnelEntity;
import com.fs.tms.gson.TmsGsonBuilder;
import com.fs.evvazo.data.EvvaZoActivities;
import com.fs.evvazo.data.EvvaZoPlace;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import io.reactivex.observers.TestObserver;

import java.util.Collections;
import java.util.List;

@Database(name = FSDatabase.NAME, version = FSDatabase.VERSION)
public final class FSDatabase {
    public static final String EXT = ".db";
    public static final String NAME = "fs_database";
    /**
     * Joins NAME and EXT, giving "fs_database.db".
     */
    public static final String DATABASE_NAME = NAME + EXT;
    static final int VERSION = 40;
    /**
     * Set only after FlowManager.init returns, so it stays false if init throws; close clears it.
     */
    private static boolean initialized = false;

    /**
     * With test true the database lives in memory under the name fs_test_database and is lost when
     * closed; otherwise the declared database is opened through a CipherHelper.
     */
    public static void init(Context context, boolean test) {
        if (test)
            FlowManager.init(FlowConfig.builder(context).addDatabaseConfig(DatabaseConfig.inMemoryBuilder(FSDatabase.class).databaseName("fs_test_database").build()).build());
        else
            FlowManager.init(new FlowConfig.Builder(context).addDatabaseConfig(
                    new DatabaseConfig.Builder(FSDatabase.class)
                            .openHelper((databaseDefinition, helperListener) -> new CipherHelper(databaseDefinition, helperListener)).build()
            ).build());
        initialized = true;
    }

    /**
     * After this, init must run again before DBFlow is used.
     */
    public static void close() {
        FlowManager.close();
        initialized = false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static class AddLocalPackageColumns extends AlterTableMigration<Message> {

        public AddLocalPackageColumns(Class<Message> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "fromServer");
        }
    }

    /**
     * Each AlterTableMigration here queues its addColumn calls in onPreMigrate, and DBFlow issues
     * the ALTER TABLE statements afterwards in migrate. Columns get no default, so rows already
     * present read NULL in them.
     */
    @Migration(version = 9, database = FSDatabase.class)
    public static class Migration9 extends AlterTableMigration<Message> {
        public Migration9(Class<Message> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "added_from_user_id");
        }
    }

    /**
     * Lets buffered RabbitBuffer rows record a module name; rows stored before version 11 have
     * none.
     */
    @Migration(version = 11, database = FSDatabase.class)
    public static class Migration11 extends AlterTableMigration<RabbitBuffer> {
        public Migration11(Class<RabbitBuffer> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "module_name");
        }
    }

    /**
     * Gives each GaltaRaDBFModel row a version and device info text; older rows keep NULL.
     */
    @Migration(version = 13, database = FSDatabase.class)
    public static class MigrationTo13 extends AlterTableMigration<GaltaRaDBFModel> {
        public MigrationTo13(Class<GaltaRaDBFModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "version");
            addColumn(SQLiteType.TEXT, "deviceInfo");
        }
    }

    /**
     * Adds a coordinator name and phone to routes, both as text.
     */
    @Migration(version = 14, database = FSDatabase.class)
    public static class MigrationTo14 extends AlterTableMigration<Route> {
        public MigrationTo14(Class<Route> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "routeCoordinatorName");
            addColumn(SQLiteType.TEXT, "routeCoordinatorPhone");
        }
    }

    /**
     * Adds vehicle_id to Alerts; alerts stored before version 16 read NULL there.
     */
    @Migration(version = 16, database = FSDatabase.class)
    public static class MigrationTo16 extends AlterTableMigration<Alerts> {
        public MigrationTo16(Class<Alerts> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "vehicle_id");
        }
    }

    /**
     * Calls no addColumn, so its ALTER step has nothing to add to GaltaRaDBFModel's table.
     */
    @Migration(version = 17, database = FSDatabase.class)
    public static class MigrationTo17 extends AlterTableMigration<GaltaRaDBFModel> {
        public MigrationTo17(Class<GaltaRaDBFModel> table) {
            super(table);
        }

        @Override
        public void onPostMigrate() {
            super.onPostMigrate();
        }
    }

    /**
     * Versions 18, 19, 26, 31 to 36 and 40 all extend BlobFile; an install below 18 runs each of
     * them in ascending order.
     */
    @Migration(version = 18, database = FSDatabase.class)
    public static class MigrationTo18 extends AlterTableMigration<BlobFile> {
        public MigrationTo18(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "firmId");
        }
    }

    @Migration(version = 19, database = FSDatabase.class)
    public static class MigrationTo19 extends AlterTableMigration<BlobFile> {
        public MigrationTo19(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "errorInfo");
        }
    }

    /**
     * Adds a configuration text column to Route; older routes read NULL.
     */
    @Migration(version = 23, database = FSDatabase.class)
    public static class MigrationTo23 extends AlterTableMigration<Route> {
        public MigrationTo23(Class<Route> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "configuration");
        }
    }

    @Migration(version = 26, database = FSDatabase.class)
    public static class MigrationTo26 extends AlterTableMigration<BlobFile> {
        public MigrationTo26(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "sourceId");
        }
    }

    /**
     * Puts three integer columns, for the confirmation flag, the root id and the fleet vehicle id,
     * onto Message in one step.
     */
    @Migration(version = 28, database = FSDatabase.class)
    public static class MigrationTo28 extends AlterTableMigration<Message> {
        public MigrationTo28(Class<Message> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "is_confirmation_needed");
            addColumn(SQLiteType.INTEGER, "root_id");
            addColumn(SQLiteType.INTEGER, "fleet_vehicle_id");
        }
    }

    /**
     * Copies per-event loading data from unfinished routes into RouteLocalData and marks events
     * done in the route JSON. As a BaseMigration, all of its work is written by hand in migrate
     * against the given database handle.
     */
    @Migration(version = 29, database = FSDatabase.class)
    public static class MigrationTo29 extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            // The outer catch keeps a failed query from aborting the upgrade, and the inner catch
            // lets one bad route be skipped without stopping the others; errors are only printed.
            try {
                System.out.println("MigrationTo29");
                // Finished and deleted routes get no RouteLocalData row.
                List<Route> routes = new Select()
                        .from(Route.class)
                        .where(Route_Table.status.notEq(Route.RouteStatus.FINISHED))
                        .and(Route_Table.deleted.is(false))
                        .queryList(database);

                if (routes.size() > 0) {
                    Gson gson = new TmsGsonBuilder().create();
                    for (Route route : routes) {
                        try {
                            RouteLocalData routeLocalData = new RouteLocalData();
                            routeLocalData.setRouteId(route.getRouteId());

                            // The JSON is read with TmsGsonBuilder's Gson, the same instance that
                            // writes it back further down.
                            Station[] stations = gson.fromJson(route.getJson(), Station[].class);
                            // Records whether any event in this route became done, which decides
                            // whether the JSON is rewritten.
                            boolean eventDone = false;
                            for (Station station : stations) {
                                // Stations flagged isDepositOrClasp, and stations that hold no
                                // events, contribute nothing.
                                if (!(station.isDepositOrClasp()) && station.getEvents().length > 0) {
                                    for (Event event : station.getEvents()) {
                                        // Entries are keyed by event id and created on first
                                        // sight, so a repeated id shares one EventData.
                                        RouteLocalData.EventData eventData = routeLocalData.getEventData().get(event.getEventId());
                                        if (eventData == null) {
                                            eventData = new RouteLocalData.EventData();
                                            routeLocalData.getEventData().put(event.getEventId(), eventData);
                                        }
                                        // Loading figures are copied only for loading events that
                                        // carry eventData; other events keep an empty entry.
                                        if (event.isLoading() && event.eventData != null) {
                                            eventData.setLoadingEuropalets(event.eventData.loadingEuropalets);
                                            eventData.setLoadingDocsTypes(new StringList(event.eventData.loadingDocsTypes));
                                        }
                                        if (event.getAvailableEventStatuses().length > 0) {
                                            for (EventStatus eStatus : event.getAvailableEventStatuses()) {
                                                // The first status that is both an ending point and
                                                // executed marks the event done and ends the scan of
                                                // that event's statuses.
                                                if (eStatus.isEndingPoint && eStatus.isExecuted()) {
                                                    event.setDone(true);
                                                    eventDone = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The done flags live in the route's JSON, so it is written back.
                            if (eventDone) {
                                // Writes only the json column of this route's row through a
                                // compiled statement, then closes the statement.
                                DatabaseStatement update = database.compileStatement("UPDATE `Route` SET `json`=? WHERE `routeId`=?");
                                update.bindString(1, gson.toJson(stations));
                                update.bindLong(2, route.getRouteId());
                                update.executeUpdateDelete();
                                update.close();
                            }
                            // RouteLocalData is saved for every converted route, even one with no
                            // done events; the result passed to the TestObserver is not checked.
                            routeLocalData.save(database).subscribe(TestObserver.create());
                        } catch (Throwable t) {
                            System.out.println("FSDatabase_M29 error: " + t.getMessage());
                        }
                    }
                }
            } catch (Throwable t) {
                System.out.println("FSDatabase_M29 error: " + t.getMessage());
            }
        }
    }

    /**
     * Adds forceImageUpload to EvvaZoPlace; places stored before version 30 read NULL.
     */
    @Migration(version = 30, database = FSDatabase.class)
    public static class MigrationTo30 extends AlterTableMigration<EvvaZoPlace> {
        public MigrationTo30(Class<EvvaZoPlace> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "forceImageUpload");
        }
    }

    @Migration(version = 31, database = FSDatabase.class)
    public static class MigrationTo31 extends AlterTableMigration<BlobFile> {
        public MigrationTo31(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "userId");
            addColumn(SQLiteType.INTEGER, "vehicleId");
        }
    }

    @Migration(version = 32, database = FSDatabase.class)
    public static class MigrationTo32 extends AlterTableMigration<BlobFile> {
        public MigrationTo32(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "progress");
            addColumn(SQLiteType.TEXT, "transferState");
        }
    }

    @Migration(version = 33, database = FSDatabase.class)
    public static class MigrationTo33 extends AlterTableMigration<BlobFile> {
        public MigrationTo33(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "documentFleetId");
        }
    }

    @Migration(version = 34, database = FSDatabase.class)
    public static class MigrationTo34 extends AlterTableMigration<BlobFile> {
        public MigrationTo34(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "retry");
        }
    }

    @Migration(version = 35, database = FSDatabase.class)
    public static class MigrationTo35 extends AlterTableMigration<BlobFile> {
        public MigrationTo35(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "routeId");
            addColumn(SQLiteType.INTEGER, "eventId");
            addColumn(SQLiteType.TEXT, "eventStatusType");
        }
    }

    @Migration(version = 36, database = FSDatabase.class)
    public static class MigrationTo36 extends AlterTableMigration<BlobFile> {
        public MigrationTo36(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "userId");
            addColumn(SQLiteType.INTEGER, "vehicleId");
            addColumn(SQLiteType.INTEGER, "progress");
            addColumn(SQLiteType.TEXT, "transferState");
            addColumn(SQLiteType.INTEGER, "documentFleetId");
            addColumn(SQLiteType.INTEGER, "retry");
            addColumn(SQLiteType.INTEGER, "routeId");
            addColumn(SQLiteType.INTEGER, "eventId");
            addColumn(SQLiteType.TEXT, "eventStatusType");
        }
    }

    /**
     * Adds odometer start and end readings to EvvaZoActivities as integers.
     */
    @Migration(version = 37, database = FSDatabase.class)
    public static class MigrationTo37 extends AlterTableMigration<EvvaZoActivities> {
        public MigrationTo37(Class<EvvaZoActivities> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "odometer_begin");
            addColumn(SQLiteType.INTEGER, "odometer_end");
        }
    }

    /**
     * Moves station tunnels out of route JSON into TmsTunnelEntity rows, linked to their stations
     * by a newly assigned station id.
     */
    @Migration(version = 38, database = FSDatabase.class)
    public static class MigrationTo38 extends BaseMigration {

        /**
         * Built in the constructor and released in onPostMigrate, so it is held only for the
         * length of this migration.
         */
        private Gson gson;

        public MigrationTo38() {
            this.gson = new Gson();
        }

        @Override
        public void migrate(DatabaseWrapper database) {
            // Reads only undeleted routes whose JSON is non-null and non-empty, so getStations has
            // JSON to work from.
            List<Route> routes2 = SQLite.select().from(Route.class).where(Route_Table.deleted.eq(false)).and(Route_Table.json.isNotNull()).and(Route_Table.json.isNot("")).queryList(database);
            // Counts from 1 across all routes and advances for every station, moved or not, so ids
            // are unique within this run but skip numbers; routes with 2 and 3 stations use ids
            // 1-2 and 3-5.
            long stationAutoId = 1;
            for(Route r:routes2) {
                Station[] stations = r.getStations();
                boolean routeChanged = false;
                for (Station station : stations) {
                    boolean station2Changed = false;
                    // Only a tunnel with at least one data entry is moved; other stations keep
                    // their existing id and JSON.
                    if(station.getTunnel().getData().length > 0 ) {
                        station.setStationId(String.valueOf(stationAutoId)); // links the station with its TmsTunnelEntity
                        // The tunnel data and its indices, with an empty list as the third value,
                        // are packed into a TmsTunnel and serialized for the new row.
                        TmsTunnel tmsTunnel = new TmsTunnel(station.getTunnel().getData(), station.getTunnelIndices(),
                                Collections.emptyList());
                        String tunelJson = gson.toJson(tmsTunnel);
                        // Both tunnel fields are cleared so the rewritten route JSON no longer
                        // carries the tunnel.
                        station.setTunnelIndices(null);
                        station.setTunnel(null);
                        station2Changed = true;
                        TmsTunnelEntity tunnelEntity = new TmsTunnelEntity();
                        tunnelEntity.setStationId(String.valueOf(stationAutoId));
                        tunnelEntity.setJsonTunnel(tunelJson);
                        tunnelEntity.save(database).subscribe();
                    }
                    stationAutoId++;
                    if(station2Changed) {
                        routeChanged = true;
                    }
                }
                // Routes with no moved tunnel are not saved, so their stored JSON stays untouched.
                if(routeChanged) {
                    r.updateJson();// sync the stored json with the modified stations
                    r.save(database).subscribe();
                }
            }
        }

        /**
         * Drops the Gson once the migration has finished.
         */
        @Override
        public void onPostMigrate() {
            gson = null;
        }
    }

    @Migration(version = 39, database = FSDatabase.class)
    public static class MigrationTo39 extends BaseMigration {

        @Override
        public void migrate(DatabaseWrapper database) {
            // move message tunnels into ChatTunnelEntity rows and flag the messages with has_tunnel
            database.execSQL("ALTER TABLE Message ADD has_tunnel INTEGER DEFAULT 0;");
            // has_tunnel must exist before this select and the update below, because Message rows
            // are read and written with it; its default of 0 covers messages that never had a
            // tunnel. Only messages whose tunel is non-null and non-empty are moved.
            List<Message> messagesWithTunnel = SQLite.select().from(Message.class).where(Message_Table.tunel.isNotNull()).and(Message_Table.tunel.isNot("")).queryList(database);
            for (Message m : messagesWithTunnel) {
                ChatTunnelEntity chatTunnelEntity = new ChatTunnelEntity();
                // Each tunnel row is keyed by the message's server id.
                chatTunnelEntity.setMessageId(m.getServerId());
                chatTunnelEntity.setJsonTunnel(m.getTunel());
                chatTunnelEntity.save(database).subscribe();

                // Clearing tunel and setting has_tunnel are written in one update, so a moved
                // tunnel leaves no copy in Message.
                m.setTunel(null);
                m.setHasTunnel(true);
                m.update(database).subscribe();
            }
        }
    }

    /**
     * Adds lastUpdateDate to BlobFile; files stored earlier read NULL in it.
     */
    @Migration(version = 40, database = FSDatabase.class)
    public static class MigrationTo40 extends AlterTableMigration<BlobFile> {
        public MigrationTo40(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "lastUpdateDate");
        }
    }
}
