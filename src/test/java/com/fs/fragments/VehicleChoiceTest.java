package com.fs.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.Vehicles;

import app.util.AppSettings;
import deviceinfo.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** After the login the driver picks the vehicle: the last one is offered first, else the searchable list. */
@RunWith(RobolectricTestRunner.class)
public class VehicleChoiceTest {

    @Test
    public void searchingNarrowsTheListAndPickingLogsTheSessionIntoThatVehicle() {
        ShadowLog.stream = System.out;
        RegisteredTerminal.setUp("WX 1234", "PO 5678", "WX 9999");
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.logInOnScreen(activity, RegisteredTerminal.LOGIN, RegisteredTerminal.PASSWORD);
        VehiclesListFragment list = (VehiclesListFragment) RegisteredTerminal.shown(activity);
        ListView rows = list.listView;
        assertTrue(rows.getAdapter().getCount() >= 3);

        android.view.ViewGroup screen = (android.view.ViewGroup) list.requireView();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof SearchView) ((SearchView) screen.getChildAt(i)).setQuery("po", false);
        }
        RegisteredTerminal.idle();
        rows = list.listView;
        assertEquals(1, rows.getAdapter().getCount());
        Vehicles picked = (Vehicles) rows.getAdapter().getItem(0);
        assertEquals("PO 5678", picked.registration_number);

        RegisteredTerminal.tap(rows, 0);
        RegisteredTerminal.idle();
        Session session = FS.getInstance().getSession();
        assertTrue(session.isRealUserLoggedIn());
        assertEquals(RegisteredTerminal.LOGIN, session.getUser().login);
        assertEquals(picked.id, session.getVehicleId());
    }

    @Test
    public void aKnownLastVehicleIsOfferedAndConfirmingLogsIntoIt() {
        ShadowLog.stream = System.out;
        RegisteredTerminal.setUp("KR 1111", "GD 2222");
        Vehicles last = null;
        for (Vehicles vehicle : Vehicles.getVehicles()) {
            if ("GD 2222".equals(vehicle.registration_number)) last = vehicle;
        }
        AppSettings.putString("last_vehicle_id", String.valueOf(last.id));
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.logInOnScreen(activity, RegisteredTerminal.LOGIN, RegisteredTerminal.PASSWORD);
        assertTrue(RegisteredTerminal.shown(activity) instanceof ConfirmationLastVehicleFragment);
        assertEquals(last.getVehicleName(),
                ((TextView) activity.findViewById(R.id.txtViewLastSelectedVehicle)).getText().toString());

        activity.findViewById(R.id.btnAccept).performClick();
        RegisteredTerminal.idle();
        Session session = FS.getInstance().getSession();
        assertTrue(session.isRealUserLoggedIn());
        assertEquals(last.id, session.getVehicleId());
    }
}
