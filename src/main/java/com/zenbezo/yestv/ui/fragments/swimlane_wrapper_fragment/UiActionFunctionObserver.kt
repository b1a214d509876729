/*
 * A LiveData Observer that forwards each UiAction to a wrapped function. It counts as equal to any
 * observer adapter that wraps the same function, so two observers built from one lambda match each
 * other.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class UiActionFunctionObserver(private val function: (UiAction?) -> Unit) :
    Observer<UiAction>,
    FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Other must be both an Observer and a FunctionAdapter to be compared at all.
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * The hash follows the delegate to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: UiAction) {
        function(value)
    }
}
