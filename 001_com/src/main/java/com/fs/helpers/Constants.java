/*
 * Shared string keys, default values and permission lists used elsewhere in the app.
 * ALL_REQUIRED_PERMISSIONS is the only member whose content depends on the device: it is chosen by
 * SDK level when the class loads.
 */
package com.fs.helpers;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * Not final, so any code can reassign it at runtime; the same holds for TALKER_ID,
     * MAP_ALL_POINTS and DEFAULT_SUPPORT_PHONE.
     */
    public static String TALKER_NAME = "talker_name";

    public static String TALKER_ID = "talker_id";

    public static final String DEFAULT_DBFLOW_CONTENT_AUTHORITY = "com.dbflow.authority";

    public static final String SUMMARY_TEXT = "SUMMARY_TEXT";
    public static final String ACTION_BAR_TITLE = "actionBarTitle";
    public static final String READ_ONLY = "READ_ONLY";
    public static final String IS_COMMENT = "IS_COMMENT";
    public static final String LAST_TRAILER = "last_trailer";
    public static final String DOCUMENTS_CATEGORY = "documentsCategory";
    public static final String USE_NEW_CERT = "USE_NEW_CERT";

    public static int MAP_ALL_POINTS = -1;
    public static String DEFAULT_SUPPORT_PHONE = "+48 555 010 100";

    public static final String SAVED_USER_ID = "saved_user_id";
    public static final String SAVED_VEHICLE_ID = "saved_vehicle_id";
    public static final String EVENT_PLANNER_ID = "eventPlannerId";

    /**
     * Filled by an instance initializer of an anonymous ArrayList subclass. Below API 33 the
     * storage write permission is added; from API 33 on, the notification permission takes its
     * place. In both cases the phone state, fine location and two SMS permissions follow.
     */
    public static final List<String> ALL_REQUIRED_PERMISSIONS = new ArrayList<String>() {{
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            add(Manifest.permission.POST_NOTIFICATIONS);
        }
        add(Manifest.permission.READ_PHONE_STATE);
        add(Manifest.permission.ACCESS_FINE_LOCATION);
        add(Manifest.permission.RECEIVE_SMS);
        add(Manifest.permission.SEND_SMS);
    }};

    /**
     * Kept apart from ALL_REQUIRED_PERMISSIONS; holds a single vendor navigation-provider
     * permission string.
     */
    public static final String[] GARMIN_REQUIRED_PERMISSIONS = {
            "com.garmin.android.fleet.permission.NAVIGATION_PROVIDER"
    };
}
