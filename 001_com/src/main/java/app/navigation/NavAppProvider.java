/*
 * Adapts a NavAppClient navigation SDK to the app's NavAppService interface as a shared singleton.
 * getInstance builds the client, pulls the trip and location managers from it and registers this
 * object as their listener; onError tears all of that down, and the next getInstance sees the null
 * client and rebuilds. SDK callbacks feed two pieces of cached state, the latest ETA container and
 * the current Routeable, which the getters return. Outgoing calls plan trips, show a location on
 * the map, or reverse geocode by blocking until the SDK callback answers.
 */
package app.navigation;

import app.navservice.NavAppService;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.util.Pair;

import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.obsatro.navapp.Build;
import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.LocationManager;
import com.obsatro.navapp.MapInfo;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.NavAppError;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Track;
import com.obsatro.navapp.Trip;
import com.obsatro.navapp.TripManager;
import com.obsatro.navapp.internals.NavAppClientImpl;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavAppProvider implements NavAppService, ErrorCallback, Trip.ProgressListener,
  LocationManager.DisplayLocationListener, Trip.PlanListener, Trip.Listener, MapInfo.Listener, Routeable.Listener {
  private static final String LOG_TAG = "TomTomProvV9";
  /**
   * Shared instance handed out by getInstance, which replaces it once its client has been closed
   * or was never created.
   */
  private static NavAppProvider    instance            = null;
  private              NavAppClient mNavAppClient       = null;
  private              LocationManager mLocationManager = null;
  private              TripManager mTripManager         = null;
  /**
   * Never null: the only other writer, setEtaDestination, swaps null for EMPTY_CONTAINER, so
   * getEtaDestination always returns a usable container.
   */
  private EtaDestinationContainer etaContainer = EtaDestinationContainer.EMPTY_CONTAINER;
  /**
   * Last location delivered by onRoutable; stays null until the first update, and
   * getCurrentCoordinate returns null until then.
   */
  private Routeable currentLocation;

  /**
   * Used only by planPreviewTrip and just logs the result; the other planning calls pass this
   * object as listener instead.
   */
  private Trip.PlanListener planListener = (trip, planResult) -> Log.d(LOG_TAG, "onTripPlanResult result[" + planResult + "]");

  private void logDebug(final String msg) {
    Log.d(LOG_TAG, msg);
  }

  /**
   * Construction failures are swallowed, so a caller can receive an instance whose client is null;
   * getInstance rebuilds such an instance on its next call.
   */
  private NavAppProvider(Context context) {
    try {

      // Managers are fetched and listeners registered only when the client exists; otherwise
      // mTripManager stays null and isReady reports false.
      if (createClient(context)) {
        Log.d(LOG_TAG, "Init interfaces");
        initManagers();
        mTripManager.registerTripProgressListener(this);
        mLocationManager.registerCurrentLocationListener(this);
      }
    } catch (Exception e) {
      // NullPointerExceptions are dropped without a log line; any other exception is logged by its
      // message.
      if (!e.getClass().equals(NullPointerException.class)) {
        Log.d(LOG_TAG, "TomTomProvider error:" + e.getMessage());
      }
    }
  }

  /**
   * Synchronized so concurrent callers share one instance. A null client marks an instance that
   * was closed by onError or never connected; it is closed first to drop its listeners, then a new
   * one is built with the given context.
   */
  public static synchronized NavAppService getInstance(Context appContext) {
    if (instance == null || instance.mNavAppClient == null) {
      if (instance != null) {
        instance.closeClient();
        instance = null;
      }
      instance = new NavAppProvider(appContext);
    }
    return instance;
  }

  /**
   * Missing keys become empty strings, e.g. only city Berlin and country DE gives " ,  Berlin,
   * DE"; null is returned only if reading a present key throws JSONException.
   */
  private static String formatAddress(JSONObject addressObj) {
    try {
      String streetNo = addressObj.has("house_number") ? addressObj.getString("house_number") : "";
      String country = addressObj.has("country") ? addressObj.getString("country") : "";
      String postcode = addressObj.has("postal_code") ? addressObj.getString("postal_code") : "";
      String city = addressObj.has("city") ? addressObj.getString("city") : "";
      String street = addressObj.has("street") ? addressObj.getString("street") : "";
      return String.format("%s %s, %s %s, %s", street, streetNo, postcode, city, country);
    } catch (JSONException e) {
      return null;
    }

  }

  private void initManagers() {
    if (mNavAppClient != null) {
      mTripManager = mNavAppClient.getTripManager();
      mLocationManager = mNavAppClient.getLocationManager();
    }
  }

  /**
   * Leaves client and both managers null, which getInstance treats as the signal to build a fresh
   * provider.
   */
  private void closeClient() {
    logDebug("mNavAppClient is closing.");
    if (mNavAppClient != null) {
      mNavAppClient.close();
      mNavAppClient = null;
    }
    if (mTripManager != null) {
      mTripManager.unregisterTripListener(this);
      mTripManager = null;
    }
    if (mLocationManager != null) {
      mLocationManager.unregisterCurrentLocationListener(this);
      mLocationManager = null;
    }
  }

  /**
   * Any SDK error is reported and closes the whole client, so this provider stays unusable until
   * getInstance is called again.
   */
  @Override
  public void onError(NavAppError navAppError) {
    SentryLogcatAdapter.e(LOG_TAG, navAppError.getErrorMessage() + "\n" + navAppError.getStackTraceString());
    if (mNavAppClient != null) {
      closeClient();
    }
  }


  @Override
  public void onMapInfo(MapInfo mapInfo) {
    Log.d(LOG_TAG, "mapInfo[" + mapInfo.toString() + "]");
    // opt returns null for a missing key, which the log line prints as "null".
    JSONObject map = mapInfo.getMapInfo();
    logDebug("" +
        "name: " + map.opt("name") + "\n" +
        "releaseNumber: " + map.opt("release_number") + "\n" +
        "releaseDate: " + map.opt("release_date") + "\n" +
        "buildNumber: " + map.opt("build_number") + "\n" +
        "locationPath: " + map.opt("location_path") + "\n");
  }

  //PlanListener
  @Override
  public void onTripPlanResult(Trip trip, Trip.PlanResult planResult) {}

  @Override
  public EtaDestinationContainer getEtaDestination() {
    return etaContainer;
  }

  @Override
  public MapsGeocordinate getCurrentCoordinate() {
    if(currentLocation != null)
      return new MapsGeocordinate(currentLocation.getLongitude(), currentLocation.getLatitude());
    else
      return null;
  }

  /**
   * Turns the SDK's asynchronous lookup into a blocking call that needs a live client. Returns "No
   * address" if the callback does not arrive within 10 seconds, null if it reports no result or
   * formatting fails, otherwise the formatted first result.
   */
  @Override
  public String reverseGeocode(Location location) {
    final Object lock = new Object();
    final AtomicReference<String> address = new AtomicReference<>("No address");
    final AtomicBoolean done = new AtomicBoolean(false);

    mNavAppClient.getGeoCoder().getRouteableFromLocation(location.getLatitude(), location.getLongitude(), 5, routeables -> {
      Log.d(LOG_TAG, "Address list size: " + routeables.size() + " for location: " + location.toString());
      if (!routeables.isEmpty())
        address.set(formatAddress(((Routeable) routeables.get(0)).getAddress().getAddress()));
      else
        address.set(null);
      try {
        // done is set under the lock so the waiting thread cannot check it, miss the notify, and
        // then sleep the full timeout.
        synchronized (lock) {
          done.set(true);
          lock.notifyAll();
        }
      } catch (Exception e) {
        Log.i(LOG_TAG, e.getMessage(), e);
      }
    });
    try {
      synchronized (lock) {
        // Tracking a deadline keeps the total wait at 10 s across early wakeups; e.g. a wakeup
        // after 3 s leaves remaining near 7000 ms for the next wait.
        long deadline = System.currentTimeMillis() + 10000;
        long remaining = 10000;
        while (!done.get() && remaining > 0) {
          lock.wait(remaining);
          remaining = deadline - System.currentTimeMillis();
        }
        // Reading inside the lock sees the value the callback stored before it notified.
        return address.get();
      }
    } catch (Throwable t) {
      Log.i(LOG_TAG, t.getMessage(), t);
      return address.get();
    }
  }

  /**
   * When instance is null a new provider is created, but the result reports this object's own trip
   * manager, not the new instance's.
   */
  @Override
  public boolean isReady(Context context) {
    if(instance == null)
      instance = new NavAppProvider(context);

    return mTripManager!=null;
  }

  @Override
  public void onDisplayLocationResult(LocationManager.DisplayLocationResult displayLocationResult) {

  }

  /**
   * The pair is read as (latitude, longitude), matching makeRouteable's order elsewhere; nothing
   * happens without a client, and the result returns through onDisplayLocationResult.
   */
  @Override
  public void displayLocation(Pair<Double, Double> currentLocation) {
    if(currentLocation != null && mNavAppClient != null){
      Routeable routeable = mNavAppClient.makeRouteable(currentLocation.first, currentLocation.second);
      Log.d(LOG_TAG, "displaying location lat[" + routeable.getLatitude() + "] lon[" + routeable.getLongitude() + "]");

      mLocationManager.displayLocation(routeable,"Preview Location", this);
    }

  }

  /**
   * The coordinate arrays travel as track attributes and are planned in preview state through the
   * client's trip manager, not the cached mTripManager; planning errors are reported rather than
   * thrown.
   */
  @Override
  public void planPreviewTrip(JSONArray latitude, JSONArray longitude) {
    Track trackToShareLocation = mNavAppClient.makeTrack();
    trackToShareLocation.setAttributeJSONArray("LATITUDE_VALUES", latitude);
    trackToShareLocation.setAttributeJSONArray("LONGITUDE_VALUES", longitude);

    try {
      JSONObject planningOptions = new JSONObject();
      planningOptions.put("planning_state", "preview");
      mNavAppClient.getTripManager().planTrip(trackToShareLocation, planningOptions, this.planListener);
    } catch (Exception exception) {
      SentryLogcatAdapter.e("TOMTOM", "Exception while preparing track criteria", exception);
    }

  }


  /**
   * Entries that are null or have 9999.0 in either coordinate are dropped. The last kept point is
   * the destination and the rest stay in order as waypoints, e.g. [A, null, B, C] plans to C via
   * A, B; a single kept point is planned without waypoints.
   */
  @Override
  public void navigateWithoutTunnel2(MapsGeocordinate[] positions) {
    Log.d(LOG_TAG, "navigateWithoutTunnel()");
    List<Routeable> waypoints = new ArrayList<>();
    for (MapsGeocordinate p : positions)
      if (p != null
          && p.getLatitude() != 9999.0
          && p.getLongitude() != 9999.0)
        waypoints.add(mNavAppClient.makeRouteable(p.getLatitude(), p.getLongitude()));
    if (waypoints.isEmpty())
      return;
    Routeable destination = waypoints.get(waypoints.size() - 1);
    waypoints.remove(destination);
    if (waypoints.isEmpty())
      mTripManager.planTrip(destination, this);
    else
      mTripManager.planTrip(destination, waypoints, this);
  }

  @Override
  public void setEtaDestination(EtaDestinationContainer etaDestination) {
    etaContainer = etaDestination == null ? EtaDestinationContainer.EMPTY_CONTAINER : etaDestination;
  }

  @Override
  public int getApiLevel() {
    return Build.Version.API_LEVEL;
  }


  /**
   * Here the first position is the destination and the rest become waypoints in order, with no
   * filtering, e.g. [D, W1, W2] plans to D via W1 then W2.
   */
  @Override
  public void planTrip2(ArrayList<MapsGeocordinate> positions) {
    Log.d(LOG_TAG, "planTrip()");
    if (positions.size() == 0) return;
    Routeable destination = mNavAppClient.makeRouteable(positions.get(0).latitude, positions.get(0).longitude);
    List<Routeable> waypoints = new ArrayList<>();
    if (positions.size() > 1) {
      for (int i = 1; i < positions.size(); ++i)
        waypoints.add(mNavAppClient.makeRouteable(positions.get(i).latitude, positions.get(i).longitude));
      // Logs the first waypoint, not the destination.
      logDebug("planTrip planning to lat[" + waypoints.get(0).getLatitude() + "]" +
          " lon[" + waypoints.get(0).getLongitude() + "]");
      mTripManager.planTrip(destination, waypoints, this);
    } else mTripManager.planTrip(destination, this);
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as the application context start the
   * activity; failures such as no matching activity are only logged.
   */
  @Override
  public void launchNavApp(Context context) {
    try {
      Intent mapIntent = new Intent("com.obsatro.navapp.ACTION_LAUNCH_NAVAPP");
      mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
      context.startActivity(mapIntent);
    } catch (Exception e) {
      logDebug(e.getMessage());
    }
  }

  /**
   * Maps Android log priorities onto the SDK's static log flags, so the change applies to every
   * user of that class; any other value is ignored.
   */
  @Override
  public void setLogLevel(int logLevel, boolean enabled) {
    switch (logLevel) {
      case Log.ERROR:
        com.obsatro.navui.api.util.Log.E = enabled;
        break;
      case Log.WARN:
        com.obsatro.navui.api.util.Log.W = enabled;
        break;
      case Log.DEBUG:
        com.obsatro.navui.api.util.Log.D = enabled;
        break;
      case Log.VERBOSE:
        com.obsatro.navui.api.util.Log.V = enabled;
        break;
      case Log.INFO:
        com.obsatro.navui.api.util.Log.I = enabled;
        break;

    }
  }
  @Override
  public void onTripActive(Trip trip) {
    Log.d(LOG_TAG, String.valueOf(trip.getDestination().getAddress()));
  }

  /**
   * Rebuilds the ETA container on each progress tick: empty without a trip or destination,
   * otherwise coordinates, remaining seconds and meters plus the address JSON when present. Any
   * exception while reading the trip resets it to empty rather than keeping the previous value.
   */
  @Override
  public void onTripProgress(Trip trip, final long remainingTimeSeconds, int remainingLengthMeters) {
    try {
      if (trip == null || trip.getDestination() == null) {
        setEtaDestination(EtaDestinationContainer.EMPTY_CONTAINER);
      } else if (trip.getDestination().getAddress() != null) {
        setEtaDestination(
            new EtaDestinationContainer(
                trip.getDestination().getLongitude(),
                trip.getDestination().getLatitude(),
                remainingTimeSeconds,
                trip.getDestination().getAddress().getAddress(),
                remainingLengthMeters));
      } else {
        setEtaDestination(
            new EtaDestinationContainer(
                trip.getDestination().getLongitude(),
                trip.getDestination().getLatitude(),
                remainingTimeSeconds,
                null,
                remainingLengthMeters));
      }
    } catch (Exception ex) {
      // The trip is logged only when non-null; the container is reset either way.
      if (trip != null)
        logDebug(ex.getMessage() + ", Trip: " + trip.toString());
      setEtaDestination(EtaDestinationContainer.EMPTY_CONTAINER);
    }
  }

  @Override
  public void onTripArrival(Trip trip) {
    if (trip != null && trip.getDestination() != null) {
      Log.d(LOG_TAG, "onTripArrival lat[" + trip.getDestination().getLatitude() + "] lon[" + trip.getDestination().getLongitude() + "]");
    }
  }

  @Override
  public void onRoutable(Routeable location) {
    Log.d(LOG_TAG, "Receive new location update: " + location);
    currentLocation = location;
  }

  /**
   * Does nothing while a client exists; returns false only when constructing the client throws,
   * which leaves mNavAppClient null.
   */
  public boolean createClient(Context context){
    if (mNavAppClient == null) {
      try {
        mNavAppClient = new NavAppClientImpl(context,this);
        logDebug("NavAppClient created.");
      } catch (Exception e) {
        logDebug("Failed creating NavAppClient: " + e.getMessage());
        return false;
      }
    }
    return true;
  }
}
