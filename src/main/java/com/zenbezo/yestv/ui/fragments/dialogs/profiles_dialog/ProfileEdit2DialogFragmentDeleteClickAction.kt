/*
 * Callable that passes a delete click to the fragment's view model through onDeleteClicked.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

internal class ProfileEdit2DialogFragmentDeleteClickAction(fragment: ProfileEdit2DialogFragment) :
    () -> Unit {
    private val fragment = fragment

    override fun invoke() {
        this.fragment.viewModel.onDeleteClicked()
    }
}
