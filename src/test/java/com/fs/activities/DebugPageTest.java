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
import qh.MainMenuItem;
import sun.misc.Unsafe;

/** The debug page: a second settings page that exists only in a build with the code's own flag set. */
@RunWith(RobolectricTestRunner.class)
public class DebugPageTest {

    @Test
    public void debugBuildShowsTheDebugPageWhoseResetDeletesTheOldDatabase() throws Exception {
        setDebugBuild(true);
        RegisteredTerminal.logIn();
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Settings);
        SettingsFragment settings = (SettingsFragment) RegisteredTerminal.shown(activity);
        ViewPager2 pages = settings.requireView().findViewById(R.id.pager);
        assertEquals(2, pages.getAdapter().getItemCount());
        pages.setCurrentItem(1, false);
        RegisteredTerminal.idle();
        DebugViewFragment debug = RegisteredTerminal.shown(settings.getChildFragmentManager(), DebugViewFragment.class);

        assertTrue(activity.getDatabasePath("data.db").exists());
        View reset = debug.requireView().findViewById(R.id.btnSqliteReset);
        reset.performClick();
        RegisteredTerminal.idle();
        assertFalse(activity.getDatabasePath("data.db").exists());
        assertTrue(RegisteredTerminal.texts(activity.getWindow().getDecorView()).contains(activity.getString(android.R.string.ok)));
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
