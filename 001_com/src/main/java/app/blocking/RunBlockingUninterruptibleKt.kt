package app.blocking

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Clears the current thread's interrupt flag and runs the suspending block while blocking
 * the thread. Interruptions that arrive while waiting for the result are ignored.
 */
fun<T> runBlockingUninterruptible(block: suspend CoroutineScope.()->T): T=
    Thread.interrupted()
        .let { runBlocking {
            (coroutineContext[ContinuationInterceptor] as ContinuationInterceptor).let { interceptor ->
                val result = CompletableDeferred<T>()
                // GlobalScope keeps the block from being a child of runBlocking, so cancelling the
                // wait does not cancel it; UNDISPATCHED runs it on this thread until its first
                // suspension.
                GlobalScope.launch(interceptor, CoroutineStart.UNDISPATCHED) {
                    try {
                        result.complete(block())
                    }
                    catch(t: Throwable){
                        // Any failure is stored and rethrown to the caller by await or
                        // getCompleted.
                        result.completeExceptionally(t)
                    }
                }
                // An InterruptedException leaves the result incomplete, so waiting starts again.
                while (!result.isCompleted) {
                    try {
                        return@runBlocking withContext(interceptor) {
                            result.await()
                        }
                    }
                    catch (ie: InterruptedException) {
                        // Keep waiting until the block has finished.
                    }
                }
                // Returns the value, or rethrows the stored failure, when the block finished
                // before the loop.
                result.getCompleted()
            }
        }}
