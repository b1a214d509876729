/*
 * Adapts a one-argument Kotlin function to an androidx lifecycle Observer, so each value a
 * LiveData delivers is passed straight to that function. Two wrappers around the same function
 * instance compare equal and share a hash code. An observer collection that matches entries by
 * equality can therefore find one wrapper through another.
 */
package com.zenbezo.yestv.ui.activities.main

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData observer; equality follows the wrapped function.
class ObserverFunctionAdapter(private val function : Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Accepts any Observer that is also a FunctionAdapter, not only this class, and compares
        // the delegates with the function's own equals.
        return (other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
