/*
 * Static setters that write PassAuthorizationActivity's two coroutine dispatcher fields directly;
 * the handover child component calls both when injecting that activity.
 */
package app.config;

import com.fs.activities.PassAuthorizationActivity;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PassAuthorizationBinder {
    public static void setIoDispatcher(PassAuthorizationActivity instance, CoroutineDispatcher s) {
        instance.ioDispatcher = s;
    }

    public static void setMainDispatcher(PassAuthorizationActivity instance, CoroutineDispatcher s) {
        instance.mainDispatcher = s;
    }
}
