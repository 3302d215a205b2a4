package com.fs.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.emergency.ProcessExit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** A registered terminal starts on the login screen, which checks the driver against the local Users table. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Before
    public void registeredTerminal() {
        ShadowLog.stream = System.out;
        RegisteredTerminal.setUp("WX 1234");
    }

    @Test
    public void wrongPasswordIsRefusedRightOneLogsInAndStayLoggedInFillsTheFormNextTime() {
        MainActivity activity = RegisteredTerminal.start();
        assertTrue(RegisteredTerminal.shown(activity) instanceof LoginFragment);

        RegisteredTerminal.logInOnScreen(activity, RegisteredTerminal.LOGIN, "wrong");
        assertTrue(RegisteredTerminal.shown(activity) instanceof LoginFragment);
        assertNull(LoginFragment.currentUser);

        ((SwitchCompat) activity.findViewById(R.id.switchStayLogged)).setChecked(true);
        RegisteredTerminal.logInOnScreen(activity, RegisteredTerminal.LOGIN, RegisteredTerminal.PASSWORD);
        assertEquals(RegisteredTerminal.LOGIN, LoginFragment.currentUser.login);
        assertTrue(RegisteredTerminal.shown(activity) instanceof VehiclesListFragment);

        MainActivity next = RegisteredTerminal.start();
        assertTrue(RegisteredTerminal.shown(next) instanceof LoginFragment);
        assertEquals(RegisteredTerminal.LOGIN, ((TextView) next.findViewById(R.id.editTxtLogin)).getText().toString());
        assertEquals(RegisteredTerminal.PASSWORD, ((TextView) next.findViewById(R.id.editTxtPass)).getText().toString());
        assertTrue(((SwitchCompat) next.findViewById(R.id.switchStayLogged)).isChecked());
    }

    @Test
    public void choosingALanguageSetsItAndRestartsTheApp() {
        MainActivity activity = RegisteredTerminal.start();
        activity.findViewById(R.id.changeLanguageButton).performClick();
        RegisteredTerminal.idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = picker.getListView();
        int german = -1;
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            if ("de".equals(languages.getAdapter().getItem(i))) german = i;
        }

        final int language = german;
        assertTrue("choosing a language restarts the app",
                ProcessExit.requestedBy(() -> RegisteredTerminal.tap(languages, language)));
        assertFalse(picker.isShowing());
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
