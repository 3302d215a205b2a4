package app.config;

import com.fs.activities.PassAuthorizationActivity;

import app.coroutines.j0_2;

/**
 * Sets PassAuthorizationActivity fields from another package, so both fields must stay public.
 */
public final class PassAuthorizationBinder {
    public static void setIoDispatcher(PassAuthorizationActivity instance, j0_2 s) {
        instance.ioDispatcher = s;
    }

    public static void setMainDispatcher(PassAuthorizationActivity instance, j0_2 s) {
        instance.mainDispatcher = s;
    }
}
