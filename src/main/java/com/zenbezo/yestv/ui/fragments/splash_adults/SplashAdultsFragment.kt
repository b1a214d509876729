/*
 * Shows the adults splash screen with a progress bar while data loads. When the view model reports
 * that assets are loaded, it sends MainActivity to its home screen. If the fragment has no
 * activity yet, it makes one delayed retry.
 */
package com.zenbezo.yestv.ui.fragments.splash_adults

import android.os.Bundle
import android.view.View
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentSplashAdultsBinding
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.ui.activities.main.MainActivity

class SplashAdultsFragment :
    LLBaseFragment<SplashAdultsFragmentViewModel, FragmentSplashAdultsBinding>() {

    override fun getLayoutID(): Int {
        return R.layout.fragment_splash_adults
    }

    override fun bindViewModel(
        viewDataBinding: FragmentSplashAdultsBinding,
        viewModel: SplashAdultsFragmentViewModel
    ) {
        viewDataBinding.splashAdultsFragmentViewModel = viewModel
    }

    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the progress bar as soon as the view exists; onDestroy hides it again.
        viewDataBinding?.androidProgressBarId?.visibility = View.VISIBLE
        // Clears any focus held by other screens while the splash is displayed.
        FocusManager.getInstance().clearAllFocuses()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewDataBinding?.androidProgressBarId?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The retry flag allows at most one extra attempt, 500 ms later, when no activity is attached.
     */
    fun onLoadAllAssetsDone(retry: Boolean) {
        activity?.let {
            // If a deep link is pending, the first-load state is reset before going home.
            if(DataManager.getInstance().deepLinkUri != null){
                DataManager.getInstance().resetFirstLoad()
            }
            (activity as MainActivity).goToHome()
        } ?: run {
            // Not attached yet: try once more a bit later
            if (retry) {
                // The retry passes false, so there are never more than two attempts; if the main
                // handler is null, no retry is scheduled.
                YTVApp.getMainHandler()?.postDelayed({
                    onLoadAllAssetsDone(false)
                }, 500)
            }
        }
    }

    /**
     * Returns true on every call.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
