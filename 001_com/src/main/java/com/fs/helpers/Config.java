/*
 * Gives static access to app settings: server and FTP endpoints, credentials, feature flags and
 * some shared runtime values. Settings are read through getValue, which delegates to the settings
 * object held by FS. Values in FS.getLS() local storage take priority for the server IP and port
 * and for the FTP user and password. Feature checks read one string key and compare it with "1" or
 * "0", so a missing key decides the default: keys starting with show_ leave a feature off, and
 * keys starting with hide_ leave it visible. The public static fields are shared state that any
 * caller may change.
 */
package com.fs.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.TextUtils;

import com.fs.FS;
import com.fs.db.MySQLiteHelper;
import com.fs.db.Users;
import com.fs.helpers.encrypt.AESCrypt;
import com.fs.navappclient_common.model.MapType;
import com.fs.navigation.base.NavigationProvider;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.AndroidUtil;
import eu.zalvelin.fs.commons.utils.NetworkUtil;
import eu.zalvelin.fs.commons.utils.RabbitCredentialsProvider;

import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class Config {

    private static final String TAG = "Config";

    public static final String FS_COM_DEV_IP = "203.0.113.1";
    public static final String FS_COM_IP = "203.0.113.2";
    private static final int SSL_PORT = 7003;
    private static final int TEST_SSL_PORT = 7005;

    public static final String KEY_LSI_LOG_LEVEL = "lsi_log_level";

    public static final String KEY_LOG_LEVEL = "log_level";
    public static final String KEY_MAX_DUPLICATE_LOG_COUNT = "max_duplicate_log_count";
    public static final String KEY_AUTHORIZATION_CODE = "authorization_code";
    public static final String KEY_TERMINAL_ID = "terminal_id";
    public static final String KEY_FLEET_ID = "flota_id";
    public static final String KEY_VEHICLE_ID = "vehicle_id";
    public static final String KEY_LAST_VEHICLE_ID = "last_vehicle_id";

    public static final String KEY_BOOT_LAUNCH = "boot_launch";

    public static final String MODULE_ID = "0";

    public static final String KEY_LOGGED_IN_USER_ID = "logged_in_user_id";

    private static final String[] allowedActionsForFrames = {"6214","6215","7035","7036"};



    /**
     * Returns the shared array itself, so a caller that writes into it changes the list seen by
     * every later caller.
     */
    public static String[] getAllowedActionsForFrames() {
        return allowedActionsForFrames;
    }


    public static final String KEY_PICTURE_DATE = "picture_date";
    public static final String KEY_GPS_AUTO_LOGIN = "gps_auto_login";

    // Aktualnie zalogowany użytkownik na tym urządzeniu. Tylko na czas automatycznego zalogowania się
    public static final String KEY_AUTO_SIGN_USER_ID = "auto_sign_user_id";

    // Aktualnie zalogowany pojazd na tym urządzeniu. Tylko na czas automatycznego zalogowania się
    public static final String KEY_AUTO_SIGN_VEHICLE_ID = "auto_sign_vehicle_id";
    public static final String KEY_TMS_NAV = "show_tmsn";

    public static volatile String authorizationCode;

    /**
     * Picks the server address in three steps. A non-empty key_sk_ip override in local storage
     * wins, then the "ip" setting unless the test flag is on, then FS_COM_IP. In test mode without
     * an override the result is therefore FS_COM_IP, not FS_COM_DEV_IP.
     */
    public static String getIP() {
        if (!FS.getLS().getString("key_sk_ip", "").isEmpty())
            return FS.getLS().getString("key_sk_ip", "");

        if (!Config.isTest()) {

            String ipString = Config.getValue("ip");
            if (ipString != null)
                return ipString;
        }

        return FS_COM_IP;

    }

    /**
     * Null or empty input is ignored, so this method cannot clear a stored override, and getIP
     * keeps using it.
     */
    public static void setFscomIP(String ip) {
        if (!TextUtils.isEmpty(ip))
            FS.getLS().setString("key_sk_ip", ip);
    }

    public static int getPort() {
        // Any stored value of zero or below counts as unset, including the -1 default. For
        // example, after setFscomPort(0) the result falls back to TEST_SSL_PORT in test mode or
        // SSL_PORT otherwise.
        int port = FS.getLS().getInt("key_port_sk", -1);
        if (port > 0)
            return port;

        return Config.isTest() ? TEST_SSL_PORT : SSL_PORT;
    }

    public static void setFscomPort(int port) {
        // Stores the value as given without checks; getPort is what treats non-positive values as
        // absent.
        FS.getLS().setInt("key_port_sk", port);
    }

    public static void setHaproxyIP(String ip) {
        // Like setFscomIP, empty input leaves the stored value untouched.
        if (!TextUtils.isEmpty(ip))
            FS.getLS().setString("key_haproxy_ip", ip);
    }

    public static void setHaproxyPort(int port) {
        FS.getLS().setInt("key_haproxy_port", port);
    }

    /**
     * <b>This is deprecated.</b> Use {@link Session} instead.
     */
    @Deprecated
    public static Users getCurrentUser() {
        // Reads the user from the session held by FS, not from the KEY_LOGGED_IN_USER_ID setting
        // that setCurrentUser writes.
        return FS.get().getSession().getCurrentUser();
    }

    /**
     * <b>This is deprecated.</b> Use {@link Session} instead.
     */
    @Deprecated
    public static void setCurrentUser(Users currentUser) {
        // Rejects null with IllegalArgumentException before storing anything, and then writes only
        // the user's id.
        if (currentUser == null)
            throw new IllegalArgumentException();
        setValue(KEY_LOGGED_IN_USER_ID, currentUser.id);
    }


    public static final String SHOW_FUEL_CONDITION_KEY = "show_fuel_condition";
    public static final String SHOW_FUEL_CONDITION_TRUE_VALUE = "1";
    public static boolean isWifi = false;

    public static long getMaxDocumentFileSize() {
        // Falls back to 350000 when max_document_size is absent, empty or not a valid long; for
        // example "abc" yields 350000 and "500000" yields 500000.
        long size = 350_000L;
        String sizeString = Config.getValue("max_document_size");
        if (sizeString != null && sizeString.length() > 0) {
            try {
                size = Long.parseLong(sizeString);
            } catch (Exception ignored) {

            }
        }
        return size;
    }

    public static int getMaxImagePxSize() {
        // Same fallback scheme as the document size: 1440 unless max_image_px_size holds a
        // parseable int.
        int size = 1440;
        String sizeString = Config.getValue("max_image_px_size");
        if (sizeString != null && sizeString.length() > 0) {
            try {
                size = Integer.parseInt(sizeString);
            } catch (Exception ignored) {

            }
        }
        return size;
    }

    public static String getFtpIp() {
        String ftpIp = getValue("ftp_ip");
        if (ftpIp == null) {
            // Without an "ftp_ip" setting, the test server uses FS_COM_DEV_IP and otherwise the
            // server IP.
            ftpIp = isTest() ? FS_COM_DEV_IP : getIP();
        }
        return ftpIp;
    }

    public static int getFtpPort() {
        String ftpPort = getValue("ftp_port");
        // Defaults to 21 when unset. Unlike the size getters, a value that is not an integer is
        // not caught here, and Integer.parseInt throws NumberFormatException.
        if (ftpPort == null)
            return 21;
        return Integer.parseInt(ftpPort);
    }

    public static String getFtpUser() {
        // A non-empty local-storage value wins over the ftp_user setting, which in turn wins over
        // the default from RabbitCredentialsProvider.
        if (!FS.getLS().getString("key_ftp_user", "").isEmpty())
            return FS.getLS().getString("key_ftp_user", "");

        String ftpUser = getValue("ftp_user");
        if (ftpUser == null) {
            ftpUser = RabbitCredentialsProvider.INSTANCE.getDefaultFtpUser();
        }
        return ftpUser;
    }

    public static String getFtpPass() {
        // The stored value is passed through AESCrypt decryption. If that throws, the error is
        // logged and the lookup goes on to the ftp_pass setting and then the provider default, as
        // if nothing were stored.
        if (!FS.getLS().getString("key_ftp_password", "").isEmpty())
            try {
                return AESCrypt.INSTANCE.decrypt(FS.getLS().getString("key_ftp_password", ""));
            } catch (Exception e) {
                LogFacade.w(TAG, e.getMessage(), e);
            }

        String ftpPass = getValue("ftp_pass");
        if (ftpPass == null) {
            ftpPass = RabbitCredentialsProvider.INSTANCE.getDefaultFtpPassword();
        }
        return ftpPass;
    }

    public static boolean isTest() {
        // Reads the test_server flag from local storage, defaulting to false; getIP, getPort and
        // getFtpIp all branch on it.
        return FS.getLS().getBool("test_server", false);
    }

    public static boolean isNewCert() {
        // True only when the USE_NEW_CERT setting reads as the int 1.
        return FS.get().getSettings().getValueInt("USE_NEW_CERT") == 1;
    }

    public static boolean useInternalCert() {
        // Defaults to true when key_internal_cert was never stored.
        return FS.getLS().getBool("key_internal_cert", true);
    }


    public static boolean isWorkTimeVisible() {
        String hideWorkTime = Config.getValue("hide_work_time");
        // Visible when the key is absent or exactly "0"; any other value, such as "1" or "2",
        // hides work time.
        return hideWorkTime == null || hideWorkTime.equals("0");
    }

    public static boolean isCostsVisible() {
        String showCosts = Config.getValue("show_costs");
        return showCosts != null && showCosts.equals("1");
    }

    public static boolean isRoutesVisible() {
        String hideRoutes = Config.getValue("hide_routes");
        // Unlike isWorkTimeVisible, only the exact value "1" hides routes; "2" or an empty string
        // leaves them visible.
        return (hideRoutes == null || !hideRoutes.equals("1"));
    }

    public static boolean isTmsNavigatorVisible() {
        String showTmsNavigator = Config.getValue("show_tmsn");
        return showTmsNavigator != null && showTmsNavigator.equals("1");
    }

    public static boolean isBrigadeVisible() {
        String showBrigades = Config.getValue("show_brigades");
        return showBrigades != null && showBrigades.equals("1");
    }


    public static boolean isChatVisible() {
        String hideChat = Config.getValue("hide_chat");
        return hideChat == null || !hideChat.equals("1");
    }

    public static boolean isAlertsVisible() {
        String showAlerts = Config.getValue("show_alerts");
        return (showAlerts != null && showAlerts.equals("1"));
    }

    public static boolean isFuelConditionVisible() {
        String val = Config.getValue(SHOW_FUEL_CONDITION_KEY);
        return val != null && val.equals(SHOW_FUEL_CONDITION_TRUE_VALUE);
    }

    public static boolean isNavigationVisible() {
        // Looks up the NavigationProvider through Koin on every call, so Koin must already be
        // started with that binding; any map type other than NONE counts as visible.
        NavigationProvider navigationProvider = KoinJavaComponent.<NavigationProvider>inject(NavigationProvider.class).getValue();
        MapType mapType =  navigationProvider.getNavigationType();
        return mapType != MapType.NONE;
    }

    public static boolean isDocumentsVisible() {
        String hideDocuments = Config.getValue("hide_documents");
        return (hideDocuments == null || hideDocuments.equals("0"));
    }

    public static boolean isLauncherVisible() {
        // Reads the show_desktop key; the launcher shows only for exactly "1".
        String hideDocuments = Config.getValue("show_desktop");
        return (hideDocuments != null && hideDocuments.equals("1"));
    }

    public static boolean isVehicleStatusVisible() {
        String hideVehicleStatus = Config.getValue("hide_vehicle_status");
        return (hideVehicleStatus == null || hideVehicleStatus.equals("0"));
    }


    public static boolean isSettingsVisible() {
        String hideSettings = Config.getValue("hide_settings");
        return (hideSettings == null || hideSettings.equals("0"));
    }

    public static boolean isManualVisible() {
        String value = Config.getValue("show_manual");
        return (value != null && value.equals("1"));
    }

    public static boolean isCustomerManualVisible() {
        String value = Config.getValue("customer_manual");
        return (value != null && value.equals("1"));
    }

    public static boolean isTmsContrans() {
        // TextUtils.equals treats two nulls as equal but null against "1" as unequal, so an absent
        // contrans key gives false.
        return TextUtils.equals(Config.getValue("contrans"), "1");
    }

    public static boolean areApplicationsEnabled() {
        String value = Config.getValue("navdlc");
        return value != null && value.equals("1");
    }

    public static boolean isGpsAutologinEnabled() {
        return TextUtils.equals(Config.getValue(KEY_GPS_AUTO_LOGIN), "1");
    }

    public static boolean isBootLaunchEnabled() {
        String bootLaunchEnabled = Config.getValue(KEY_BOOT_LAUNCH);
        // The opposite default to the show_ flags: a missing or empty boot_launch value enables
        // launch on boot, and only a non-empty value other than "1" turns it off.
        return TextUtils.isEmpty(bootLaunchEnabled) || TextUtils.equals(bootLaunchEnabled, "1");
    }

    public static boolean isDalviRixVisible() {
        String dalviRix = Config.getValue("damage_protocol");
        return dalviRix != null && dalviRix.equals("1");
    }

    public static boolean isHandoverVisible() {
        String handover = Config.getValue("handover_protocol");
        return handover != null && handover.equals("1");
    }

    public static boolean isPoiVisible() {
        String value = Config.getValue("customer_poi");
        return value != null && value.equals("1");
    }

    public static boolean isPictureDateEnabled() {
        String pictureDateEnabled = Config.getValue(KEY_PICTURE_DATE);
        return pictureDateEnabled != null && pictureDateEnabled.equals("1");
    }
    public static Point dimensionScreen;
    public static volatile boolean firstAnswerWait = false;
    public static volatile boolean stopInit = false;

    public static void maybeReloadFromDB() {
        FS.get().getSettings().maybeReloadFromDB();
    }

    /**
     * Refreshes settings from database.
     * <b>Usage of this method is discouraged</b>. Please use {@link #getValue(String)} instead.
     */
    @Deprecated
    public static void reloadFromDatabase() {
        FS.get().getSettings().reloadFromDatabase();
    }

    @Deprecated
    public static void setValue(String key, String value) {
        FS.get().getSettings().setValue(key, value);
    }

    @Deprecated
    public static void setValue(String key, int value) {
        FS.get().getSettings().setValue(key, value);
    }

    @Deprecated
    public static String getValue(String key) {
        // Every flag check in this class funnels through here and treats a null result as an
        // absent key.
        return FS.get().getSettings().getValue(key);
    }

    public static void clearDB() {
        MySQLiteHelper.getInstance().deleteAllRows();
    }

    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        // Uses getPackageInfo as an existence probe: NameNotFoundException means the package is
        // not installed, and any other exception propagates to the caller.
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isTomTomAppInstalled(PackageManager packageManager) {
        // Checks one fixed package name through isPackageInstalled with the caller's
        // PackageManager.
        return isPackageInstalled("com.obsatro.navpad.navapp", packageManager);
    }

    @Deprecated
    public static int getValueInt(String key) {
        return FS.get().getSettings().getValueInt(key);
    }

    @Deprecated
    public static double getValueDouble(String key) {
        return FS.get().getSettings().getValueDouble(key);
    }

    @Deprecated
    public static Map<String, String> getAllConfig() {
        return FS.get().getSettings().getAllConfig();
    }

    public static volatile boolean firstTime = true;


    /**
     * Level, scale and status start at -1, and plugged and voltage start at 0. None of them is
     * volatile, so they are plain shared fields read and written without synchronization.
     */
    public static int batteryLevel = -1;
    public static int batteryScale = -1;
    public static int batteryStatus = -1;
    public static int batteryPlugged = 0;
    public static int batteryVoltage = 0;

    /**
     * Shared singletons exposed as mutable static fields; getDefaultAPN goes through androidUtil,
     * so replacing that field changes its behaviour.
     */
    public static NetworkUtil networkUtil = NetworkUtil.INSTANCE;

    public static AndroidUtil androidUtil = AndroidUtil.INSTANCE;

    public static String getDefaultAPN(Context context){
        // Without READ_PHONE_STATE granted, this returns null rather than asking for the
        // permission, so callers must handle null. Context.checkSelfPermission needs API level 23
        // or higher.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return androidUtil.getDefaultAPN(context);
        }
        return null;
    }

}
