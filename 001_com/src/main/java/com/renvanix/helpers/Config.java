/*
 * Holds process-wide application state in static fields: context, logged-in user, battery
 * readings, runtime and a settings cache. The settings cache mirrors the Settings table.
 * Initialize must run first: it stores the context, loads settings into the map, seeds frame
 * counters, reads the stored runtime and starts battery updates. Later SetValue calls write to
 * both the map and the database, and GetValue reads only the map under its lock. The class also
 * hashes passwords with a stored salt, keeps per-action frame counters in the database and parses
 * and formats date strings.
 */
package com.renvanix.helpers;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.BatteryManager;
import android.util.Log;

import com.renvanix.db.Action_frame_counters;
import com.renvanix.db.DataSource;
import com.renvanix.db.MySQLiteHelper;
import com.renvanix.db.Settings;
import com.renvanix.db.Synchronization;
import com.renvanix.db.Users;
import com.renvanix.navigation.BrilabexApi2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Config {
	public static final String ip = "app-server.example";
	public static final String port = "7002";
	public static final String module = "0";
	public static final String[] geolocalizationSendActionNames = {"SEND_GEO_POSITION"};

	/**
	 * Kontekst aplikacji - globalny
	 */
	public static Context appContext;
	/**
	 * User ktory jest zalogowany
	 */
	public static Users currentUser = null;
	
	public static Synchronization synchronization;
	
	public static String currentPass = null;
	
	public static Geolokalizacja geolokalizacja = null;
	
	public static Point dimensionScreen;
	
	public static String systemLanguage;
	
	/**
	 * The battery fields start at -1 or 0 and are overwritten by the broadcast receiver registered
	 * in Initialize.
	 */
	public static int batteryLevel = -1;
	public static int batteryScale = -1;
	public static int batteryStatus = -1;
	public static int batteryPlugged = 0;
	public static int batteryVoltage = 0;
	public static int runtime = 0;
	/**
	 * Holds the System.nanoTime value taken at initialization, a monotonic reference point rather
	 * than wall-clock time.
	 */
	public static long localRuntime = 0;
	
	/**
	 * The map is guarded by synchronizing on itself. Every read and write below locks on this same
	 * object.
	 */
	private static Map<String, String> configDict = new HashMap<String, String>();	
	
	private static Activity visibleActivity = null;
	
	public static void setVisibleActivity(Activity currentActivity) {
		visibleActivity = currentActivity;
	}
	
	public static Activity getVisibleActivity() {
		return visibleActivity;
	}
	/**
	 * dostarcza jezyk systemu, a nie jezyk ustalony w Ustawieniach
	 */
	public static String getSystemLanguage() {
		return Locale.getDefault().getDisplayLanguage();
	}	
	
	public static void setSystemLanguage(String sLanguage) {
		systemLanguage = sLanguage;
	}
	
	/**
	 * appContext must be set before ReloadFromDatabase, because that method builds its DataSource
	 * from Config.appContext.
	 */
	public static void Initialize(Context aContext) {
		appContext = aContext;
		ReloadFromDatabase();
		InitializeFrameCounters();
		String runtimeStr = GetValue("runtime");
		if (runtimeStr == null) {
			runtime = 0;
		} else {
			try {
				// If the stored value is not a number, the error is logged and runtime keeps its
				// previous value.
				runtime = Integer.parseInt(runtimeStr);
			} catch (Exception e) {
				Exceptions.ToLog(Config.class, e);
			}
		}
		localRuntime = System.nanoTime();
		
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state soon after registration. The readings are then refreshed on each change.
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		        batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		        batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		        batteryPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		        batteryVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			}
		};
		aContext.registerReceiver(receiver, ifilter);
		// The instance is created and not kept.
		new BrilabexApi2();
	}
	
	/**
	 * Parametry baterii. AD1 to procentowy poziom baterii.
	 */
	
	public static int getAD1() {
		// Scales the raw level to a percentage. For example, level 45 with scale 100 gives 45, and
		// level 120 with scale 200 gives 60. Before any broadcast arrives, both values are -1,
		// which gives 100.
		return (int)((batteryLevel*100)/batteryScale);
	}
	
	public static int getAD2() {
		return batteryStatus;
	}
	
	public static int getAD3() {
		return batteryPlugged;
	}
	
	public static int getBattery() {
		return batteryVoltage;
	}
	
	public static int getPower() {
		// Returns 0 when the device is not plugged in and the fixed value 406 otherwise.
		return batteryPlugged==0?0:406;
	}
	
	public static int getRuntime() {
		return runtime;
	}
	
	/**
	 * Clears the dictionary and loads all settings from the database again.
	 */
	public static void ReloadFromDatabase() {
		if (configDict == null) {
			configDict = new HashMap<String, String>();
		}

		// The clear and the reload happen under one lock, so GetValue never sees a half-loaded
		// map.
		synchronized (configDict) {			
			if (configDict != null && configDict.size() > 0) {
				configDict.clear();
			}
			DataSource<Settings> dsSettings = new DataSource<>(Config.appContext, Settings.class);
			List<Settings> settings = dsSettings.getAll(true);
			Iterator<Settings> iter = settings.iterator();
			while (iter.hasNext()) {
				Settings s = iter.next();
				// A failed put is logged and the loop moves on, so one bad row does not stop the
				// rest from loading.
				try {
					configDict.put(s.name,s.value);	
				} catch (Exception e) {
					Exceptions.ToLog(Config.class, e);
					Log.d("EXC", e.getMessage() + " dodawany element (klucz): " + s.name + " (wartość): " + s.value);
				}
				
			}
		}
	}

	public static void SetValue(String name, String value) {
		if (name.equals("is_skaut")) {
			System.out.println("sss");
		}
		// Setting terminal_id itself records the new value as its own terminal id. Every other key
		// is saved with the terminal_id currently in the cache.
		if (name.equalsIgnoreCase("terminal_id")) {
			SetValue(name, value, value);
		} else {
			SetValue(name, value, GetValue("terminal_id"));
		}
	}

	/**
	 * @param name - klucz ustawienia
	 * @param value - wartość, dajemy do tabelki value.
	 * @param valId - wartosc wstawiana do terminal_id
	 */
	public static void SetValue(String name, String value, String valId) {
			// The cache is updated before the database row, so readers see the new value even if
			// the database write fails.
			synchronized (configDict) {
				configDict.put(name, value);
			}
			Settings set = new Settings();
			set.name = name;
			set.value = value;			
			set.terminal_id = valId;
			set.set();
	}
	
	/**
	 * Returns the value stored for the given settings key, or null if there is none.<br>
	 * @param name - key of field which we want to obtain
	 * @return - value of the field<br>
	 * Special cases: <br>GetValue("db_names") returns "settings.settings" if not set<br>GetValue("settings.settings_date") returns "2000-01-01 10:10:10" if not set
	 */
	public static String GetValue(String name) {
		synchronized (configDict) {
			String ret;

			ret = configDict.get(name);
			if (ret == null) {
				if (name.equals("db_names")) {
					ret = "settings.settings";
				} else if (name.equals("settings.settings_date")) {
					ret = "2000-01-01 10:10:10";
				} else {
					ret = null;
				}

			}			
			return ret;
		}
	}
	
	public static void clearSettings() {
		Settings set = new Settings();
		set.clearTable();
	}
	
	public static void clearDB() {
		MySQLiteHelper helper = MySQLiteHelper.getInstance();
		helper.deleteAllRows();
	}
	
	/**
	 * Appends the salt stored under "salt", or a built-in default when there is none, then hashes
	 * with MD5. The result is lowercase hex with two characters per byte, so 32 characters in
	 * total. If MD5 is unavailable, an empty string is returned.
	 */
	public static String GetPassword(String pass) {
		String module = "SALT_PLACEHOLDER";
		String sol = GetValue("salt");
		if (sol!=null) {
			module = sol;
		}
		
		String hash = "";
		pass += module;
		MessageDigest m;
		try {
			m = MessageDigest.getInstance("MD5");
			m.update(pass.getBytes());
			byte[] b = m.digest();
		      
			StringBuffer sb = new StringBuffer();    // Create a StringBuffer

			for (int i=0;i<b.length;i++) {
				// Masking with 0xFF turns a negative byte into 0..255. For example, byte -1 gives
				// "ff", and byte 10 gives "a", which the loop pads to "0a".
				String s = Integer.toHexString(b[i] & 0xFF);
    
				// Make each string exactly 2 characters long
				while (s.length()<2) { s = "0" + s; }
				    sb.append(s);
			}
    
			return ( sb.toString() );	  
		} catch (NoSuchAlgorithmException e) {}
		
		return hash;
	}
	
	private static String[] allowedActionsForFrames = {"6214","6215","7035","7036"};
	
	/**
	 * Only the actions in allowedActionsForFrames have frame counters. Any other action makes both
	 * counter getters return -1.
	 */
	public static boolean ActionIsCounteredInFrame(String action) {
		for (int i = 0; i < allowedActionsForFrames.length; i++) {
			if (action.equals(allowedActionsForFrames[i])) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the stored value, then saves it increased by one. For example, a stored 1 returns 1
	 * and leaves 2. This method returns -1 when the action has no counter or no row exists.
	 */
	public static int GetActionFrameCounter(String action) {
		int ret = -1;
		if (ActionIsCounteredInFrame(action)) {
			DataSource<Action_frame_counters> dsFrameCounters = new DataSource<>(Action_frame_counters.class);
			List<Action_frame_counters> frameCounter = dsFrameCounters.query("action = ?", new String[]{action});
			if (frameCounter.size() > 0) {
				ret = frameCounter.get(0).counter;
				frameCounter.get(0).counter++;
				dsFrameCounters.update(frameCounter.get(0));
			}
		}
		return ret;
	}
	
	/**
	 * Same lookup as GetActionFrameCounter, but it leaves the stored counter unchanged.
	 */
	public static int GetActionFrameCounterWithoutIncrement(String action) {
		int ret = -1;
		if (ActionIsCounteredInFrame(action)) {
			DataSource<Action_frame_counters> dsFrameCounters = new DataSource<>(Action_frame_counters.class);
			List<Action_frame_counters> frameCounter = dsFrameCounters.query("action = ?", new String[]{action});
			if (frameCounter.size() > 0) {
				ret = frameCounter.get(0).counter;
			}
		}
		return ret;
	}
	
	/**
	 * Inserts a row starting at 1 for each counted action that has none. Existing counters are
	 * left as they are, so running this on every startup is harmless.
	 */
	public static void InitializeFrameCounters() {
		DataSource<Action_frame_counters> dsFrameCounters = new DataSource<>(Action_frame_counters.class);
		for (int a = 0; a < allowedActionsForFrames.length; a++) {
			String action = allowedActionsForFrames[a];
			List<Action_frame_counters> frameCounter = dsFrameCounters.query("action = ?", new String[]{action});
			if (frameCounter.size() == 0) {
				Action_frame_counters afp = new Action_frame_counters();
				afp.action = action;
				afp.counter = 1;
				dsFrameCounters.insert(afp);
			}
		}
	}
	
	/**
	 * Expects the pattern yyyy-MM-dd HH:mm:ss. Any parse failure is logged and returns null.
	 */
	public static Date parseDate(String date) {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			return sdfDate.parse(date);
		} catch (Exception e) {
			Exceptions.ToLog(Config.class, e);			
		}
		return null;
	}
	
	/**
	 * Pads the fraction after the dot to three digits and adds one millisecond, capped at 999. For
	 * example, ".5" becomes 500 and then 501, ".999" stays 999, and no fraction gives 000 and then
	 * 1. A non-numeric fraction throws from parseInt, outside the try block.
	 */
	public static Date parseDateWithMilis(String date) {
		String[] data = Helper.split(date, ".");
		String milis = "000";
		if (data.length == 2) {
			milis = (data[1] + "000").substring(0,3);
		}
		int iMilis = Integer.parseInt(milis);
		iMilis++;
		if (iMilis > 999) {
			iMilis = 999;
		}
		milis = iMilis+"";
		String toDate = data[0] + "." + milis;
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		
		try {
			return sdfDate.parse(toDate);
		} catch (Exception e) {
			Exceptions.ToLog(Config.class, e);			
			Log.d("EXC",e.getMessage());
		}
		return null;
	}
	
	/**
	 * Time comes from FakeDate.getDateFromServer. The two formatters below fall back to the device
	 * clock when it returns null.
	 */
	public static Date GetCurrentTime() {
		return FakeDate.getDateFromServer();
	}
	
	public static String GetCurrentTimeString() {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = GetCurrentTime();
		if (now == null) {
			now = Calendar.getInstance().getTime();
		}
		String strDate = sdfDate.format(now);
		return strDate;
	}
	
	public static String GetCurrentDateString() {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		Date now = GetCurrentTime();
		if (now == null) {
			now = Calendar.getInstance().getTime();
		}
		String strDate = sdfDate.format(now);
		return strDate;
	}
	
	public static void FindAndSetActiveOrder() {
	}
	
	/**
	 * returns application visibility accoridng to running activities. If any activity
	 * is not app's activity, application is now in background to the another app, or in background mode.
	 * @return false if current app is visible, true if app is in background or another app
	 */
	public static boolean isApplicationBroughtToBackground() {
		try {
			ActivityManager am = (ActivityManager) getVisibleActivity().getSystemService(
					Context.ACTIVITY_SERVICE);
			List< ActivityManager.RunningTaskInfo > task = am.getRunningTasks(1);
			if (!task.isEmpty()) {
				ComponentName topActivity = task.get(0).topActivity;
				if (!topActivity.getPackageName().equals(getVisibleActivity().getPackageName()))
				return true;
			}
		} catch (Exception e) {
			Exceptions.ToLog(Config.class, e);
		}
		return false;
	}
}
