/*
 * Passes scheduler creation and scheduler values through optional replacement functions held in
 * two volatile static fields. callableScheduler and wrapScheduler reject null input and read the
 * matching hook once. They then either skip the hook or apply it through callHook, which rethrows
 * any failure through ExceptionHelper.wrapOrThrow.
 */
package app.rx.hooks;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.functions.Function;

/**
 * Utility class to inject handlers to certain standard Scheduler operations.
 */
public final class SchedulerPlugins {

    private static volatile Function<Callable<Scheduler>, Scheduler> callableSchedulerHook;

    private static volatile Function<Scheduler, Scheduler> schedulerHook;

    /**
     * Function.apply may throw checked exceptions, and wrapOrThrow turns them into unchecked
     * throwables so this method needs no throws clause.
     */
    static <T, R> R callHook(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    static Scheduler applyCallableHook(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> t) {
        Scheduler scheduler = callHook(f, t);
        // A hook that yields null is rejected here, outside callHook's try, so this
        // NullPointerException is thrown as is.
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    /**
     * The null check sits inside the try, so that NullPointerException also passes through ExceptionHelper.wrapOrThrow.
     */
    static Scheduler callDirect(Callable<Scheduler> s) {
        Scheduler scheduler;
        try {
            scheduler = s.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        return scheduler;
    }

    public static Scheduler callableScheduler(Callable<Scheduler> schedulerCallable) {
        if (schedulerCallable == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile field is read once into a local, so the null test and the call use the same
        // hook even if another thread replaces it.
        Function<Callable<Scheduler>, Scheduler> f = callableSchedulerHook;
        if (f == null) {
            return callDirect(schedulerCallable);
        }
        return applyCallableHook(f, schedulerCallable);
    }

    public static Scheduler wrapScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = schedulerHook;
        if (f == null) {
            // With no hook installed, the scheduler is returned unchanged.
            return scheduler;
        }
        return callHook(f, scheduler);
    }
}
