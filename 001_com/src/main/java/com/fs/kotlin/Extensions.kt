/*
 * Helpers that pass a result to a coroutine continuation or an RxJava single emitter only while it
 * can still take one, and drop the value otherwise.
 */
package com.fs.kotlin

import io.reactivex.SingleEmitter
import kotlinx.coroutines.CancellableContinuation

fun <T> CancellableContinuation<T>.safeResume(data: T) {
    if (isActive) this.resumeWith(Result.success(data))
}

fun <T> CancellableContinuation<T>.safeResume(data: Throwable) {
    if (isActive) this.resumeWith(Result.failure(data))
}

fun <T : Any> SingleEmitter<T>.safeSuccess(data: T) {
    if (!isDisposed) this.onSuccess(data)
}

fun <T> SingleEmitter<T>.safeError(data: Throwable) {
    if (!isDisposed) this.onError(data)
}
