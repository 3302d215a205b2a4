package com.fs.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;

import com.fs.FS;
import com.fs.activities.MainActivity;
import com.fs.emergency.ProcessExit;
import com.fs.emergency.ui.EmergencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.crash.CrashHandler;

/** The handler FS installs at start restarts the app after a crash, and opens emergency mode after a second within 2 minutes. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashRestartsTheAppAndASecondWithinTwoMinutesRestartsIntoEmergencyMode() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(String.valueOf(handler), handler instanceof CrashHandler);
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));

        assertTrue(ProcessExit.requestedBy(() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("first"))));
        assertEquals(MainActivity.class.getName(), restarted(alarms.getNextScheduledAlarm().operation));
        assertFalse(FS.getPreferences().getBoolean("is_in_emergency_mode", false));

        assertTrue(ProcessExit.requestedBy(() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("second"))));
        assertEquals(EmergencyActivity.class.getName(), restarted(alarms.getNextScheduledAlarm().operation));
        assertTrue(FS.getPreferences().getBoolean("is_in_emergency_mode", false));
    }

    private static String restarted(PendingIntent restart) {
        return shadowOf(restart).getSavedIntent().getComponent().getClassName();
    }
}
