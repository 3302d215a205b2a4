/*
 * Implements that storage interface on DBFlow SQLite tables: routes, per-route local data, tunnel
 * JSON kept per station, and prohibited goods. Most work is wrapped in Single.create or RXSQLite
 * and subscribed on the provider's SQLite read or save scheduler. Tunnels are split off routes
 * when saving: saveTunnels gives each station with tunnel data a fresh id and stores the tunnel
 * under it, getTunnel reads it back by that id, and removeOldRoutes prunes tunnels whose station
 * no longer belongs to a kept route. Gson serializes the tunnels.
 */
package com.fs.tms.storage.dbflow;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.fs.FS;
import com.fs.data.local.StringList;
import com.fs.db.Dict_prohibited_goods;
import com.fs.db.Prohibited_goods;
import com.fs.helpers.TimeUtil;
import com.fs.rx.ISchedulerProvider;
import com.fs.tms.RouteSentDateComparator;
import com.fs.tms.TmsConst;
import com.fs.tms.data.local.Route;
import com.fs.tms.data.local.RouteLocalData;
import com.fs.tms.data.local.RouteLocalData_Table;
import com.fs.tms.data.local.Route_Table;
import com.fs.tms.data.local.Station;
import com.fs.tms.data.local.TmsTunnel;
import com.fs.tms.data.local.TmsTunnelEntity;
import com.fs.tms.data.local.TmsTunnelEntity_Table;
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel;
import com.fs.tms.storage.TmsStorageDomain;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.Utils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class DBFlowTmsStorageRepo implements TmsStorageDomain {
    /**
     * 30 * 24 * 60 * 60 = 2,592,000 fits in an int, and the trailing 1000L makes the last product
     * a long: 2,592,000,000, which is beyond Integer.MAX_VALUE.
     */
    static final long CONST_30_DAYS_IN_MILLISECONDS = 30 * 24 * 60 * 60 * 1000L;
    private static final String TAG = TmsConst.INSTANCE.getTAG_TMS() + "StorageRepo";
    private ISchedulerProvider mScheduler;
    private Gson gson;

    public DBFlowTmsStorageRepo(ISchedulerProvider schedulerProvider, Gson gson) {
        mScheduler = schedulerProvider;
        this.gson = gson;
    }

    @Override
    public Single<Date> getUpdateDate(int vehicleId) {
        LogFacade.v(TAG, "getUpdateDate, vehicleId: " + vehicleId + ", thread: " + Thread.currentThread().getName());

        return Single.create((SingleOnSubscribe<Date>) emitter -> {
            // Sorting newest sentDate first makes the first element the latest; every matching
            // route is loaded although only that one is used.
            List<Route> routes = SQLite.select().from(Route.class).where(Route_Table.vehicleId.is(vehicleId))
                    .orderBy(Route_Table.sentDate, false).queryList();

            if (Utils.INSTANCE.isNotEmpty(routes)) {
                emitter.onSuccess(routes.get(0).getSentDate());
            } else {
                // Date(0), the epoch, stands for nothing stored for this vehicle.
                emitter.onSuccess(new Date(0));
            }
        }).subscribeOn(getReadScheduler());
    }

    @Override
    public Single<Boolean> saveRoutes(Route[] routes) {
        LogFacade.v(TAG, "saveRoutes, routes length: " + routes.length + ", thread: " + Thread.currentThread().getName() + ", routes: " + Arrays.toString(routes));

        if (Utils.INSTANCE.isNotEmpty(routes)) {
            ArrayList<Single<Boolean>> routeSingle = new ArrayList<>();

            RouteSentDateComparator comparator = new RouteSentDateComparator();
            // Sorts the caller's array in place, and the saves are queued in that order.
            Arrays.sort(routes, comparator);

            for (Route route : routes) {
                if (route != null) {
                    // saveTunnels runs first and rewrites the stations (new ids, tunnel fields
                    // cleared), so the route saved next holds the station ids that getTunnel is
                    // later queried with.
                    routeSingle.addAll(saveTunnels(route));

                    if(route.getJson() != null) {
                        for (Station station : route.getStations()) {
                            station.setDone(station.isDone());
                        }
                    }

                    routeSingle.add(route.save());
                }
            }

            // Zip subscribes to every save and emits true whenever at least one source exists; the
            // individual booleans are ignored, and any failing save fails the whole Single. If
            // every route was null the list is empty and zip signals NoSuchElementException. Only
            // subscription moves to the save scheduler; the sorting and station rewriting above
            // already ran on the caller's thread.
            return Single.zip(routeSingle, booleans -> booleans.length > 0).subscribeOn(getSaveScheduler());
        } else {
            return Single.error(new IllegalArgumentException("Routes are empty"));
        }
    }

    private List<Single<Boolean>> saveTunnels(Route route) {
        List<Single<Boolean>> saveList = new ArrayList<>();
        if(route.getJson() != null && !route.getJson().isEmpty()) {
            for (Station station : route.getStations()) {
                // Only stations whose tunnel has data get an entity; the other stations keep their
                // fields unchanged.
                if(station.getTunnel().getData().length > 0) {
                    TmsTunnel tmsTunnel = new TmsTunnel(station.getTunnel().getData(), station.getTunnelIndices(), station.getTunnelViaIndices());
                    String jsonTunnel = gson.toJson(tmsTunnel);
                    // The tunnel is cleared from the station once copied into the JSON. A random
                    // UUID replaces the station id so the station and the entity share one key.
                    station.setTunnelIndices(null);
                    station.setTunnel(null);
                    station.setStationId(UUID.randomUUID().toString());
                    TmsTunnelEntity entity = new TmsTunnelEntity();
                    entity.setStationId(station.getStationId());
                    entity.setJsonTunnel(jsonTunnel);
                    saveList.add(entity.save());
                }
            }
        }
        return saveList;
    }

    @Override
    public Single<Integer> removeOldRoutes() {
        LogFacade.v(TAG, "removeOldRoutes()");

        return Single.create((SingleOnSubscribe<Integer>) emitter -> {
            try {
                // The cutoff is now minus 30 days. At a current time of day 40 the cutoff is day
                // 10, so a route unloaded on day 9 is selected, as is any route flagged deleted
                // whatever its date.
                List<Route> list = new Select().from(Route.class).where(Route_Table.unloadingDate.lessThan(new Date(TimeUtil.getCurrentTime().getTime() - CONST_30_DAYS_IN_MILLISECONDS)))
                        .or(Route_Table.deleted.eq(true)).queryList();

                // Local data rows of the selected routes go first, then the routes, then the
                // tunnels. deleteUnusedTunnels runs after the route delete, so stations of removed
                // routes no longer keep their tunnels.
                SQLite.delete().from(RouteLocalData.class)
                        .where(RouteLocalData_Table.routeId.in(Stream.of(list).map(Route::getRouteId).toList()))
                        .executeUpdateDelete();

                ModelAdapter<Route> adapter = FlowManager.getModelAdapter(Route.class);
                adapter.deleteAll(list);

                deleteUnusedTunnels();

                if (emitter != null && !emitter.isDisposed()) {
                    // Emits how many routes were removed, for example 3 when three routes matched;
                    // any exception along the way is logged and emitted as an error instead.
                    emitter.onSuccess(list.size());
                }
            } catch (Throwable th) {
                LogFacade.w(TAG, th);

                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(th);
                }
            }
        }).subscribeOn(getSaveScheduler());
    }

    @Override
    public Single<Optional<Route>> getRoute(final int routeId) {
        LogFacade.v(TAG, "getRoute, id: " + routeId);

        return Single.create((SingleOnSubscribe<Optional<Route>>) emitter -> {
            final Route route = SQLite.select().from(Route.class)
                    .where(Route_Table.routeId.is(routeId))
                    .querySingle();

            if (route != null) {
                // A row with a different id is reported as an error rather than returned.
                if (route.getRouteId() != routeId) {
                    emitter.onError(new IllegalStateException("Invalid data"));
                } else {
                    emitter.onSuccess(Optional.of(route));
                }
            } else {
                // No row yields an empty Optional, not an error.
                emitter.onSuccess(Optional.empty());
            }
        }).subscribeOn(getReadScheduler());
    }

    @Override
    public Single<Boolean> updateRoute(Route entity) {
        LogFacade.v(TAG, "updateRoute, entityId: " + entity.getRouteId());
        // Runs on the save scheduler. The emitted boolean is the adapter's update result, and any
        // exception, including one from updateJson, becomes onError.
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            try {
                ModelAdapter<Route> adapter = FlowManager.getModelAdapter(Route.class);
                entity.updateJson();
                boolean result = adapter.update(entity);
                emitter.onSuccess(result);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(getSaveScheduler());
    }

    @Override
    public Single<List<Route>> getRoutes(boolean isArchive) {
        SQLOperator sqlOperator;
        // Archive means FINISHED routes; otherwise every status except FINISHED. Both lists leave
        // out routes flagged deleted and keep only the current fleet vehicle's routes.
        if (isArchive) {
            sqlOperator = (Route_Table.status.eq(Route.RouteStatus.FINISHED));
        } else {
            sqlOperator = (Route_Table.status.notEq(Route.RouteStatus.FINISHED));
        }
        // The vehicle id is read when getRoutes is called, not when the Single is subscribed.
        int fleetVehicleId = FS.get().getSession().getCurrentLoggedInFleetVehicleId();
        return RXSQLite
                .rx(new Select()
                        .from(Route.class)
                        .where(sqlOperator)
                        .and(Route_Table.deleted.is(false))
                        .and(Route_Table.vehicleId.eq(fleetVehicleId)))
                .queryList()
                .map(routes -> {
                    for (Route route : routes) {
                        // getStations is called on each route inside map, so that work happens on
                        // the read scheduler before the list is emitted; its return value is
                        // discarded.
                        route.getStations();
                    }
                    return routes;
                })
                .subscribeOn(getReadScheduler());
    }

    @Override
    public Single<TmsTunnel> getTunnel(String station_id) {
        return RXSQLite
                .rx(new Select().from(TmsTunnelEntity.class).where(TmsTunnelEntity_Table.station_id.eq(station_id)))
                .queryList()
                .map(tmsTunnelEntities -> {
                    // No stored entity yields an empty TmsTunnel rather than an error; when the
                    // station has several rows, only the first is parsed.
                    if (tmsTunnelEntities.isEmpty()) {
                        return new TmsTunnel();
                    }
                    TmsTunnelEntity entity = tmsTunnelEntities.get(0);
                    return gson.fromJson(entity.getJsonTunnel(), TmsTunnel.class);

                })
                .subscribeOn(getReadScheduler());
    }

    @Override
    public Single<List<String>> getProhibitedGoods() {
        return Single.create((SingleOnSubscribe<List<String>>) emitter -> {
            try {
                List<String> inscriptions = new ArrayList<>(8);

                List<Prohibited_goods> prohibitedGoodsList = new Prohibited_goods().get();

                // Ids are collected in a set, so each dictionary id is looked up only once.
                HashSet<Integer> ids = new HashSet<>();
                for (Prohibited_goods prohibited_good : prohibitedGoodsList) {
                    ids.add(prohibited_good.flota_prohibited_good_id);
                }

                HashMap<Integer, String> mapIdToInscription = Dict_prohibited_goods.getInscriptionMap(ids, Dict_prohibited_goods.class);

                // Iterates the original list, so the output follows its order and a good listed
                // twice gives its inscription twice. Goods without a non-empty inscription are
                // skipped, and each kept item also gets its name set on the loaded object.
                for (Prohibited_goods prohibited_good : prohibitedGoodsList) {
                    if (mapIdToInscription.containsKey(prohibited_good.flota_prohibited_good_id)) {
                        String inscription = mapIdToInscription.get(prohibited_good.flota_prohibited_good_id);
                        if (!TextUtils.isEmpty(inscription)) {
                            prohibited_good.name = inscription;

                            inscriptions.add(inscription);
                        }
                    }
                }

                emitter.onSuccess(inscriptions);
            } catch (Throwable th) {
                emitter.onError(th);
            }
        }).subscribeOn(getReadScheduler());
    }

    @Override
    public Single<Optional<RouteLocalData>> getRouteLocalData(int routeId) {
        LogFacade.v(TAG, "getRoute, id: " + routeId);

        return Single.create((SingleOnSubscribe<Optional<RouteLocalData>>) emitter -> {
            RouteLocalData route = SQLite.select().from(RouteLocalData.class)
                    .where(RouteLocalData_Table.routeId.is(routeId))
                    .querySingle();

            if (emitter != null && !emitter.isDisposed()) {
                emitter.onSuccess(route != null ? Optional.of(route) : Optional.empty());
            }
        }).subscribeOn(getReadScheduler());
    }

    @Override
    public Single<Boolean> saveLocalData(int routeId, int eventId, boolean isLoading, ChangeRouteEventStatusModel.Data.AdditionalParams additionalParams) {
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            try {
                // Loads the route's existing row or starts a new one, so repeated calls keep
                // updating a single row per route.
                RouteLocalData model = SQLite.select().from(RouteLocalData.class).where(RouteLocalData_Table.routeId.is(routeId)).querySingle();
                if (model == null) {
                    model = new RouteLocalData();
                    model.setRouteId(routeId);
                }

                // Event data changes only when loading. With isLoading false the row is still
                // saved, which creates it if it was missing; a null additionalParams while loading
                // throws here and is emitted as an error.
                if (isLoading) {
                    RouteLocalData.EventData eventData = model.getEventData().get(eventId);
                    if (eventData == null) {
                        eventData = new RouteLocalData.EventData();
                        model.getEventData().put(eventId, eventData);
                    }

                    // Empty or missing docTypes replace earlier document types with an empty list,
                    // while europallets and weight keep their old values when not supplied.
                    if (Utils.INSTANCE.isNotEmpty(additionalParams.docTypes)) {
                        eventData.setLoadingDocsTypes(new StringList(additionalParams.docTypes));
                    } else {
                        eventData.setLoadingDocsTypes(new StringList());
                    }

                    if (additionalParams.europallets != null) {
                        eventData.setLoadingEuropalets(additionalParams.europallets);
                    }

                    if (additionalParams.weight != null && additionalParams.weight > 0f) {
                        // Weight must be positive and is truncated, for example 12.7 becomes 12.
                        eventData.setWeight(additionalParams.weight.intValue());
                    }
                }

                ModelAdapter<RouteLocalData> adapter = FlowManager.getModelAdapter(RouteLocalData.class);
                adapter.save(model);

                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onSuccess(true);
                }
            } catch (Exception e) {
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(getReadScheduler());
    }

    private void deleteUnusedTunnels(){
        // The where chain is json not null and json not empty, or deleted false. By SQL precedence
        // that selects routes with non-empty json together with every route not flagged deleted.
        List<Route> activeRoutes = new Select().
                from(Route.class)
                .where(Route_Table.json.isNotNull())
                .and(Route_Table.json.isNot(""))
                .or(Route_Table.deleted.eq(false)).queryList();

        List<String> activeStationIds = new ArrayList<>();
        for(Route route : activeRoutes){
            for(Station station : route.getStations()){
                activeStationIds.add(station.getStationId());
            }
        }

        // Deletes every tunnel whose station id is not among the station ids of those routes.
        SQLite.delete().from(TmsTunnelEntity.class).where(TmsTunnelEntity_Table.station_id.notIn(activeStationIds)).executeUpdateDelete();
    }
    /**
     * Reads and writes go to separate schedulers from the provider.
     */
    private Scheduler getReadScheduler() {
        return mScheduler.sqliteRead();
    }

    private Scheduler getSaveScheduler() {
        return mScheduler.sqliteSave();
    }
}
