/*
 * Declares an empty model typed to the splash view model, with no members.
 */
package com.zenbezo.yestv.ui.activities.splash

import com.zenbezo.architecture.mvvm.model.LLBaseModel

class SplashActivityModel: LLBaseModel<SplashActivityViewModel>() {
}
