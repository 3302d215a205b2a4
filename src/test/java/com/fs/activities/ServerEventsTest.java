package com.fs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.db.DataSource;
import com.fs.db.Vehicles;
import com.fs.fragments.LoginFragment;
import com.rabbitmq.client.AMQP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.di4.ComponentHolder;
import app.sync.parser.BaseClient;
import protocol.response.CommandResponse;
import protocol.response.ParsedResponse;

/** What MainActivity does when the servers push something: offline alert, alert message, relogin, unknown vehicle. */
@RunWith(RobolectricTestRunner.class)
public class ServerEventsTest {

    @Test
    public void pushedEventsRunTheirHandlers() throws Exception {
        RegisteredTerminal.logIn();
        Vehicles other = new Vehicles();
        other.id = 4; other.registration_number = "WY 777"; other.flota_id = 1; other.firma_id = 1; other.active = 1;
        new DataSource<Vehicles>(FS.getInstance(), Vehicles.class).insert(other);
        MainActivity activity = RegisteredTerminal.start();

        // No broker runs here: after the login the toolbar shows the offline alert.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.offline_alert).getVisibility());

        // An alert sent over the diagnostic channel.
        Map<String, Object> headers = new HashMap<>();
        headers.put("action", "alert");
        headers.put("type", "warn");
        headers.put("text", "Road 7 closed");
        headers.put("title", "Dispatch");
        ComponentHolder.instance.getAppComponent().getDiagnosticHandler().get()
                .onMessage(new AMQP.BasicProperties.Builder().type("diag").headers(headers).build(), new byte[0]);
        RegisteredTerminal.idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(RegisteredTerminal.texts(alert.getWindow().getDecorView()).containsAll(Arrays.asList("Dispatch", "Road 7 closed")));
        alert.dismiss();
        // A diagnostic request without headers is taken as an unknown one, not thrown out.
        ComponentHolder.instance.getAppComponent().getDiagnosticHandler().get()
                .onMessage(new AMQP.BasicProperties.Builder().type("diag").build(), new byte[0]);

        // The line server's answer to the login: log into vehicle 4 instead.
        initAnswer(false, "FORCE_RELOGGING", "4");
        AlertDialog relogin = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(relogin.isShowing());
        relogin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegisteredTerminal.idle();
        assertEquals(4, FS.getInstance().getSession().getVehicleId());

        // The line server does not know the vehicle: logged out, back to the login screen with the reason.
        initAnswer(false, "DB_ERR", "UNKNOWN_VEHICLE");
        assertFalse(FS.getInstance().getSession().isLoggedIn());
        assertTrue(RegisteredTerminal.shown(activity) instanceof LoginFragment);
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(RegisteredTerminal.texts(reason.getWindow().getDecorView()).contains(activity.getString(R.string.unknownVehicle)));
    }

    /**
     * The line client hands an INIT answer to the listeners registered on it, as when it arrives from the server
     * (having sent its login, the client no longer waits for one).
     */
    private static void initAnswer(boolean ok, String... tokens) throws Exception {
        Field needsAuth = BaseClient.class.getDeclaredField("needsAuth");
        needsAuth.setAccessible(true);
        needsAuth.set(FS.getInstance().getClient(), false);
        Method notify = BaseClient.class.getDeclaredMethod("notifyInitCompleted", CommandResponse.class);
        notify.setAccessible(true);
        notify.invoke(FS.getInstance().getClient(), new CommandResponse(new ParsedResponse(1, ok, new ArrayList<>(Arrays.asList(tokens)))));
        RegisteredTerminal.idle();
    }
}
