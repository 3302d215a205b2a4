package com.fs.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Parcelable;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import qh.MainMenuItem;

/** The left menu's Launcher entry: the launcher picked in the chooser is kept and started at the next tap. */
@RunWith(RobolectricTestRunner.class)
public class LauncherEntryTest {

    @Test
    public void chosenLauncherIsKeptAndStartedAtTheNextTap() throws Exception {
        ComponentName first = home("org.example.home"), second = home("org.example.desk");
        RegisteredTerminal.logIn("show_desktop", "1");
        MainActivity activity = RegisteredTerminal.start();
        while (shadowOf(activity).getNextStartedActivity() != null) { } // what the start asked for

        RegisteredTerminal.open(activity, MainMenuItem.Launcher);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        List<ComponentName> offered = new ArrayList<>();
        for (Parcelable entry : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) offered.add(((Intent) entry).getComponent());
        assertTrue(offered.toString(), offered.contains(first) && offered.contains(second));

        // The chooser reports the pick as Android does: its IntentSender sent with the chosen component filled in.
        // Android 15 files that IntentSender under its chooser-result key, older versions under EXTRA_CHOSEN_COMPONENT_INTENT_SENDER.
        IntentSender report = null;
        for (String key : chooser.getExtras().keySet()) {
            if (chooser.getExtras().get(key) instanceof IntentSender) report = (IntentSender) chooser.getExtras().get(key);
        }
        report.sendIntent(activity, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, second), null, null);
        RegisteredTerminal.idle();
        assertEquals("org.example.desk/org.example.desk.Home", FS.getInstance().getSettings().getValue("launcher"));

        RegisteredTerminal.open(activity, MainMenuItem.Launcher);
        assertEquals(second, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    /** A home-screen app on the device. */
    private static ComponentName home(String packageName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName home = new ComponentName(packageName, packageName + ".Home");
        packages.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(home, filter);
        return home;
    }
}
