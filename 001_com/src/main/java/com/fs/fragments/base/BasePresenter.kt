/*
 * Base presenter holding a nullable view and an Rx disposable container; create and attach set the
 * view, while detach, destroy view and destroy drop it.
 */
package com.fs.fragments.base

import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenter<T> {

    protected var view: T? = null
    protected val disposables = CompositeDisposable()

    open fun onCreate(view: T? = null) {
        this.view = view
    }

    open fun onStop() {}

    open fun onStart() {}

    open fun onAttach(view: T?) {
        this.view = view
    }

    /**
     * clear() disposes subscriptions but leaves the container usable for a later attach.
     */
    open fun onDetach() {
        disposables.clear()
        view = null
    }

    open fun onDestroyView() {
        view = null
    }

    open fun onDestroy() {
        disposables.clear()
        view = null
    }
}
