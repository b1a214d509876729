/*
 * Callable that closes the profile edit dialog fragment by dismissing it when invoked.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

internal class ProfileEdit2DialogFragmentBackDiscardAction(fragment: ProfileEdit2DialogFragment) :
    () -> Unit {
    private val fragment = fragment

    override fun invoke() {
        this.fragment.dismiss()
    }
}
