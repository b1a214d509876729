/*
 * Shows the kids splash screen with a progress bar until the kids data has loaded, then moves the
 * host activity to its home screen. The view model starts the loading, and the model counts the
 * callbacks that come back. When enough have returned, the view model calls onLoadAllAssetsDone
 * here. That method then casts the fragment's activity to KidsActivity and calls goToHome on it.
 * If no activity is attached yet, it schedules one more attempt on the app's main handler.
 */
package com.zenbezo.yestv.ui.fragments.splash_kids

import android.os.Bundle
import android.view.View
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentSplashKidsBinding
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.ui.activities.kids.KidsActivity

class SplashKidsFragment : LLBaseFragment<SplashKidsFragmentViewModel, FragmentSplashKidsBinding>() {

    //region View logic
    override fun getLayoutID(): Int {
        return R.layout.fragment_splash_kids
    }

    override fun bindViewModel(viewDataBinding: FragmentSplashKidsBinding, viewModel: SplashKidsFragmentViewModel) {
        viewDataBinding.splashKidsFragmentViewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress bar is made visible as soon as the view exists, and onDestroy hides it
        // again.
        viewDataBinding?.androidProgressBarId?.visibility = View.VISIBLE

        FocusManager.getInstance().clearAllFocuses()
    }

    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewDataBinding?.androidProgressBarId?.visibility = View.GONE
    }

    override fun onBackPressed(): Boolean {
        return true
    }
    //endregion

    //================================================================================
    // General functions
    //================================================================================

    fun onLoadAllAssetsDone(retry: Boolean) {

        // The block after the elvis operator is a lambda that the trailing () calls at once. It
        // runs only when the let block yields null, which includes the case where activity is
        // null. If the activity is not a KidsActivity, the cast throws.
        activity?.let {
            (activity as KidsActivity).goToHome()
        } ?: {
            // Not attached yet: try once more shortly
            if (retry) {
                // Trace: the view model first calls this with retry=true. If there is no activity,
                // a call with false is posted 500 ms later. If there is still no activity then,
                // nothing more happens. If getMainHandler returns null, no retry is posted.
                YTVApp.getMainHandler()?.postDelayed({
                    onLoadAllAssetsDone(false)
                }, 500)
            }
        }()
    }
}
