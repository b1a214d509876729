package com.zenbezo.yestv.ui.fragments.dialogs.error_dialog

/**
 * States of the no-connection screen: a countdown to the next attempt, an attempt, or connected.
 */
sealed class ScreenState {
    class TryingToConnect : ScreenState()
    class Connected : ScreenState()
    data class CountingDown(val timeRemaining: Long) : ScreenState()
}
