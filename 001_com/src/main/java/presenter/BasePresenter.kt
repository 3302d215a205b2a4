/*
 * Provides presenters with a nullable view reference and a CompositeDisposable. Several setters
 * assign the same field, and dispose() and release() both clear subscriptions and drop the view.
 */
package presenter

import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenter<T> {

    private var value: T? = null

    /**
     * Presenters add their subscriptions here so that dispose() or release() can cancel them
     * together.
     */
    protected val disposables = CompositeDisposable()

    protected val view: T?
        get() = value

    protected fun getValue2(): T? {
        return value
    }

    open fun setValue(v: T) {
        this.value = v
    }

    open fun replaceValue(v: T) {
        this.value = v
    }

    open fun dispose() {
        // clear() cancels the current subscriptions but keeps the container usable, so the
        // presenter can add subscriptions again after a new view is set.
        disposables.clear()
        this.value = null
    }

    open fun clearValue() {
        this.value = null
    }

    open fun release() {
        disposables.clear()
        this.value = null
    }

    protected fun storeValue(v: T) {
        this.value = v
    }
}
