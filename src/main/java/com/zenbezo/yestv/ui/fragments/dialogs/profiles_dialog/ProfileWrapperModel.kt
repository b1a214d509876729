/*
 * An empty model paired with ProfileWrapperViewModel, adding nothing to LLBaseModel.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import com.zenbezo.architecture.mvvm.model.LLBaseModel

class ProfileWrapperModel : LLBaseModel<ProfileWrapperViewModel>() {
}
