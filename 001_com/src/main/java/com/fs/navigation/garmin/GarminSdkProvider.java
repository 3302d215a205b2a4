/*
 * Wraps the Garmin fleet navigation API for the app. The constructor starts an asynchronous bind
 * to the NavigationProvider service, and onServiceConnected then runs a fixed sequence: it may
 * open the map browse page when no vehicle profile is active, it locks device settings through a
 * short-lived DeviceManagerProvider binding, and it broadcasts that MainActivity should replace
 * the Garmin settings app. The package-private methods forward navigation calls to the stored
 * provider, which stays null until the service connects and becomes null again after it
 * disconnects. getAddressFromPos reverse-geocodes through an ordered broadcast and blocks the
 * calling thread for up to ten seconds while it waits for the reply.
 */
package com.fs.navigation.garmin;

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

public class GarminSdkProvider implements IConnectionListener<NavigationProvider> {
	private static final String TAG = GarminSdkProvider.class.getSimpleName();
	public static final String ACTION_SETTINGS = "com.garmin.action.ANDROID_SETTINGS";
	public static final String ACTION_SUBMENU_SETTINGS = "com.garmin.action.SETTINGS";
	private static final String CATEGORY_SUBMENU = "com.garmin.intent.category.SUB_SETTINGS";
	private static final String SUBMENU_EXTRA_KEY = "subMenu";

	private final Context context;

	/**
	 * Set by onServiceConnected, or directly in init when a binding already exists; cleared on
	 * disconnect or when binding fails.
	 */
	private NavigationProvider navigationProvider = null;
	/**
	 * Fetched in init; setSettingsLocks fetches it again if it is null by then.
	 */
	private DeviceManagerProvider deviceManagerProvider = null;

	public enum Setting {
		NAVIGATION, MAP_AND_VEHICLE, TRAFFIC, DEVICE_EULAS, PROXIMITY_ALERTS, TRUCK_PROFILE, LANGUAGE_AND_KEYBOARD
	}

	public GarminSdkProvider(Context context) {
		this.context = context;
		init();
	}

	/**
	 * bindService returns before the connection exists, and the provider arrives later through
	 * onServiceConnected. On AlreadyBoundException the singleton is used at once, so the page,
	 * lock and override steps of onServiceConnected do not run on that path. NoClassDefFoundError
	 * is caught separately because it is an Error, not an Exception, and is thrown when the Garmin
	 * API classes cannot be loaded at runtime.
	 */
	private void init() {
		try {
			deviceManagerProvider = DeviceManagerProvider.getInstance();
			NavigationProvider.getInstance().bindService(this.context, this);
		} catch (AlreadyBoundException e) {
			this.navigationProvider = NavigationProvider.getInstance();
		} catch (ServiceNotAvailableException e) {
			LogFacade.d(TAG, e.getMessage());
			this.navigationProvider = null;
			this.deviceManagerProvider = null;

		} catch (Exception e) {
			LogFacade.d(TAG, e.getMessage());
			this.navigationProvider = null;
			this.deviceManagerProvider = null;
		} catch (NoClassDefFoundError cdfe) {
			LogFacade.d(TAG, cdfe.getMessage());
			this.deviceManagerProvider = null;
			this.navigationProvider = null;
		}
	}

	/**
	 * Both conditions are needed: a connected provider can still report that its service is not
	 * ready, and the readiness query itself may fail remotely.
	 */
	public boolean isReady() {
		// prüfen ob wir einen Service haben, und ob dieser ready ist
		try {
			return this.navigationProvider != null && this.navigationProvider.isServiceReady();
		} catch (RemoteException e) {
			LogFacade.d(TAG, e.getMessage());
			return false;
		}
	}

	@Override
	public void onServiceConnected(NavigationProvider aNavigationProvider) {
		this.navigationProvider = aNavigationProvider;
		// Opens the map page only when showMainPageForSelectTruckProfile finds no active profile
		// together with an undefined or rejected truck mode.
		if (showMainPageForSelectTruckProfile()) {
			try {
				aNavigationProvider.showPage(PageIdentifier.PAGE_NAV_BROWSE_MAP);
			} catch (RemoteException e) {
				LogFacade.i(TAG, e.getMessage(), e);
			} catch (APICallException e) {
				LogFacade.i(TAG, e.getMessage(), e);
			}
		}
		// define garmin settings
		setSettingsLocks();

		// Runs after the lock request has been issued, although the locks are only applied later,
		// once the device manager binding connects.
		sendSettingsOverrideIntent();
	}

	/**
	 * The property dump is for logging only, so its inner catch stops a failure there from
	 * skipping the vehicle-mode check. The method returns true only when getActiveVehicleProfile
	 * is null and the mode is UNDEFINED or TRUCK_NOT_ACCEPTED. A RemoteException at any point
	 * yields false.
	 */
	private boolean showMainPageForSelectTruckProfile() {
		if (this.navigationProvider == null)
			return false;

		try {
			try {
				if (this.navigationProvider.getSystemProperties() != null) {
					StringBuilder properties = new StringBuilder();
					for (String prop : this.navigationProvider.getSystemProperties().getPropertyKeys()) {
						if (!properties.toString().isEmpty())
							properties.append(", ");
						properties.append(prop).append("=").append(this.navigationProvider.getSystemProperty(prop));
					}
					LogFacade.d(TAG, properties.toString());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			NavigationProvider.VehicleMode mode = this.navigationProvider.getVehicleMode();
			LogFacade.d(TAG, mode.name());
			// If we get a null profile
			if (this.navigationProvider.getActiveVehicleProfile() == null) {
				// Then this is the first launch or a profile
				// couldn't be found for some reason.
				if (mode == NavigationProvider.VehicleMode.UNDEFINED || mode == NavigationProvider.VehicleMode.TRUCK_NOT_ACCEPTED)
					// If that's the case then we'll need to
					// bring the user into the
					// different list so they can select a profile.
					return true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}


		return false;
	}

	/**
	 * The anonymous listener applies the locks once the connection is made. GPS, Bluetooth and
	 * sync are locked and Wi-Fi is left unlocked. The finally block unbinds even if a lock call
	 * throws, so the binding exists only for this one job. If the service is already bound, the
	 * exception is only printed and no locks are set.
	 */
	private void setSettingsLocks() {
		try {
			if (this.deviceManagerProvider == null) {
				this.deviceManagerProvider = DeviceManagerProvider.getInstance();
			}
			this.deviceManagerProvider.bindService(context, new IConnectionListener<DeviceManagerProvider>() {

				@Override
				public void onServiceDisconnected(DeviceManagerProvider provider) {
				}

				@Override
				public void onServiceConnected(DeviceManagerProvider provider) {
					try {
						provider.setSettingLocked(DeviceManagerProvider.SettingLock.GPS, true);
						provider.setSettingLocked(DeviceManagerProvider.SettingLock.BLUETOOTH, true);
						provider.setSettingLocked(DeviceManagerProvider.SettingLock.SYNC, true);
						provider.setSettingLocked(DeviceManagerProvider.SettingLock.WIFI, false);
					} catch (RemoteException e) {
						e.printStackTrace();
					} finally {
						GarminSdkProvider.this.context.unbindService(provider);
					}
				}
			});
		} catch (AlreadyBoundException e) {
			e.printStackTrace();
		} catch (ServiceNotAvailableException e) {
			e.printStackTrace();
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Targets the Garmin package explicitly and passes MainActivity's ComponentName as the
	 * replacement settings screen. A failure to send is only logged.
	 */
	private void sendSettingsOverrideIntent() {
		final Intent intent = new Intent("com.garmin.android.fleet.intent.action.OVERRIDE_SETTINGS_APP");
		intent.setPackage("com.garmin.pnd.hydra");
		final ComponentName component = new ComponentName(context, MainActivity.class);
		intent.putExtra("com.garmin.android.fleet.intent.extra.COMPONENT_NAME", component);
		try {
			context.sendBroadcast(intent);
		} catch (Exception e) {
			LogFacade.w(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void onServiceDisconnected(NavigationProvider aNavigationProvider) {
		this.navigationProvider = null;
	}

	/**
	 * Like the other forwarders below, this calls the provider without a null check, so it depends
	 * on onServiceConnected having run.
	 */
	void showLocation(SemicirclePoint scPoint) throws RemoteException, APICallException {
		this.navigationProvider.showLocation(scPoint);
	}

	void startNavigation(SemicirclePoint scPoint, boolean fullRoute) throws RemoteException, APICallException {
		this.navigationProvider.startNavigation(scPoint, fullRoute);
	}

	/**
	 * Any running navigation is cancelled first, so the new trip starts without an earlier route.
	 */
	void startTrip(List<TripPoint> points, int routeType) throws RemoteException, APICallException {
		this.navigationProvider.cancelNavigation();
		this.navigationProvider.startTrip(points, routeType);
	}

	NavigationProvider.RoutePoint getDestination() throws RemoteException {
		return this.navigationProvider.getDestination();
	}

	boolean showPage(PageIdentifier page) throws RemoteException, APICallException {
		return this.navigationProvider.showPage(page);
	}

	/**
	 * Throws NoGpsFixException, propagated to the caller, when the device has no position fix.
	 */
	TripPoint getCurrentPosition() throws NoGpsFixException, RemoteException {
		return new TripPoint(this.navigationProvider.getCurrentLocation());
	}

	String getAddressFromPos(final Location aLocation) {
		// Use the Garmin provided Intent Broadcast to have the native
		// Garmin search engine resolve the X/Y position
		// to a real world address.
		Intent garminIntent = new Intent("com.garmin.android.fleet.intent.action.NAVSEARCHER_REQUEST_NEAREST_ADDRESS");
		// Double.MAX_VALUE in either coordinate is treated as no position, and the request is then
		// sent without coordinates or a result count.
		if ((aLocation.getLongitude() != Double.MAX_VALUE) && (aLocation.getLatitude() != Double.MAX_VALUE)) {
			garminIntent.putExtra("com.garmin.android.fleet.intent.extra.LATITUDE", aLocation.getLatitude());
			garminIntent.putExtra("com.garmin.android.fleet.intent.extra.LONGITUDE", aLocation.getLongitude());
			garminIntent.putExtra("com.garmin.android.fleet.intent.extra.NAVSEARCHER_REQUEST_COUNT", 200);
		}
		final Object waitObject = new Object();
		// Keeps "No address" only if no reply arrives in time or the broadcast fails. The receiver
		// replaces it with null on an error, a not-found code or a missing result address.
		final AtomicReference<String> addr = new AtomicReference<String>("No address");
		final AtomicBoolean done = new AtomicBoolean(false);
		try {
			// As the final receiver of the ordered broadcast, it reads the result code and extras
			// left by the Garmin searcher. The initial result code is -1, with no initial data or
			// extras.
			context.sendOrderedBroadcast(garminIntent, null, new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (getResultCode() == NavigationSearchResultCode.RESULT_ERROR.getValue()) {
						addr.set(null);
					} else if (getResultCode() == NavigationSearchResultCode.RESULT_NOT_FOUND.getValue()) {
						addr.set(null);
					} else {
						Bundle extra = getResultExtras(false);
						if (extra != null) {
							Address result = (Address) extra.getParcelable("com.garmin.android.fleet.intent.extra.NAVSEARCHER_RESULT_ADDRESS");
							if (result != null) {
								// Gives, e.g., "Main St\n12345 Town Country". Missing parts are
								// left empty.
								String info = orEmpty(result.getThoroughfare()) + "\n" + orEmpty(result.getPostalCode()) + " " + orEmpty(result.getLocality()) + " " + orEmpty(result.getCountryName());
								addr.set(info);
							} else {
								addr.set(null);
							}
						} else {
							addr.set(null);
						}
					}
					// done is set inside the same monitor the waiter uses, so a reply that arrives
					// before the caller starts waiting is seen through done, and the caller skips
					// the wait.
					try {
						synchronized (waitObject) {
							done.set(true);
							waitObject.notifyAll();
						}
					} catch (Exception ex) {
						Log.i(TAG, ex.getMessage(), ex);
					}
				}
			}, null, -1, null, null);
		} catch (SecurityException se) {
			LogFacade.e(TAG, "sendOrderedBroadcast(): permission denial", se);
		} catch (Exception ex) {
			LogFacade.e(TAG, "sendOrderedBroadcast(): exception", ex);
		}
		try {
			synchronized (waitObject) {
				// If the reply is already in, this returns immediately. Otherwise it waits up to
				// 10,000 ms, and a notify from the receiver ends the wait early.
				if (!done.get())
					waitObject.wait(10 * 1000);   //wait to max 10 sec for answer
				return addr.get();
			}
		} catch (Throwable e) {
			Log.i(TAG, e.getMessage(), e);
			return addr.get();
		}
	}

	/**
	 * Lets the address format build a string without printing "null" for missing Address parts.
	 */
	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	public NavigationProvider getNavigationProvider() {
		return this.navigationProvider;
	}

	public DeviceManagerProvider getDeviceManagerProvider() {
		return deviceManagerProvider;
	}

	/**
	 * Replaces the provider that setSettingsLocks binds, as long as the replacement is non-null.
	 */
	public void setDeviceManagerProvider(DeviceManagerProvider deviceManagerProvider) {
		this.deviceManagerProvider = deviceManagerProvider;
	}

	/**
	 * Opens the top-level Garmin settings screen.
	 */
	public static Intent getGenralSettingsIntent() {
		return new Intent(GarminSdkProvider.ACTION_SETTINGS);
	}

	/**
	 * The extra carries the enum constant name, for example "TRUCK_PROFILE" for
	 * Setting.TRUCK_PROFILE, under the key "subMenu".
	 */
	public static Intent getSubmenuSettingsIntent(Setting aSetting) {

		return new Intent(ACTION_SUBMENU_SETTINGS).addCategory(CATEGORY_SUBMENU).putExtra(SUBMENU_EXTRA_KEY,
				aSetting.name());
	}
}
