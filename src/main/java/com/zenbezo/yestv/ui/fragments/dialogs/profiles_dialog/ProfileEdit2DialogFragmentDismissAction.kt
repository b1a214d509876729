/*
 * Callable that dismisses the profile edit dialog fragment it was built with.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

internal class ProfileEdit2DialogFragmentDismissAction(fragment: ProfileEdit2DialogFragment) :
    () -> Unit {
    private val fragment = fragment

    override fun invoke() {
        this.fragment.dismiss()
    }
}
