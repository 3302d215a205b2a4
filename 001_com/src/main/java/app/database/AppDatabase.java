/*
 * Sets up DBFlow for FSDatabase and holds its schema migrations. init picks either an in-memory
 * test database or a database opened through EncryptedDatabase, and then sets a static flag that
 * reset clears after closing FlowManager. Most nested classes are AlterTableMigration subclasses,
 * and most of those queue columns with addColumn in onPreMigrate. MigrationTo29 and
 * TunnelSplitMigration instead rewrite Route rows: the first derives per-event local data and done
 * flags from each route's station JSON, and the second moves station tunnels into separate
 * TmsTunnelEntity rows.
 */
package app.database;

import android.content.Context;

import com.fs.alerts.data.local.Alert;
import com.fs.chat.data.Message;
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
import com.fs.data.local.dbflow.FSDatabase;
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

import com.fs.blobFiles.data.BlobFile;
import app.rabbit.buffer.BufferedMessage;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;

import io.reactivex.observers.TestObserver;

import java.util.Collections;
import java.util.List;

public final class AppDatabase {

    /**
     * Only init and reset write this flag. It is true from a completed init until the next reset.
     */
    private static boolean initialized;

    /**
     * After FlowManager.close(), isInitialized reports false until the next init.
     */
    public static void reset() {
        // Closing comes first, so the flag is cleared only once FlowManager.close() has returned.
        FlowManager.close();
        initialized = false;
    }

    /**
     * In test mode the database lives in memory under the name fs_test_database. Otherwise
     * FSDatabase is opened through an EncryptedDatabase helper, built from storage and the two
     * arguments DBFlow passes to the creator lambda.
     */
    public static void init(Context context, ILocalStorage storage, boolean testMode) {
        if (testMode) {
            FlowManager.init(FlowConfig
                    .builder(context)
                    .addDatabaseConfig(DatabaseConfig.inMemoryBuilder(FSDatabase.class)
                            .databaseName("fs_test_database")
                            .build())
                    .build());
        } else {
            FlowManager.init(new FlowConfig.Builder(context)
                    .addDatabaseConfig(new DatabaseConfig.Builder(FSDatabase.class)
                            .openHelper((databaseName, helper) -> new EncryptedDatabase(storage, databaseName, helper))
                            .build())
                    .build());
        }
        // Set only after FlowManager.init returns. If setup throws, isInitialized stays false.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Adds routeId and eventId as INTEGER and eventStatusType as TEXT to the BlobFile table.
     */
    public static class RouteEventStatusMigration extends AlterTableMigration<BlobFile> {

        public RouteEventStatusMigration(Class<BlobFile> table) {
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

    /**
     * Covers in one migration the BlobFile columns that the UserVehicle, Retry, ProgressTransfer,
     * DocumentFleetId and RouteEventStatus migrations each add separately.
     */
    public static class ProgressFieldsMigration extends AlterTableMigration<BlobFile> {

        public ProgressFieldsMigration(Class<BlobFile> table) {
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
     * Adds only the INTEGER retry column to BlobFile.
     */
    public static class RetryMigration extends AlterTableMigration<BlobFile> {

        public RetryMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "retry");
        }

    }

    /**
     * Adds two TEXT columns to Route for the route coordinator's name and phone.
     */
    public static class RouteCoordinatorMigration extends AlterTableMigration<Route> {

        public RouteCoordinatorMigration(Class<Route> table) {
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
     * Adds progress as INTEGER and transferState as TEXT to BlobFile.
     */
    public static class ProgressTransferMigration extends AlterTableMigration<BlobFile> {

        public ProgressTransferMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "progress");
            addColumn(SQLiteType.TEXT, "transferState");
        }
    }

    public static class MigrationTo29 extends BaseMigration {

        @Override
        public void migrate(DatabaseWrapper wrapper) {
            // If the query itself fails, the error is printed and swallowed here, so the migration
            // completes without touching any route.
            try {
                System.out.println("MigrationTo29");
                // Loads routes that are neither FINISHED nor marked deleted. Finished or deleted
                // routes keep their JSON unchanged and get no RouteLocalData.
                List<Route> routes = new Select().from(Route.class)
                        .where(Route_Table.status.notEq(Route.RouteStatus.FINISHED))
                        .and(Route_Table.deleted.is(Boolean.FALSE))
                        .queryList(wrapper);

                if (routes.size() > 0) {
                    // A single Gson from TmsGsonBuilder both parses and re-serialises the
                    // stations, so the JSON written back comes from the same instance that read
                    // it.
                    Gson gson = new TmsGsonBuilder().create();
                    for (Route route : routes) {
                        try {
                            // Each route gets a fresh RouteLocalData carrying its route id. It
                            // collects per-event data keyed by event id.
                            RouteLocalData routeLocalData = new RouteLocalData();
                            routeLocalData.setRouteId(route.getRouteId());

                            // A null route JSON makes fromJson return null. The loop then throws, and
                            // the catch skips this route alone.
                            Station[] stations = gson.fromJson(route.getJson(), Station[].class);

                            // eventDone is tracked per route. One done event anywhere in the route
                            // is enough to rewrite that route's whole JSON.
                            boolean eventDone = false;
                            for (Station station : stations) {
                                // Stations flagged deposit-or-clasp, and stations without events,
                                // are skipped entirely. Their events get neither local data nor
                                // done flags.
                                if (!station.isDepositOrClasp() && station.getEvents().length > 0) {

                                    for (Event event : station.getEvents()) {
                                        // Entries are created the first time an event id is seen.
                                        // An id repeated across stations therefore shares one
                                        // EventData, and later loading data overwrites earlier
                                        // data.
                                        RouteLocalData.EventData eventData = routeLocalData.getEventData().get(event.getEventId());
                                        if (eventData == null) {
                                            eventData = new RouteLocalData.EventData();
                                            routeLocalData.getEventData().put(event.getEventId(), eventData);
                                        }

                                        // Europalets and doc types are copied only for loading
                                        // events that carry eventData. Every other event keeps an
                                        // empty EventData.
                                        if (event.isLoading()) {
                                            if (event.eventData != null) {
                                                eventData.setLoadingEuropalets(event.eventData.loadingEuropalets);
                                                eventData.setLoadingDocsTypes(new StringList(event.eventData.loadingDocsTypes));
                                            }
                                        }
                                        if (event.getAvailableEventStatuses().length > 0) {
                                            for (EventStatus eventStatus : event.getAvailableEventStatuses()) {
                                                // The first status that is both an ending point and
                                                // executed marks the event done. The break leaves
                                                // only the status loop, so the remaining events are
                                                // still checked.
                                                if (eventStatus.isEndingPoint && eventStatus.isExecuted()) {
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
                                // Parameter 1 receives the re-serialised stations array with its
                                // new done flags, and parameter 2 the route id. The statement runs
                                // on the migration's wrapper, the same one the query used.
                                DatabaseStatement update = wrapper.compileStatement("UPDATE `Route` SET `json`=? WHERE `routeId`=?");
                                update.bindString(1, gson.toJson(stations));
                                update.bindLong(2, route.getRouteId());
                                update.executeUpdateDelete();
                                update.close();
                            }
                            // The local data is saved for every route that parsed, whether or not
                            // any of its events were done.
                            routeLocalData.save(wrapper).subscribe(TestObserver.create());
                        } catch (Throwable t) {
                            // A failure on one route is printed and the loop continues with the
                            // next. Rows already written for earlier routes stay as they are.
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
     * Adds userId and vehicleId INTEGER columns to BlobFile.
     */
    public static class UserVehicleMigration extends AlterTableMigration<BlobFile> {

        public UserVehicleMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "userId");
            addColumn(SQLiteType.INTEGER, "vehicleId");
        }

    }

    /**
     * Adds the INTEGER documentFleetId column to BlobFile.
     */
    public static class DocumentFleetIdMigration extends AlterTableMigration<BlobFile> {

        public DocumentFleetIdMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "documentFleetId");
        }

    }

    /**
     * Adds the INTEGER added_from_user_id column to the Message table.
     */
    public static class AddedFromUserMigration extends AlterTableMigration<Message> {

        public AddedFromUserMigration(Class<Message> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "added_from_user_id");
        }

    }

    /**
     * Adds three INTEGER columns to Message. SQLite has no boolean type, so is_confirmation_needed
     * is stored as an integer too.
     */
    public static class MessageConfirmationMigration extends AlterTableMigration<Message> {

        public MessageConfirmationMigration(Class<Message> table) {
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
     * Adds has_tunnel with raw SQL rather than addColumn. Because of DEFAULT 0, SQLite fills
     * existing Message rows with 0 instead of NULL.
     */
    public static class TunnelMigration extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper wrapper) {
            wrapper.execSQL("ALTER TABLE Message ADD has_tunnel INTEGER DEFAULT 0;");
        }
    }

    /**
     * Moves each station's tunnel out of the route's station data into its own TmsTunnelEntity
     * row, linked through a newly assigned station id.
     */
    public static class TunnelSplitMigration extends BaseMigration {
        private Gson gson = new Gson();

        /**
         * onPostMigrate() nulls the Gson, so migrate() must run before it. Otherwise toJson throws.
         */
        @Override
        public void onPostMigrate() {
            gson = null;
        }

        @Override
        public void migrate(DatabaseWrapper wrapper) {
            // Loads only routes not marked deleted whose JSON column is neither null nor empty.
            List<Route> routes = SQLite.select()
                    .from(Route.class)
                    .where(Route_Table.deleted.eq(Boolean.FALSE))
                    .and(Route_Table.json.isNotNull())
                    .and(Route_Table.json.isNot(""))
                    .queryList(wrapper);

            // The counter spans all routes and advances for every station, tunnel or not. Station
            // ids are therefore unique within the run but can have gaps: if route A has two
            // stations, a tunnel station first in route B gets id "3".
            long i = 1;
            for (Route route : routes) {
                boolean isDirty = false;
                Station[] stations = route.getStations();
                for (Station station : stations) {
                    // A station counts as having a tunnel when its tunnel data array is non-empty.
                    // Only such a station gets an id and marks its route dirty.
                    if (station.getTunnel().getData().length > 0) {
                        isDirty = true;
                        String stationId = String.valueOf(i);
                        station.setStationId(stationId);
                        // The new tunnel keeps the station's tunnel data and tunnel indices, with
                        // an empty list as its third part.
                        TmsTunnel tunnel = new TmsTunnel(
                                station.getTunnel().getData(),
                                station.getTunnelIndices(),
                                Collections.emptyList());
                        String json = gson.toJson(tunnel);

                        // Clearing both fields detaches the tunnel from the station, so the saved
                        // route no longer carries it inline.
                        station.setTunnelIndices(null);
                        station.setTunnel(null);

                        // The entity holds the tunnel JSON under the same id just set on the
                        // station, and that shared id links the row to the station.
                        TmsTunnelEntity entity = new TmsTunnelEntity();
                        entity.setStationId(stationId);
                        entity.setJsonTunnel(json);
                        entity.save(wrapper).subscribe();
                    }

                    i++;
                }
                // Routes without any tunnel station are not saved at all. Dirty routes call
                // updateJson and are then saved through the migration's wrapper.
                if (isDirty) {
                    route.updateJson();
                    route.save(wrapper).subscribe();
                }
            }
        }
    }

    /**
     * Adds the INTEGER forceImageUpload column to the EvvaZoPlace table.
     */
    public static class ForceImageUploadMigration extends AlterTableMigration<EvvaZoPlace> {

        public ForceImageUploadMigration(Class<EvvaZoPlace> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "forceImageUpload");
        }

    }

    /**
     * Adds odometer_begin and odometer_end INTEGER columns to EvvaZoActivities.
     */
    public static class OdometerMigration extends AlterTableMigration<EvvaZoActivities> {

        public OdometerMigration(Class<EvvaZoActivities> table) {
            super(table);
        }

        /**
         * Unlike most migrations here, onPreMigrate() does not call super.onPreMigrate() first. The same holds for
         * MessageImportant, LastUpdateDate and FromServer.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "odometer_begin");
            addColumn(SQLiteType.INTEGER, "odometer_end");
        }

    }

    /**
     * Adds the INTEGER is_important column to Message.
     */
    public static class MessageImportantMigration extends AlterTableMigration<Message> {

        public MessageImportantMigration(Class<Message> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "is_important");
        }

    }

    /**
     * Adds the INTEGER firmId column to BlobFile.
     */
    public static class FirmIdMigration extends AlterTableMigration<BlobFile> {

        public FirmIdMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "firmId");
        }

    }

    /**
     * Adds the INTEGER sourceId column to BlobFile.
     */
    public static class SourceIdMigration extends AlterTableMigration<BlobFile> {

        public SourceIdMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "sourceId");
        }

    }

    /**
     * Adds the TEXT configuration column to Route.
     */
    public static class RouteConfigurationMigration extends AlterTableMigration<Route> {

        public RouteConfigurationMigration(Class<Route> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "configuration");
        }

    }

    /**
     * Adds lastUpdateDate to BlobFile as an INTEGER column.
     */
    public static class LastUpdateDateMigration extends AlterTableMigration<BlobFile> {

        public LastUpdateDateMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "lastUpdateDate");
        }

    }

    /**
     * Adds the TEXT errorInfo column to BlobFile.
     */
    public static class ErrorInfoMigration extends AlterTableMigration<BlobFile> {

        public ErrorInfoMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "errorInfo");
        }

    }

    /**
     * Only forwards onPostMigrate() to the parent and names no columns.
     */
    public static class LogModelMigration extends AlterTableMigration<GaltaRaDBFModel> {

        public LogModelMigration(Class<GaltaRaDBFModel> table) {
            super(table);
        }

        @Override
        public void onPostMigrate() {
            super.onPostMigrate();
        }
    }

    /**
     * Adds the INTEGER vehicle_id column to the Alert table.
     */
    public static class AlertVehicleMigration extends AlterTableMigration<Alert> {

        public AlertVehicleMigration(Class<Alert> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "vehicle_id");
        }

    }

    /**
     * Adds the INTEGER fromServer column to Message.
     */
    public static class FromServerMigration extends AlterTableMigration<Message> {

        public FromServerMigration(Class<Message> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "fromServer");
        }

    }

    /**
     * Adds TEXT version and deviceInfo columns to the GaltaRaDBFModel table.
     */
    public static class LogDeviceInfoMigration extends AlterTableMigration<GaltaRaDBFModel> {

        public LogDeviceInfoMigration(Class<GaltaRaDBFModel> table) {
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
     * Adds the TEXT module_name column to the BufferedMessage table.
     */
    public static class ModuleNameMigration extends AlterTableMigration<BufferedMessage> {

        public ModuleNameMigration(Class<BufferedMessage> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "module_name");
        }

    }
}
