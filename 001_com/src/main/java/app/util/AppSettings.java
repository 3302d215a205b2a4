/*
 * Static facade over two stores: the FS data store, read through getString3 and getInt2 and
 * written through putString and putInt, and the FS library config, which holds the connection
 * overrides. The many small setters and getters are aliases that end in those same calls, so a key
 * written by any of them is read back by all. Flag getters each read one key as a string and
 * decide in place, with its own default for a missing value. Connection getters check a library
 * config override first and fall back to data store values or fixed defaults.
 */
package app.util;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.TextUtils;

import com.fs.FS;
import com.fs.db.AppDatabaseHelper;
import com.fs.db.Users;

import app.util2.AndroidUtil;
import app.util2.NetworkUtil;
import org.koin.java.KoinJavaComponent;
import com.fs.navappclient_common.model.MapType;
import com.fs.navigation.base.NavigationProvider;

import java.util.Map;

public class AppSettings {

	public static NetworkUtil loadPolicy = NetworkUtil.INSTANCE;
	public static AndroidUtil fetchMode = AndroidUtil.INSTANCE;

	public static Point screenSize;
	public static boolean debugMode = false;
	public static volatile boolean busy = false;
	public static volatile String deviceId;
	public static volatile boolean ready = false;
	public static int cachedPort = -1;
	public static int cachedLevel = -1;
	public static int cachedVersion = -1;
	public static int cachedSize = 0;
	public static int cachedImageSize = 0;
	public static volatile boolean cachedStatus = true;
	/**
	 * Candidate port strings handed out by getPorts.
	 */
	private final static String [] ports = new String[] {"6214", "6215", "7035", "7036"};

	public static boolean usesNewCert() {
		return (FS.getInstance().getDataStore().getInt("USE_NEW_CERT") == 1);
	}

	/**
	 * Delegates to maybeReloadFromDB, while clearAll calls reloadFromDatabase; clearCache reaches
	 * the first and reloadSettings the second.
	 */
	public static void clear() {
		FS.getInstance().getDataStore().maybeReloadFromDB();
	}

	public static void clearCache() { clear(); }

	public static void reloadSettings() { clearAll(); }

	public static String getSetting(String key) { return getString3(key); }

	public static int getInt(String key) { return getInt2(key); }

	public static void setSetting(String key, String value) { putString(key, value); }

	public static void setString(String key, String value) { putString(key, value); }

	public static void saveString(String key, String value) { putString(key, value); }

	public static void setProp(String key, String value) { putString(key, value); }

    @Deprecated
	public static String getString3(String key) {
        return FS.getInstance().getDataStore().getString(key);
    }

	@Deprecated
    public static int getInt2(String key) {
		return FS.getInstance().getDataStore().getInt(key);
    }

	/**
	 * A missing, empty or unparseable value all give 350000; for example "35x" fails in parseLong
	 * and lands in the catch.
	 */
	public static long getMaxDocumentSize() {
		String s = getString3("max_document_size");
		if (s != null && s.length() > 0)  {
			try {
				return Long.parseLong(s);
			} catch (Exception ex) {
				return 350000;
			}
		}
		return 350000;
	}

	/**
	 * Same pattern as getMaxDocumentSize with a default of 1440 pixels.
	 */
	public static int getMaxImageSize() {
		String s = getString3("max_image_px_size");
		if (s != null && s.length() > 0) {
			try {
				return Integer.parseInt(s);
			} catch (Exception ex) {
				return 1440;
			}
		}

		return 1440;
	}

	public static int getSkPort() {
		// Only a stored port above zero counts as an override; the -1 default or a stored 0 falls
		// through to 7005 on the test server and 7003 otherwise.
		int port = FS.getLibraryConfig().getInt("key_port_sk", -1);
		if (port > 0) return port;
		return isTestServer() ? 7005 : 7003;
	}

	@Deprecated
	public static void putInt(String key, int flag) {
		FS.getInstance().getDataStore().setValue(key, flag);
	}

	@Deprecated
	public static void putString(String key, String value) {
		FS.getInstance().getDataStore().setValue(key, value);
	}

	@Deprecated
	public static void setLoggedInUser(Users v) {
		// A null user is rejected before anything is written; only the user's id is stored.
		if(v == null) {
			throw new IllegalArgumentException();
		}
		putInt("logged_in_user_id", v.id);
	}

	@Deprecated
	public static Map<String, String> getAllSettings() {
		return FS.getInstance().getDataStore().getAllConfig();
	}

	@Deprecated
	public static Users getLoggedInUser() {
		return FS.getInstance().getSessionController().getLoggedInUser();
	}

	public static void resetDatabase() {
		AppDatabaseHelper.getInstance().clearAllTables();
	}

	@Deprecated
	public static void clearAll() {
		FS.getInstance().getDataStore().reloadFromDatabase();
	}

	public static boolean isBootLaunch() {
		String s = getString3("boot_launch");
		// Unlike the other flags, boot launch defaults to on: a missing or empty value gives true,
		// and any other value is true only if it is exactly "1".
		return (s != null && s.length() > 0) ? s.equals("1") : true;
	}

	/**
	 * Each show or is flag is on only when its stored value is exactly "1"; missing or any other
	 * text means off.
	 */
	public static boolean isShowCosts() { String s = getString3("show_costs"); return (s != null && s.equals("1")); }

	public static boolean isHandoverProtocol() { String s = getString3("handover_protocol"); return (s != null && s.equals("1")); }
	public static boolean isDalviRix() { String s = getString3("damage_protocol"); return (s != null && s.equals("1")); }

	public static boolean isCustomerPoi() { String s = getString3("customer_poi"); return (s != null && s.equals("1")); }
	public static boolean isPictureDate() { String s = getString3("picture_date"); return (s != null && s.equals("1")); }

	public static boolean isCustomerManual() { String s = getString3("customer_manual"); return (s != null && s.equals("1")); }
	public static boolean isInternalCert() { return com.fs.FS.getLibraryConfig().getBoolean("key_internal_cert", true); }

	public static boolean isNavdlc() { String s = getString3("navdlc"); return (s != null && s.equals("1")); }

	public static boolean isShowAlerts() { String s = getString3("show_alerts"); return (s != null && s.equals("1")); }

	public static boolean isShowManual() { String s = getString3("show_manual"); return (s != null && s.equals("1")); }
	public static boolean isShowDesktop() { String s = getString3("show_desktop"); return (s != null && s.equals("1")); }
	public static boolean isShowTmsn() { String s = getString3("show_tmsn"); return (s != null && s.equals("1")); }

	public static boolean isShowBrigades() { String s = getString3("show_brigades"); return (s != null && s.equals("1")); }

	/**
	 * Documents, work time, vehicle status and settings stay visible only when the hide key is
	 * missing or exactly "0", so a value such as "2" hides them; chat and routes stay visible
	 * unless the key is exactly "1".
	 */
	public static boolean isDocumentsVisible() { String s = getString3("hide_documents"); return (s == null || s.equals("0")); }
	public static boolean isChatVisible() { String s = getString3("hide_chat"); return (s == null || !s.equals("1")); }
	public static boolean isRoutesVisible() { String s = getString3("hide_routes"); return (s == null || !s.equals("1")); }
	public static boolean isWorkTimeVisible() { String s = getString3("hide_work_time"); return (s == null || s.equals("0")); }
	public static boolean isVehicleStatusVisible() { String s = getString3("hide_vehicle_status"); return (s == null || s.equals("0")); }

	/**
	 * TextUtils.equals accepts null, so a missing key simply yields false.
	 */
	public static boolean isGpsAutoLogin() { return (TextUtils.equals(getString3("gps_auto_login"), "1")); }
	public static boolean isSettingsVisible() { String s = getString3("hide_settings"); return (s == null || s.equals("0")); }

	public static boolean isShowFuelCondition() { String s = getString3("show_fuel_condition"); return (s != null && s.equals("1")); }

	public static boolean isTestServer() {
		return com.fs.FS.getLibraryConfig().getBoolean("test_server", false);
	}

	public static boolean hasActiveLicense() {
		// Looks up the NavigationProvider through Koin on each call; any navigation type other
		// than MapType.NONE counts as licensed.
		MapType mapType = ((NavigationProvider) KoinJavaComponent.inject(NavigationProvider.class).getValue()).getNavigationType();
		return (mapType != MapType.NONE);
	}

	public static void setSkIp(String ip) {
		// Null or empty addresses are ignored, so an existing override is never cleared this way.
		if (!TextUtils.isEmpty(ip)) {
			com.fs.FS.getLibraryConfig().putString("key_sk_ip", ip);
		}
	}

	public static String getSkIp() {
		// Resolution order: the library config override, then the data store "ip" value when not
		// on the test server, then a fixed fallback address.
		String ip = com.fs.FS.getLibraryConfig().getString("key_sk_ip", "");
		if (!ip.isEmpty()) {
			return ip;
		}
		if (!isTestServer()) {
			String configuredIp = getString3("ip");
			if (configuredIp != null) {
				return configuredIp;
			}
		}
		return "203.0.113.10";
	}

	public static void setSkPort(int port) {
		com.fs.FS.getLibraryConfig().putInt("key_port_sk", port);
	}

	public static void setHaproxyIp(String ip) {
		if (!TextUtils.isEmpty(ip)) {
			com.fs.FS.getLibraryConfig().putString("key_haproxy_ip", ip);
		}
	}

	public static void setHaproxyPort(int port) {
		com.fs.FS.getLibraryConfig().putInt("key_haproxy_port", port);
	}

	public static String[] getPorts() {
		// Returns the shared array itself, so an element written by one caller is seen by every
		// later caller.
		return ports;
	}

	public static String getPhoneId(Context cxt) {
		// Without READ_PHONE_STATE granted this returns null instead of asking the carrier info
		// helper.
		if (cxt.checkSelfPermission(READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			return fetchMode.getCarrierInfo(cxt);
		}
		return null;
	}
}
