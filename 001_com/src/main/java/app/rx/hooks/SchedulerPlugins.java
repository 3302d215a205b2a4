package app.rx.hooks;

import java.util.concurrent.Callable;

import po.r_2;

import uo.b_2;

import vo.g_2;

/**
 * Utility class to inject handlers to certain standard Scheduler operations.
 */
public final class SchedulerPlugins {

    /**
     * Hooks are volatile and read once into a local, so a concurrent change cannot swap a hook
     * between its null check and its use.
     */
    private static volatile g_2<Callable<r_2>, r_2> callableSchedulerHook;

    private static volatile g_2<r_2, r_2> schedulerHook;

    static <T, R> R callHook(g_2<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw b_2.a(ex);
        }
    }

    static r_2 applyCallableHook(g_2<Callable<r_2>, r_2> f, Callable<r_2> t) {
        r_2 scheduler = callHook(f, t);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    /**
     * The null check sits inside the try, so that NullPointerException also passes through b_2.a.
     */
    static r_2 callDirect(Callable<r_2> s) {
        r_2 scheduler;
        try {
            scheduler = s.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            throw b_2.a(ex);
        }
        return scheduler;
    }

    /**
     * A null callable is rejected before any hook sees it.
     */
    public static r_2 callableScheduler(Callable<r_2> schedulerCallable) {
        if (schedulerCallable == null) {
            throw new NullPointerException("scheduler == null");
        }
        g_2<Callable<r_2>, r_2> f = callableSchedulerHook;
        if (f == null) {
            return callDirect(schedulerCallable);
        }
        return applyCallableHook(f, schedulerCallable);
    }

    public static r_2 wrapScheduler(r_2 scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        g_2<r_2, r_2> f = schedulerHook;
        // With no hook set, the given scheduler is returned unchanged.
        if (f == null) {
            return scheduler;
        }
        return callHook(f, scheduler);
    }
}
