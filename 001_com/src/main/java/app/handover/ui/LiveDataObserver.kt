/*
 * Adapts a plain Kotlin function into a LiveData Observer that also exposes the function as its
 * delegate, making wrappers comparable by function.
 */
package app.handover.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(it: T) {
        function(it)
    }

    // Any function-backed observer wrapping the same function counts as equal
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashes by the function alone so it stays consistent with equals above.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
