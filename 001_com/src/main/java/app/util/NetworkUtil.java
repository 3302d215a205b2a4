/*
 * Static helpers that read device state through AppHelper's context: Wi-Fi, call state, location
 * mode, the mobile data setting and SIM presence. getNetworkType returns a short code, "NW" or
 * "NG", and adds a subtype and a roaming marker when mobile data is roaming. Enabling Wi-Fi is
 * posted to the UI thread together with a snackbar.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.di4.ComponentHolder;
import com.fs.activities.R;

@Deprecated
public class NetworkUtil {

    public static void enableWifi() {
        WifiManager wifiManager = (WifiManager) AppHelper.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Acts only when Wi-Fi is off; the null check covers a missing Wi-Fi service.
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            setWifiState(wifiManager, true);
        }
    }

    public static String getNetworkType() {
        // In test mode "NW" is reported without querying the connectivity service.
        if (ComponentHolder.instance.getAppComponent().isTestMode()) {
            return "NW";
        }

        return resolveNetworkType();
    }

    public static boolean isInCall() {
        TelephonyManager mTelephonyManager = (TelephonyManager) AppHelper.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        final int callState = mTelephonyManager.getCallState();

        // Both ringing and off-hook count as being in a call.
        return callState != TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isLocationEnabled() {
        // A LOCATION_MODE of 0 means off, and the default of 0 makes a missing setting count as
        // disabled.
        return Settings.Secure.getInt(AppHelper.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE, 0) != 0;
    }

    public static boolean isMobileDataEnabled() {
        // The default of 1 makes a missing "mobile_data" setting count as enabled.
        return Settings.Global.getInt(AppHelper.getContext().getContentResolver(), "mobile_data", 1) == 1;
    }

    public static boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) AppHelper.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Every state other than absent counts as ready, including locked or unknown SIMs.
        return tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static String resolveNetworkType() {
        // "NW" for a connected Wi-Fi network (or on error), else "NG", with subtype and "R" while roaming on mobile
        String networkType = "NW";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppHelper.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobileInfo = null;

            // A connected Wi-Fi network returns at once; if several mobile networks appear, the
            // last one seen is kept.
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

                if (networkInfo == null) {
                    continue;
                }

                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                            return "NW";
                        }
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        mobileInfo = networkInfo;
                        break;
                }
            }

            // Roaming on an LTE subtype gives "NG;LTE;R". When not roaming, or when no mobile
            // network was found, the result is plain "NG".
            if (mobileInfo != null && mobileInfo.isRoaming()) {
                return "NG;" + mobileInfo.getSubtypeName() + ";R";
            }
            networkType = "NG";

        } catch (Exception e) {
        }

        return networkType;

    }

    private static void setWifiState(final WifiManager wifiManager, final boolean state) {
        // The snackbar and the toggle both run on the UI thread, so this method returns before the
        // Wi-Fi state changes.
        AppHelper.runOnUiThread(() -> {
            if (state) {
                AppHelper.showSnackBar(R.string.TurningOnWifi);
            } else {
                AppHelper.showSnackBar(R.string.TurningOffWifi);
            }

            wifiManager.setWifiEnabled(state);
        });
    }

}
