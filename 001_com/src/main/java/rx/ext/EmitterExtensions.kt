package rx.ext

import io.reactivex.SingleEmitter
import kotlinx.coroutines.CancellableContinuation

/**
 * Signals [data] as an error if this emitter is not disposed yet.
 */
fun <T> SingleEmitter<T>.emitErrorIfActive(data: Throwable) {
	// Calling onError after disposal would pass the error to the global RxJava error handler, so
	// it is dropped here instead.
	if (!this.isDisposed) this.onError(data)
}


/**
 * Resumes this [CancellableContinuation] with [data] if it is still active.
 *
 * @param data The value to resume the continuation with.
 */
fun <T> CancellableContinuation<in T>.resumeSuccessIfActive(data: T) {
	// Resuming a continuation twice throws, so calls after cancellation or an earlier resume are
	// skipped.
	if (isActive) {
		resumeWith(Result.success(data))
	}
}

/**
 * Resumes this [CancellableContinuation] with a [Result.failure] containing [data]
 * if it is still active.
 *
 * @param data The [Throwable] to resume the continuation with.
 */
fun <T> CancellableContinuation<in T>.resumeFailureIfActive(data: Throwable) {
	if (isActive) {
		resumeWith(Result.failure(data))
	}
}

/**
 * Signals [data] as the success value if this emitter is not disposed yet.
 */
fun <T : Any> SingleEmitter<T>.emitSuccessIfActive(data: T) {
	if (!this.isDisposed) this.onSuccess(data)
}
