/*
 * Wraps a Garmin fleet navigation service. The constructor binds to NavigationProvider with this
 * object as the connection listener. When the service connects, the provider is stored, the map
 * browse page is shown if no vehicle profile is active and the vehicle mode is unusable, device
 * setting locks are applied through a separate DeviceManagerProvider binding, and a broadcast
 * registers MainActivity as the settings app. The package-private methods call the stored provider
 * directly, so they expect onServiceConnected to have run first; onServiceDisconnected clears it
 * again. reverseGeocode blocks its caller for up to ten seconds while it waits for an
 * ordered-broadcast reply.
 */
package app.garmin;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.fs.activities.MainActivity;
import com.garmin.android.fleet.api.APICallException;
import com.garmin.android.fleet.api.AlreadyBoundException;
import com.garmin.android.fleet.api.DeviceManagerProvider;
import com.garmin.android.fleet.api.IConnectionListener;
import com.garmin.android.fleet.api.NavigationProvider;
import com.garmin.android.fleet.api.NavigationSearchResultCode;
import com.garmin.android.fleet.api.NoGpsFixException;
import com.garmin.android.fleet.api.PageIdentifier;
import com.garmin.android.fleet.api.SemicirclePoint;
import com.garmin.android.fleet.api.ServiceNotAvailableException;
import com.garmin.android.fleet.api.TripPoint;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class NavigationConnector implements IConnectionListener<NavigationProvider> {

    /**
     * createSubSettingsIntent sends the enum constant's name(), such as "TRAFFIC", as the
     * "subMenu" extra, so renaming a constant changes the value sent.
     */
    public enum SettingsMenu {
        NAVIGATION, MAP_AND_VEHICLE, TRAFFIC, DEVICE_EULAS, PROXIMITY_ALERTS, TRUCK_PROFILE, LANGUAGE_AND_KEYBOARD;
    }

    private static final String logTag = "i";
    private final Context context;
    /**
     * Null until onServiceConnected runs, or after a bind failure or a disconnect; every
     * delegating method below dereferences it without a check.
     */
    private NavigationProvider navigationProvider = null;
    /**
     * Set in connect() and reused by lockDeviceSettings, which fetches the singleton again if a
     * failed bind left this null.
     */
    private DeviceManagerProvider deviceManager = null;

    public NavigationConnector(Context context) {
        this.context = context;
        // Binding starts here, so the provider usually arrives later through onServiceConnected
        // rather than being ready when the constructor returns.
        connect();
    }

    public static Intent createAndroidSettingsIntent() {
        return new Intent("com.garmin.action.ANDROID_SETTINGS");
    }

    /**
     * The result is the SETTINGS action with the SUB_SETTINGS category, carrying the chosen menu's
     * constant name in "subMenu".
     */
    public static Intent createSubSettingsIntent(SettingsMenu menu) {
        Intent settingsIntent = new Intent("com.garmin.action.SETTINGS");
        return settingsIntent.addCategory("com.garmin.intent.category.SUB_SETTINGS").putExtra("subMenu", menu.name());
    }

    private void connect() {
        // Bind to the navigation service. If it is already bound, the existing
        //  provider instance is used; if the service is not available, both providers are cleared.
        try {
            deviceManager = DeviceManagerProvider.getInstance();
            // The provider field is not assigned on this path; it is filled only when the service
            // calls back onServiceConnected.
            NavigationProvider.getInstance().bindService(context,
                    this);
        }
        catch (AlreadyBoundException e) {
            // When the service is already bound, the shared instance is taken directly instead of
            // waiting for a callback.
            navigationProvider =  NavigationProvider.getInstance();
        }
        catch (ServiceNotAvailableException e) {
            LogFacade.debug(logTag, e.getMessage());
            navigationProvider = null;
            deviceManager = null;
        }
        catch (Exception e) {
            LogFacade.debug(logTag, e.getMessage());
            navigationProvider = null;
            deviceManager = null;
        }
        catch (NoClassDefFoundError e) {
            LogFacade.debug(logTag, e.getMessage());
            navigationProvider = null;
            deviceManager = null;
        }

    }

    /**
     * Points the navigation package at this app's MainActivity as its settings component; any
     * failure to send the broadcast is only logged.
     */
    private void registerSettingsOverride() {
        Intent registerAppIntent = new Intent("com.garmin.android.fleet.intent.action.OVERRIDE_SETTINGS_APP");
        registerAppIntent.setPackage("com.garmin.pnd.hydra");
        registerAppIntent.putExtra("com.garmin.android.fleet.intent.extra.COMPONENT_NAME", new ComponentName(this.context, MainActivity.class));
        try {
            this.context.sendBroadcast(registerAppIntent);
        }
        catch (Exception e) {
            LogFacade.warning(logTag, e.getMessage(), e);
        }
    }

    /**
     * Uses a separate binding only to apply setting locks: GPS, Bluetooth and sync are locked,
     * WiFi is left unlocked, and then the binding is dropped.
     */
    private void lockDeviceSettings() {
        try {
            if (deviceManager == null)
                deviceManager = DeviceManagerProvider.getInstance();
            deviceManager.bindService(this.context, new IConnectionListener<DeviceManagerProvider>() {
                @Override
                public void onServiceConnected(DeviceManagerProvider provider) {
                    try {
                        provider.setSettingLocked(DeviceManagerProvider.SettingLock.GPS, true);
                        provider.setSettingLocked(DeviceManagerProvider.SettingLock.BLUETOOTH, true);
                        provider.setSettingLocked(DeviceManagerProvider.SettingLock.SYNC, true);
                        provider.setSettingLocked(DeviceManagerProvider.SettingLock.WIFI, false);
                    }
                    catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    finally {
                        // Placed in finally so the device manager is unbound even when one of the
                        // lock calls throws.
                        NavigationConnector.this.context.unbindService(provider);
                    }
                }

                @Override
                public void onServiceDisconnected(DeviceManagerProvider provider) {

                }
            });
        }
        catch (AlreadyBoundException e) {
            e.printStackTrace();
        }
        catch (ServiceNotAvailableException e) {
            e.printStackTrace();
        }
        catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a provider exists, no vehicle profile is active, and the mode is
     * UNDEFINED or TRUCK_NOT_ACCEPTED; a RemoteException or a missing provider yields false.
     */
    private boolean isVehicleModeUndefined() {
        if(navigationProvider == null) {
            return false;
        }

        // This block only logs every system property as "k1=v1, k2=v2"; its exceptions are
        // swallowed so they cannot change the result computed below.
        try {
            if (navigationProvider.getSystemProperties() != null)  {
                StringBuilder sb = new StringBuilder();
                for (String key : navigationProvider.getSystemProperties().getPropertyKeys()) {
                    // Puts a separator before every key except the first, by checking whether
                    // anything has been written yet.
                    if (!sb.toString().isEmpty())
                        sb.append(", ");
                    sb.append(key).append("=").append(navigationProvider.getSystemProperty(key));
                }
                LogFacade.debug(logTag, sb.toString());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            NavigationProvider.VehicleMode vehicleMode = navigationProvider.getVehicleMode();
            boolean isUndefined = false;
            LogFacade.debug(logTag, vehicleMode.name());

            if (navigationProvider.getActiveVehicleProfile() == null) {
                if (vehicleMode == NavigationProvider.VehicleMode.UNDEFINED || vehicleMode == NavigationProvider.VehicleMode.TRUCK_NOT_ACCEPTED) {
                    isUndefined = true;
                }
            }
            return isUndefined;
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a two-line address, null when the service reports an error, no match or no address,
     * or "No address" when no reply arrives within the wait.
     */
    String reverseGeocode(Location location) {
        Intent nearestAddressIntent = new Intent("com.garmin.android.fleet.intent.action.NAVSEARCHER_REQUEST_NEAREST_ADDRESS");
        // A coordinate equal to Double.MAX_VALUE is treated as unknown; the intent is then sent
        // without latitude, longitude or request-count extras.
        if ((location.getLongitude() != 1.7976931348623157E308D) && (location.getLatitude() != 1.7976931348623157E308D)) {
            nearestAddressIntent.putExtra("com.garmin.android.fleet.intent.extra.LATITUDE", location.getLatitude());
            nearestAddressIntent.putExtra("com.garmin.android.fleet.intent.extra.LONGITUDE", location.getLongitude());
            nearestAddressIntent.putExtra("com.garmin.android.fleet.intent.extra.NAVSEARCHER_REQUEST_COUNT", 200);
        }
        final Object lock = new Object();
        // Keeps "No address" only if the receiver never runs; any reply overwrites it with text or
        // null.
        final AtomicReference<String> address = new AtomicReference<>("No address");
        // Read under the lock before waiting, so a reply that lands before wait() begins is not
        // missed and no ten-second wait follows.
        final AtomicBoolean done = new AtomicBoolean(false);
        try {
            // The receiver is the final result receiver of the ordered broadcast; with a null
            // scheduler Android delivers it on the main thread, and -1 is the initial result code.
            context.sendOrderedBroadcast(nearestAddressIntent,
                    null,
                    new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Both the error code and the not-found code map to null, so callers
                            // cannot tell them apart.
                            if (getResultCode() == NavigationSearchResultCode.RESULT_ERROR.getValue()) {
                                address.set(null);
                            }
                            else if (getResultCode() == NavigationSearchResultCode.RESULT_NOT_FOUND.getValue()) {
                                address.set(null);
                            }
                            else {
                                Bundle data = getResultExtras(false);
                                if (data != null) {
                                    Address addr = data.getParcelable("com.garmin.android.fleet.intent.extra.NAVSEARCHER_RESULT_ADDRESS");
                                    if (addr != null) {
                                        // Missing parts become empty strings; for example, a
                                        // thoroughfare "Main St", postcode "12345", locality
                                        // "Town" and no country give "Main St\n12345 Town ".
                                        String s1 = orEmpty(addr.getThoroughfare()) + "\n" + orEmpty(addr.getPostalCode()) + " " + orEmpty(addr.getLocality()) + " " + orEmpty(addr.getCountryName());
                                        address.set(s1);
                                    } else {
                                        address.set(null);
                                    }
                                }
                                else {
                                    address.set(null);
                                }
                            }
                            try {
                                // The flag is set and waiters are woken while holding the same
                                // lock the caller waits on.
                                synchronized (lock) {
                                    done.set(true);
                                    lock.notifyAll();
                                }
                            }
                            catch (Exception ex) {
                                Log.i(logTag, ex.getMessage(), ex);
                            }
                        }
                    },
                    null,
                    -1,
                    null,
                    null);
        }
        catch (SecurityException sec) {
            LogFacade.error(logTag, "sendOrderedBroadcast(): permission denial", sec);
        }
        catch (Exception ex) {
            LogFacade.error(logTag, "sendOrderedBroadcast(): exception", ex);
        }

        try {
            synchronized (lock) {
                // Waits at most 10000 ms and does not loop, so a timeout or an early wake-up
                // returns whatever value is set at that moment.
                if (!done.get())
                    lock.wait(10000);
                return address.get();
            }
        }
        catch (Throwable e) {
            Log.i(logTag, e.getMessage(), e);
            return address.get();
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Throws NoGpsFixException when the device has no position; assumes the provider is connected.
     */
    TripPoint getCurrentLocationPoint() throws RemoteException, NoGpsFixException {
        return new TripPoint(navigationProvider.getCurrentLocation());
    }

    NavigationProvider.RoutePoint getDestination() throws RemoteException {
        return navigationProvider.getDestination();
    }

    public boolean isServiceReady() {
        try {
            return navigationProvider != null && navigationProvider.isServiceReady();
        }
        catch (RemoteException e) {
            LogFacade.debug(logTag, e.getMessage());
        }
        return false;
    }

    @Override
    public void onServiceConnected(NavigationProvider provider) {
        navigationProvider = provider;
        // The browse map is opened only when the vehicle mode check fails; failures to show it are
        // logged and do not stop the steps below.
        if (isVehicleModeUndefined()) try {
            provider.showPage(PageIdentifier.PAGE_NAV_BROWSE_MAP);
        }
        catch (RemoteException e) {
            LogFacade.info(logTag, e.getMessage(), e);
        }
        catch (APICallException e) {
            LogFacade.info(logTag, e.getMessage(), e);
        }
        // Runs on every connection, so the locks and the settings override are applied again after
        // each reconnect.
        lockDeviceSettings();
        registerSettingsOverride();
    }

    @Override
    public void onServiceDisconnected(NavigationProvider provider) {
        navigationProvider = null;
    }

    void showLocation(SemicirclePoint semicirclePoint) throws RemoteException, APICallException {
        navigationProvider.showLocation(semicirclePoint);
    }

    boolean showPage(PageIdentifier page) throws RemoteException, APICallException {
        return navigationProvider.showPage(page);
    }

    void startNavigation(SemicirclePoint point, boolean b) throws RemoteException, APICallException {
        navigationProvider.startNavigation(point, b);
    }

    void startTrip(List<TripPoint> tripPoints, int i) throws RemoteException, APICallException {
        // Any active navigation is cancelled first, so the new trip replaces it.
        navigationProvider.cancelNavigation();
        navigationProvider.startTrip(tripPoints, i);
    }
}
