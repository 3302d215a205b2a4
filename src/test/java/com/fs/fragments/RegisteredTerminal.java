package com.fs.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fs.FS;
import com.fs.activities.MainActivity;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.db.Vehicles;

import app.util.AppHelper;
import app.util.AppSettings;
import deviceinfo.Session;

import org.robolectric.Robolectric;

/**
 * The state a terminal has after its registration and first sync, set up through the app's own classes:
 * terminal id and the authorization code it keeps in the session, the servers on this machine, the
 * terminal's synchronization account (user 5), one driver and the fleet's vehicles in the local tables.
 * The key exchange itself is not run: the server, not the terminal, checks the code.
 */
final class RegisteredTerminal {

    static final String LOGIN = "jkowalski";
    static final String PASSWORD = "tajne123";

    private RegisteredTerminal() {
    }

    static void setUp(String... registrationNumbers) {
        AppSettings.setSkIp("127.0.0.1");
        AppSettings.setHaproxyIp("127.0.0.1");
        FS.getLibraryConfig().setString("key_minio_ip", "127.0.0.1");
        AppSettings.putString("flota_url", "127.0.0.1");
        AppSettings.putString("flota_id", "7");
        AppSettings.putString("firma_id", "3");

        Users sync = new Users();
        sync.id = 5;
        sync.imie = "Synchronization";
        sync.flota_id = 7;
        sync.firma_id = 3;
        sync.active = 1;
        new DataSource<Users>(FS.getInstance(), Users.class).insert(sync);

        Users driver = new Users();
        driver.imie = "Jan";
        driver.nazwisko = "Kowalski";
        driver.typ = "K";
        driver.login = LOGIN;
        driver.haslo = AppHelper.hashWithSalt(PASSWORD);
        driver.flota_id = 7;
        driver.firma_id = 3;
        driver.flota_user_id = 501;
        driver.active = 1;
        new DataSource<Users>(FS.getInstance(), Users.class).insert(driver);

        DataSource<Vehicles> vehicles = new DataSource<>(FS.getInstance(), Vehicles.class);
        for (String number : registrationNumbers) {
            Vehicles vehicle = new Vehicles();
            vehicle.registration_number = number;
            vehicle.flota_id = 7;
            vehicle.firma_id = 3;
            vehicle.active = 1;
            vehicle.is_trailer = "f";
            vehicles.insert(vehicle);
        }
        Session session = FS.getInstance().getSession();
        // Last, as at the end of the registration: the authorization connects to the servers set above.
        session.setTerminalId("T-1001");
        session.setAuthKey("AUTH-1001");
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until background work has posted its results (at most about 2 s). */
    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(com.fs.activities.R.id.container);
    }

    /** Taps a row of a list as the driver does. */
    static void tap(android.widget.ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    static void logIn(MainActivity activity, String login, String password) {
        View screen = shown(activity).requireView();
        ((android.widget.TextView) screen.findViewById(com.fs.activities.R.id.editTxtLogin)).setText(login);
        ((android.widget.TextView) screen.findViewById(com.fs.activities.R.id.editTxtPass)).setText(password);
        screen.findViewById(com.fs.activities.R.id.loginButton).performClick();
        idle();
    }
}
