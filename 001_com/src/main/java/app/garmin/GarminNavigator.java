/*
 * Adapts the Garmin fleet navigation service, reached through a NavigationConnector, to the app's
 * NavigationHelper2 interface. Coordinates in degrees are converted to Garmin semicircle points
 * before each remote call, and positions read back are converted to degrees again. Most requests
 * return a Single built around a private worker that makes the remote call and resolves the
 * emitter with true, false or the exception. The current position comes from the service first and
 * falls back to the LocationProvider's cached location.
 */
package app.garmin;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;

import com.fs.navappclient_common.model.MapType;
import com.fs.navappclient_common.model.TunnelDataProvider;

import com.fs.activities.R;
import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.garmin.android.fleet.api.APICallException;
import com.garmin.android.fleet.api.NavigationProvider;
import com.garmin.android.fleet.api.NoGpsFixException;
import com.garmin.android.fleet.api.PageIdentifier;
import com.garmin.android.fleet.api.SemicirclePoint;
import com.garmin.android.fleet.api.TripPoint;
import com.google.gson.Gson;

import deviceinfo.LocationProvider;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.ArrayList;
import java.util.List;

import navigation.api.NavigationHelper;
import navigation.api.NavigationHelper2;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import io.reactivex.disposables.CompositeDisposable;

public class GarminNavigator implements NavigationHelper2 {
    private static final String TAG = "h";

    /**
     * Created once in the constructor; its isServiceReady result gates most requests and is
     * queried anew each time rather than cached here.
     */
    private NavigationConnector garmin;
    private Context context;
    private LocationProvider locationProvider;
    private GarminTripPointProvider tripSource;


    public GarminNavigator(Context context, GarminTripPointProvider tripPointProvider, LocationProvider locationProvider) {
        garmin = new NavigationConnector(context);
        this.context = context;
        tripSource = tripPointProvider;
        this.locationProvider = locationProvider;
    }

    /**
     * Called from navigateToLocation's Single, which has already checked availability and null. It
     * calls showLocation, not startNavigation as the other paths do, and passes any
     * RemoteException or APICallException to the emitter.
     */
    private void setDestination(MapsGeocordinate geocordinate, SingleEmitter<Boolean> emitter) {

        SemicirclePoint semicirclePoint = new SemicirclePoint(SemicirclePoint.degreesToSemicircles(geocordinate.getLatitude()),
                SemicirclePoint.degreesToSemicircles(geocordinate.getLongitude()));
        try {
            garmin.showLocation(semicirclePoint);
            emitter.onSuccess(true);
        } catch (android.os.RemoteException | APICallException e) {
            emitter.onError(e);
            LogFacade.info(TAG, e.getMessage(), e);
        }
    }

    /**
     * Exactly one trip point starts direct navigation to its location, while zero or several go to
     * startTrip; [A] navigates straight to A, [start, A, B] becomes a three-point trip. Exceptions
     * propagate to planRoute.
     */
    private void setRoute(List<TripPoint> tripPoints) throws RemoteException, APICallException {
        if (tripPoints.size() == 1) {
            garmin.startNavigation(tripPoints.get(0).getLocation(), true);
        } else {
            garmin.startTrip(tripPoints, 1);
        }
    }

    /**
     * Always true; actual service readiness is checked per request through isAvailable.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    private boolean isAvailable() {
        return garmin.isServiceReady();
    }

    /**
     * Emits false, not an error, when the service is unavailable or the waypoint has no
     * coordinate.
     */
    private void navigateToWaypoint(TunnelDataProvider waypoint, SingleEmitter<Boolean> waypointEmitter) {

        // Without tunnel points the waypoint is navigated to directly; otherwise a trip from the current position is started
        if (isAvailable() && waypoint.getCoordinate() != null && waypoint.getTunnel().getData().length == 0) {

            SemicirclePoint destination = new SemicirclePoint(SemicirclePoint.degreesToSemicircles(waypoint.getCoordinate().getLatitude()),
                    SemicirclePoint.degreesToSemicircles(waypoint.getCoordinate().getLongitude()));
            try {
                garmin.startNavigation(destination, true);
                waypointEmitter.onSuccess(true);
            } catch (android.os.RemoteException | APICallException e) {
                waypointEmitter.onError(e);
                LogFacade.info(TAG, e.getMessage(), e);
            }
        } else
            if (isAvailable() && waypoint.getCoordinate() != null) {
                try {
                    List<TripPoint> tripPoints = new ArrayList<>();
                    // The device position comes first; without a GPS fix startTrip is skipped and
                    // the error carries the localized garmin_no_gps_signal text with the original
                    // cause.
                    tripPoints.add(garmin.getCurrentLocationPoint());
                    tripPoints.add(new TripPoint(new SemicirclePoint(SemicirclePoint.degreesToSemicircles(waypoint.getCoordinate().getLatitude()),
                            SemicirclePoint.degreesToSemicircles(waypoint.getCoordinate().getLongitude())), TripPoint.TripPointType.DESTINATION));
                    garmin.startTrip(tripPoints, 1);
                    waypointEmitter.onSuccess(true);

                } catch (RemoteException | APICallException e) {
                    waypointEmitter.onError(e);
                    LogFacade.info(TAG, e.getMessage(), e);
                } catch (NoGpsFixException e) {
                    waypointEmitter.onError(new Exception(context.getString(R.string.garmin_no_gps_signal), e));
                    LogFacade.info(TAG, e.getMessage(), e);
                }
            } else {
                waypointEmitter.onSuccess(false);
            }
    }

    /**
     * Availability is checked at subscription, not when navigateToCoordinates is called; an
     * unavailable service yields false.
     */
    private void navigateToCoords(double latitude, double longitude, SingleEmitter<Boolean> coordsEmitter) {

        if(isAvailable()) {
            SemicirclePoint destination = new SemicirclePoint(SemicirclePoint.degreesToSemicircles(latitude),
                    SemicirclePoint.degreesToSemicircles(longitude));
            try {
                garmin.startNavigation(destination, true);
                coordsEmitter.onSuccess(true);
            } catch (android.os.RemoteException | APICallException e) {
                coordsEmitter.onError(e);
                LogFacade.info(TAG, e.getMessage(), e);
            }
        } else {
            coordsEmitter.onSuccess(false);
        }
    }

    /**
     * Does not check isAvailable. The current location may be null when neither source has one and
     * is passed to buildTripPoints unchanged; only RemoteException and APICallException reach the
     * emitter.
     */
    private void planRoute(List sourceWaypoints, boolean replaceWaypoints, SingleEmitter<Boolean> routeEmitter) {
        MapsGeocordinate currentLocation = getCurrentLocation();
        try {
            setRoute(tripSource.buildTripPoints(sourceWaypoints, currentLocation, replaceWaypoints));
            routeEmitter.onSuccess(true);
        } catch (android.os.RemoteException | APICallException e) {
            routeEmitter.onError(e);
            LogFacade.info(TAG, e.getMessage(), e);
        }
    }

    /**
     * One destination starts direct navigation, an empty list or unavailable service emits false,
     * and two or more become a trip in list order with each point typed DESTINATION, so [A, B, C]
     * ends at C. A single entry with the service down fails the first test and falls to the false
     * branch.
     */
    private void navigateToDestinationList(List<MapsGeocordinate> destinationList, SingleEmitter<Boolean> onRouteReady) {
        if (isAvailable() && destinationList.size() == 1) {
            SemicirclePoint destination = SemicirclePoint.fromDegrees(destinationList.get(0).getLatitude(),
                    destinationList.get(0).getLongitude());
            try {
                garmin.startNavigation(destination, true);
                onRouteReady.onSuccess(true);
            } catch (RemoteException | APICallException e) {
                onRouteReady.onError(e);
                LogFacade.info(TAG, e.getMessage(), e);
            }

        } else
            if (!(isAvailable() && destinationList.size() > 0)) {
                onRouteReady.onSuccess(false);
            } else {
                try {
                    List<TripPoint> tripPoints = new ArrayList<>();
                    for (int i = 0; i < destinationList.size(); i++) {
                        tripPoints.add(new TripPoint(new SemicirclePoint(SemicirclePoint.degreesToSemicircles(destinationList.get(i).getLatitude()), SemicirclePoint.degreesToSemicircles(destinationList.get(i).getLongitude())), TripPoint.TripPointType.DESTINATION) );
                    }

                    garmin.startTrip(tripPoints, 1);
                    onRouteReady.onSuccess(true);
                } catch (RemoteException | APICallException e) {
                    onRouteReady.onError(e);
                    LogFacade.info(TAG, e.getMessage(), e);
                }
            }
    }

    /**
     * Emits showPage's result; its checked exceptions leave the Single.create lambda and RxJava
     * delivers them as onError.
     */
    private void showNavMapView(SingleEmitter<Boolean> mapDisplay) throws RemoteException, APICallException {

        mapDisplay.onSuccess(garmin.showPage(PageIdentifier.PAGE_NAV_MAP));
    }

    @Override
    public EtaDestinationContainer getEtaDestination() {
        // Stays EMPTY_CONTAINER when there is no destination or any exception; RemoteException is
        // logged at debug, anything else as an error.
        EtaDestinationContainer etaDestinationContainer = EtaDestinationContainer.EMPTY_CONTAINER;

        try {
            NavigationProvider.RoutePoint destination = garmin.getDestination();
            if (destination != null) {
                LogFacade.debug(TAG, new Gson().toJson(destination));
                // Integer division turns milliseconds into whole seconds, so 90500 ms becomes 90.
                long eta = destination.getETAMillis() / 1000L;
                int distance = (int) destination.getDistanceMeters();
                double longitude = SemicirclePoint.semicirclesToDegrees(destination.getLocation().getLongitude());
                double latitude = SemicirclePoint.semicirclesToDegrees(destination.getLocation().getLatitude());
                // Longitude precedes latitude in this constructor, as with MapsGeocordinate.
                return new EtaDestinationContainer(longitude, latitude, eta, null, distance);
            }
        } catch (android.os.RemoteException e) {
            LogFacade.debug(TAG, e.getMessage());
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage(), e);
        }
        return etaDestinationContainer;
    }

    /**
     * Falls back to the LocationProvider's cached location when the service call fails, has no GPS
     * fix, or returns a point without a location; null means neither source had a position.
     */
    @Override
    public MapsGeocordinate getCurrentLocation() {
        try {
            TripPoint currentLocationPoint = garmin.getCurrentLocationPoint();
            if (currentLocationPoint.getLocation() != null) {
                double latitude = SemicirclePoint.semicirclesToDegrees(currentLocationPoint.getLocation().getLatitude());
                double longitude = SemicirclePoint.semicirclesToDegrees(currentLocationPoint.getLocation().getLongitude());
                // Read in latitude, longitude order but passed longitude first.
                return new MapsGeocordinate(longitude, latitude);
            }
        } catch (android.os.RemoteException | NoGpsFixException e) {
            LogFacade.info(TAG, "Can't get current location from Garmin API");
        }
        Location tryLoadLocation = locationProvider.getCachedLocation();
        if (tryLoadLocation != null) {
            return new MapsGeocordinate(tryLoadLocation.getLongitude(), tryLoadLocation.getLatitude());
        }
        return null;
    }

    @Override
    public String reverseGeocode(Location location) {
        return garmin.reverseGeocode(location);
    }

    /**
     * Availability and null are checked when this method is called rather than at subscription, so
     * a service down at that moment yields false even if it is ready by the time of subscription.
     */
    @Override
    public Single<Boolean> navigateToLocation(MapsGeocordinate geocordinate) {
        return isAvailable() && geocordinate != null
                ? Single.create(emitter ->
                this.setDestination(geocordinate, emitter))
                : Single.just(false);
    }

    @Override
    public boolean supportsNavigation() {
        return true;
    }

    /**
     * Nothing is sent until the Single is subscribed, and each subscription repeats the request;
     * the same holds for the other Single.create methods below.
     */
    @Override
    public Single<Boolean> navigateToMessage(TunnelDataProvider waypoint) {
        return Single.create(waypointEmitter -> navigateToWaypoint(waypoint, waypointEmitter));
    }

    @Override
    public Single calculateRoute(List sourceWaypoints, boolean calculateFastestRoute, boolean replaceWaypoints) {
        return NavigationHelper.calculateRoute(this, sourceWaypoints, calculateFastestRoute, replaceWaypoints);
    }

    @Override
    public MapType getType() {
        return MapType.GARMIN;
    }

    /**
     * Runs the full getCurrentLocation lookup, so it makes a remote call each time.
     */
    @Override
    public boolean hasCurrentLocation() {
        return getCurrentLocation() != null;
    }

    /**
     * Planning runs on subscription through planRoute, which turns the waypoints into trip points
     * and lets setRoute pick direct navigation or a trip by their count.
     */
    @Override
    public Single<Boolean> sendRoute(List<TunnelDataProvider> waypoints, boolean calculateFastestRoute) {
        CompositeDisposable disposables = new CompositeDisposable();

        return Single.<Boolean>create(routeEmitter -> planRoute(waypoints, calculateFastestRoute, routeEmitter))
                .doOnDispose(disposables::dispose)
                .cast(Boolean.class);
    }

    @Override
    public Single<Boolean> navigateToDestinations(List<MapsGeocordinate> destinationList) {
        return Single.create(onRouteReady -> navigateToDestinationList(destinationList, onRouteReady));
    }

    @Override
    public Single<Boolean> openNavMap() {
        return Single.create(mapDisplay -> showNavMapView(mapDisplay));
    }

    @Override
    public Single<Boolean> navigateToCoordinates(double latitude, double longitude) {
        return Single.create(coordsEmitter -> navigateToCoords(latitude, longitude, coordsEmitter));
    }

}
