package com.fs.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.RegisteredTerminal;
import com.fs.db.Vehicles;
import com.fs.emergency.ProcessExit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppSettings;
import qh.MainMenuItem;

/** Settings, opened from the left menu of a registered terminal with a driver logged in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MainActivity openSettings() {
        RegisteredTerminal.logIn();
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Settings);
        return activity;
    }

    @Test
    public void showsTheTerminalAndOpensAndroidSettingsOnlyWithTheAdminPassword() {
        MainActivity activity = openSettings();

        assertEquals("6.902", text(activity, R.id.VersionTxtView));
        assertEquals("issued-at-first-sync", text(activity, R.id.authorizationCodeSubtitle));
        assertEquals("T-1", text(activity, R.id.terminalIdSubtitle));
        assertEquals("Jan Kowal", text(activity, R.id.loggedAsSubtitle));
        assertEquals(Vehicles.getVehicle(RegisteredTerminal.VEHICLE_ID).getVehicleName(), text(activity, R.id.vehicleNrSubtitle));

        while (shadowOf(activity).getNextStartedActivity() != null) { } // what the start asked for
        enterAdminPassword(activity, "1234");
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.wrong_pass), ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        enterAdminPassword(activity, "1983");
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void nightModeIsStoredAndRestartsTheApp() {
        MainActivity activity = openSettings();

        assertTrue(ProcessExit.requestedBy(() -> activity.findViewById(R.id.nightModeSwitch).performClick()));
        assertEquals("1", AppSettings.getString3("night_mode"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void languageChoiceIsAppliedAndRestartsTheApp() {
        MainActivity activity = openSettings();

        activity.findViewById(R.id.language_button).performClick();
        RegisteredTerminal.idle();
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int german = java.util.Arrays.asList(app.config.SupportedLanguages.LANGUAGES).indexOf("de");
        assertTrue(ProcessExit.requestedBy(() -> languages.performItemClick(null, german, german)));
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    public static void enterAdminPassword(MainActivity activity, String password) {
        activity.findViewById(R.id.btnOpenAndroidSettings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.password_edit_text)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegisteredTerminal.idle();
    }
}
