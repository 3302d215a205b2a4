package presenter

import to.b_2

abstract class BasePresenter<T> {

    private var value: T? = null

    protected val disposables = b_2()

    protected fun getValue2(): T? {
        return value
    }

    open fun setValue(v: T) {
        this.value = v
    }

    open fun replaceValue(v: T) {
        this.value = v
    }

    /**
     * dispose and release do the same two steps. setValue, replaceValue and storeValue all simply
     * assign.
     */
    open fun dispose() {
        disposables.e()
        this.value = null
    }

    open fun clearValue() {
        this.value = null
    }

    open fun release() {
        disposables.e()
        this.value = null
    }

    protected fun storeValue(v: T) {
        this.value = v
    }
}
