package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates ProfileDialogViewModel with whether the dialog was opened from the splash.
 */
class ProfileDialogViewModelFactory(private val isFromSplash: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProfileDialogViewModel(isFromSplash) as T
    }
}
