package com.fs.rx;

import io.reactivex.Scheduler;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Single source of schedulers, so tests can substitute TestSchedulerProvider and run everything on
 * the trampoline.
 */
public interface ISchedulerProvider {

    /**
     * Scheduler that is tied to the main thread of your UI. Do not use this
     * Scheduler for computation or other long-running work as the main thread
     * is where UI is rendered and interacted with.
     */
    Scheduler ui();

    /**
     * Scheduler used for save value into local SQLite database.
     */
    Scheduler sqliteSave();

    /**
     * Scheduler used for retrieve value from local SQLite database.
     */
    Scheduler sqliteRead();

    /**
     * Scheduler suitable for IO-bound work and asynchronous task looping.
     */
    Scheduler io();

    /**
     * Scheduler suitable for computational work like event-loops,
     * and other computational work.
     */
    Scheduler computation();

    /**
     * Scheduler suitable for network works such as a requests, response...
     */
    Scheduler network();

    /**
     * Creates and returns a new Scheduler whose threads are named after the given name.
     */
    Scheduler newThread(String name);

    /**
     * Scheduled executor for the rabbit module with the given name.
     */
    ScheduledExecutorService rabbitExecutor(String moduleName);

    // The names the newer callers use
    default Scheduler main() { return ui(); }
    default Scheduler mainThread() { return ui(); }
    default Scheduler observeOnScheduler() { return ui(); }
    default Scheduler background() { return io(); }
    default Scheduler subscribeOnScheduler() { return io(); }
}
