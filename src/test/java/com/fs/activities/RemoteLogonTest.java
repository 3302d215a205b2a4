package com.fs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.fragments.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.util.AppHelper;
import backend.Responder;
import deviceinfo.Session;

/**
 * GPS auto-login pushed by the server: its diag logon names a driver by fleet user id, MainActivity asks and logs
 * that driver into the current vehicle; the diag logout of that driver logs out, back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteLogonTest {

    @Test
    public void serverLogonAsksAndLogsTheDriverInAndItsLogoutLogsOut() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            ShadowLog.stream = System.out;
            RegisteredTerminal.logInOnBroker("gps_auto_login", "1");
            Users other = new Users();
            other.id = 8; other.imie = "Anna"; other.nazwisko = "Nowak"; other.flota_id = 1; other.firma_id = 1; other.active = 1;
            other.login = "anowak"; other.haslo = AppHelper.hashWithSalt("x"); other.flota_user_id = 502;
            new DataSource<Users>(FS.getInstance(), Users.class).insert(other);
            MainActivity activity = RegisteredTerminal.start();
            assertTrue(RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-1"), 30_000)); // the terminal's queue is consumed

            assertEquals(200, RegisteredTerminal.diag(backend, "logon", "user_id", "502").get("code").getAsInt());
            assertTrue(RegisteredTerminal.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 30_000));
            AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(RegisteredTerminal.texts(asked.getWindow().getDecorView()).contains(activity.getString(R.string.logowanie)));
            asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Session session = FS.getInstance().getSession();
            assertTrue(RegisteredTerminal.waitFor(() -> session.getUser() != null && session.getUser().id == 8, 30_000));
            assertEquals(RegisteredTerminal.VEHICLE_ID, session.getVehicleId());

            assertEquals(200, RegisteredTerminal.diag(backend, "logout", "user_id", "502").get("code").getAsInt());
            // The check runs on an io thread; the login screen comes through the main looper.
            assertTrue(RegisteredTerminal.waitFor(() -> !session.isLoggedIn() && RegisteredTerminal.shown(activity) instanceof LoginFragment, 30_000));
        }
    }
}
