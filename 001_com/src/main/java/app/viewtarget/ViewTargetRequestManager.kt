/*
 * Keeps, per view, the current request delegate and the disposable that re-enqueues the request
 * whenever the view attaches to a window. newRequest reuses the delegate once after an attach on
 * the main thread and otherwise makes a new one. dispose drops the delegate and clears the
 * disposable on the main thread.
 */
package app.viewtarget

import android.view.View
import app.imaging.ImagingUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ViewTargetRequestManager(private val view: View) : View.OnAttachStateChangeListener {

    private var disposable: ViewTargetDisposable? = null
    private var job: Job? = null
    private var delegate: RequestDelegate? = null
    private var attached = false

    @Synchronized
    fun newRequest(request: Deferred<RequestResult>): RequestDelegate {
        val currentDelegate = delegate
        // attached is reset here, so reuse happens once per attach: after an attach, a first
        // main-thread request updates the delegate and a second creates a new one.
        if (currentDelegate != null && ImagingUtils.isMainThread() && attached) {
            attached = false
            currentDelegate.update(request)
            return currentDelegate
        }

        job?.cancel()
        job = null

        return RequestDelegate(view, request).apply { delegate = this }
    }

    @Synchronized
    fun dispose() {
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.Main.immediate) { setDisposable(null) }
        delegate = null
    }

    /**
     * Disposing the old disposable before storing the new one means at most one is held.
     */
    fun setDisposable(disposable: ViewTargetDisposable?) {
        this.disposable?.dispose()
        this.disposable = disposable
    }

    override fun onViewAttachedToWindow(v: View) {
        val disposable = disposable ?: return
        attached = true
        disposable.enqueueRequest()
    }

    override fun onViewDetachedFromWindow(view: View) {
        disposable?.dispose()
    }
}
