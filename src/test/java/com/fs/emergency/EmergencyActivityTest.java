package com.fs.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.fs.FS;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.data.local.settings.LocalSettings;
import com.fs.emergency.ui.EmergencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In emergency mode the launcher hands over to the emergency screen, whose buttons then work. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyActivityTest {

    @Test
    public void emergencyModeOpensEmergencyScreenWithSettingsSupportPhoneAndRestart() {
        FS.getPreferences().putBoolean("is_in_emergency_mode", true);
        new LocalSettings("support_phone", "+48 100 200 300").save().blockingGet();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent handover = shadowOf(main).getNextStartedActivity();
        assertEquals(EmergencyActivity.class.getName(), handover.getComponent().getClassName());
        assertTrue(main.isFinishing());

        EmergencyActivity emergency = Robolectric.buildActivity(EmergencyActivity.class, handover).setup().get();
        assertEquals(emergency.getString(R.string.support_contact, "+48 100 200 300"),
                ((TextView) emergency.findViewById(R.id.support_contact)).getText().toString());

        emergency.findViewById(R.id.open_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(emergency).getNextStartedActivity().getAction());

        // Restarting ends the process; the test stops it there and checks what came before.
        assertTrue(ProcessExit.requestedBy(() -> emergency.findViewById(R.id.restart_app).performClick()));
        assertFalse(FS.getPreferences().getBoolean("is_in_emergency_mode", true));
        assertEquals(MainActivity.class.getName(),
                shadowOf(emergency).getNextStartedActivity().getComponent().getClassName());
    }
}
