package com.fs;

import java.lang.reflect.Field;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * On a device the TCP sync client's threads end with the app's process. Under Robolectric each test has its own
 * application in one JVM, so after each test this ends its client's loops (the flags that BaseClient's loops run on);
 * else they would keep dialling in the next test's application before its settings point at this machine.
 * Registered as a surefire listener in the pom.
 */
public class ProcessEnd extends RunListener {
    @Override
    public void testFinished(Description description) throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getName().startsWith("ClientTCP-")) continue;
            ClassLoader sandbox = thread.getContextClassLoader();
            Object app = Class.forName("com.fs.FS", false, sandbox).getMethod("get").invoke(null);
            Object client = app == null ? null : app.getClass().getMethod("getClient").invoke(app);
            if (client == null) continue;
            for (String loop : new String[] {"checkingConnection", "sendingFrames"}) {
                Field flag = Class.forName("app.sync.parser.BaseClient", false, sandbox).getDeclaredField(loop);
                flag.setAccessible(true);
                flag.setBoolean(client, false);
            }
        }
    }
}
