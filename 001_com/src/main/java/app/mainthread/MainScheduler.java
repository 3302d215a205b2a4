package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import po.r_2;

/** Provides the scheduler that runs on the main thread using a {@link Handler}. */
public final class MainScheduler {

    private static final r_2 mainScheduler =
            ro.a_2.d(new Callable<r_2>() {
                @Override
                public r_2 call() {
                    return MainSchedulerHolder.INSTANCE;
                }
            });

    /**
     * The holder class defers creating the Handler until call() first reads INSTANCE. Class
     * initialization runs that creation once.
     */
    private static final class MainSchedulerHolder {
        static final r_2 INSTANCE =
                new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    public static r_2 scheduler() {
        return ro.a_2.e(mainScheduler);
    }
}
