/*
 * Wraps a lambda that takes a nullable value as a lifecycle Observer and exposes it through
 * FunctionAdapter, so equality and hashing follow the wrapped function, and two wrappers of the
 * same lambda compare equal.
 */
package com.fs.handover_protocol.ui.scenarios

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other
                    is Observer<*> &&
                other is FunctionAdapter
        )
            return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
