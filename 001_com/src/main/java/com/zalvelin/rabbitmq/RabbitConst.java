/*
 * Shared log tag prefix and default RxJava schedulers: one shared single thread for connection
 * work, and a new thread for each operation.
 */
package com.zalvelin.rabbitmq;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class RabbitConst {

    public static final String RABBIT_TAG = "RBT";

    public static Scheduler defaultConnectionScheduler() {
        return Schedulers.single();
    }

    public static Scheduler defaultOperationsScheduler() {
        return Schedulers.newThread();
    }

}
