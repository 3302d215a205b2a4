/*
 * Adapts a NavAppClient to the ITomTom interface and also serves as the listener for its trip,
 * location, geocoder and error callbacks. getInstance keeps one static instance and rebuilds it
 * whenever that instance's client is gone. The constructor creates the client, pulls the trip and
 * location managers from it and registers for trip progress. Planning methods turn coordinates
 * into Routeables and hand them to the trip manager. Callbacks write shared state: onTripProgress
 * replaces the ETA snapshot, onRoutable stores the current location, and onError closes the client
 * so the next getInstance builds a new provider. Methods that use the client or managers assume
 * creation succeeded.
 */
package com.obsatro.v9;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.util.Pair;

import com.fs.navappclient_common.ITomTom;
import com.fs.navappclient_common.NavUntil;
import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.obsatro.navapp.Build;
import com.obsatro.navapp.LocationManager;
import com.obsatro.navapp.MapInfo;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.NavAppError;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Track;
import com.obsatro.navapp.Trip;
import com.obsatro.navapp.TripManager;
import com.obsatro.navapp.internals.NavAppClientImpl;
import com.obsatro.navapp.internals.NavAppClientUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class TomTomProviderV9 implements ITomTomProviderV9, ITomTom {

    private static final String TAG = "TomTomProvV9";
    /**
     * Singleton slot that getInstance and isTomTom fill. onError and makeTrack go through it
     * rather than through this.
     */
    private static TomTomProviderV9 tomTomProvider;
    /**
     * Last Routeable delivered to onRoutable; getCurrentLocation reads it.
     */
    private Routeable currentLocation;
    private NavAppClient mNavAppClient = null;
    private LocationManager mLocationManager = null;
    private TripManager mTripManager = null;
    /**
     * Never null, because the setter substitutes EMPTY_CONTAINER for null.
     */
    private EtaDestinationContainer etaDestinationContainer = EtaDestinationContainer.EMPTY_CONTAINER;
    private Trip.PlanListener mPlanListener
            = (trip, result) -> Log.d(TAG, "onTripPlanResult result[" + result + "]");

    private TomTomProviderV9(Context activityContext) {

        // Any failure is swallowed, so construction never throws. NullPointerExceptions are not
        // logged; other exceptions are logged by message. On failure the managers can stay null.
        try {
            if (createNavAppClient(activityContext)) {
                //Initialize interfaces for interacting with NavApp
                initInterfaces();
                // Needs initInterfaces first so mTripManager is set. Registration makes this
                // object the receiver of trip progress callbacks.
                mTripManager.registerTripProgressListener(this);
            }
        } catch (Exception e) {
            if (!e.getClass().equals(NullPointerException.class)) {
                Log.d(TAG, "TomTomProvider error:" + e.getMessage());
            }
        }
    }


    public NavAppClient getNavAppClient() {
        return mNavAppClient;
    }

    public Trip.PlanListener getPlanListener() {
        return mPlanListener;
    }

    public static synchronized ITomTom getInstance(Context activityContext) {
        // A cached instance whose client was closed, for example by onError, is unusable. It is
        // closed again and replaced.
        if (null == tomTomProvider || null == tomTomProvider.mNavAppClient) {
            if (null != tomTomProvider) {
                tomTomProvider.navAppClientClose();
                tomTomProvider = null;
            }
            tomTomProvider = new TomTomProviderV9(activityContext);

        }
        return tomTomProvider;
    }

    /**
     * Get tomtom api level
     *
     * @return api level
     */
    @Override
    public int getVersionCode() {
        return Build.Version.API_LEVEL;
    }

    @Override
    public boolean isTomTom(Context activityContext) {
        // Creates the static instance only if none exists. The answer reflects this object's own
        // trip manager, which only initInterfaces assigns.
        if (tomTomProvider == null) {
            tomTomProvider = new TomTomProviderV9(activityContext);
        }
        return mTripManager != null;
    }

    @Override
    public void makeTrack(JSONArray latitudes, JSONArray longitudes) {
        // The coordinate arrays ride along as track attributes and are planned with planning_state
        // "preview". Failures while building the criteria or planning are only logged. The static
        // instance's logging plan listener receives the result.
        Track track = mNavAppClient.makeTrack();
        track.setAttributeJSONArray("LATITUDE_VALUES", latitudes);
        track.setAttributeJSONArray("LONGITUDE_VALUES", longitudes);
        try {
            JSONObject criteria = new JSONObject();
            criteria.put("planning_state", "preview");
            mNavAppClient.getTripManager().planTrip(track, criteria, tomTomProvider.getPlanListener());
        } catch (Exception e) {
            Log.e("TOMTOM", "Exception while preparing track criteria", e);
        }
    }

    /**
     * Convert [lat/lon] from degree format to micro degree format used by TomTom API
     *
     * @param degrees from degree
     * @return int format
     */
    @Override
    public int microDegreeFromDegree(double degrees) {
        return NavAppClientUtils.microDegreeFromDegree(degrees);
    }


    /**
     * Drops the client and the trip manager, but mLocationManager keeps its old reference.
     */
    private void navAppClientClose() {
        addToLog("mNavAppClient is closing.");
        if (mNavAppClient != null) {
            mNavAppClient.close();
            mNavAppClient = null;
        }
        mTripManager = null;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void displayLocation(Pair<Double, Double> coords) {
        // Does nothing for null coordinates or a closed client. coords.first is passed as latitude
        // and coords.second as longitude, matching makeRouteable elsewhere.
        if (coords == null || mNavAppClient == null) {
            return;
        }
        Routeable routeableLoc = mNavAppClient.makeRouteable(coords.first, coords.second);
        Log.d(TAG, "displaying location lat[" + routeableLoc.getLatitude() + "] lon[" + routeableLoc.getLongitude() + "]");
        mLocationManager.displayLocation(routeableLoc, "Preview Location", this);
    }

    @Override
    public MapsGeocordinate getCurrentLocation() {
        // The location arrives through onRoutable. The return value is whatever that callback last
        // stored: the previous location, or null before the first callback, unless the manager
        // calls back before returning.
        mLocationManager.getCurrentLocation(this);
        if (currentLocation != null) {
            // The constructor argument order here is longitude first, then latitude.
            return new MapsGeocordinate(currentLocation.getLongitude(), currentLocation.getLatitude());
        }
        return null;
    }

    private void initInterfaces() {
        if (mNavAppClient != null) {
            mTripManager = mNavAppClient.getTripManager();
            mLocationManager = mNavAppClient.getLocationManager();
        }
    }

    @Override
    public boolean createNavAppClient(Context activityContext) {
        // Reuses an existing client. Only a failing construction returns false, and its message is
        // logged.
        if (mNavAppClient == null) {
            try {
                mNavAppClient = new NavAppClientImpl(activityContext, this);
                addToLog("NavAppClient created.");
            } catch (Exception e) {
                addToLog("Failed creating NavAppClient: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    @Override
    public void onError(NavAppError error) {
        Log.e(TAG, error.getErrorMessage() + "\n" + error.getStackTraceString());
        // Closing the static instance's client makes the next getInstance build a fresh provider.
        if (tomTomProvider.mNavAppClient != null) {
            tomTomProvider.navAppClientClose();
        }
    }

    @Override
    public void navigateWithoutTunnel(MapsGeocordinate[] route) {
        Log.d(TAG, "navigateWithoutTunnel()");

        final List<Routeable> routeableList = new ArrayList<>();
        // Null entries are dropped along with the placeholders, so [A, null, B] routes to B with A
        // as a waypoint.
        for (MapsGeocordinate coordinates : route) {
            // 9999.0 marks a placeholder coordinate that is not routed to
            if (null == coordinates
                    || coordinates.getLatitude() == 9999.0
                    || coordinates.getLongitude() == 9999.0) {
                continue;
            }

            routeableList.add(mNavAppClient.makeRouteable(coordinates.getLatitude(), coordinates.getLongitude()));
        }

        if (routeableList.isEmpty()) {
            return;
        }

        // The last usable point becomes the destination and is removed from the waypoints. If no
        // other points remain, the destination-only overload is used.
        final Routeable destinationRouteable = routeableList.get(routeableList.size() - 1);
        routeableList.remove(destinationRouteable);

        if (routeableList.isEmpty()) {
            mTripManager.planTrip(destinationRouteable, this);
        } else {
            mTripManager.planTrip(destinationRouteable, routeableList, this);
        }
    }

    @Override
    public void planTrip(final ArrayList<MapsGeocordinate> locLatLon) {
        Log.d(TAG, "planTrip()");

        // An empty list plans nothing. Unlike navigateWithoutTunnel, entries are not checked for
        // null or 9999.0 placeholders.
        if (0 == locLatLon.size()) {
            return;
        }

        // The first entry goes in the argument position that navigateWithoutTunnel fills with its
        // destination. Entries 1 to n-1 follow, in order, as the list argument.
        Routeable routeableStart = mNavAppClient.makeRouteable(locLatLon.get(0).latitude, locLatLon.get(0).longitude);
        List<Routeable> waypoints = new ArrayList<>();

        if (locLatLon.size() > 1) {
            for (int i = 1; i < locLatLon.size(); i++) {
                waypoints.add(mNavAppClient.makeRouteable(locLatLon.get(i).latitude, locLatLon.get(i).longitude));
            }
            Log.d(TAG, "planTrip planning to lat["+waypoints.get(0).getLatitude()+"] lon["+waypoints.get(0).getLongitude()+"]");
            mTripManager.planTrip(routeableStart, waypoints, this);
        } else {
            mTripManager.planTrip(routeableStart, this);
        }
    }

    public void RouteInfo() {
        // Returns nothing; the trip is delivered to this object's listener methods.
        mTripManager.getActiveTrip(this);
    }

    @Override
    public EtaDestinationContainer getEtaDestinationContainer() {
        return this.etaDestinationContainer;
    }

    @Override
    public void setEtaDestinationContainer(EtaDestinationContainer etaDestinationContainer) {
        this.etaDestinationContainer = etaDestinationContainer == null ? EtaDestinationContainer.EMPTY_CONTAINER : etaDestinationContainer;
    }

    /**
     * Opens tomtom navui component app to the foreground
     */
    @Override
    public void naviToForeground(Context context) {
        try {
            // Launches by action string in a new task. Any failure, such as no activity handling
            // the action, is only logged.
            Intent tomtomIntent = new Intent("com.obsatro.navapp.ACTION_LAUNCH_NAVAPP");
            tomtomIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(tomtomIntent);
        } catch (Exception e) {
            addToLog(e.getMessage());
        }
    }

    @Override
    public void onTripProgress(Trip trip, long eta, int distanceRemaining) {
        // Rebuilds the snapshot on every progress update. A missing trip or destination, or any
        // exception while reading them, resets it to EMPTY_CONTAINER. For example, eta 600 and
        // distance 1200 with no address give a container whose destination is null.
        try {
            if (trip != null && trip.getDestination() != null) {
                if (trip.getDestination().getAddress() != null) {
                    this.setEtaDestinationContainer(new EtaDestinationContainer(trip.getDestination().getLongitude()
                            , trip.getDestination().getLatitude()
                            , eta
                            , trip.getDestination().getAddress().getAddress()
                            , distanceRemaining));
                } else {
                    this.setEtaDestinationContainer(new EtaDestinationContainer(trip.getDestination().getLongitude()
                            , trip.getDestination().getLatitude()
                            , eta
                            , null
                            , distanceRemaining));
                }
            } else {
                this.setEtaDestinationContainer(EtaDestinationContainer.EMPTY_CONTAINER);
            }
        } catch (Exception e) {
            if (trip != null) {
                addToLog(e.getMessage() + ", Trip: " + trip.toString());
            }
            this.setEtaDestinationContainer(EtaDestinationContainer.EMPTY_CONTAINER);
        }
    }

    @Override
    public void onTripArrival(Trip trip) {
        if (trip != null && trip.getDestination() != null) {
            Log.d(TAG, "onTripArrival lat[" + trip.getDestination().getLatitude() + "] lon["
                    + trip.getDestination().getLongitude() + "]");
        }
    }

    @Override
    public void onTripActive(Trip trip) {
        if (trip.getDestination().getAddress() != null) {
            Log.d(TAG, trip.getDestination().getAddress()
                    .toString());
        }
    }

    @Override
    public void onMapInfo(MapInfo mapInfo) {
        // Only logs the map metadata; nothing is stored.
        Log.d(TAG, "mapInfo[" + mapInfo.toString() + "]");
        JSONObject jMapInfo = mapInfo.getMapInfo();
        addToLog("name: " + jMapInfo.opt("name") + "\n"
                + "releaseNumber: " + jMapInfo.opt("release_number") + "\n"
                + "releaseDate: " + jMapInfo.opt("release_date") + "\n"
                + "buildNumber: " + jMapInfo.opt("build_number") + "\n"
                + "locationPath: " + jMapInfo.opt("location_path") + "\n");
    }

    @Override
    public void onRoutable(Routeable routeable) {
        // Feeds getCurrentLocation.
        currentLocation = routeable;
    }

    /**
     * Debug helper
     *
     * @param msg The detailed error / exception message
     */
    private void addToLog(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void setTTLogLevel(int type, boolean enable) {
        // Maps an android.util.Log priority to the matching flag of the library's own logger. Any
        // other value, such as Log.ASSERT, changes nothing.
        switch (type) {
            case Log.WARN:
                com.obsatro.navui.api.util.Log.W = enable;
                break;
            case Log.INFO:
                com.obsatro.navui.api.util.Log.I = enable;
                break;
            case Log.DEBUG:
                com.obsatro.navui.api.util.Log.D = enable;
                break;
            case Log.VERBOSE:
                com.obsatro.navui.api.util.Log.V = enable;
                break;
            case Log.ERROR:
                com.obsatro.navui.api.util.Log.E = enable;
                break;
        }
    }

    @Override
    public String getAddressFromLocation(Location location) {
        // Blocks the caller for up to 10 seconds waiting for the geocoder callback. It returns "No
        // address" on timeout, null when the geocoder finds nothing, and otherwise the first
        // result's address formatted by NavUntil.getStringAddress.
        final Object waitGeoListener = new Object();
        AtomicReference<String> result = new AtomicReference<>("No address");
        final AtomicBoolean done = new AtomicBoolean(false);
        mNavAppClient.getGeoCoder().getRouteableFromLocation(location.getLatitude(), location.getLongitude(), 5, arg -> {
            Log.d(TAG, "Address list size: " + arg.size() + " for location: " + location.toString());
            if (arg.size() > 0) {
                result.set(NavUntil.getStringAddress(arg.get(0).getAddress().getAddress()));
            } else {
                result.set(null);
            }
            try {
                // Setting done under the lock lets the waiter see whether the callback already
                // ran, so a callback that fires before the wait is not missed.
                synchronized (waitGeoListener) {
                    done.set(true);
                    waitGeoListener.notifyAll();
                }
            } catch (Exception ex) {
                Log.i(TAG, ex.getMessage(), ex);
            }
        });

        try {
            synchronized (waitGeoListener) {
                if (!done.get()) {
                    // A single timed wait; a timeout leaves the result at its initial value.
                    waitGeoListener.wait(10 * 1000);
                }
                return result.get();
            }
        } catch (Throwable e) {
            Log.i(TAG, e.getMessage(), e);
        }
        return result.get();
    }

    @Override
    public void onDisplayLocationResult(LocationManager.DisplayLocationResult result) { }

    @Override
    public void onTripPlanResult(Trip trip, Trip.PlanResult result) { }
}
