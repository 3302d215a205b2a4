/*
 * Sets up DBFlow for the FSDatabase definition and groups its schema and data migrations as nested
 * classes. init chooses between an in-memory test database and an on-disk database opened through
 * CipherHelper. A static flag records whether init or close ran last. Most nested classes are
 * AlterTableMigration subclasses that only queue new columns for one table. MigrationTo29,
 * MigrationTo38 and MigrationTo39 instead read rows through the DatabaseWrapper they are given and
 * write rows back. Those three move tunnel payloads into separate entity tables or build
 * RouteLocalData from stored route JSON.
 */
package com.fs.data.local.dbflow;

import android.content.Context;

import com.fs.alerts.data.local.Alert;
import com.fs.blobFiles.data.BlobFile;
import com.fs.chat.data.ChatTunnelEntity;
import com.fs.chat.data.Message;
import com.fs.chat.data.Message_Table;
import com.fs.data.local.StringList;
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

import app.rabbit.buffer.BufferedMessage;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

import io.reactivex.observers.TestObserver;

import java.util.Collections;
import java.util.List;

public final class FSDatabase {
    public static final String NAME = "fs_database";
    public static final String EXT = ".db";
    /**
     * Joins the two constants above, giving "fs_database.db".
     */
    public static final String DATABASE_NAME = NAME + EXT;
    static final int VERSION = 41;

    /**
     * Set by init and cleared by close; it tracks only calls made through this class.
     */
    private static boolean initialized = false;

    /**
     * localStorage is read only by the CipherHelper built on the non-test path, so test callers
     * need not supply a usable one.
     */
    public static void init(Context context, ILocalStorage localStorage, boolean testMode) {
        if (testMode) {
            // Test mode keeps the database in memory under its own name, so no file is written and
            // CipherHelper is not involved.
            FlowConfig config = FlowConfig.builder(context).addDatabaseConfig(
                    DatabaseConfig.inMemoryBuilder(FSDatabase.class)
                            .databaseName("fs_test_database").build()
            ).build();
            FlowManager.init(config);
        } else {
            // The lambda builds a CipherHelper only when DBFlow asks for an open helper, handing
            // it the local storage plus the definition and listener DBFlow supplies.
            FlowManager.init(new FlowConfig.Builder(context)
                    .addDatabaseConfig(new DatabaseConfig.Builder(FSDatabase.class)
                            .openHelper((databaseDefinition, helperListener) -> new CipherHelper(localStorage, databaseDefinition, helperListener))
                            .build()).build());
        }
        // Set only after FlowManager.init returns, so if init throws the flag stays false.
        initialized = true;
    }

    public static void close() {
        FlowManager.close();
        // Cleared only after FlowManager.close returns; if close throws the flag stays true.
        initialized = false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static class MigrationTo40 extends AlterTableMigration<BlobFile> {

        /**
         * The class passed in selects the table that is altered; the type parameter limits it to
         * BlobFile.class.
         */
        public MigrationTo40(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // addColumn only queues the column; AlterTableMigration issues the ALTER TABLE
            // statements in its migrate step, which runs after onPreMigrate. No default is given,
            // so existing rows read NULL in the new column.
            addColumn(SQLiteType.INTEGER, "lastUpdateDate");
        }
    }

    /**
     * Moves each message's tunnel text into its own ChatTunnelEntity row and marks the message
     * with a flag instead.
     */
    public static class MigrationTo39 extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper db) {
            // The column has to exist before the updates below write hasTunnel. DEFAULT 0 leaves
            // every message that is not moved marked as having no tunnel.
            db.execSQL("ALTER TABLE Message ADD has_tunnel INTEGER DEFAULT 0;");

            // Only rows whose tunel is neither NULL nor an empty string are selected, so messages
            // without tunnel text are never touched.
            List<Message> messageItems = SQLite.select()
                    .from(Message.class)
                    .where(Message_Table.tunel.isNotNull())
                    .and(Message_Table.tunel.isNot(""))
                    .queryList(db);

            for (Message messageItem: messageItems) {
                ChatTunnelEntity tunnelEntity = new ChatTunnelEntity();
                // The entity points back to the message by its server id, not by its local row id.
                tunnelEntity.setMessageId(messageItem.getServerId());
                tunnelEntity.setJsonTunnel(messageItem.getTunel());
                // save returns an RxJava Single, and subscribing is what makes the write run
                // against db during the migration.
                tunnelEntity.save(db).subscribe();

                // The text is cleared from the message only after its entity save has been issued,
                // so the updated row no longer holds a copy.
                messageItem.setTunel(null);
                messageItem.setHasTunnel(true);
                messageItem.update(db).subscribe();
            }
        }
    }

    /**
     * Moves tunnel data out of the stations stored in each route into TmsTunnelEntity rows keyed
     * by newly assigned station ids.
     */
    public static class MigrationTo38 extends BaseMigration {
        /**
         * A plain Gson, not the TmsGsonBuilder one, serializes the new tunnel objects.
         */
        private Gson gson = new Gson();

        @Override
        public void migrate(DatabaseWrapper db) {
            // Routes that are deleted, or whose json is NULL or empty, are left as they are.
            List<Route> routes = SQLite.select().from(Route.class)
                    .where(Route_Table.deleted.eq(false))
                    .and(Route_Table.json.isNotNull())
                    .and(Route_Table.json.isNot(""))
                    .queryList(db);
            // The counter runs across all routes and counts every station, including stations
            // without data, so each id is used once in this run. For example, route A with
            // stations a1 and a2 plus route B with b1 gives 1, 2, 3; if only a2 and b1 carry data,
            // they get "2" and "3".
            long stationIdIterator = 1L;
            for (Route route : routes) {
                Station[] stations = route.getStations();
                boolean needToUpdate = false;
                for(Station station : stations) {
                    // A station counts as carrying tunnel data only when its data array has at
                    // least one element.
                    if (station.getTunnel().getData().length > 0) {
                        String stationId = String.valueOf(stationIdIterator);
                        station.setStationId(stationId);
                        // The tunnel combines the station's data and indices with an empty third
                        // list; the station's own tunnel fields are then nulled, so the data stays
                        // only in the entity.
                        TmsTunnel tunnel = new TmsTunnel(
                                station.getTunnel().getData(),
                                station.getTunnelIndices(),
                                Collections.emptyList()
                        );
                        String tunnelJson = gson.toJson(tunnel);
                        station.setTunnelIndices(null);
                        station.setTunnel(null);
                        TmsTunnelEntity tunnelEntity = new TmsTunnelEntity();
                        // Uses the same string id just set on the station, which links the entity
                        // row to that station.
                        tunnelEntity.setStationId(stationId);
                        tunnelEntity.setJsonTunnel(tunnelJson);
                        tunnelEntity.save(db).subscribe();
                        needToUpdate = true;
                    }
                    stationIdIterator++;
                }
                // Routes in which no station carried data are not saved again.
                if (needToUpdate) {
                    route.updateJson();
                    route.save(db).subscribe();
                }
            }
        }

        @Override
        public void onPostMigrate() {
            // Releases the Gson once the migration finishes; calling migrate again on this same
            // object would then hit a null field.
            gson = null;
        }
    }

    public static class MigrationTo37 extends AlterTableMigration<EvvaZoActivities> {
        /**
         * Existing EvvaZoActivities rows read NULL in both odometer columns until they are written
         * again.
         */
        public MigrationTo37(Class<EvvaZoActivities> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "odometer_begin");
            addColumn(SQLiteType.INTEGER, "odometer_end");
        }
    }

    public static class MigrationTo36 extends AlterTableMigration<BlobFile> {

        /**
         * Queues in one step the same BlobFile columns, with the same SQLite types, that
         * MigrationTo31 through MigrationTo35 add in smaller groups.
         */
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

    public static class MigrationTo35 extends AlterTableMigration<BlobFile> {

        public MigrationTo35(Class<BlobFile> table) {
            // The two id columns are INTEGER and eventStatusType is TEXT, matching the types
            // MigrationTo36 uses for them.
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

    public static class MigrationTo34 extends AlterTableMigration<BlobFile> {

        public MigrationTo34(Class<BlobFile> table) {
            // Existing blob rows read NULL in retry, not zero, because no default is given.
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "retry");
        }
    }

    public static class MigrationTo33 extends AlterTableMigration<BlobFile> {

        public MigrationTo33(Class<BlobFile> table) {
            // Like the other BlobFile migrations, this one only queues its column; nothing is
            // written until migrate runs.
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "documentFleetId");
        }
    }

    public static class MigrationTo32 extends AlterTableMigration<BlobFile> {

        public MigrationTo32(Class<BlobFile> table) {
            // progress is stored as INTEGER and transferState as TEXT.
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "progress");
            addColumn(SQLiteType.TEXT, "transferState");
        }
    }

    public static class MigrationTo31 extends AlterTableMigration<BlobFile> {

        public MigrationTo31(Class<BlobFile> table) {
            // Two INTEGER columns; existing blob rows read NULL in both.
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "userId");
            addColumn(SQLiteType.INTEGER, "vehicleId");

        }
    }

    public static class MigrationTo30 extends AlterTableMigration<EvvaZoPlace> {

        /**
         * Alters the EvvaZoPlace table; existing places read NULL in forceImageUpload.
         */
        public MigrationTo30(Class<EvvaZoPlace> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "forceImageUpload");
        }
    }

    public static class MigrationTo29 extends BaseMigration{
        @Override
        public void migrate(DatabaseWrapper db) {
            // A Throwable skips only the route it comes from and is only printed, not rethrown, so
            // the upgrade carries on.
            try{
                System.out.println("MigrationTo29");
                // Only routes that are neither FINISHED nor deleted are read, so finished routes
                // get no RouteLocalData row.
                List<Route> routes = new Select().from(Route.class)
                        .where(Route_Table.status.notEq(Route.RouteStatus.FINISHED))
                        .and(Route_Table.deleted.is(false))
                        .queryList(db);
                // When no route matches, the Gson instance is never built.
                if (routes.size() > 0) {
                    // This one Gson both parses the stored station JSON and writes it back, so
                    // both directions use the same settings.
                    Gson gson = new TmsGsonBuilder().create();
                    for(Route route : routes) {
                        try{
                            // One RouteLocalData per route, keyed by its routeId, gathers data for
                            // every qualifying event of that route.
                            RouteLocalData localData = new RouteLocalData();
                            localData.setRouteId(route.getRouteId());
                            Station[] stations = gson.fromJson(route.getJson(), Station[].class);
                            // A route-wide flag: once any event in any station is marked done, it
                            // decides that the route's JSON is rewritten.
                            boolean eventDone = false;
                            for(Station station : stations) {
                                // Stations flagged isDepositOrClasp, and stations with no events,
                                // add nothing to the local data.
                                if (!station.isDepositOrClasp() && station.getEvents().length > 0) {
                                    for (Event event : station.getEvents()) {
                                        // An event id seen again reuses its existing entry, so a
                                        // later event with that id can overwrite the loading
                                        // values set by an earlier one.
                                        RouteLocalData.EventData eventData = localData.getEventData().get(event.getEventId());
                                        if (eventData == null) {
                                            eventData = new RouteLocalData.EventData();
                                            localData.getEventData().put(event.getEventId(), eventData);
                                        }
                                        // Loading values are copied only for loading events that
                                        // carry eventData; the list of doc types is wrapped in a
                                        // StringList.
                                        if (event.isLoading() && event.eventData != null) {
                                            eventData.setLoadingEuropalets(event.eventData.loadingEuropalets);
                                            eventData.setLoadingDocsTypes(new StringList(event.eventData.loadingDocsTypes));
                                        }
                                        if(event.getAvailableEventStatuses().length > 0) {
                                            for(EventStatus status : event.getAvailableEventStatuses()) {
                                                // The first status that is both an ending point and
                                                // executed marks the event done. The break stops
                                                // scanning only that event's remaining statuses, not
                                                // the other events.
                                                if (status.isEndingPoint && status.isExecuted()) {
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
                                // A raw statement writes the JSON column directly: placeholder 1
                                // takes the re-serialized stations and placeholder 2 takes the
                                // route id.
                                DatabaseStatement update = db.compileStatement("UPDATE `Route` SET `json`=? WHERE `routeId`=?");
                                update.bindString(1, gson.toJson(stations));
                                update.bindLong(2, route.getRouteId());
                                update.executeUpdateDelete();
                                update.close();
                            }
                            // Saved for every route processed here, whether or not an event was
                            // done. A Throwable earlier in this route's block skips this save.
                            localData.save(db).subscribe(TestObserver.create());
                        } catch (Throwable t){
                            System.out.println("FSDatabase_M29 error: "+t.getMessage());
                        }
                    }
                }
            } catch (Throwable t){
                System.out.println("FSDatabase_M29 error: "+t.getMessage());
            }
        }
    }

    public static class MigrationTo28 extends AlterTableMigration<Message> {
        /**
         * Three INTEGER columns on Message; existing messages read NULL in each of them.
         */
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

    public static class MigrationTo26 extends AlterTableMigration<BlobFile> {

        public MigrationTo26(Class<BlobFile> table) {
            // Adds sourceId to BlobFile as an INTEGER column; blob rows stored earlier read NULL
            // there.
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "sourceId");
        }
    }

    public static class MigrationTo23 extends AlterTableMigration<Route> {

        public MigrationTo23(Class<Route> table) {
            // configuration is added to Route as TEXT, and routes stored before it read NULL.
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "configuration");
        }
    }

    public static class MigrationTo19 extends AlterTableMigration<BlobFile> {

        public MigrationTo19(Class<BlobFile> table) {
            // errorInfo is added to BlobFile as TEXT; earlier blob rows read NULL.
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "errorInfo");
        }
    }

    public static class MigrationTo18 extends AlterTableMigration<BlobFile> {

        public MigrationTo18(Class<BlobFile> table) {
            // firmId is added to BlobFile as INTEGER; earlier blob rows read NULL.
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "firmId");
        }
    }

    /**
     * Queues no columns; its only override passes straight to the base onPostMigrate.
     */
    public static class MigrationTo17 extends AlterTableMigration<GaltaRaDBFModel> {

        public MigrationTo17(Class<GaltaRaDBFModel> table) {
            super(table);
        }

        @Override
        public void onPostMigrate() {
            super.onPostMigrate();
        }
    }

    public static class MigrationTo16 extends AlterTableMigration<Alert> {

        public MigrationTo16(Class<Alert> table) {
            // vehicle_id is added to the Alert table as INTEGER; alerts stored earlier read NULL.
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "vehicle_id");
        }
    }

    public static class MigrationTo14 extends AlterTableMigration<Route> {

        public MigrationTo14(Class<Route> table){
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // Both coordinator columns are TEXT on Route; routes stored earlier read NULL in each.
            addColumn(SQLiteType.TEXT, "routeCoordinatorName");
            addColumn(SQLiteType.TEXT, "routeCoordinatorPhone");
        }
    }

    public static class MigrationTo13 extends AlterTableMigration<GaltaRaDBFModel> {

        public MigrationTo13(Class<GaltaRaDBFModel> table) {
            // Alters the GaltaRaDBFModel table, which holds the rows the inline comment below
            // calls logs.
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            //Adds version and device info fields to the logs table
            addColumn(SQLiteType.TEXT, "version");
            addColumn(SQLiteType.TEXT, "deviceInfo");
        }
    }

    public static class Migration11 extends AlterTableMigration<BufferedMessage> {
        /**
         * Alters the BufferedMessage table; messages buffered earlier read NULL in module_name.
         */
        public Migration11(Class<BufferedMessage> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "module_name");
        }
    }

    public static class Migration9 extends AlterTableMigration<Message> {
        /**
         * added_from_user_id is added to Message as INTEGER; messages stored earlier read NULL.
         */
        public Migration9(Class<Message> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "added_from_user_id");
        }
    }

    public static class AddLocalPackageColumns extends AlterTableMigration<Message> {

        /**
         * Adds a single INTEGER column, fromServer, to Message. Unlike most migrations here, its
         * onPreMigrate does not call super first.
         */
        public AddLocalPackageColumns(Class<Message> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "fromServer");
        }
    }


}
