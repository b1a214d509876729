/*
 * When resumed in a video activity, picks whether to load data now or refresh the token first. It
 * then passes the model's completion to the fragment.
 */
package com.zenbezo.yestv.ui.fragments.splash_adults

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestvsdk.managers.AuthenticationManager

class SplashAdultsFragmentViewModel : LLBaseViewModel<SplashAdultsFragmentModel, SplashAdultsFragment>() {

    override fun onViewResumed(isVideoActivity: Boolean) {
        super.onViewResumed(isVideoActivity)

        // Nothing is requested unless the resume is in a video activity.
        if (isVideoActivity) {
            // If token is valid, let's make requests
            if (AuthenticationManager.getInstance().isTokenValid) {
                getModel().getAllData()
            } else {
                getModel().getValidToken()
            }
        }
    }

    fun onLoadCategoriesDone() {
        // Passes true so the fragment gets one delayed retry if it is not yet attached.
        viewComponent?.onLoadAllAssetsDone(true)
    }

}
