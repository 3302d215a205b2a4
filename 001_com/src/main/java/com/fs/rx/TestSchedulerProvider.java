/*
 * Test provider in which every scheduler is trampoline, which runs work on the calling thread, so
 * Rx chains finish synchronously within the test. ui can instead return the real Android
 * main-thread scheduler when the provider is built with false. The no-argument constructor uses
 * trampoline for ui as well. rabbitExecutor is not cached per name.
 */
package com.fs.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implementation of {@link ISchedulerProvider} making all Schedulers the
 * same trampoline scheduler. Convenient for testing.
 */
public class TestSchedulerProvider implements ISchedulerProvider {

    private Scheduler scheduler = Schedulers.trampoline();
    private final boolean mainThreadIsTrampoline;

    public TestSchedulerProvider(boolean mainThreadIsTrampoline) {
        this.mainThreadIsTrampoline = mainThreadIsTrampoline;
    }

    public TestSchedulerProvider() {
        this(true);
    }

    @Override
    public Scheduler ui() {
        // Passing false keeps the Android main-thread scheduler, for tests that run with a main
        // looper.
        if(mainThreadIsTrampoline){
            return scheduler;
        }
        //otherwise just use the default Android main thread Scheduler.
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler sqliteSave() {
        return scheduler;
    }

    @Override
    public Scheduler sqliteRead() {
        return scheduler;
    }

    @Override
    public Scheduler computation() {
        return scheduler;
    }

    @Override
    public Scheduler network() {
        return scheduler;
    }

    @Override
    public Scheduler newThread(String name) {
        return scheduler;
    }

    @Override
    public Scheduler io() {
        return scheduler;
    }

    @Override
    public ScheduledExecutorService rabbitExecutor(String moduleName) {
        // Each call creates a new one-thread pool, so repeated calls with the same module name
        // return different executors.
        return Executors.newScheduledThreadPool(1);
    }
}
