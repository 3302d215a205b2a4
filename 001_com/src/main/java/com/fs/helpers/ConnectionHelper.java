/*
 * Static helpers that read device connectivity, telephony and location state through system
 * services and settings reached via Helper.getAppContext(). getConnectionType is the public entry
 * for link type: in test mode it returns "NW" at once; otherwise it scans all networks, where a
 * connected Wi-Fi gives "NW" and anything else gives "NG", with the mobile subtype and ";R" added
 * when roaming. enableWifiIfDisabled passes the switch-on to the UI thread, where a snackbar is
 * shown before the Wi-Fi state is changed.
 */
package com.fs.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fs.activities.R;
import com.fs.injection.Injector;

@Deprecated
public class ConnectionHelper {

    public static boolean isMobileDataTransmissionON() {
        // The setting is read with a default of 1, so a device with no "mobile_data" entry is
        // reported as having mobile data on.
        int mobileDataEnabled = Settings.Global.getInt(Helper.getAppContext().getContentResolver(),
                "mobile_data", 1);
        return mobileDataEnabled == 1; //0-> disabled, 1 -> enabled
    }

    public static boolean isLocationON() {
        // The default of 0 equals LOCATION_MODE_OFF, so a missing setting is reported as location
        // off.
        int locationMode = Settings.Secure.getInt(Helper.getAppContext().getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Returns "NW" as soon as any Wi-Fi network is both available and connected. Otherwise the
     * result comes from the last mobile network in iteration order; for example, a roaming one
     * with subtype LTE yields "NG;LTE;R". With no networks or no mobile entry the result is "NG".
     * Any exception returns the initial "NW", because type is only reassigned after the loop.
     */
    private static String newGetConnectionType() {
        String type = "NW";
        NetworkInfo ng = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) Helper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            //  Zbiera i analizuje wszystkie sieci
            if (connectivityManager != null) {
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null) {
                        switch (networkInfo.getType()) {
                            //  netInfo.isAvailable() -> aplikacje mają dostęp do kontekstu sieci
                            //  netInfo.isConnected() -> urządzenie jest podłączone do sieci
                            case ConnectivityManager.TYPE_MOBILE:
                                // Overwritten on each mobile entry, so only the last one decides
                                // roaming; its connected state is not checked.
                                ng = networkInfo;
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                if (networkInfo.isAvailable() && networkInfo.isConnected())
                                    return "NW";
                                break;
                        }
                    }

                }
            }
            if (ng != null) {
                if (ng.isRoaming()) {
                    type = "NG;" + ng.getSubtypeName() + ";R";
                } else {
                    type = "NG";
                }
            } else {
                type = "NG";
            }
            return type;
        } catch (Exception e) {
            return type;
        }
    }

    public static String getConnectionType() {
        if (Injector.INSTANCE.get().isTestMode())
            return "NW";
        return newGetConnectionType();
    }

    public static boolean isSimInserted() {
        TelephonyManager tManager = (TelephonyManager) Helper.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than ABSENT counts as inserted, including unknown or PIN-locked states.
        return tManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    public static boolean isDeviceCalling() {
        TelephonyManager tManager = (TelephonyManager) Helper.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // True while ringing or off-hook, so it covers both incoming and active calls.
        return tManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public static void enableWifiIfDisabled() {
        WifiManager wifiManager = (WifiManager) Helper.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Does nothing when the service is unavailable or Wi-Fi is already on.
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            turnOnWiFi(wifiManager, true);
        }
    }

    private static void turnOnWiFi(final WifiManager wifiManager, final boolean on) {
        // Runs on the UI thread because the snackbar is a view; the enable call runs in the same
        // runnable, after the message is shown.
        Helper.runOnUiThread(() -> {
            if (on) {
                Helper.showSnackBar(R.string.TurningOnWifi);
            } else {
                Helper.showSnackBar(R.string.TurningOffWifi);
            }
            wifiManager.setWifiEnabled(on);
        });
    }
}
