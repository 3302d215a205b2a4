package com.fs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.fs.RegisteredTerminal;
import com.fs.fragments.settings.DebugViewFragment;
import com.fs.fragments.settings.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.config.SupportedLanguages;
import app.di4.ComponentHolder;
import backend.Responder;
import qh.MainMenuItem;
import rabbitmq2.RabbitMQConnection;
import sun.misc.Unsafe;

/** The debug page: a second settings page that exists only in a build with the code's own flag set. */
@RunWith(RobolectricTestRunner.class)
public class DebugPageTest {

    @Test
    public void debugBuildShowsTheDebugPageWhoseResetDeletesTheOldDatabase() throws Exception {
        setDebugBuild(true);
        RegisteredTerminal.logIn();
        MainActivity activity = RegisteredTerminal.start();
        DebugViewFragment debug = debugPage(activity);

        assertTrue(activity.getDatabasePath("data.db").exists());
        View reset = debug.requireView().findViewById(R.id.btnSqliteReset);
        reset.performClick();
        RegisteredTerminal.idle();
        assertFalse(activity.getDatabasePath("data.db").exists());
        assertTrue(RegisteredTerminal.texts(activity.getWindow().getDecorView()).contains(activity.getString(android.R.string.ok)));
    }

    /** Connect and disconnect of the server link, the update check and the device info upload, against the broker here. */
    @Test
    public void debugPageDisconnectsAndReconnectsTheServerLinkChecksForUpdatesAndUploadsTheDeviceInfo() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            setDebugBuild(true);
            RegisteredTerminal.logInOnBroker();
            MainActivity activity = RegisteredTerminal.start();
            RabbitMQConnection link = ComponentHolder.instance.getAppComponent().getFsModule().get().getRabbitMQConnection();
            assertTrue(RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-1"), 30_000)); // the terminal's queue is consumed
            View page = debugPage(activity).requireView();

            page.findViewById(R.id.btnDisconnectFSConnection).performClick();
            assertTrue(RegisteredTerminal.waitFor(() -> !link.isConnected(), 30_000));
            int asked = backend.received("check_apk_update").size(); // the refresh after the login asks only while connected
            page.findViewById(R.id.btnConnectFSConnection).performClick();
            assertTrue(RegisteredTerminal.waitFor(link::isConnected, 30_000));

            page.findViewById(R.id.btnCheckApkUpdate).performClick();
            assertTrue(RegisteredTerminal.waitFor(() -> backend.received("check_apk_update").size() > asked, 30_000));
            backend.devices.clear();
            page.findViewById(R.id.btnUploadDeviceInfo).performClick();
            assertTrue(RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-1"), 30_000));
        }
    }

    /** Settings from the left menu, then its second page, which only a debug build has. */
    private static DebugViewFragment debugPage(MainActivity activity) {
        RegisteredTerminal.open(activity, MainMenuItem.Settings);
        SettingsFragment settings = (SettingsFragment) RegisteredTerminal.shown(activity);
        ViewPager2 pages = settings.requireView().findViewById(R.id.pager);
        assertEquals(2, pages.getAdapter().getItemCount());
        pages.setCurrentItem(1, false);
        RegisteredTerminal.idle();
        return RegisteredTerminal.shown(settings.getChildFragmentManager(), DebugViewFragment.class);
    }

    @After
    public void releaseBuild() throws Exception {
        setDebugBuild(false);
    }

    /** SupportedLanguages.defaultFlag is the build's own debug switch (a final constant); a test build flips it. */
    private static void setDebugBuild(boolean on) throws Exception {
        Field field = SupportedLanguages.class.getDeclaredField("defaultFlag");
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), Boolean.valueOf(on));
    }
}
