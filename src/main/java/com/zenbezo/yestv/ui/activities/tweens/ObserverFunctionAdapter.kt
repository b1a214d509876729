/*
 * Lets a plain Kotlin function serve as a LiveData Observer by forwarding each change to it.
 * equals and hashCode go by the wrapped function, so two adapters around the same function compare
 * equal and hash alike.
 */
package com.zenbezo.yestv.ui.activities.tweens

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(it: Any?) = function(it)

    /**
     * Another adapter counts as equal when it is also an Observer and FunctionAdapter wrapping an
     * equal function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
