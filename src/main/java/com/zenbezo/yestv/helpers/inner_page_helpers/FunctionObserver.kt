/*
 * Wraps a plain Kotlin lambda as a lifecycle Observer, passing each value it receives straight to
 * the lambda.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Equality and hash code come from the wrapped function, so two wrappers around the same
     * lambda match when an observer is looked up by equality.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
