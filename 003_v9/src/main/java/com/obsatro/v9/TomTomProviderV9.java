/*
 * Wraps a navigation-app client behind the ITomTom interface as one shared instance. getInstance
 * builds it, and the constructor creates the client; when that succeeds, it fetches the trip and
 * location managers and registers itself for trip progress and current-location updates. Callbacks
 * from the client fill two pieces of shared state, the latest ETA/destination container and the
 * latest reported routeable location, and the getters hand these back. The planning methods turn
 * coordinate lists into routeables and choose one entry as the destination. An error callback
 * closes the client and clears the managers, so the next getInstance call builds a fresh provider.
 */
package com.obsatro.v9;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.util.Pair;

import com.fs.navappclient_common.ITomTom;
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
import org.json.JSONException;
import org.json.JSONObject;

public class TomTomProviderV9 implements ITomTomProviderV9, ITomTom {

    private static final String TAG = "TomTomProvV9";

    /**
     * The shared instance; getInstance reads and replaces it while holding the class lock, and
     * isTomTom creates it when it is null.
     */
    private static TomTomProviderV9 tomTomProvider =  null;

    /**
     * Null until createNavAppClient succeeds, and null again after navAppClientClose; getInstance
     * treats a null here as a stale instance to replace.
     */
    private NavAppClient mNavAppClient = null;

    /**
     * Both managers are taken from the client in initInterfaces and cleared in navAppClientClose;
     * the planning and display methods call through them directly, so they need a client that has
     * been created and not closed.
     */
    private LocationManager mLocationManager = null;
    private TripManager mTripManager = null;

    /**
     * Starts as the empty container and stays non-null, because setEtaDestinationContainer maps
     * null to the empty container.
     */
    private EtaDestinationContainer etaDestinationContainer = EtaDestinationContainer.EMPTY_CONTAINER;
    /**
     * The last routeable delivered through onRoutable; null until the first update arrives.
     */
    private Routeable currentLocation;

    private TomTomProviderV9(Context context){

        // Managers are fetched and listeners registered only when the client exists; if creation
        // fails, all three fields stay null and getInstance replaces this instance on its next
        // call.
        try {
            // Create NavAppClient
            if (createNavAppClient(context)) {
                Log.d(TAG, "Init interfaces");
                initInterfaces();
                mTripManager.registerTripProgressListener(this);
                mLocationManager.registerCurrentLocationListener(this);
            }

        } catch (Exception e) {
            // A NullPointerException from any step is swallowed without logging, while other
            // exceptions are logged by message; either way construction finishes, possibly without
            // managers.
            if (!e.getClass().equals(NullPointerException.class)) {
                Log.d(TAG, "TomTomProvider error:" + e.getMessage());
            }
        }
    }

    public NavAppClient getNavAppClient(){
        return mNavAppClient;
    }

    /**
     * Create an instance of the implementation provider. A stale instance without
     * a NavAppClient is closed and replaced.
     * @param context
     * @return  Instance of an ITomTom wrapper.
     */
    public static synchronized ITomTom getInstance(Context context){
        // Rebuilds when there is no instance, or when the existing one has lost its client, as
        // happens after onError closes it.
        if(tomTomProvider == null || tomTomProvider.mNavAppClient == null ){

            // The old instance is closed first, so its listener registrations are removed before a
            // new client is created.
            if(tomTomProvider != null) {
                tomTomProvider.navAppClientClose();
                tomTomProvider = null;
            }
                tomTomProvider = new TomTomProviderV9(context);
        }

        return tomTomProvider;
    }

    @Override
    public int getVersionCode(){
        return Build.Version.API_LEVEL;
    }

    @Override
    public boolean isTomTom(Context context) {
        // Creates the shared instance only when none exists, but the answer comes from this
        // object's own trip manager, so it is true only when this instance finished initialising
        // with a live client.
        if(tomTomProvider==null)
            tomTomProvider = new TomTomProviderV9(context);
        return this.mTripManager!=null;
    }

    @Override
    public void makeTrack(JSONArray lat, JSONArray lon) {
        Track track = this.getNavAppClient().makeTrack();
        // Latitudes and longitudes are attached as two parallel array attributes of the track.
        track.setAttributeJSONArray("LATITUDE_VALUES", lat);
        track.setAttributeJSONArray("LONGITUDE_VALUES", lon);

        try {
            // Create preview state criteria
            JSONObject criteria = new JSONObject();
            // Planning uses the preview state, and the result goes to mPlanListener, which only
            // logs it, rather than to onTripPlanResult.
            criteria.put("planning_state", "preview");

            this.getNavAppClient().getTripManager().planTrip(track, criteria, mPlanListener);
        } catch (Exception e) {
            Log.e("TOMTOM", "Exception while preparing track criteria", e);
        }
    }



    @Override
    public int microDegreeFromDegree(double val) {
        return NavAppClientUtils.microDegreeFromDegree(val);
    }


    private void navAppClientClose() {
        addToLog("mNavAppClient is closing.");

        // The client is closed first, then each manager unregisters this object and is cleared;
        // each step is skipped when its field is already null, so a second call only logs.
        if (this.mNavAppClient != null) {
            this.mNavAppClient.close();
            this.mNavAppClient = null;
        }

        if (this.mTripManager != null) {
            this.mTripManager.unregisterTripListener(this);
            this.mTripManager = null;
        }

        if (this.mLocationManager != null) {
            this.mLocationManager.unregisterCurrentLocationListener(this);
            this.mLocationManager = null;
        }
    }

    @Override
    public void displayLocation(Pair<Double, Double> pair) {
        // Does nothing when the pair is null or the client is closed; first is used as latitude
        // and second as longitude, and this object is passed as the result listener.
        if (pair != null && mNavAppClient != null) {

            Routeable preview = mNavAppClient.makeRouteable(pair.first, pair.second);

            Log.d(TAG, "displaying location lat[" + preview.getLatitude() + "] lon[" + preview.getLongitude() + "]");
            mLocationManager.displayLocation(preview, "Preview Location", this);
        }
    }



    @Override
    public MapsGeocordinate getCurrentLocation() {
        // Passes longitude before latitude to the MapsGeocordinate constructor, and returns null
        // before any location update.
        return (currentLocation != null ?
                new MapsGeocordinate(currentLocation.getLongitude(), currentLocation.getLatitude())
                : null);
    }

    private void initInterfaces() {
        // Leaves both managers unchanged when there is no client.
        if (mNavAppClient != null) {

            this.mTripManager = mNavAppClient.getTripManager();
            this.mLocationManager = mNavAppClient.getLocationManager();
        }
    }

    @Override
    public boolean createNavAppClient(Context context) {
        // Create NavAppClient
        if (mNavAppClient == null) {
            try {
                // This object is passed as the error callback, so client failures arrive in
                // onError.
                mNavAppClient = new NavAppClientImpl(context, this);
                addToLog("NavAppClient created.");
            }

            catch (final Exception e) {
                addToLog("Failed creating NavAppClient: " + e.getMessage());
                return false;
            }
        }

        return true;
    }

    @Override
    public void onError(NavAppError navAppError) {
        Log.e(TAG, navAppError.getErrorMessage() + "\n" + navAppError.getStackTraceString());
        // Closes this object's client. The next getInstance call replaces it.
        if (mNavAppClient != null) {
            navAppClientClose();
        }
    }

    @Override
    public void navigateWithoutTunnel(MapsGeocordinate[] locations) {
        Log.d(TAG, "navigateWithoutTunnel()");
        List<Routeable> routeables = new ArrayList<>();
        for (MapsGeocordinate location : locations) {
            // Entries that are null, or that hold 9999 in either coordinate, are dropped before
            // routing.
            if (location != null &&
                    location.getLatitude() != 9999 &&
                    location.getLongitude() != 9999) {
                Routeable routeable = mNavAppClient.makeRouteable(location.getLatitude(), location.getLongitude());
                routeables.add(routeable);
            }
        }
        // With no usable entries, nothing is planned.
        if (routeables.isEmpty()) {
            return;
        }

        // last one is the destination
        Routeable destination = routeables.get(routeables.size() - 1);
        // The last kept entry becomes the destination, and the others stay as waypoints in order.
        // Example: inputs A, null, B, C give destination C with waypoints A, B, while a single
        // valid input plans straight to it.
        routeables.remove(destination);
        if (routeables.isEmpty()) {
            mTripManager.planTrip(destination, this);
        } else {
            mTripManager.planTrip(destination, routeables, this);
        }
    }



    @Override
    public void planTrip(ArrayList<MapsGeocordinate> tripLocations) {
        Log.d(TAG, "planTrip()");

        // An empty list plans nothing.
        if (tripLocations.size() == 0)
            return;

        // Here the first entry is the destination, and entries 1 to n-1 become waypoints in order,
        // with no filtering. Example: [D, W1, W2] plans to D via W1 and W2.
        Routeable destination = mNavAppClient.makeRouteable(tripLocations.get(0).latitude, tripLocations.get(0).longitude);
        List<Routeable> waypoints = new ArrayList<Routeable>();

        if (tripLocations.size() > 1){
            for (int i = 1; i < tripLocations.size(); i ++){
                waypoints.add(mNavAppClient.makeRouteable(tripLocations.get(i).latitude, tripLocations.get(i).longitude));
            }

            // The logged coordinates are those of the first waypoint, not of the destination.
            Log.d(TAG, "planTrip planning to lat[" + waypoints.get(0).getLatitude() + "] lon[" + waypoints.get(0).getLongitude() + "]");
            mTripManager.planTrip(destination, waypoints, this);
        }else{
            mTripManager.planTrip(destination, this);
        }
    }

    public void RouteInfo(){
        // Requests the active trip, with this object as the callback target.
        mTripManager.getActiveTrip(this);
    }


    @Override
    public EtaDestinationContainer getEtaDestinationContainer() {
        return etaDestinationContainer;
    }

    @Override
    public void setEtaDestinationContainer(EtaDestinationContainer etaDestination) {
        this.etaDestinationContainer = etaDestination == null ? EtaDestinationContainer.EMPTY_CONTAINER : etaDestination;
    }

    @Override
    public void naviToForeground(Context context) {
        try {
            // Starts the navigation app by action string; NEW_TASK lets a non-activity context
            // start it, and any failure, such as no matching activity, is only logged.
            Intent nav = new Intent("com.obsatro.navapp.ACTION_LAUNCH_NAVAPP");
            nav.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(nav);
        } catch (Exception e) {
            addToLog(e.getMessage());
        }
    }

    /**
     * The plan listener used only by makeTrack; it logs the result and nothing else.
     */
    private final Trip.PlanListener mPlanListener = (trip, planResult) -> {
        Log.d(TAG, "onTripPlanResult result[" + planResult + "]");
    };

    @Override
    public void onTripProgress(Trip trip, long etaInSeconds, int distanceLeft) {
        try {
            // There are three outcomes. A missing trip or destination resets the container to
            // empty, a destination with an address stores that address, and otherwise the address
            // is null; longitude goes before latitude in both stored cases.
            if (trip == null || trip.getDestination() == null) {
                setEtaDestinationContainer(EtaDestinationContainer.EMPTY_CONTAINER);
            } else if (trip.getDestination().getAddress() != null) {
                setEtaDestinationContainer(new EtaDestinationContainer(
                        trip.getDestination().getLongitude(),
                        trip.getDestination().getLatitude(),
                        etaInSeconds,
                        trip.getDestination().getAddress().getAddress(),
                        distanceLeft));
            } else {
                setEtaDestinationContainer(new EtaDestinationContainer(
                        trip.getDestination().getLongitude(),
                        trip.getDestination().getLatitude(),
                        etaInSeconds,
                        null,
                        distanceLeft));
            }
        } catch (Exception e) {
            // Any exception while reading the trip is logged when a trip exists and resets the
            // container to empty, so the previous trip's ETA is not left in place.
            if(trip != null)
                addToLog(e.getMessage() + ", Trip: " + trip.toString());
            setEtaDestinationContainer(EtaDestinationContainer.EMPTY_CONTAINER);
        }
    }

    /**
     * Display-location and plan results delivered to this object are ignored.
     */
    @Override
    public void onDisplayLocationResult(LocationManager.DisplayLocationResult displayLocationResult) {}

    @Override
    public void onTripPlanResult(Trip trip, Trip.PlanResult planResult) {}

    @Override
    public void onTripArrival(Trip trip) {
        if (trip != null && trip.getDestination() != null) {
            Log.d(TAG, "onTripArrival lat[" +
                    trip.getDestination().getLatitude() +
                    "] lon[" +
                    trip.getDestination().getLongitude() + "]");
        }
    }

    @Override
    public void onTripActive(Trip trip) {
        Log.d(TAG, String.valueOf(trip.getDestination().getAddress()));
    }

    @Override
    public void onMapInfo(MapInfo info) {
        Log.d(TAG, "mapInfo[" + info.toString() + "]");
        // opt returns null for absent keys, so missing fields print as "null" instead of throwing.
        final JSONObject j = info.getMapInfo();
        addToLog(
                "name: " + j.opt("name") + "\nreleaseNumber: " + j.opt("release_number")
                        + "\nreleaseDate: " + j.opt("release_date") + "\nbuildNumber: " + j.opt("build_number")
                        + "\nlocationPath: " + j.opt("location_path") + "\n");
    }

    @Override
    public void onRoutable(Routeable routeable) {
        Log.d(TAG, "Receive new location update: " + routeable);
        // Replaces the location that getCurrentLocation reads; no history is kept.
        currentLocation = routeable;
    }

    private void addToLog(String logstring) {
        Log.d(TAG, logstring);
    }

    @Override
    public void setTTLogLevel(int level, boolean enable) {
        // Maps an android.util.Log priority onto the matching static flag of the navui Log class;
        // any other level is ignored.
        switch(level){
            case Log.VERBOSE: {
                com.obsatro.navui.api.util.Log.V = enable;
                break;
            }
            case Log.DEBUG: {
                com.obsatro.navui.api.util.Log.D = enable;
                break;
            }
            case Log.INFO: {
                com.obsatro.navui.api.util.Log.I = enable;
                break;
            }
            case Log.WARN: {
                com.obsatro.navui.api.util.Log.W = enable;
                break;
            }
            case Log.ERROR:{
                com.obsatro.navui.api.util.Log.E = enable;
                break;
            }
        }
    }

    @Override
    public String getAddressFromLocation(Location location){
        // Turns the asynchronous geocoder call into a blocking return: the callback stores its
        // result and sets done under the lock before notifying, and the caller waits on the same
        // lock.
        final Object lock = new Object();
        // Starts as "No address", which is what the caller gets if no answer arrives before the
        // timeout.
        final AtomicReference<String> locationAddress = new AtomicReference<>("No address");
        final AtomicBoolean done = new AtomicBoolean(false);

        mNavAppClient.getGeoCoder().getRouteableFromLocation(location.getLatitude(), location.getLongitude(), 5, list -> {
            Log.d(TAG, "Address list size: " + list.size() + " for location: " + location.toString());
            // Only the first match is used, and an empty answer yields null instead of the default
            // text.
            if (!list.isEmpty()) {
                Routeable routable = (Routeable) list.get(0);
                JSONObject jsonAddress = routable.getAddress().getAddress();
                locationAddress.set(getStringAddress(jsonAddress));
            } else {
                locationAddress.set(null);
            }
            try {
                // Setting done inside the lock stops the waiter from checking the flag and then
                // missing the notification.
                synchronized(lock) {
                    done.set(true);
                    lock.notifyAll();
                }
            } catch (Exception ex) {
                Log.i(TAG, ex.getMessage(), ex);
            }
        });
        try {
            synchronized(lock) {
                // Returns after the answer or after 10000 ms, whichever is first, with whatever
                // value has been set by then.
                long deadline = System.currentTimeMillis() + 10000;
                long remaining = 10000;
                // The loop re-checks done after each wake-up, which covers spurious wake-ups, and
                // recomputes the remaining time so the total wait keeps to the deadline. If the
                // answer came first, no wait happens; if woken after 3000 ms without an answer, it
                // waits about 7000 ms more.
                while (!done.get() && remaining > 0) {
                    lock.wait(remaining);
                    remaining = deadline - System.currentTimeMillis();
                }
                return locationAddress.get();
            }
        } catch (Throwable ex) {
            Log.i(TAG, ex.getMessage(), ex);
        }
        return locationAddress.get();
    }

    private static String getStringAddress(JSONObject address) {

        try {
            // Each missing key becomes an empty string, so the format always fills five fields.
            // Example: street "Main St", house_number "5", postal_code "1000", city "Oslo",
            // country "Norway" gives "Main St 5, 1000 Oslo, Norway".
            String houseNumber = (address.has("house_number")) ? address.getString("house_number") : "";
            String country = (address.has("country")) ? address.getString("country") : "";
            String postalCode = (address.has("postal_code")) ? address.getString("postal_code") : "";
            String city = (address.has("city")) ? address.getString("city") : "";
            String street = (address.has("street")) ? address.getString("street") : "";

            return String.format("%s %s, %s %s, %s", street, houseNumber, postalCode, city, country);
        } catch (JSONException e) {
            return null;
        }
    }
}
