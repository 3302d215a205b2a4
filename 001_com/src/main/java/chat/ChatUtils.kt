/*
 * Bridges RxJava and observer callbacks into coroutines. A Single becomes a suspending call that
 * resumes with its value or throws its error. A ModelObserver becomes a Flow that emits Unit on
 * each change.
 */
package chat

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.chat2.ModelObserver
import io.reactivex.Single

suspend fun <T> Single<T>.awaitSingle(): T {
    return suspendCancellableCoroutine { cont ->
        val disposable = this.subscribe(
            { data ->
                cont.resume(data)
            },
            { throwable ->
                cont.resumeWithException(throwable)
            }
        )
        cont.invokeOnCancellation {
            disposable.dispose() // Dispose subscription when the coroutine is cancelled
        }
    }
}

fun <T> ModelObserver<T>.changesFlow(): Flow<Unit> = channelFlow {
    subscribe { _ ->
        trySend(Unit)
    }
    // awaitClose keeps the flow open until the collector cancels, then unsubscribe detaches the
    // callback.
    awaitClose { unsubscribe() }
}
