/*
 * Runs RxJava tasks on a Handler's thread by posting each one as a Message whose callback is a
 * ScheduledRunnable. scheduleDirect posts straight to the handler. Each HandlerWorker tags its
 * messages with itself as token, so one dispose call drops all of that worker's pending messages.
 * The async flag marks every posted message asynchronous, and run() passes any task error to
 * RxJavaPlugins.
 */
package app.mainthread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

final class HandlerScheduler extends Scheduler {

    private final Handler handler;
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public io.reactivex.disposables.Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        // Applies any installed RxJavaPlugins schedule hook, so the posted runnable may be a
        // wrapper around the given one.
        run = io.reactivex.plugins.RxJavaPlugins.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            // Asynchronous messages are not held back by the Looper's synchronization barriers.
            message.setAsynchronous(true);
        }
        // toMillis truncates. A delay of 1500 microseconds becomes 1 ms, and anything under 1 ms
        // is posted with no delay.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        // Disposing the returned object removes only this one message, and only if it has not run
        // yet.
        return scheduled;
    }

    private static final class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private final boolean async;

        /**
         * Volatile, because dispose() and schedule() may be called from different threads.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public io.reactivex.disposables.Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // A disposed worker posts nothing and returns an already disposed Disposable.
            if (disposed) {
                return io.reactivex.disposables.Disposables.disposed();
            }

            run = io.reactivex.plugins.RxJavaPlugins.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return io.reactivex.disposables.Disposables.disposed();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before removing by token. A concurrent schedule() either sees the flag or
            // has its message removed here or by its own re-check.
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, io.reactivex.disposables.Disposable {
        private final Handler handler;
        private final Runnable runnable;

        private volatile boolean disposed; // Tracked solely for isDisposed().

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // removeCallbacks drops the message only while it is still queued. A task that is
            // already running still finishes.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            // Any Throwable from the task is handed to RxJavaPlugins.onError, so it does not propagate out of
            // run() into the Looper.
            try {
                runnable.run();
            } catch (Throwable t) {
                io.reactivex.plugins.RxJavaPlugins.onError(t);
            }
        }
    }
}
