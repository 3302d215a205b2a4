package com.fs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.blobFiles.service.FVDriverForegroundService;
import com.fs.chat.data.Message;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.db.Vehicles;
import com.fs.helpers.encrypt.AESCrypt;
import com.fs.system.Settings;
import com.google.gson.JsonObject;

import deviceinfo.Session;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.util.AppHelper;
import app.util.AppSettings;
import backend.ObjectStore;
import backend.Responder;
import qh.MainMenuItem;

/**
 * The state a registered terminal has after its registration and first sync, set up through the program's own
 * classes (terminal id and the authorization code it keeps in the session, the servers on this machine, users and
 * vehicles in the local DB); then the launcher. The key exchange itself is not run: the server, not the terminal,
 * checks the code.
 */
public final class RegisteredTerminal {
    public static final int USER_ID = 7, VEHICLE_ID = 3, FLEET_VEHICLE_ID = 30;
    public static final String LOGIN = "jkowalski";
    public static final String PASSWORD = "tajne123";

    /** Registered, nobody logged in: the synchronization account (user 5), driver LOGIN and these vehicles. */
    public static void setUp(String... registrationNumbers) {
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

    /** The RabbitMQ broker on this machine, with the stand-in's account (stubs/backend/Responder). */
    public static void useLocalBroker() {
        AppSettings.busy = false;
        AppSettings.setHaproxyIp("127.0.0.1"); // set before the port, so that no attempt goes to the built-in address
        FS.getLibraryConfig().putInt("key_haproxy_port", 5672);
        FS.getLibraryConfig().putString("default_rabbit_user", "terminal");
        FS.getLibraryConfig().putString("default_rabbit_password", "terminal-pass");
    }

    /** logIn with the broker on this machine and the terminal's synchronization account (user 5, from its first sync). */
    public static Users logInOnBroker(String... settings) {
        useLocalBroker();
        addSynchronizationUser();
        return logIn(settings);
    }

    /** The server's diag command of that action (headers as name, value pairs) to terminal T-1; its reply (waits about 40 s). */
    public static JsonObject diag(Responder backend, String action, String... headers) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("action", action);
        for (int i = 0; i < headers.length; i += 2) map.put(headers[i], headers[i + 1]);
        String id = backend.command("TERMINAL.T-1", "diag", map);
        JsonObject reply = null;
        for (int i = 0; i < 20 && reply == null; i++) {
            idle();
            reply = backend.reply(id, 10);
        }
        assertNotNull("no reply to " + action, reply);
        return reply;
    }

    /** The app trusts a stand-in's own certificate, in this PKCS12 store, as the system's (its bundled store is a placeholder). */
    public static void trust(File store, String password) {
        FS.getLibraryConfig().setBool("key_internal_cert", false);
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", password);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The JVM's own trust store again, after trust. */
    public static void trustDefaults() {
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    /** The app's own MinIO settings point at the stand-in, whose certificate the app trusts. */
    public static void useStorage(ObjectStore storage) {
        trust(storage.certificateStore(), ObjectStore.STORE_PASSWORD);
        FS.getLS().setString("key_minio_ip", "127.0.0.1");
        FS.getLS().setInt("key_minio_port", storage.port());
        FS.getLS().setString("key_minio_access", AESCrypt.INSTANCE.encrypt(ObjectStore.ACCESS_KEY));
        FS.getLS().setString("key_minio_secret", AESCrypt.INSTANCE.encrypt(ObjectStore.SECRET_KEY));
    }

    /** The host creates the manifest's startup provider (WorkManager) and starts the foreground service (the blob files' sender) that FS asked for at login. */
    public static void startBlobSender() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("FS started no FVDriverForegroundService", started);
        } while (!FVDriverForegroundService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(FVDriverForegroundService.class, started).create();
        // The sender subscribes to blob changes on an IO thread; a file saved before that is not seen.
        idle();
    }

    /** The device's GPS fix, the location permissions granted. */
    public static Location deviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return fix;
    }

    /** A Garmin device: its navigation app installed, with the fleet and device services it binds to (stubs/com/garmin/android). */
    public static void garmin() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo garmin = new PackageInfo();
        garmin.packageName = "com.garmin.pnd.hydra";
        shadowOf(app.getPackageManager()).installPackage(garmin);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(com.garmin.android.fleet.api.NavigationProvider.ACTION_BIND).setPackage("com.garmin.pnd.hydra"),
                new ComponentName("com.garmin.pnd.hydra", "FleetService"), new Binder());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(com.garmin.android.fleet.api.DeviceManagerProvider.ACTION_BIND).setPackage("com.garmin.pnd.hydra"),
                new ComponentName("com.garmin.pnd.hydra", "DeviceService"), new Binder());
    }

    /** An unread message from the dispatcher (user 40) to the driver, as the chat sync stores it. */
    public static void unreadMessage() {
        Message unread = new Message();
        unread.setServerId(1);
        unread.setSenderId(40);
        unread.setRecipientId(USER_ID);
        unread.setAddedFromUserId(USER_ID);
        unread.setMessage("Call the dispatcher");
        unread.setSendDate(new Date());
        unread.save().blockingGet();
    }

    /** The terminal's synchronization account (user 5) of fleet 1, as the first sync stores it. */
    public static void addSynchronizationUser() {
        Users sync = new Users();
        sync.id = 5; sync.imie = "Synchronization"; sync.flota_id = 1; sync.firma_id = 1; sync.active = 1;
        new DataSource<Users>(FS.getInstance(), Users.class).insert(sync);
    }

    /** Registered, with driver USER_ID logged into vehicle VEHICLE_ID; settings as name, value pairs. */
    public static Users logIn(String... settings) {
        Settings config = FS.get().getDataStore();
        config.setValue("terminal_id", "T-1");
        config.setValue("flota_url", "http://127.0.0.1:9/");
        config.setValue("ip", "127.0.0.1");
        AppSettings.setHaproxyIp("127.0.0.1");
        AppSettings.setSkIp("127.0.0.1");
        FS.getLibraryConfig().setString("key_minio_ip", "127.0.0.1");
        config.setValue("flota_id", 1);
        config.setValue("firma_id", 1);
        for (int i = 0; i < settings.length; i += 2) {
            config.setValue(settings[i], settings[i + 1]);
        }
        Users user = new Users();
        user.id = USER_ID; user.imie = "Jan"; user.nazwisko = "Kowal"; user.flota_id = 1; user.firma_id = 1; user.active = 1;
        user.login = LOGIN; user.haslo = AppHelper.hashWithSalt(PASSWORD);
        new DataSource<Users>(AppHelper.getContext(), Users.class).insert(user);
        Vehicles vehicle = new Vehicles();
        vehicle.id = VEHICLE_ID; vehicle.registration_number = "WX 1234"; vehicle.flota_id = 1; vehicle.firma_id = 1;
        vehicle.flota_vehicle_id = FLEET_VEHICLE_ID; vehicle.active = 1;
        new DataSource<Vehicles>(AppHelper.getContext(), Vehicles.class).insert(vehicle);
        // The code the server handed out at the first sync; the server, not the terminal, checks it.
        FS.get().getSessionController().setAuthKey("issued-at-first-sync");
        Users stored = Users.getUser(USER_ID);
        FS.get().getSessionController().logIn(stored, VEHICLE_ID);
        return stored;
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens an entry of MainActivity's left menu as the driver's tap does. */
    public static void open(MainActivity activity, MainMenuItem item) {
        ListView menu = activity.findViewById(R.id.menuListView);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) == item) {
                View row = menu.getAdapter().getView(i, null, menu);
                menu.performItemClick(row, i, menu.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the left menu");
    }

    /** Runs the main looper until the worker threads' results have arrived (at most about 2 s). */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds or the time is up; whether it holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) return true;
            idle();
        }
        return condition.getAsBoolean();
    }

    /** Lays the screen out (a pager makes its pages then) and runs the frames that follow. */
    public static void layOut(MainActivity activity) {
        for (int i = 0; i < 3; i++) {
            texts(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            idle();
        }
    }

    /** Lets the app's worker threads finish and the main looper run what they posted, its clock moving on 1 s. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(100); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of that type on screen, in the activity or nested in another fragment. */
    public static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen: " + manager.getFragments());
    }

    /** The texts a list shows once laid out on a 480x800 screen, top to bottom. */
    public static List<String> texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The texts of a Compose node and those below it, top down. */
    public static List<String> texts(SemanticsNode node) {
        List<String> texts = new ArrayList<>();
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        for (SemanticsNode child : node.getChildren()) texts.addAll(texts(child));
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The picture screen's answer to the photo asked for: a JPEG at the path it was given. */
    public static File takePhoto(MainActivity activity) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = jpeg(new File(request.getStringExtra("photo_path")));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
        idle();
        return photo;
    }

    /** A minimal JPEG written at that path. */
    public static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}).toFile();
    }

    /** Whether the whole view lies inside the screen, its window laid out at the screen's size as the driver sees it. */
    public static boolean onScreen(View view) {
        View window = view.getRootView();
        DisplayMetrics size = view.getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, size.widthPixels, size.heightPixels);
        Rect shown = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** The first view of that type in the tree, shown or not. */
    public static <T> T any(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = any(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of that type on screen, laid out and outside a pager's off-screen pages. */
    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown() && v.getWidth() > 0 && !(v.getParent() instanceof ViewPager2)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a row of a list as the driver does. */
    public static void tap(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Types the login and password into the login screen and taps its button. */
    public static void logInOnScreen(MainActivity activity, String login, String password) {
        View screen = shown(activity).requireView();
        ((TextView) screen.findViewById(R.id.editTxtLogin)).setText(login);
        ((TextView) screen.findViewById(R.id.editTxtPass)).setText(password);
        screen.findViewById(R.id.loginButton).performClick();
        idle();
    }

    private RegisteredTerminal() { }
}
