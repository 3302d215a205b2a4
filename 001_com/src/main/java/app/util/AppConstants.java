/*
 * Shared constants: the runtime permissions the app requests, a navigation permission string, the
 * preference keys for the talker name and id, a support phone string, and -1 as the invalid-id
 * marker.
 */
package app.util;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECEIVE_SMS;
import static android.Manifest.permission.SEND_SMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class AppConstants {

    /**
     * Filled once, at class load, by an anonymous ArrayList subclass's instance initializer, so
     * the SDK check uses the version of the device running the app.
     */
    public static final List<String> REQUIRED_PERMISSIONS = new ArrayList<String>() {
        {
            // From API 33, POST_NOTIFICATIONS is a runtime permission and is given as a literal
            // string; below 33, write access to external storage is requested instead.
            if (Build.VERSION.SDK_INT < 33) {
                add(WRITE_EXTERNAL_STORAGE);
            } else {
                add("android.permission.POST_NOTIFICATIONS");
            }

            add(READ_PHONE_STATE);
            add(ACCESS_FINE_LOCATION);
            add(RECEIVE_SMS);
            add(SEND_SMS);
        }
    };

    public static final String[] NAVIGATION_PERMISSIONS = new String[]{
            "com.garmin.android.fleet.permission.NAVIGATION_PROVIDER"
    };
    public static String talkerNameKey = "talker_name";
    public static String talkerIdKey = "talker_id";
    public static String supportPhone = "+00 555 000 000";
    public static int invalidId = -1;
}
