package com.fs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's application class starts as Android starts it, on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void freshInstallStartsWithAnUnconfiguredSession() {
        Application application = RuntimeEnvironment.getApplication();

        assertTrue(application instanceof FS);
        assertSame(application, FS.get());
        assertFalse(FS.get().getSession().isConfigured());
    }
}
