/*
 * Wraps an optional discard callback, running it on invoke and doing nothing when null.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

internal class ProfileEdit2DialogFragmentDiscardAction(onDiscard: (() -> Unit)?) : () -> Unit {
    private val onDiscard = onDiscard

    override fun invoke() {
        this.onDiscard?.invoke()
    }
}
