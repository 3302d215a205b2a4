/*
 * Declares the storage operations for routes, their per-route local data, station tunnels and
 * prohibited goods, each delivered as an RxJava Single so callers choose where results are
 * observed.
 */
package com.fs.tms.storage;

import com.annimon.stream.Optional;
import com.fs.tms.data.local.Route;
import com.fs.tms.data.local.RouteLocalData;
import com.fs.tms.data.local.TmsTunnel;
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface TmsStorageDomain {
    Single<Date> getUpdateDate(int vehicleId);

    Single<Boolean> saveRoutes(Route[] routes);

    Single<Integer> removeOldRoutes();

    /**
     * The Optional lets a missing route be told apart from a failed query.
     */
    Single<Optional<Route>> getRoute(int routeId);

    Single<Optional<RouteLocalData>> getRouteLocalData(int routeId);

    Single<Boolean> saveLocalData(int routeId, int eventId, boolean isLoading, ChangeRouteEventStatusModel.Data.AdditionalParams additionalParams);

    Single<Boolean> updateRoute(Route entity);

    Single<List<Route>> getRoutes(boolean isArchive);

    Single<TmsTunnel> getTunnel(String station_id);

    Single<List<String>> getProhibitedGoods();
}
