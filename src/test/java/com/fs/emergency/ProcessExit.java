package com.fs.emergency;

import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

/** The app restarts itself with Runtime.exit; in a test that exit is stopped and reported instead. */
public final class ProcessExit {

    /**
     * Runs the action, then the main looper's tasks one by one (for at most about 2 s) until the process
     * asks to end; tells whether it did. Nothing queued after that request runs, as on a device.
     */
    public static boolean requestedBy(Runnable action) {
        boolean[] requested = {false};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) {
                requested[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 100 && !requested[0]; i++) {
                if (main.isIdle()) Thread.sleep(20); else main.runOneTask();
            }
        } catch (SecurityException e) {
            if (!requested[0]) throw e;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            System.setSecurityManager(previous);
        }
        return requested[0];
    }

    private ProcessExit() { }
}
