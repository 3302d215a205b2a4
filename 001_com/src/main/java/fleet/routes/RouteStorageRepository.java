/*
 * Stores TMS routes, their per-route local data and station tunnels in SQLite through DBFlow, and
 * exposes them as RxJava Singles that run on the scheduler provider's read or write scheduler.
 * When routes are inserted, each station's tunnel data is split out into a TmsTunnelEntity, stored
 * as Gson JSON and keyed by a freshly generated station id, and getTunnel later reads it back by
 * that id. getRouteCount performs cleanup: it removes routes older than thirty days or flagged
 * deleted, their RouteLocalData rows, and tunnel rows no longer referenced by a stored route's
 * station. updateRouteEventStatus creates or edits the per-event cargo data held in
 * RouteLocalData.
 */
package fleet.routes;

import com.raizlabs.android.dbflow.rx2.language.RXSQLite;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import android.text.TextUtils;

import app.route.RouteSentDateComparator;
import app.route.TmsConstants;
import app.routes.RouteRepository;
import app.util.TimeUtil;
import app.util2.ObjectUtil;

import com.fs.FS;
import com.fs.data.local.StringList;
import com.fs.db.Dict_prohibited_goods;
import com.fs.db.Prohibited_goods;
import com.fs.db.TableDict_generic;
import com.fs.tms.data.local.Route;
import com.fs.tms.data.local.RouteLocalData;
import com.fs.tms.data.local.RouteLocalData_Table;
import com.fs.tms.data.local.Route_Table;
import com.fs.tms.data.local.Station;
import com.fs.tms.data.local.TmsTunnel;
import com.fs.tms.data.local.TmsTunnelEntity;
import com.fs.tms.data.local.TmsTunnelEntity_Table;
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import eu.zalvelin.fs.commons.logger.LogFacade;

import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import com.fs.rx.ISchedulerProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class RouteStorageRepository implements RouteRepository {

    private static final String logTag = TmsConstants.INSTANCE.getAppName() + "StorageRepo";

    /**
     * Supplies sqliteRead() for queries and sqliteSave() for the cleanup, update and batch-save
     * work.
     */
    private ISchedulerProvider provider;

    /**
     * Converts TmsTunnel objects to and from the JSON text kept in TmsTunnelEntity.
     */
    private Gson gson;

    public RouteStorageRepository(ISchedulerProvider provider, Gson gson) {
        this.provider = provider;
        this.gson = gson;
    }

    /**
     * Delete TMS tunnels not matched by the station ids of the stored routes
     */
    private void deleteTunnelsForStations() {
        // DBFlow chains these in order, so SQL reads it as (json not null AND json <> '') OR
        // deleted = false; the station ids of the matching routes are the ones whose tunnels are
        // kept.
        List<Route> routesToDelete = new Select().from(Route.class)
                .where(Route_Table.json.isNotNull())
                .and(Route_Table.json.isNot(""))
                .or(Route_Table.deleted.eq(false))
                .queryList();
        List<String> stationsIdsToDelete = new ArrayList<>();

        for (Route route : routesToDelete) {
            for (Station station : route.getStations())
                stationsIdsToDelete.add(station.getStationId());
        }

        // delete tunnels
        SQLite.delete().from(TmsTunnelEntity.class).where(TmsTunnelEntity_Table.station_id.notIn(stationsIdsToDelete)).executeUpdateDelete();
    }

    private Scheduler getReadScheduler() {
        return provider.sqliteRead();
    }

    private Scheduler getWriteScheduler() {
        return provider.sqliteSave();
    }

    /**
     * Parse tunnelEntity list and create a full tunnel
     *
     * @param tunnelsEntities query result
     * @return complete tms tunnel
     */
    private TmsTunnel parseTunnel(List<TmsTunnelEntity> tunnelsEntities) {
        // An empty result gives an empty TmsTunnel rather than null; otherwise only the first
        // matching row is parsed.
        if (tunnelsEntities.isEmpty())
            return new TmsTunnel();

        TmsTunnelEntity tunnelEntity = tunnelsEntities.get(0);

        return gson.fromJson(tunnelEntity.getJsonTunnel(), TmsTunnel.class);
    }

    /**
     * Selects routes whose unloading date is more than 2592000000 ms (30 × 24 × 3600 × 1000, i.e.
     * thirty days) before now, or that are flagged deleted, and emits how many were removed.
     */
    private void deleteOldRoutes(SingleEmitter<Integer> emitter) {
        try {
            List<Route> toDelete = new Select().from(Route.class)
                    .where(Route_Table.unloadingDate.lessThan(new Date(TimeUtil.now().getTime() - 2592000000L)))
                    .or(Route_Table.deleted.eq(true))
                    .queryList();

            // remove local data
            SQLite.delete().from(RouteLocalData.class)
                    .where(RouteLocalData_Table.routeId.in(Stream.of(toDelete).map(Route::getRouteId).toList())).executeUpdateDelete();

            //delete route
            FlowManager.getModelAdapter(Route.class).deleteAll(toDelete);

            // delete tunnels for stations
            deleteTunnelsForStations();

            if (emitter != null && !emitter.isDisposed())
                emitter.onSuccess(toDelete.size());
        } catch (Throwable t) {
            // Any failure is logged and passed to a live subscriber; rows deleted before the
            // failure stay deleted.
            LogFacade.warning(logTag, t);

            //noinspection ConstantConditions
            if (emitter != null && !emitter.isDisposed())
                emitter.onError(t);
        }
    }

    /**
     * Save TMS tunnels for a single route into database
     *
     * @param route current route
     * @return state of save action.
     */
    private List<Single<Boolean>> saveTunnels(Route route) {
        List<Single<Boolean>> saves = new ArrayList<>();

        if (route.getJson() == null || route.getJson().isEmpty())
            return saves;

        for (Station station : route.getStations()) {
            if (station.getTunnel().getData().length > 0) {

                TmsTunnel tunnel = new TmsTunnel(station.getTunnel().getData(),
                        station.getTunnelIndices(),
                        station.getTunnelViaIndices());
                String jsonTunnel = gson.toJson(tunnel);

                station.setTunnelIndices(null);
                station.setTunnel(null);
                // A new UUID is generated on every save, so tunnels saved earlier under an old id
                // stay stored until cleanup finds no route station that still uses it.
                station.setStationId(UUID.randomUUID().toString());

                // save the tunnel as a separate entity
                TmsTunnelEntity tunnelEntity = new TmsTunnelEntity();
                tunnelEntity.setStationId(station.getStationId());
                tunnelEntity.setJsonTunnel(jsonTunnel);

                saves.add(tunnelEntity.save());
            }
        }

        return saves;
    }

    @Override
    public Single<Integer> getRouteCount() {
        LogFacade.verbose(logTag, "removeOldRoutes()");

        return Single.<Integer>create((emitter) -> deleteOldRoutes(emitter)).subscribeOn(getWriteScheduler());
    }

    @Override
    public Single<Date> getLastUpdateTime(int vehicleId) {
        LogFacade.verbose(logTag, "getUpdateDate, vehicleId: " + vehicleId + ", thread: " + Thread.currentThread().getName());
        // Emits the newest sentDate among this vehicle's routes, or new Date(0) (the epoch) when
        // the vehicle has none.
        return Single.<Date>create((emitter) -> {
            List<Route> routes = SQLite.select().from(Route.class)
                    .where(Route_Table.vehicleId.is(vehicleId))
                    .orderBy(Route_Table.sentDate, false).queryList();
            if (ObjectUtil.INSTANCE.isCollectionNotEmpty(routes))
                emitter.onSuccess(routes.get(0).getSentDate());
            else
                emitter.onSuccess(new Date(0));
        }).subscribeOn(getReadScheduler());
    }

    @Override
    public Single<Optional<Route>> getRouteById(int id) {
        LogFacade.verbose(logTag, "getRoute, id: " + id);
        return Single.<Optional<Route>>create((emitter) -> {
            Route route = SQLite.select().from(Route.class).where(Route_Table.routeId.is(id)).querySingle();
            if (route != null) {
                // A returned row whose id differs from the requested one is reported as an error
                // instead of being emitted.
                if (route.getRouteId() != id) {
                    emitter.onError(new IllegalStateException("Invalid data"));
                    return;
                }
                emitter.onSuccess(Optional.of(route));
            } else {
                emitter.onSuccess(Optional.empty());
            }
        }).subscribeOn(getReadScheduler());
    }

    @Override
    public Single<List<Route>> getRoutes(boolean isFinished) {
        // When isFinished is true only FINISHED routes match; otherwise every other status
        // matches. Both cases also require deleted = false and the session's vehicle id.
        Operator statusCondition = isFinished ?
                Route_Table.status.eq(Route.RouteStatus.FINISHED) :
                Route_Table.status.notEq(Route.RouteStatus.FINISHED);

        int sessionVehicleId = FS.getInstance().getSessionController().getSessionId();

        return RXSQLite.rx(new Select().from(Route.class)
                        .where(statusCondition)
                        .and(Route_Table.deleted.is(false))
                        .and(Route_Table.vehicleId.eq(sessionVehicleId)))
                .queryList()
                .map((List<Route> routes) -> {
                    // getStations() is called once per route on the read scheduler before the list
                    // is emitted; its return value is discarded.
                    for (Route route : routes)
                        route.getStations();
                    return routes;
                })
                .subscribeOn(getReadScheduler());
    }

    @Override
    public Single<List<String>> getRouteNames() {
        // Collects the distinct good ids, looks up their names in one dictionary query, and then
        // emits the non-empty names in the order of the goods list, so goods that share an id add
        // the same name twice.
        return Single.<List<String>>create((emitter) -> {
            try {
                List<String> routeNames = new ArrayList<>(8);
                List<Prohibited_goods> transportedGoods = new Prohibited_goods().get();

                //load names from inscription dictionary
                HashSet<Integer> goodsIds = new HashSet<>();
                for (Prohibited_goods transportedGood : transportedGoods)
                    goodsIds.add(transportedGood.flota_prohibited_good_id);
                HashMap<Integer, String> goodsDict = TableDict_generic.getInscriptionMap(goodsIds, Dict_prohibited_goods.class);
                for (Prohibited_goods transportedGood : transportedGoods) {
                    if (goodsDict.containsKey(transportedGood.flota_prohibited_good_id)) {
                        final String s = goodsDict.get(transportedGood.flota_prohibited_good_id);
                        if (!TextUtils.isEmpty(s)) {
                            // Also writes the found name into the loaded goods objects, although
                            // only the strings are emitted.
                            transportedGood.name = s;
                            routeNames.add(s);
                        }
                    }
                }

                emitter.onSuccess(routeNames);
            } catch (Throwable t) {
                emitter.onError(t);
            }
        }).subscribeOn(getReadScheduler());
    }

    @Override
    public Single<Boolean> insertRoute(Route route) {
        LogFacade.verbose(logTag, "updateRoute, entityId: " + route.getRouteId());

        return Single.<Boolean>create((emitter) -> {
            try {
                ModelAdapter<Route> adapter = FlowManager.getModelAdapter(Route.class);
                route.updateJson();
                emitter.onSuccess(adapter.update(route));
            } catch (Exception ex) {
                emitter.onError(ex);
            }
        }).subscribeOn(getWriteScheduler());
    }

    @Override
    public Single<TmsTunnel> getTunnel(String stationId) {
        return RXSQLite.rx(new Select().from(TmsTunnelEntity.class).where(TmsTunnelEntity_Table.station_id.eq(stationId)))
                .queryList()
                .map(this::parseTunnel)
                .subscribeOn(getReadScheduler());
    }

    @Override
    public Single<Boolean> updateRouteEventStatus(int routeId, int eventId, boolean addCargoDetails, ChangeRouteEventStatusModel.Data.AdditionalParams additionalParams) {
        // Loads or creates the route's local data. When cargo details are requested, it creates
        // the event's entry if needed and writes the document types, pallets and weight; the row
        // is saved in every case.
        return Single.<Boolean>create((emitter) -> {
            try {
                RouteLocalData routeLocalData = SQLite.select().from(RouteLocalData.class).where(RouteLocalData_Table.routeId.is(routeId)).querySingle();
                if (routeLocalData == null) {
                    routeLocalData = new RouteLocalData();
                    routeLocalData.setRouteId(routeId);
                }
                if (addCargoDetails) {
                    RouteLocalData.EventData eventData = routeLocalData.getEventData().get(eventId);
                    if (eventData == null) {
                        eventData = new RouteLocalData.EventData();
                        routeLocalData.getEventData().put(eventId, eventData);
                    }
                    if (ObjectUtil.INSTANCE.isArrayNotEmpty(additionalParams.docTypes))
                        eventData.setLoadingDocsTypes(new StringList(additionalParams.docTypes));
                    else
                        eventData.setLoadingDocsTypes(new StringList());
                    if (additionalParams.europallets != null)
                        eventData.setLoadingEuropalets(additionalParams.europallets);
                    // Only a positive weight is stored, and intValue() drops any fractional part;
                    // null or non-positive weights leave the previous value in place.
                    if (additionalParams.weight != null && additionalParams.weight > 0)
                        eventData.setWeight(additionalParams.weight.intValue());
                }
                FlowManager.getModelAdapter(RouteLocalData.class).save(routeLocalData);
                if (emitter != null && !emitter.isDisposed())
                    emitter.onSuccess(true);
            } catch (Exception t) {
                if (emitter != null && !emitter.isDisposed())
                    emitter.onError(t);
            }
        }).subscribeOn(getReadScheduler());
    }

    @Override
    public Single<Boolean> insertRoutes(Route[] routes) {
        // An empty array yields an error Single. Otherwise the caller's array is sorted in place
        // by sent date and null entries are skipped.
        LogFacade.verbose(logTag, "saveRoutes, routes length: " + routes.length + ", thread: " + Thread.currentThread().getName() + ", routes: " + Arrays.toString(routes));
        if (ObjectUtil.INSTANCE.isArrayNotEmpty(routes)) {
            ArrayList<Single<Boolean>> singleList = new ArrayList<>();
            Arrays.sort(routes, new RouteSentDateComparator());
            for (Route route : routes) {
                if (route != null) {
                    //so first of all save all the tunnels
                    singleList.addAll(saveTunnels(route));

                    //re-set the done flag of every station
                    if (route.getJson() != null) {
                        for (Station station : route.getStations()) {
                            station.setDone(station.isDone());
                        }
                    }
                    singleList.add(route.save());
                }
            }
            // Emits true once every tunnel and route save has succeeded, and fails if any one of
            // them fails.
            return Single.zip(singleList, async -> async.length > 0).subscribeOn(getWriteScheduler());
        } else {
            return Single.error(new IllegalArgumentException("Routes are empty"));
        }
    }

    @Override
    public Single<Optional<RouteLocalData>> getRouteLocalData(int routeId) {
        LogFacade.verbose(logTag, "getRoute, id: " + routeId);
        return Single.<Optional<RouteLocalData>>create((emitter) -> {
            RouteLocalData routeLocalData = SQLite.select().from(RouteLocalData.class).where(RouteLocalData_Table.routeId.is(routeId)).querySingle();
            // A missing row is emitted as Optional.empty(), not as an error.
            if (emitter != null && !emitter.isDisposed())
                emitter.onSuccess(routeLocalData != null ? Optional.of(routeLocalData) : Optional.empty());
        }).subscribeOn(getReadScheduler());
    }

}
