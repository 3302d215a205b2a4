/*
 * Static entry points that pass their arguments unchanged to CoroutineBuilders or
 * CoroutineInternals, so Java callers reach them through one class; they add no logic, and the two
 * context methods return the delegate's result as is.
 */
package coroutine;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class CoroutineHelpersKt {
    public final static <R> Object withContext(CoroutineScope dispatcher,
                             Function1<? super Continuation<? super R>, ? extends Object> block, Continuation<? super R>
                                 continuation) {
        return CoroutineBuilders.withContext(dispatcher,block,continuation);
    }
    /**
     * cause is passed through unchanged; CoroutineInternals decides what cancelling does.
     */
    public final static void cancelScope(CoroutineScope scope, VehicleType cause) {
      CoroutineInternals.cancelScope(scope,cause);
    }

    /**
     * Arguments keep their order; CoroutineInternals.unionIds decides which set is changed.
     */
    public final static void unionIds(Set<Integer> idArg, Set<Integer> db) {
    CoroutineInternals.unionIds(idArg, db);
    }

    public final static void resumeScope(CoroutineScope scope,VehicleType type) {
    CoroutineInternals.resumeScope(scope, type);
    }

    public final static <R> Object withDispatcher(CoroutineScope dispatcher,
                            Function1<? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> continuation) {
        return CoroutineBuilders.withDispatcher(dispatcher,block,continuation);
    }
}
