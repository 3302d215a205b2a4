/*
 * Derives the TomTom version from the platform's display build string and compares it with the
 * factory's thresholds.
 */
package com.fs.newappclient_api;

import android.os.Build;

public class TomTomUtil {
    public static float getVersionFloat() {
        float divVer;
        try {
            String ver = Build.DISPLAY;

            // The text before the second dot is parsed: "17.6.3" gives 17.6. Fewer than two dots
            // makes substring throw, which gives -1.
            int firstIndof = ver.indexOf('.');
            int secondIndof = ver.indexOf('.', firstIndof + 1);
            String navAppClientVerString = ver.substring(0, secondIndof);

            divVer = Float.parseFloat(navAppClientVerString);

        } catch (Exception e) {
            divVer = -1;
        }
        return divVer;
    }

    public static boolean isInvalidTomTomVerForSSL() {
        float tomtomVersion = getVersionFloat();
        // True only for a readable version of 16.9 or lower on a device whose serial starts with
        // "OC".
        return tomtomVersion!=-1 && tomtomVersion <= 16.9 && Build.SERIAL != null && Build.SERIAL.startsWith("OC");
    }

    public static boolean isTomTomSupported() {
        return getVersionFloat() >= TomTomProviderFactory.MIN_TT_VER_NOT_OLD;
    }

    public static boolean shouldUpdateTomTomVersion() {
        return getVersionFloat() < TomTomProviderFactory.MIN_TT_VER_NOT_OLD;
    }
}
