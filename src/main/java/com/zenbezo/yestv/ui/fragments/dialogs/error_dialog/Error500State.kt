/*
 * Names the states of a server-error retry: retry allowed, counting down, retrying, or succeeded.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.error_dialog

sealed interface Error500State {
    data class RetryAllowed(val isInitialState: Boolean = true) : Error500State
    data class CountingDown(val timeRemaining: Int) : Error500State
    data object PerformingRetry : Error500State
    data object Success : Error500State
}
