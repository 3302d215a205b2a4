package com.fs.activities;

import static org.junit.Assert.assertTrue;

import com.fs.FS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A launcher that handed over to the emergency screen is still open when the emergency ends; the night mode
 * switch then re-creates every open screen, this one too, and its destruction must not tear down what it never
 * set up.
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeRecreateTest {

    @Test
    public void launcherThatHandedOverToTheEmergencyScreenIsRecreated() {
        FS.getPreferences().putBoolean("is_in_emergency_mode", true);
        ActivityController<MainActivity> handedOver = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(handedOver.get().isFinishing());
        FS.getPreferences().putBoolean("is_in_emergency_mode", false);

        // Re-created (a night mode switch re-creates every open screen): the old instance is destroyed.
        handedOver.pause().stop().destroy();

        assertTrue(handedOver.get().isDestroyed());
    }
}
