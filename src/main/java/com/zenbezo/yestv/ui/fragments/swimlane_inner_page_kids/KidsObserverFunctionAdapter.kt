/*
 * Wraps a function as a lifecycle Observer. Equality and hash follow the wrapped function, so two
 * wrappers of the same function count as the same observer, for example when removing one.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class KidsObserverFunctionAdapter<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {

	override fun getFunctionDelegate(): Function<*> = function

	override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) {
		getFunctionDelegate() == other.getFunctionDelegate()
	} else {
		false
	}

	override fun hashCode() = getFunctionDelegate().hashCode()

	override fun onChanged(value: T) {
		function.invoke(value)
	}
}
