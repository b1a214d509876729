/*
 * Function reference bound to a receiver object that, when invoked, calls onSaveClicked on it with
 * no arguments.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProfileEdit2DialogFragmentSaveClickedReference(owner: Any) :
    FunctionReferenceImpl(0, owner, ProfileEditDialogViewModel::class.java, "onSaveClicked", "onSaveClicked()V", 0),
    () -> Any? {
    /**
     * The receiver must be a ProfileEditDialogViewModel, or this cast throws ClassCastException.
     */
    override fun invoke() {
        (this.receiver as ProfileEditDialogViewModel).onSaveClicked()
    }
}
