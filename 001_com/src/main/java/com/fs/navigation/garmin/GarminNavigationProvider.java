/*
 * Drives Garmin fleet navigation through a GarminSdkProvider built from the given context.
 * Coordinates in degrees are converted to semicircles. A single target starts direct navigation,
 * and several points start a trip of TripPoints. Tunnel navigation asks the tunnel strategy for
 * trip points from the current location. Most actions check SDK readiness and emit false when it
 * is not ready; SDK failures are logged and emitted as errors. The current location comes from the
 * SDK first and falls back to the system's last known location. The ETA and hasGpsFix queries are
 * built on the same lookups.
 */
package com.fs.navigation.garmin;

import android.content.Context;
import android.os.RemoteException;

import com.fs.activities.R;
import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapType;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.fs.navappclient_common.model.TunnelDataProvider;
import com.fs.navigation.base.NavigationProvider;
import com.fs.system.Location;
import com.garmin.android.fleet.api.APICallException;
import com.garmin.android.fleet.api.NoGpsFixException;
import com.garmin.android.fleet.api.PageIdentifier;
import com.garmin.android.fleet.api.SemicirclePoint;
import com.garmin.android.fleet.api.TripPoint;
import com.google.gson.Gson;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class GarminNavigationProvider implements NavigationProvider {

    private static final String TAG = GarminNavigationProvider.class.getSimpleName();

    /**
     * Created in the constructor and used for every device call: readiness, navigation, trips,
     * position, destination and address lookup.
     */
    private GarminSdkProvider  mGarminSdkProvider;
    /**
     * Turns tunnel data and the current location into the trip points used by navigateToByTunnel.
     */
    private GarminTunnelStrategy tunnelStrategy;
    /**
     * Used only as the fallback source of the last known location when the Garmin SDK cannot give
     * a position.
     */
    private com.fs.system.Location location;
    /**
     * Kept to load the localised message for the no-GPS error in navigateTo.
     */
    private Context mContext;

    public GarminNavigationProvider(Context context, GarminTunnelStrategy tunnelStrategy, Location location) {
        mGarminSdkProvider = new GarminSdkProvider(context);
        mContext = context;
        this.tunnelStrategy = tunnelStrategy;
        this.location = location;
    }

    private boolean isReady() {
        return mGarminSdkProvider.isReady();
    }

    @Override
    public Single<Boolean> showOnMap(MapsGeocordinate mapsGeocoordinate) {
        // Readiness and null are checked when showOnMap is called, not on subscription. If either
        // check fails, the method returns a Single of false with no error.
        if (isReady() &&
                mapsGeocoordinate != null) {
            return Single.<Boolean>create(emitter -> {
                // The SDK takes semicircle coordinates, so latitude and longitude are converted
                // from degrees first.
                SemicirclePoint  scPoint = new SemicirclePoint(SemicirclePoint.degreesToSemicircles(mapsGeocoordinate.getLatitude()), SemicirclePoint.degreesToSemicircles(mapsGeocoordinate.getLongitude()));
                try {
                    mGarminSdkProvider.showLocation(scPoint);
                    emitter.onSuccess(true);
                } catch (RemoteException | APICallException ex) {
                    // The error is emitted before it is logged, so subscribers get the SDK
                    // exception unchanged.
                    emitter.onError(ex);
                    LogFacade.i(TAG, ex.getMessage(), ex);
                }
            });
        } else {
            return Single.just(false);
        }
    }


    @Override
    public Single<Boolean> runNavigation(List<MapsGeocordinate> mapsGeocoordinate) {
        return Single.create(emitter -> {
            // This check runs on subscription. One coordinate starts direct navigation. Two or
            // more become a trip, where each point is a DESTINATION: three coordinates give three
            // TripPoints passed to startTrip. An empty list, or an SDK that is not ready, emits
            // false.
            if (isReady() && mapsGeocoordinate.size() == 1) {
                SemicirclePoint scPoint = SemicirclePoint.fromDegrees(mapsGeocoordinate.get(0).getLatitude(), mapsGeocoordinate.get(0).getLongitude());
                try {
                    mGarminSdkProvider.startNavigation(scPoint, true);
                    emitter.onSuccess(true);
                } catch (RemoteException | APICallException ex) {
                    emitter.onError(ex);
                    LogFacade.i(TAG, ex.getMessage(), ex);
                }
            } else if (isReady() && mapsGeocoordinate.size() > 0) {
                List<TripPoint> tripPoints = new ArrayList<>();
                try {
                    for (int i = 0; i < mapsGeocoordinate.size(); i++) {
                        tripPoints.add(new TripPoint(new SemicirclePoint(SemicirclePoint.degreesToSemicircles(mapsGeocoordinate.get(i).getLatitude()), SemicirclePoint.degreesToSemicircles(mapsGeocoordinate.get(i).getLongitude())), TripPoint.TripPointType.DESTINATION));
                    }
                    mGarminSdkProvider.startTrip(tripPoints, 1);
                    emitter.onSuccess(true);
                } catch (RemoteException | APICallException ex) {
                    emitter.onError(ex);
                    LogFacade.i(TAG, ex.getMessage(), ex);
                }
            } else {
                emitter.onSuccess(false);
            }
        });
    }

    @Override
    public Single<Boolean> showNavigation() {
        // No readiness check here: the Boolean from showPage is emitted as the result.
        return Single.<Boolean>create(emitter ->
                emitter.onSuccess(mGarminSdkProvider.showPage(PageIdentifier.PAGE_NAV_MAP))
        );
    }

    @Override
    public MapType getNavigationType() {
        return MapType.GARMIN;
    }

    @Override
    public Single<Boolean> navigateTo(TunnelDataProvider data) {
        return Single.create(emitter -> {
            // Only whether the tunnel array is empty chooses the branch. Empty means direct
            // navigation to the coordinate. Non-empty builds a two-point trip, and the tunnel
            // points themselves are not added.
            if (isReady() &&
                    data.getCoordinate() != null &&
                    data.getTunnel().getData().length == 0) {
                SemicirclePoint scPoint = new SemicirclePoint(SemicirclePoint.degreesToSemicircles(data.getCoordinate().getLatitude()), SemicirclePoint.degreesToSemicircles(data.getCoordinate().getLongitude()));
                try {
                    mGarminSdkProvider.startNavigation(scPoint, true);
                    emitter.onSuccess(true);
                } catch (RemoteException | APICallException ex) {
                    emitter.onError(ex);
                    LogFacade.i(TAG, ex.getMessage(), ex);
                }
            } else if (isReady() &&
                    data.getCoordinate() != null) {
                try {
                    List<TripPoint> tripPoints = new ArrayList<>();
                    // The device's current position comes first and the target DESTINATION second,
                    // so the trip runs from here to the coordinate.
                    tripPoints.add(mGarminSdkProvider.getCurrentPosition());
                    tripPoints.add(new TripPoint(new SemicirclePoint(SemicirclePoint.degreesToSemicircles(data.getCoordinate().getLatitude()), SemicirclePoint.degreesToSemicircles(data.getCoordinate().getLongitude())), TripPoint.TripPointType.DESTINATION));
                    mGarminSdkProvider.startTrip(tripPoints, 1);
                    emitter.onSuccess(true);
                } catch (RemoteException | APICallException ex) {
                    emitter.onError(ex);
                    LogFacade.i(TAG, ex.getMessage(), ex);
                } catch (NoGpsFixException ex) {
                    // A missing GPS fix becomes an error with a localised message, and the
                    // original exception is kept as its cause.
                    emitter.onError(new Exception(mContext.getString(R.string.garmin_no_gps_signal), ex));
                    LogFacade.i(TAG, ex.getMessage(), ex);
                }
            } else {
                emitter.onSuccess(false);
            }
        });
    }

    @Override
    public Single<Boolean> navigateTo(double latitude, double longitude) {
        return Single.<Boolean>create(emitter -> {
            if (isReady()) {
                SemicirclePoint scPoint = new SemicirclePoint(SemicirclePoint.degreesToSemicircles(latitude), SemicirclePoint.degreesToSemicircles(longitude));
                try {
                    mGarminSdkProvider.startNavigation(scPoint, true);
                    emitter.onSuccess(true);
                } catch (RemoteException | APICallException ex) {
                    emitter.onError(ex);
                    LogFacade.i(TAG, ex.getMessage(), ex);
                }
            } else {
                emitter.onSuccess(false);
            }
        });
    }

    @Override
    public Single<Boolean> navigateToByTunnel(List<TunnelDataProvider> tunnelsData, boolean isOneFiveTunnelSelected) {
        CompositeDisposable disposableRunNav = new CompositeDisposable();

        return Single
                .create((SingleEmitter<Boolean> emitter) -> {
                    // Read on subscription, so the position is current when the tunnel is built.
                    // It may come from the system fallback, or be null.
                    MapsGeocordinate currentLocation = getCurrentLocation();

                    try {
                        // The strategy's result is cast without a check, so it must really be a
                        // list of TripPoint objects.
                        List<TripPoint> tripPoints = (List<TripPoint>) tunnelStrategy.makeTunnel(tunnelsData, currentLocation, isOneFiveTunnelSelected);
                        // The number of points chooses between direct navigation and a trip; see
                        // startTripOrNavigation.
                        startTripOrNavigation(tripPoints);
                        emitter.onSuccess(true);
                    } catch (RemoteException | APICallException ex) {
                        emitter.onError(ex);
                        LogFacade.i(TAG, ex.getMessage(), ex);
                    }
                })
                .doOnDispose(disposableRunNav::dispose)
                .cast(Boolean.class);

    }


    @Override
    public EtaDestinationContainer getEtaDestinationContainer() {
        // Starts as the empty container and stays so if there is no destination or any step below
        // throws.
        EtaDestinationContainer etaDestinationContainer = EtaDestinationContainer.EMPTY_CONTAINER;

        try {
            com.garmin.android.fleet.api.NavigationProvider.RoutePoint routePoint = mGarminSdkProvider.getDestination();
            if (routePoint == null) {
                return etaDestinationContainer;
            }
            LogFacade.d(TAG, new Gson().toJson(routePoint));
            // Longitude is passed first, then latitude. The ETA goes from milliseconds to whole
            // seconds by integer division: 90500 ms gives 90. The distance is cast to int, which
            // drops the fraction.
            etaDestinationContainer = new EtaDestinationContainer(SemicirclePoint.semicirclesToDegrees(routePoint.getLocation().getLongitude()),
                    SemicirclePoint.semicirclesToDegrees(routePoint.getLocation().getLatitude()),
                    routePoint.getETAMillis() / 1000L,
                    null,
                    (int) routePoint.getDistanceMeters());

        } catch (RemoteException ex) {
            // Remote failures are logged at debug level and other exceptions at error level. Both
            // return the empty container, because it is replaced only after every getter succeeds.
            LogFacade.d(TAG, ex.getMessage());
        } catch (Exception ex) {
            LogFacade.e(TAG, ex.getMessage(), ex);
        }

        return etaDestinationContainer;
    }

    @Override
    public boolean isSupportETA() {
        return true;
    }

    @Override
    public boolean hasGpsFix() {
        // True whenever getCurrentLocation finds any position, including the system's last known
        // location, not only a live Garmin fix.
        return getCurrentLocation() != null;
    }

    @Override
    public MapsGeocordinate getCurrentLocation() {
        MapsGeocordinate coordinates;

        try {
            TripPoint tripPoint = mGarminSdkProvider.getCurrentPosition();
            // A position with no location falls through to the system fallback, as does a
            // RemoteException or NoGpsFixException.
            if (tripPoint.getLocation() != null) {
                double currentLat = SemicirclePoint.semicirclesToDegrees(tripPoint.getLocation().getLatitude());
                double currentLong = SemicirclePoint.semicirclesToDegrees(tripPoint.getLocation().getLongitude());
                coordinates = new MapsGeocordinate(currentLong, currentLat);
                return coordinates;
            }
        } catch (RemoteException | NoGpsFixException e) {
            LogFacade.i(TAG, "Can't get current location from Garmin API");
        }

        // Fall back to the last location known to the system
        android.location.Location lastLocation = this.location.getLastLocation();
        // Null only when the SDK gives no position and the system has no last location either.
        if (lastLocation != null)
            return new MapsGeocordinate(lastLocation.getLongitude(), lastLocation.getLatitude());
        else
            return null;
    }

    @Override
    public String getAddressFromLocation(android.location.Location location) {
        // Passed straight to the SDK provider, with no readiness check.
        return mGarminSdkProvider.getAddressFromPos(location);
    }

    @Override
    public boolean isSupportTunnelNavigation() {
        return true;
    }

    /**
     * Gives callers direct access to the same SDK provider this class uses.
     */
    public GarminSdkProvider getGarminSdkProvider() {
        return mGarminSdkProvider;
    }

    private void startTripOrNavigation( List<TripPoint> tripPoints) throws RemoteException, APICallException {
        // Exactly one point starts direct navigation to that point's location. Any other count,
        // including zero, goes to startTrip.
        if (tripPoints.size() == 1) {
            mGarminSdkProvider.startNavigation(tripPoints.get(0).getLocation(), true);
        } else {
            mGarminSdkProvider.startTrip(tripPoints, 1);
        }
    }
}
