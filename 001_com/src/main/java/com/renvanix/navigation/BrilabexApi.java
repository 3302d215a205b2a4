/*
 * Static bridge to the Brilabex remote navigation SDK. navigateTo, setItinerary and showOnMap
 * store their arguments in static fields and start a task built on RunBrilabexTask. In the
 * background, that task connects to the SDK service, shows the app and syncs language options. Its
 * onPostExecute then reads the stored fields to start navigation, replace an itinerary or show
 * coordinates. The pending arguments are shared statics, so a second call made before a task's
 * onPostExecute runs overwrites what that task will send. checkIsRunning uses mApi, which
 * connectBrilabex creates once and reuses.
 */
package com.renvanix.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.RemoteException;

import com.fs.activities.R;
import com.brilabex.sdk.remoteapi.Api;
import com.brilabex.sdk.remoteapi.ApiCallback;
import com.brilabex.sdk.remoteapi.ApiDialog;
import com.brilabex.sdk.remoteapi.ApiItinerary;
import com.brilabex.sdk.remoteapi.ApiMaps;
import com.brilabex.sdk.remoteapi.ApiNavigation;
import com.brilabex.sdk.remoteapi.ApiOptions;
import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.exception.NavigationException;
import com.brilabex.sdk.remoteapi.model.Options;
import com.brilabex.sdk.remoteapi.model.Position;
import com.brilabex.sdk.remoteapi.model.StopOffPoint;
import com.brilabex.sdk.remoteapi.model.WayPoint;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;
import com.renvanix.threads.ActivityThreadTask;
import com.renvanix.threads.ManagedThread;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

public class BrilabexApi {
	/**
	 * Null until connectBrilabex initializes it; while null, each checkIsRunning attempt throws,
	 * is logged and counts as not running.
	 */
	private static Api mApi;
	private static String longitude, latitude;
	/**
	 * Kept as strings and compared with equals, so "12" and "012" count as different targets.
	 */
	private static String lastLongitude = "0";
	private static String lastLatitude = "0";
	private static int longitudeInt, latitudeInt;
	private static String itineraryName;
	private static ArrayList<StopOffPoint> stopOffPoints;
	/**
	 * Reused across calls, so values set for one language stay in it until another listed language
	 * overwrites them.
	 */
	private static Options changeOption = null;
	private static String brilabexLanguage = "";

	/**
	 * Any exception is logged and reported as not running.
	 */
	public static boolean isForeground() {
		try {
			return Api.isApplicationRunning(1000);
		} catch (com.brilabex.sdk.remoteapi.exception.GeneralException e) {
			Exceptions.ToLog(BrilabexApi.class, e);
		} catch (Exception e) {
			Exceptions.ToLog(BrilabexApi.class, e);
		}
		return false;
	}

	/**
	 * A GeneralException is dropped without logging; other exceptions are logged.
	 */
	public static void showMessage(String message, int timeout) {
		try {
			ApiDialog.showMessage(message, 0, false, timeout);
		} catch (com.brilabex.sdk.remoteapi.exception.GeneralException e) {

		} catch (Exception e) {
			Exceptions.ToLog(BrilabexApi.class, e);
		}
	}

	/**
	 * Only a dialog result of 201 ends the navigation app and returns true; any other result or
	 * any exception returns false.
	 */
	public static boolean showMessage(String message) {
		try {
			int result = ApiDialog.showMessage(message, 3, true, 0);

			if (result == 201) {
				Api.endApplication(0);
				return true;
			}
		} catch (Exception e) {
			Exceptions.ToLog(BrilabexApi.class, e);
		}
		return false;
	}

	/**
	 * Polls up to six times, because count runs from 5 down to 0 before the loop stops. Each
	 * attempt sleeps one second, even after a successful check, so the calling thread blocks for
	 * about one to six seconds.
	 */
	public static boolean checkIsRunning() {
		boolean brilabexRunning = false;

		int count = 5;
		while (!brilabexRunning && count >= 0) {
			count--;
			try {
				brilabexRunning = mApi.isAppRunning();
				Helper.Sleep(1000);
			} catch (Exception ex) {
				Exceptions.ToLog(BrilabexApi.class, ex);
				Helper.Sleep(1000);
			}
		}
		return brilabexRunning;
	}

	/**
	 * Both values must parse as integers in NavigateToTask; otherwise the task returns without
	 * navigating.
	 */
	public static void navigateTo(String mlongitude, String mlatitude) throws Exception {
		longitude = mlongitude;
		latitude = mlatitude;
		new NavigateToTask(Config.getVisibleActivity()).runTask();
	}

	public static void setItinerary(ArrayList<StopOffPoint> stopOffPoints) throws Exception {
		setItinerary(stopOffPoints, "route");
	}

	/**
	 * The list and name are read later by SetItineraryTask.onPostExecute, not at this call.
	 */
	public static void setItinerary(ArrayList<StopOffPoint> stopOffPoints, String itineraryName) throws Exception {
		BrilabexApi.stopOffPoints = stopOffPoints;
		BrilabexApi.itineraryName = itineraryName;
		new SetItineraryTask(Config.getVisibleActivity()).runTask();
	}

	public static void runBrilabex() throws Exception {
		try {
			Api.getInstance().show(false);
		} catch (Exception e) {
			Exceptions.ToLog(BrilabexApi.class, e);
			// Any failure is rethrown with the localized noBrilabex message, and SetSystemLanguage is
			// then skipped.
			throw new Exception(Config.getVisibleActivity().getString(R.string.noBrilabex));
		}
		SetSystemLanguage();
	}

	/**
	 * Builds mApi only once, using the fleet package when it is installed and the drive package
	 * otherwise. Reflection reads the SDK's private mService field, so connect is called only when
	 * no service is bound, followed by a 300 ms pause. The language sync runs whether or not the
	 * connection attempt threw.
	 */
	private static boolean connectBrilabex() {
		boolean isConnected = false;
		ApiCallback mServiceCallback = new ApiCallback() {
			@Override
			public void onServiceDisconnected() {
			}

			@Override
			public void onServiceConnected() {
				try {
					mApi.registerCallback();
				} catch (RemoteException e) {
				}
			}

			@Override
			public void onEvent(int event, String data) {

			}
		};

		try {
			if (mApi == null) {
				if (Helper.appInstalledOrNot("com.brilabex.fleet", Config.appContext))
					mApi = Api.init(Config.appContext, "com.brilabex.fleet",
							"com.brilabex.fleet.BrilabexService", mServiceCallback);
				else
					mApi = Api.init(Config.appContext, "com.brilabex.drive",
							"com.brilabex.drive.BrilabexService", mServiceCallback);
			}

			if (mApi != null) {
				// connect only if the SDK has no bound service yet
				Field ff = mApi.getClass().getDeclaredField("mService");
				ff.setAccessible(true);

				Object mSerivce = ff.get(mApi);
				if (mSerivce == null) {
					mApi.connect();
					Helper.Sleep(300);
				}
			}
			isConnected = true;
		} catch (Exception ex) {
			ex.getMessage();
		}

		SetSystemLanguage();

		return isConnected;
	}

	public static void stopNavigation() {
		try {
			ApiNavigation.stopNavigation(5);
		} catch (com.brilabex.sdk.remoteapi.exception.GeneralException e) {

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showOnMap(int longitudeInt, int latitudeInt) throws Exception {
		BrilabexApi.longitudeInt = longitudeInt;
		BrilabexApi.latitudeInt = latitudeInt;
		new ShowOnMapTask(Config.getVisibleActivity()).runTask();
	}

	@SuppressLint("DefaultLocale")
	public static void SetSystemLanguage() {
		try {
			if (changeOption == null)
				changeOption = new Options();
			String systemLang = Config.getSystemLanguage();

			// Options are sent only when the system language differs from the last one applied. An
			// unlisted language still updates brilabexLanguage and sends changeOption with whatever
			// values it held before.
			if (!brilabexLanguage.equals(Config.getSystemLanguage())) {
				if (systemLang.toLowerCase(Locale.getDefault()).equals("polski")) {
					changeOption.setLanguage("polish.lang");
					changeOption.setVoice("polish_woman");
				} else if (systemLang.toLowerCase(Locale.getDefault()).equals("english")) {
					changeOption.setLanguage("english.lang");
					changeOption.setVoice("english_man");
				} else if (systemLang.toLowerCase(Locale.getDefault()).equals("deutsch")) {
					changeOption.setLanguage("german.lang");
					changeOption.setVoice("german_woman");
				}

				brilabexLanguage = systemLang;
				ApiOptions.changeApplicationOptions(changeOption, 5000);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows a start toast, connects and shows the app in the background, and shows a failure toast
	 * if that fails. Subclasses call super.onPostExecute first and then do their own work whatever
	 * the result was.
	 */
	public static class RunBrilabexTask extends ActivityThreadTask<Activity, String, Boolean, Boolean> {
		public RunBrilabexTask(Activity object) {
			super(object);
		}

		@Override
		protected void onPreExecute(Activity object) {
			super.onPreExecute(object);
			Config.getVisibleActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Helper.showToast(Config.getVisibleActivity(), Config.getVisibleActivity().getString(R.string.startBrilabex));
				}
			});
		}

		@Override
		protected Boolean doInBackground(Boolean... p) {
			// Connecting comes first; if runBrilabex throws, the result is false even when the
			// connection succeeded.
			boolean res = connectBrilabex();
			try {
				BrilabexApi.runBrilabex();
			} catch (Exception e) {
				return false;
			}
			return res;
		}

		@Override
		protected void onPostExecute(Activity object, Boolean result) {
			super.onPostExecute(object, result);
			if (!result)
				Helper.showToast(Config.getVisibleActivity(), Config.getVisibleActivity().getString(R.string.failedStartBrilabex));
		}
	}

	public static class NavigateToTask extends RunBrilabexTask {
		public NavigateToTask(Activity object) {
			super(object);
		}

		@Override
		protected void onPostExecute(Activity object, Boolean result) {
			super.onPostExecute(object, result);
			// Sends only when the target differs from the last one. The last values are updated
			// only after the navigation has started, so a repeat of a target that was not started
			// is sent again. A first request for "0","0" is never sent.
			if (!longitude.equals(lastLongitude) || !latitude.equals(lastLatitude)) {
				int longi, lati;
				try {
					// A value such as "19.5" throws NumberFormatException and ends the method,
					// leaving the last target unchanged.
					longi = (int) Integer.parseInt(longitude);
					lati = (int) Integer.parseInt(latitude);
				} catch (NumberFormatException e) {
					return;
				}
				boolean brilabexRunning = checkIsRunning();
				if (brilabexRunning)
					try {
						// The last target is recorded only when startNavigation returns without
						// throwing.
						ApiNavigation.startNavigation(new WayPoint(null, longi, lati), 0, false, 2000);
						lastLatitude = latitude;
						lastLongitude = longitude;
					} catch (NavigationException e) {
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
	}

	public static class SetItineraryTask extends RunBrilabexTask {
		public SetItineraryTask(Activity object) {
			super(object);
		}

		@Override
		protected void onPostExecute(Activity object, Boolean result) {
			super.onPostExecute(object, result);
			try {
				// The itinerary named "default" and any existing one with the same name are
				// deleted first, and each failed delete is only logged. The new list is then added
				// and set as the route. If the app is not running, nothing is sent and no message
				// is shown.
				boolean brilabexRunning = checkIsRunning();
				if (brilabexRunning) {
					try {
						ApiItinerary.deleteItinerary("default", 2000);
					} catch (Exception exc) {
						Exceptions.ToLog(BrilabexApi.class, exc);
					}
					try {
						ApiItinerary.deleteItinerary(itineraryName, 2000);
					} catch (Exception exc) {
						Exceptions.ToLog(BrilabexApi.class, exc);
					}
					ApiItinerary.addItinerary(stopOffPoints, itineraryName, 2000);
					ApiItinerary.setRoute(itineraryName, 0, 2000);
				}
			} catch (GeneralException ge) {
				// A GeneralException from checking, adding or routing is reported to the user as
				// no GPS signal.
				Helper.showToast(Config.getVisibleActivity(), Config.getVisibleActivity().getString(R.string.noGPSSignal));
			} catch (Exception e) {
				Exceptions.ToLog(BrilabexApi.class, e);
				// Other failures are logged, saved with the thread name and stack trace, and
				// reported as an incorrect route.
				ManagedThread.SaveException("EXC in BrilabexApi setItinerary (ApiItinerary): " + (e != null && e.getMessage() != null ? e.getMessage() : e.toString()),
					Thread.currentThread().getName(), e.getStackTrace());
				Helper.showToast(Config.getVisibleActivity(), Config.getVisibleActivity().getString(R.string.IncorrectRoute));
			}
		}
	}

	public static class ShowOnMapTask extends RunBrilabexTask {
		public ShowOnMapTask(Activity object) {
			super(object);
		}

		@Override
		protected void onPostExecute(Activity object, Boolean result) {
			super.onPostExecute(object, result);
			try {
				// Waits one second on the thread running onPostExecute before sending the
				// coordinates; unlike the other tasks, it does not check whether the app is
				// running.
				Thread.sleep(1 * 1000);
				ApiMaps.showCoordinatesOnMap(new Position(longitudeInt, latitudeInt), 1000, 5000);
			} catch (GeneralException e) {
			} catch (Exception e) {
				Exceptions.ToLog(BrilabexApi.class, e);
			}
		}
	}
}
