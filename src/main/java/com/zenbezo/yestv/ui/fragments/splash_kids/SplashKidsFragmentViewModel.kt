/*
 * Starts loading for each newly created view and passes the model's completion on to the fragment.
 * If the token is valid, it loads the data directly. Otherwise it refreshes the token first.
 */
package com.zenbezo.yestv.ui.fragments.splash_kids

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestvsdk.managers.AuthenticationManager

class SplashKidsFragmentViewModel : LLBaseViewModel<SplashKidsFragmentModel, SplashKidsFragment>() {

    //region Life cycle
    override fun onViewResumed(newViewCreated: Boolean) {
        super.onViewResumed(newViewCreated)

        // When the same view is resumed again, this is skipped, so the listener is not registered
        // again and the count is not restarted.
        if (newViewCreated) {
            if (AuthenticationManager.getInstance().isTokenValid) {
                model.getAllData()
            } else {
                model.getValidToken()
            }
        }
    }
    //endregion

    //region General functions
    fun onLoadCategoriesDone() {
        // Passes retry=true, which gives the fragment one delayed second attempt.
        viewComponent?.onLoadAllAssetsDone(true)
    }
    //endregion
}
