/*
 * Supplies a main-thread RxJava scheduler backed by a Handler on the main Looper, with
 * RxAndroidPlugins hooks applied.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

/** Provides the scheduler that runs on the main thread using a {@link Handler}. */
public final class MainScheduler {

    /**
     * An init hook may replace the default here. The holder class builds the Handler scheduler
     * only if this Callable runs.
     */
    private static final Scheduler mainScheduler =
            io.reactivex.android.plugins.RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
                @Override
                public Scheduler call() {
                    return MainSchedulerHolder.INSTANCE;
                }
            });

    private static final class MainSchedulerHolder {
        static final Scheduler INSTANCE =
                new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    /**
     * The hook is applied on every call, so a hook installed later still takes effect.
     */
    public static Scheduler scheduler() {
        return io.reactivex.android.plugins.RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }
}
