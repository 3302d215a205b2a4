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
import com.raizlabs.android.dbflow.config.FlowManager;

import app.db.blob.BlobFile;
import app.rabbit.buffer.BufferedMessage;

import storage.LocalStorage;

import java.util.Collections;
import java.util.List;

public final class AppDatabase {

    private static boolean initialized;

    /**
     * After FlowManager.b(), isInitialized reports false until the next init.
     */
    public static void reset() {
        FlowManager.b();
        initialized = false;
    }

    /**
     * testMode opens an unencrypted database named "fs_test_database". Otherwise each database is
     * built as an EncryptedDatabase backed by storage.
     */
    public static void init(Context context, LocalStorage storage, boolean testMode) {
        if (testMode) {
            FlowManager.p(com.raizlabs.android.dbflow.config.e_2
                    .a(context)
                    .a(com.raizlabs.android.dbflow.config.a_2.g(AppDatabase.class)
                            .b("fs_test_database")
                            .a())
                    .b());
        } else {
            FlowManager.p(new com.raizlabs.android.dbflow.config.e_2.a_2(context)
                    .a(new com.raizlabs.android.dbflow.config.a_2.a_3(AppDatabase.class)
                            .d((databaseName, helper) -> new EncryptedDatabase(storage, databaseName, helper))
                            .a())
                    .b());
        }
        // Set only after FlowManager.p returns. If setup throws, isInitialized stays false.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * BlobFile migration naming routeId and eventId as INTEGER and eventStatusType as TEXT.
     */
    public static class RouteEventStatusMigration extends kn.a_2<BlobFile> {

        public RouteEventStatusMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "routeId");
            d(hn.c_2.INTEGER, "eventId");
            d(hn.c_2.TEXT, "eventStatusType");
        }
    }

    /**
     * Names the same BlobFile columns as several single-purpose migrations here, including retry,
     * progress, userId and the route/event fields.
     */
    public static class ProgressFieldsMigration extends kn.a_2<BlobFile> {

        public ProgressFieldsMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "userId");
            d(hn.c_2.INTEGER, "vehicleId");
            d(hn.c_2.INTEGER, "progress");
            d(hn.c_2.TEXT, "transferState");
            d(hn.c_2.INTEGER, "documentFleetId");
            d(hn.c_2.INTEGER, "retry");
            d(hn.c_2.INTEGER, "routeId");
            d(hn.c_2.INTEGER, "eventId");
            d(hn.c_2.TEXT, "eventStatusType");
        }

    }

    public static class RetryMigration extends kn.a_2<BlobFile> {

        public RetryMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "retry");
        }

    }

    /**
     * Route migration for the coordinator name and phone, both TEXT.
     */
    public static class RouteCoordinatorMigration extends kn.a_2<Route> {

        public RouteCoordinatorMigration(Class<Route> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.TEXT, "routeCoordinatorName");
            d(hn.c_2.TEXT, "routeCoordinatorPhone");
        }

    }

    public static class ProgressTransferMigration extends kn.a_2<BlobFile> {

        public ProgressTransferMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "progress");
            d(hn.c_2.TEXT, "transferState");
        }
    }

    /**
     * Builds RouteLocalData from the stored station JSON of selected routes. Any Throwable is
     * printed and swallowed, so this migration never throws.
     */
    public static class MigrationTo29 extends kn.b_2 {

        @Override
        public void c(on.i_2 wrapper) {
            try {
                System.out.println("MigrationTo29");
                List<Route> routes = new in.p_2().b(Route.class)
                        .x(Route_Table.status.u(Route.RouteStatus.FINISHED))
                        .u(Route_Table.deleted.o(Boolean.FALSE))
                        .t(wrapper);

                if (routes.size() > 0) {
                    Gson gson = new TmsGsonBuilder().create();
                    for (Route route : routes) {
                        RouteLocalData routeLocalData = new RouteLocalData();
                        routeLocalData.setRouteId(route.getRouteId());

                        // A null route JSON makes fromJson return null. The loop then throws, and
                        // the catch ends the whole migration, including the remaining routes.
                        Station[] stations = gson.fromJson(route.getJson(), Station[].class);

                        for (Station station : stations) {
                            // Depot/clasp stations and stations without events are skipped.
                            if (!station.isDepositOrClasp() && station.getEvents().length > 0) {

                                for (Event event : station.getEvents()) {
                                    // One EventData per event id. A repeated id within the route
                                    // reuses the same entry.
                                    RouteLocalData.EventData eventData = routeLocalData.getEventData().get(event.getEventId());
                                    if (eventData == null) {
                                        eventData = new RouteLocalData.EventData();
                                        routeLocalData.getEventData().put(event.getEventId(), eventData);
                                    }

                                    if (event.isLoading()) {
                                        // Loading europalets and doc types are copied only when
                                        // the event carries eventData.
                                        if (event.eventData != null) {
                                            eventData.setLoadingEuropalets(event.eventData.loadingEuropalets);
                                            eventData.setLoadingDocsTypes(new StringList(event.eventData.loadingDocsTypes));
                                        }
                                    }
                                    if (event.getAvailableEventStatuses().length > 0) {
                                        for (EventStatus eventStatus : event.getAvailableEventStatuses()) {
                                            // Stops at the first status that is both an ending
                                            // point and executed.
                                            if (eventStatus.isEndingPoint && eventStatus.isExecuted()) {
                                                event.setDone(true);
                                                break;
                                            }
                                        }
                                    }

                                }

                            }
                        }
                        // Saved once per route, after all of its stations are processed.
                        routeLocalData.save(wrapper).b(kp.c_2.b());
                    }
                }
            } catch (Throwable t) {
                System.out.println("FSDatabase_M29 error: " + t.getMessage());
            }

        }
    }


    public static class UserVehicleMigration extends kn.a_2<BlobFile> {

        public UserVehicleMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "userId");
            d(hn.c_2.INTEGER, "vehicleId");
        }

    }

    public static class DocumentFleetIdMigration extends kn.a_2<BlobFile> {

        public DocumentFleetIdMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "documentFleetId");
        }

    }

    public static class AddedFromUserMigration extends kn.a_2<Message> {

        public AddedFromUserMigration(Class<Message> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "added_from_user_id");
        }

    }

    public static class MessageConfirmationMigration extends kn.a_2<Message> {

        public MessageConfirmationMigration(Class<Message> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "is_confirmation_needed");
            d(hn.c_2.INTEGER, "root_id");
            d(hn.c_2.INTEGER, "fleet_vehicle_id");
        }

    }

    /**
     * Existing rows get has_tunnel 0 from the DEFAULT. Running this again fails, because SQLite
     * rejects a duplicate column.
     */
    public static class TunnelMigration extends kn.b_2 {
        @Override
        public void c(on.i_2 wrapper) {
            wrapper.execSQL("ALTER TABLE Message ADD has_tunnel INTEGER DEFAULT 0;");
        }
    }

    public static class TunnelSplitMigration extends kn.b_2 {
        private Gson gson = new Gson();

        /**
         * a() nulls the Gson, so c() must run before a(). Otherwise toJson throws.
         */
        @Override
        public void a() {
            gson = null;
        }

        @Override
        public void c(on.i_2 wrapper) {
            List<Route> routes = in.o_2.c()
                    .b(Route.class)
                    .x(Route_Table.deleted.e(Boolean.FALSE))
                    .u(Route_Table.json.q())
                    .u(Route_Table.json.p(""))
                    .t(wrapper);

            // i numbers stations across all routes from 1 and advances for every station, with or
            // without a tunnel. Route A with 3 stations uses 1–3, and route B starts at 4.
            long i = 1;
            for (Route route : routes) {
                boolean isDirty = false;
                Station[] stations = route.getStations();
                for (Station station : stations) {
                    if (station.getTunnel().getItems().length > 0) {
                        isDirty = true;
                        String stationId = String.valueOf(i);
                        station.setStationId(stationId);
                        TmsTunnel tunnel = new TmsTunnel(
                                station.getTunnel().getItems(),
                                station.getTunnelIndices(),
                                Collections.emptyList());
                        String json = gson.toJson(tunnel);

                        // Tunnel data now lives only in the TmsTunnelEntity keyed by the new
                        // station id. It is cleared from the station before the route JSON is
                        // rebuilt.
                        station.setTunnelIndices(null);
                        station.setTunnel(null);

                        TmsTunnelEntity entity = new TmsTunnelEntity();
                        entity.setStationId(stationId);
                        entity.setJsonTunnel(json);
                        entity.save(wrapper).F();
                    }

                    i++;
                }
                // Only routes with at least one tunnel station are rewritten and saved.
                if (isDirty) {
                    route.updateJson();
                    route.save(wrapper).F();
                }
            }
        }
    }

    public static class ForceImageUploadMigration extends kn.a_2<EvvaZoPlace> {

        public ForceImageUploadMigration(Class<EvvaZoPlace> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "forceImageUpload");
        }

    }

    public static class OdometerMigration extends kn.a_2<EvvaZoActivities> {

        public OdometerMigration(Class<EvvaZoActivities> table) {
            super(table);
        }

        /**
         * Unlike most migrations here, b() does not call super.b() first. The same holds for
         * MessageImportant, LastUpdateDate and FromServer.
         */
        @Override
        public void b() {
            d(hn.c_2.INTEGER, "odometer_begin");
            d(hn.c_2.INTEGER, "odometer_end");
        }

    }

    public static class MessageImportantMigration extends kn.a_2<Message> {

        public MessageImportantMigration(Class<Message> table) {
            super(table);
        }

        @Override
        public void b() {
            d(hn.c_2.INTEGER, "is_important");
        }

    }

    public static class FirmIdMigration extends kn.a_2<BlobFile> {

        public FirmIdMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "firmId");
        }

    }

    public static class SourceIdMigration extends kn.a_2<BlobFile> {

        public SourceIdMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "sourceId");
        }

    }

    public static class RouteConfigurationMigration extends kn.a_2<Route> {

        public RouteConfigurationMigration(Class<Route> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.TEXT, "configuration");
        }

    }

    public static class LastUpdateDateMigration extends kn.a_2<BlobFile> {

        public LastUpdateDateMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void b() {
            d(hn.c_2.INTEGER, "lastUpdateDate");
        }

    }

    public static class ErrorInfoMigration extends kn.a_2<BlobFile> {

        public ErrorInfoMigration(Class<BlobFile> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.TEXT, "errorInfo");
        }

    }

    /**
     * Only forwards a() to the parent and names no columns.
     */
    public static class LogModelMigration extends kn.a_2<GaltaRaDBFModel> {

        public LogModelMigration(Class<GaltaRaDBFModel> table) {
            super(table);
        }

        @Override
        public void a() {
            super.a();
        }
    }

    public static class AlertVehicleMigration extends kn.a_2<Alert> {

        public AlertVehicleMigration(Class<Alert> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.INTEGER, "vehicle_id");
        }

    }

    public static class FromServerMigration extends kn.a_2<Message> {

        public FromServerMigration(Class<Message> table) {
            super(table);
        }

        @Override
        public void b() {
            d(hn.c_2.INTEGER, "fromServer");
        }

    }

    public static class LogDeviceInfoMigration extends kn.a_2<GaltaRaDBFModel> {

        public LogDeviceInfoMigration(Class<GaltaRaDBFModel> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.TEXT, "version");
            d(hn.c_2.TEXT, "deviceInfo");
        }

    }

    public static class ModuleNameMigration extends kn.a_2<BufferedMessage> {

        public ModuleNameMigration(Class<BufferedMessage> table) {
            super(table);
        }

        @Override
        public void b() {
            super.b();
            d(hn.c_2.TEXT, "module_name");
        }

    }
}
