/*
 * Wraps an optional stay callback, running it on invoke and skipping it when null.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

internal class ProfileEdit2DialogFragmentStayAction(onStay: (() -> Unit)?) : () -> Unit {
    private val onStay = onStay

    override fun invoke() {
        this.onStay?.invoke()
    }
}
