/*
 * Static entry points for starting coroutine work: async, launch, runBlocking and withContext.
 * Each is a one-line forward to BuildersCommon, or to BlockingBuilders for the runBlocking pair.
 * No state is kept, so every method returns exactly what its delegate returns, and all scheduling
 * and error handling happen in those delegates.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CoroutineBuildersKt {

   public static final <T> Deferred<T> async(CoroutineScope scope, app.coroutines.CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
      return BuildersCommon.async(scope, context, start, block);
   }

   /**
    * Same forward as async, plus an int mask and an Object marker. Both are handed unchanged to
    * BuildersCommon.asyncDefault, which alone decides how they are used; the launch and
    * runBlocking Default variants follow the same pattern.
    */
   public static Deferred asyncDefault(CoroutineScope scope, app.coroutines.CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      return BuildersCommon.asyncDefault(scope, context, start, block, mask, marker);
   }

   public static final Job launch(CoroutineScope scope, app.coroutines.CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      return BuildersCommon.launch(scope, context, start, block);
   }

   public static Job launchDefault(CoroutineScope scope, app.coroutines.CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      return BuildersCommon.launchDefault(scope, context, start, block, mask, marker);
   }

   public static final <T> T runBlocking(app.coroutines.CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
      return BlockingBuilders.runBlocking(context, block);
   }

   public static Object runBlockingDefault(app.coroutines.CoroutineContext context, Function2 block, int mask, Object marker) {
      return BlockingBuilders.runBlockingDefault(context, block, mask, marker);
   }

   /**
    * Returns Object rather than T because the value comes from BuildersCommon.withContext, working
    * with the Continuation supplied by the calling code; pass that Continuation through and return
    * the result unchanged.
    */
   public static final <T> Object withContext(app.coroutines.CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
      return BuildersCommon.withContext(context, block, continuation);
   }

}
