/*
 * Declares asynchronous access to stored routes, route names, tunnels and per-route local data.
 * Every method returns an RxJava Single, so each caller receives exactly one value or an error.
 * Lookups that may find nothing wrap the result in Optional rather than emitting null.
 */
package app.routes;

import com.fs.tms.data.local.Route;
import com.fs.tms.data.local.RouteLocalData;
import com.fs.tms.data.local.TmsTunnel;
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel;

import com.annimon.stream.Optional;

import java.util.Date;
import java.util.List;

import io.reactivex.Single;

public interface RouteRepository {

    public Single<Integer> getRouteCount();

    public Single<Date> getLastUpdateTime(int routeId);

         Single<Optional<Route>> getRouteById(int routeId);

        /**
         * The flag decides whether dynamic routes are returned along with the others.
         */
        Single<List<Route>> getRoutes(boolean includeDynamicRoutes);

        Single<List<String>> getRouteNames();

        Single<Boolean> insertRoute(Route route);

        Single<TmsTunnel> getTunnel(String tunnel);

        /**
         * Sets one event of a route to completed or not completed, carrying the extra parameters
         * from a change-status message; the Boolean reports the outcome.
         */
        Single<Boolean> updateRouteEventStatus(
            int routeId,
            int eventId,
            boolean completed,
            ChangeRouteEventStatusModel.Data.AdditionalParams additionalParams
    );

        Single<Boolean> insertRoutes(Route[] routes);

        Single<Optional<RouteLocalData>> getRouteLocalData(int routeId);
}
