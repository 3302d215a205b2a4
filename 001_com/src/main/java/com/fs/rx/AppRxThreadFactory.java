/*
 * Builds daemon threads in a "rx_schedulers" group that each factory creates for itself. Names
 * follow the pattern "<prefix> pool-N-thread-M", where N counts factories across the process and M
 * counts threads within one factory. If the first factory created is named "RxNetwork", its
 * threads are "RxNetwork pool-1-thread-1", "RxNetwork pool-1-thread-2" and so on. With nonBlocking
 * set, threads are created as RxCustomThread, which carries RxJava's NonBlockingThread marker.
 */
package com.fs.rx;

import android.text.TextUtils;

import io.reactivex.internal.schedulers.NonBlockingThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AppRxThreadFactory  implements ThreadFactory {

    /**
     * Static and shared by every instance, so each factory takes a distinct pool number at
     * construction.
     */
    public static final AtomicInteger poolNumber = new AtomicInteger(1);

    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String prefix;
    private final int priority;
    private final boolean nonBlocking;

    public AppRxThreadFactory(String prefixName, int priority, boolean nonBlocking) {
        this.priority = priority;
        this.nonBlocking = nonBlocking;
        this.group = new ThreadGroup("rx_schedulers");
        // A null or empty name drops the prefix, giving names such as "pool-3-thread-1".
        if (!TextUtils.isEmpty(prefixName)) {
            this.prefix = prefixName + " pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        } else {
            this.prefix = "pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }
    }

    public AppRxThreadFactory(String prefixName) {
        this(prefixName, Thread.NORM_PRIORITY, false);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t;
        if (nonBlocking) {
            t = new RxCustomThread(group, r,
                    prefix + threadNumber.getAndIncrement(),
                    0);
        } else {
            t = new Thread(group, r,
                    prefix + threadNumber.getAndIncrement(),
                    0);
        }

        t.setPriority(priority);
        // Daemon threads do not keep the process alive on their own.
        t.setDaemon(true);
        return t;
    }

    static final class RxCustomThread extends Thread implements NonBlockingThread {
        RxCustomThread(ThreadGroup group, Runnable target, String name, long stackSize){
            super(group, target, name, stackSize);
        }
    }
}
