/*
 * Thread whose constructors install an uncaught-exception handler that logs the failure under the
 * thread's name.
 */
package com.fs.threads;

import eu.zalvelin.fs.commons.logger.LogFacade;

public class ManagedThread extends Thread {

    public ManagedThread(Runnable r, String name) {
        super(r, name);
        setDefaultExcHandler(this);
    }

    public ManagedThread(Runnable r) {
        super(r);
        setDefaultExcHandler(this);
    }

    /**
     * Because it is static, other threads can be given the same logging handler.
     */
    public static void setDefaultExcHandler(Thread thread) {
        thread.setUncaughtExceptionHandler(
                (t, ex) -> LogFacade.e(t.getName(), ex)
        );
    }
}
