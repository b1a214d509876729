/*
 * An empty view model that ties ProfileWrapperModel to ProfileWrapperFragment through
 * LLBaseViewModel.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel

class ProfileWrapperViewModel :
    LLBaseViewModel<ProfileWrapperModel, ProfileWrapperFragment>() {
}
