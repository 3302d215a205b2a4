/*
 * Static job utilities that forward every call to JobImpl: attaching handles and children,
 * cancelling by job or by context, joining, completion callbacks and activity checks. Nothing is
 * stored here, so every result and side effect comes from JobImpl, including what happens for a
 * null job or a context without one. Each Default variant also takes an int mask and an Object
 * marker and passes both through untouched.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class JobKt {

   public static final Handle attachHandle(final Job job) {
      return JobImpl.attachHandle(job);
   }

   public static Handle attachHandleDefault(final Job job, int mask, final Object marker) {
      return JobImpl.attachHandleDefault(job, mask, marker);
   }

   public static final void cancelWithMessage(Job job, String message, Throwable cause) {
      JobImpl.cancelWithMessage(job, message, cause);
   }

   /**
    * Context-based counterpart of cancelWithMessage: it takes a CancellationException cause
    * instead of a message string, and JobImpl.cancelContext does the work.
    */
   public static final void cancelContext(app.coroutines.CoroutineContext context, CancellationException cause) {
      JobImpl.cancelContext(context, cause);
   }

   public static void cancelWithMessageDefault(Job job, String message, Throwable cause, int mask, Object marker) {
      JobImpl.cancelWithMessageDefault(job, message, cause, mask, marker);
   }

   public static void cancelContextDefault(app.coroutines.CoroutineContext context, CancellationException cause, int mask, Object marker) {
      JobImpl.cancelContextDefault(context, cause, mask, marker);
   }

   /**
    * Takes the caller's Continuation and returns Object, so callers must pass their own
    * Continuation and hand back whatever JobImpl.joinJob produces.
    */
   public static final Object joinJob(Job job, Continuation<? super Unit> continuation) {
      return JobImpl.joinJob(job, continuation);
   }

   public static final ChildHandle attachChild(Job job, ChildHandle child) {
      return JobImpl.attachChild(job, child);
   }

   public static final void ensureActive(Job job) {
      JobImpl.ensureActive(job);
   }

   public static final void cancelChildren(app.coroutines.CoroutineContext context) {
      JobImpl.cancelChildren(context);
   }

   public static final Job getJob(app.coroutines.CoroutineContext context) {
      return JobImpl.getJob(context);
   }

   /**
    * The onCancelling flag and the options reach JobImpl exactly as given, and the ChildHandle
    * returned is the delegate's.
    */
   public static final ChildHandle invokeOnCompletion(Job job, boolean onCancelling, CompletionOptions options) {
      return JobImpl.invokeOnCompletion(job, onCancelling, options);
   }

   public static ChildHandle invokeOnCompletionDefault(Job job, boolean onCancelling, CompletionOptions options, int mask, Object marker) {
      return JobImpl.invokeOnCompletionDefault(job, onCancelling, options, mask, marker);
   }

   public static final boolean isActive(app.coroutines.CoroutineContext context) {
      return JobImpl.isActive(context);
   }

}
