/*
 * Ties an image request for a view target to a lifecycle and to the view's request manager. start
 * observes the lifecycle, re-adds a target that is itself an observer, and registers this
 * disposable with the manager. The manager re-enqueues the request when the view attaches to a
 * window. dispose cancels the job and removes both observers; a destroyed lifecycle makes the
 * manager drop its delegate and dispose this.
 */
package app.viewtarget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.imageloader.ImageRequestManager
import app.imaging.awaitStarted
import app.imaging.reattachObserver
import app.target.ViewTarget
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/** A [Disposable] implementation that observes [lifecycle] for [target]. */
internal class ViewTargetDisposable(
    private val imageLoader: ImageRequestManager,
    private val request: ImageRequest,
    private val target: ViewTarget<*>,
    private val lifecycle: Lifecycle?,
    private val job: Job,
) : Disposable, DefaultLifecycleObserver {
    override fun restart() = restartDisposable(this)

    override suspend fun awaitLifecycle() {
        // With no lifecycle this returns immediately.
        lifecycle?.awaitStarted()
    }

    fun dispose() {
        job.cancel()
        if (target is LifecycleObserver) lifecycle?.removeObserver(target)
        lifecycle?.removeObserver(this)
    }

    fun enqueueRequest() {
        imageLoader.enqueue(request)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only destroy is acted on. The manager then clears its disposable on the main thread,
        // which disposes this one.
        ViewRequestManagers.requestManagerFor(target.view).dispose()
    }

    override fun start() {
        if (lifecycle != null) {
            lifecycle.addObserver(this)
            if (target is LifecycleObserver) reattachObserver(lifecycle, target)
        }
        // Replacing the manager's disposable disposes the previous one, cancelling its job and
        // removing its observers.
        ViewRequestManagers.requestManagerFor(target.view).setDisposable(this)
    }

    // Throws if 'target.view' is not attached to a window (i.e. 'isAttachedToWindow' == false).
    override fun assertAttached() {
        if (!target.view.isAttachedToWindow) {
            // ViewRequestManager enqueues the request again when its view becomes attached to a window.
            // Register this as its disposable so that happens.
            ViewRequestManagers.requestManagerFor(target.view).setDisposable(this)
            throw CancellationException("'ViewTarget.view' must be attached to a window.")
        }
    }
}
