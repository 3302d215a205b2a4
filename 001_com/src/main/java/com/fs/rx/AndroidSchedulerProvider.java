/*
 * Production scheduler provider. It maps UI work to the Android main thread and io and computation
 * to RxJava's shared pools. Database writes and database reads each get their own single-thread
 * executor, so each kind runs one task at a time in order. Network work gets a four-thread pool,
 * and each rabbit module gets a single-thread executor cached by name. All threads come from
 * AppRxThreadFactory, so they are named daemon threads.
 */
package com.fs.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AndroidSchedulerProvider implements ISchedulerProvider {

    private ConcurrentHashMap<String, ScheduledExecutorService> mRabbitExecutors = new ConcurrentHashMap<>();

    /**
     * Writes and reads use separate threads, so a long write does not hold up reads, while writes
     * never overlap other writes.
     */
    private Scheduler mSqlite = Schedulers.from(Executors.newSingleThreadExecutor(new AppRxThreadFactory("RxDBFlow sqlSave")));
    private Scheduler mSqlRead = Schedulers.from(Executors.newSingleThreadExecutor(new AppRxThreadFactory("RxDBFlow sqlRead")));
    private Scheduler mNetworkScheduler = Schedulers.from(Executors.newScheduledThreadPool(4, new AppRxThreadFactory("RxNetwork")));

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler sqliteSave() {
        return mSqlite;
    }

    @Override
    public Scheduler sqliteRead() {
        return mSqlRead;
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler network() {
        return mNetworkScheduler;
    }

    @Override
    public Scheduler newThread(String name) {
        // A new scheduler is built on each call with no caching;
        // BaseFSRabbitModule.getModuleScheduler caches its own.
        return new SingleScheduler(new AppRxThreadFactory(name));
    }

    @Override
    public synchronized ScheduledExecutorService rabbitExecutor(String moduleName) {
        if (mRabbitExecutors.containsKey(moduleName)) {
            return mRabbitExecutors.get(moduleName);
        } else {
            ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor(new AppRxThreadFactory(moduleName));
            mRabbitExecutors.put(moduleName, executorService);
            return executorService;
        }
    }
}
