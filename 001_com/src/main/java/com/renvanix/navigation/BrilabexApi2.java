/*
 * Drives an external navigation app through its remote API. Each public entry point records a
 * ShowMode and its target (coordinates or stop-off points), then drops any existing connection and
 * binds the service again. When the service connects, the callback registers itself, broadcasts a
 * state-change intent and calls initAction. initAction runs the steps for that mode on a
 * background thread: show the app, wait until it runs, possibly wait for a GPS fix, clear old
 * itineraries, then show a point, start navigation or set a route. Static fields hold the last
 * target and the GPS-wait flag, shared with that thread.
 */
package com.renvanix.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.fs.activities.R;
import com.brilabex.sdk.remoteapi.Api;
import com.brilabex.sdk.remoteapi.ApiCallback;
import com.brilabex.sdk.remoteapi.ApiDialog;
import com.brilabex.sdk.remoteapi.ApiItinerary;
import com.brilabex.sdk.remoteapi.ApiMaps;
import com.brilabex.sdk.remoteapi.ApiMenu;
import com.brilabex.sdk.remoteapi.ApiNavigation;
import com.brilabex.sdk.remoteapi.ApiOptions;
import com.brilabex.sdk.remoteapi.SdkApplication;
import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.exception.GpsException;
import com.brilabex.sdk.remoteapi.exception.NavigationException;
import com.brilabex.sdk.remoteapi.model.Options;
import com.brilabex.sdk.remoteapi.model.Position;
import com.brilabex.sdk.remoteapi.model.StopOffPoint;
import com.brilabex.sdk.remoteapi.model.WayPoint;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BrilabexApi2 {
	/**
	 * Set by the most recent constructor call; getInstance returns null until one has run.
	 */
	private static BrilabexApi2 instance;
	private Api mApi;
	/**
	 * Handed to Api.init in connectService, so it receives both the app's events and the
	 * connection notifications.
	 */
	ApiCallback callback;
	
	private ShowMode showMode = ShowMode.None;
	private Handler mHandler = new Handler();
	/**
	 * Filled in the constructor from two resource arrays, keyed by event id.
	 */
	private HashMap<Integer, String> mEvents = new HashMap<Integer, String>();

	private IntentFilter mFilter;
	private ActivityReceiver mReceiver;
	/**
	 * Cleared by initialize. Set by isAppStarted polling and by the app_started broadcast.
	 * waitForAppStart loops until it is true.
	 */
	private boolean appRunning = false;
	private static Options changeOption = null;
	/**
	 * The last system language pushed to the app. SetLanguage sends options only when the current
	 * system language differs from it.
	 */
	private static String brilabexLanguage = "";
	
		
	private String itineraryName;
	/**
	 * True while waitForGPS polls. Route and Point skip their work while it is set, so a request
	 * made during a GPS wait only shows the app.
	 */
	public static boolean gpsTestRunning = false;
	
	public BrilabexApi2() {
		callback = new ApiCallback() {
			@Override
			public void onEvent(final int event, final String data) {
				boolean show = true;
				switch (event) {
				case 1010:
					addtoLog("Brilabex started");
					SdkApplication.sRunning = true;
					break;
				// Clears the shared running flag, drops the connection and sends the same
				// state-change broadcast that a connect sends, so listeners can refresh.
				case 1100:
					addtoLog("Brilabex exit");
					SdkApplication.sRunning = false;
					Api api = Api.getInstance();
					api.disconnect();	
					Intent intent = new Intent();
					intent.setAction("com.brilabex.intent.change.state");						
					Config.appContext.sendBroadcast(intent);
					break;
				case 1150:
					// Keeps this event from posting to the handler.
					show = false;
					break;
				case 1152:
					break;
				case 1105:
					try {
						// Failure of this menu command is only logged, and event handling goes on.
						ApiMenu.onMenuCommand(3, 354, 2000);
					} catch (GeneralException e) {
						addtoLog("Exception in EVENT_ROUTE_COMPUTED");
					}
					break;
				case 1172:
					System.out.println();
					break;
				default :
					addtoLog("event: " + event + "data: " + data);
				}
				if (show) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							String text = mEvents.get(event);
							text += data != null ? " " + data : "";
						}
					});
				}
			}

			@Override
			public void onServiceConnected() {
				addtoLog("Brilabex Service connected");
				try {
					// If registration throws, the error is logged but the broadcast and initAction
					// still run.
					mApi.registerCallback();
				} catch (RemoteException e) {
					addtoLog("Exception in Brilabex Service connect: " + e.getMessage());
				}
				Intent intent = new Intent();
				intent.setAction("com.brilabex.intent.change.state");						
				Config.appContext.sendBroadcast(intent);
					
				// Runs on every connection, so each reconnect replays the current showMode.
				initAction();
			}

			@Override
			public void onServiceDisconnected() {
			}
		};

		instance = this;
		
		String[] descs = Config.appContext.getResources().getStringArray(R.array.event_descs);
		// The arrays are read as parallel, ids[i] paired with descs[i]. A descs array shorter than
		// ids throws ArrayIndexOutOfBoundsException here.
		int[] ids = Config.appContext.getResources().getIntArray(
				R.array.event_ids);
		for (int i = 0; i < ids.length; i++) {
			mEvents.put(ids[i], descs[i]);
		}

		mFilter = new IntentFilter();
		mFilter.addAction("com.brilabex.intent.action.closedGps");
		mFilter.addAction("com.brilabex.intent.action.onDestroy");
		mFilter.addAction("com.brilabex.intent.action.noDrive");
		mFilter.addAction("com.brilabex.intent.action.noSdcard");
		mFilter.addAction("com.brilabex.intent.action.app_started");
		mFilter.addAction("com.brilabex.intent.action.am_wakeup");

		// The filter lists six actions, but onReceive acts only on app_started.
		mReceiver = new ActivityReceiver();
		Config.appContext.registerReceiver(mReceiver, mFilter);
	}

	private void connectService(){
		// Binds to the named package and service with this callback. connect starts the bind, and
		// onServiceConnected fires later.
		mApi = Api.init(Config.appContext, "com.brilabex.drive",
				"com.brilabex.drive.BrilabexService", callback);
		
		mApi.connect();		
	}
	public static BrilabexApi2 getInstance() {
		return instance;
	}	

	/**
	 * Resets both running flags and disconnects any earlier connection, ignoring failures such as
	 * no connection existing. It then reconnects so the new showMode is acted on.
	 */
	protected void initialize() {
		try {
			appRunning = false;
			SdkApplication.sRunning = false;
			Api api = Api.getInstance();
			api.disconnect();	
		} catch (Exception e) {
		}
		
		connectService();
	}
	public void Show(boolean fullscreen){		
		showMode = ShowMode.Show;
		initialize();
	}

	public void showOnMap(int longitude, int latitude) throws Exception{		
		showMode = ShowMode.Point;
		longitudeInt = longitude;
		latitudeInt = latitude;
		this.connectService();	
		mApi.connect();
		initialize();
	}
	public void calcuteRoute(ArrayList<StopOffPoint> stopOffPoints, String itineraryName){
		// The last stop gets point type 2. With three points, only index 2 changes. The caller's
		// list itself is changed and then kept by reference.
		if (stopOffPoints.size() > 0)
			stopOffPoints.get(stopOffPoints.size()-1).setPointType(2);
		showMode = ShowMode.Route;
		this.stopOffPoints = stopOffPoints;
		// A name "trip" becomes "trip.itf". An empty list still switches the mode to Route but
		// only logs and never connects.
		this.itineraryName = itineraryName + ".itf";		
		if (stopOffPoints.size() > 0){
			initialize();
		}else
			addtoLog("stopOffPoints size 0");
		
	}
	public void SetSystemLanguage(){
	}
	
	
	public void navigatetoPoint(String longitude, String latitude){
		if (longitude != null && !longitude.isEmpty() && latitude != null && !latitude.isEmpty()){			
			// Both values must be whole numbers. Text such as "21.5" makes parseInt throw
			// NumberFormatException, which this method does not catch.
			int longi = Integer.parseInt(longitude);
			int lati = Integer.parseInt(latitude);
			showMode = ShowMode.ToPoint;
			longitudeInt = longi;
			latitudeInt = lati;
			this.connectService();
			mApi.connect();
			initialize();
		}else{		
			Toast.makeText(Config.appContext, Config.getVisibleActivity().getString(R.string.noGPSSignal), Toast.LENGTH_LONG).show();
		}
	}
	
	public boolean isAppStarted(){
		try {
			// If the query throws, the previous value of appRunning is returned.
			appRunning = Api.isApplicationRunning(1000);
		} catch (Exception e) {
			addtoLog("Exception in isAppStarted");	
		}
		return appRunning;
	}
	
	/**
	 * Polls every 100 ms until the app runs, then waits 2 s more. It blocks for as long as the app
	 * is not running. It is called only from the initAction thread.
	 */
	void waitForAppStart(){
		while(!appRunning)
		{
			appRunning = isAppStarted();
			Helper.Sleep(100);
		}
		Helper.Sleep(2*1000);
	}
		
	void initAction(){
		new Thread(new Runnable() {
			public void run() {
				// Always false, so every show call here asks for no restart.
				boolean restart = false;
				switch (showMode) {
				case Show:
					try {
						Api.getInstance().show(restart);
				    } catch (RemoteException e) {
				    	addtoLog("Exception in showMap: " + e.getMessage());
				    }
					break;
				case Route:
					try {
						Api.getInstance().show(restart);	
						// The itinerary is added only after the app runs and a GPS fix is found.
						// After a 500 ms pause it is set as the route, index 0. Any exception
						// resets the GPS flag, deletes the routes and shows the no-GPS toast.
						waitForAppStart();
						if (!gpsTestRunning)
						{		
							waitForGPS();
							deleteLastRoute();								
							ApiItinerary.addItinerary(stopOffPoints, itineraryName, 2*1000);
					        Helper.Sleep(500);
					        ApiItinerary.setRoute(itineraryName, 0, 2*1000);
				        }					
				    } catch (Exception e) {
				    	gpsTestRunning = false;
				    	deleteLastRoute();
				    	showToast(Config.getVisibleActivity().getString(R.string.noGPSSignal));
				    	addtoLog("Exception in calculeRoute: " + e.getMessage());
				    }
					break;
				case Point:
					try 
					{		
						if (!gpsTestRunning){
							// Unlike Route, Point waits for GPS before it shows the app and stops
							// navigation before it centres the map.
							waitForGPS();
							                  
							try {	
								deleteLastRoute();
								Api.getInstance().show(restart);	
								waitForAppStart();					
								stoptNavigation();
							    ApiMaps.showCoordinatesOnMap(new Position(longitudeInt, latitudeInt), 1000, 2*1000);	
							} catch (RemoteException e) {
								addtoLog("Api getInstance exception: " + e.getMessage());
							}  		
						}
					} catch (Exception e) {
						gpsTestRunning = false;
						addtoLog("Exception in showOnMap: " + e.getMessage());
					}
					break;
				case ToPoint:
					try 
					{ 
						// ToPoint skips the GPS wait and starts navigation to an unnamed waypoint.
						// Other exception types escape this thread uncaught.
						deleteLastRoute();
						Api.getInstance().show(restart);	
						waitForAppStart();					
						stoptNavigation();
						ApiNavigation.startNavigation(new WayPoint((String)null, longitudeInt, latitudeInt), 0, false, 2*1000);
					} catch (RemoteException | NavigationException e) {
						deleteLastRoute();
						showToast(Config.getVisibleActivity().getString(R.string.noGPSSignal));
						addtoLog("Exception in navigateToPoint: " + e.getMessage());
					} 
					break;
				case SetLanguage:
					try{
						if (changeOption == null)
							changeOption = new Options();						
						String systemLang = Config.getSystemLanguage();
						if(!brilabexLanguage.equals(Config.getSystemLanguage())){
							// The three names are matched case-insensitively under the default
							// locale. Any other language leaves changeOption as it was, yet the
							// language is still recorded and the options are still sent.
							if (systemLang.toLowerCase(Locale.getDefault()).equals("polski")){
								changeOption.setLanguage("polish.lang");
								changeOption.setVoice("polish_woman");
							}
							else if (systemLang.toLowerCase(Locale.getDefault()).equals("english")){
								changeOption.setLanguage("english.lang");
								changeOption.setVoice("english_man");
							}
							else if (systemLang.toLowerCase(Locale.getDefault()).equals("deutsch")){
								changeOption.setLanguage("german.lang");
								changeOption.setVoice("german_woman");
							}
							
							brilabexLanguage = systemLang;
							try{
								ApiOptions.changeApplicationOptions(changeOption, 5*1000);
							}catch (Exception e) {
								addtoLog("Exception in SetSystemLanguage");				
							}
						}	
					}catch (Exception e) {
						
					}
					break;
				}
			}
		}, "InitAction Brilabex Thread").start();
	}

	void waitForGPS() throws Exception{
		gpsTestRunning = true;
		// getActualGpsPosition throws GpsException until a fix exists. Each failure sleeps 1 s and
		// ends the wait if the app stops running. Other exceptions propagate, and the Route and
		// Point handlers then reset the flag.
		while (gpsTestRunning) {
			try {
				ApiNavigation.getActualGpsPosition(true, 0);
				showToast(Config.appContext.getString(R.string.GPSFound));
				gpsTestRunning = false;
			} catch (GpsException e) {
				Helper.Sleep(1000);
				// stop waiting once the navigation app is no longer running
				if (!Api.isApplicationRunning(1000))
				{
					gpsTestRunning = false;
					return;
				}
				
			}
		}
	}
	void addtoLog(String text){
		Log.d("BrilabexSDK", text);
	}
	/**
	 * Callers run on background threads, so the toast is posted to the UI thread. This needs a
	 * visible activity.
	 */
	void showToast(final String text){
		Config.getVisibleActivity().runOnUiThread(new Runnable() {
            public void run() {
            	Toast.makeText(Config.appContext, text, Toast.LENGTH_LONG).show();
            }
        });
	}
	void deleteLastRoute(){
		try {
			// Both deletes share one try block, so if the first one throws, the second is skipped.
			ApiItinerary.deleteItinerary("default", 2*1000);
			ApiItinerary.deleteItinerary("route", 2*1000);
		} catch (Exception e) {
			addtoLog("Exception in deleteLastRoute");	
		}
	
	}
	void stoptNavigation(){
		try {
			ApiNavigation.stopNavigation(1000);
		} catch (Exception e) {
			addtoLog("Exception in toptNavigation");	
		}
	}
	
	/**
	 * Static, so these are shared across instances and read by the initAction thread after the
	 * caller returns.
	 */
	public static int latitudeInt;
	public static int longitudeInt;
	public static ArrayList<StopOffPoint> stopOffPoints;
	
	public enum ShowMode{
		None,
		Show,
		Route,
		Point,
		ToPoint,
		SetLanguage
	}
	
	public class ActivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.brilabex.intent.action.app_started")) {
				appRunning = isAppStarted();
				addtoLog("Brilabex Started");
			}
		}
	}
	public boolean isForeground()
	{
	    // Returns false when the query throws. Only the app-running check decides the result.
	    boolean foreground = false;

	    try
	    {
	        foreground = Api.isApplicationRunning(1000);
	    } catch (GeneralException e)
	    {
	    	Exceptions.ToLog(BrilabexApi2.class, e);
	       
	    } catch (Exception e)
	    {
	    	Exceptions.ToLog(BrilabexApi2.class, e);
	    }

	    return (foreground);
	}
	
	public void showMessage(String msg, int timeInMillis){
		try {
	        // A GeneralException is dropped without logging; other exceptions are logged.
	        ApiDialog.showMessage(msg, 0, false, timeInMillis);
	    } catch (GeneralException e) {
	    } catch (Exception e) {
	    	Exceptions.ToLog(BrilabexApi2.class, e);
	       
	    }
	}
	public boolean showMessage(String msg){
		try {
	        // When the dialog returns 201, the app is ended and true is returned. Any other result
	        // or an exception returns false.
	        if(ApiDialog.showMessage(msg, 3, true, 0) == 201) {
	            Api.endApplication(0);
				return true;
	        }
	    } catch (Exception e) {
	    	Exceptions.ToLog(BrilabexApi2.class, e);
	       
	    }
		
		return false;
	}
}
