/*
 * Helpers for waiting on an Android lifecycle and re-attaching observers.
 */
package app.imaging

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns at once if already STARTED; otherwise suspends until onStart fires, and the finally
 * block removes the observer whether it resumed or was cancelled.
 */
internal suspend fun awaitStarted(lifecycle: Lifecycle) {
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine { cont ->
            observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    cont.resume(Unit)
                }
            }
            lifecycle.addObserver(observer!!)
        }
    } finally {
        observer?.let { lifecycle.removeObserver(it) }
    }
}

/**
 * Removing and then adding makes the lifecycle dispatch events again to bring the observer up to
 * the current state.
 */
internal fun reattachObserver(lifecycle: Lifecycle, observer: LifecycleObserver) {
    lifecycle.removeObserver(observer)
    lifecycle.addObserver(observer)
}
