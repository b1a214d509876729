/*
 * View model for a login start screen. It publishes a benefits list from the model. While the view
 * is resumed, it listens for focus changes on two buttons and switches the focused button's text
 * to bold. Each click handler first removes both focus listeners, then replaces the screen with
 * the login or barcode-joining fragment.
 */
package com.zenbezo.yestv.ui.fragments.login_start

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.databinding.FragmentLoginStartBinding
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.ModelTermsAble

class LoginStartFragmentViewModel : LLBaseViewModel<LoginStartFragmentModel, LoginStartFragment>(), View.OnFocusChangeListener {

    /**
     * Built once, when the view model is created, and exposed read-only, so it does not change
     * later.
     */
    val benefitsList: LiveData<List<ModelTermsAble>> = MutableLiveData(model.makeBenefitsList())

    override fun onViewResumed(isResumed: Boolean) {
        super.onViewResumed(isResumed)
        // Listeners are attached only on resume; each later resume sets the same listener again.
        if (isResumed) {
                (viewComponent?.viewDataBinding as FragmentLoginStartBinding?)?.letsConnectBtn?.onFocusChangeListener = this
                viewComponent.viewDataBinding?.wouldYouLikeToJoinBtn?.onFocusChangeListener = this
        }
    }

    /**
     * Both focus listeners are removed before navigating, so the outgoing buttons stop calling
     * onFocusChange here.
     */
    fun onLetsConnectClicked(view: View) {
        (viewComponent as LoginStartFragment?)
            ?.viewDataBinding
            ?.let { b -> b as FragmentLoginStartBinding }
            ?.letsConnectBtn
            ?.onFocusChangeListener = null

        (viewComponent as LoginStartFragment?)
            ?.viewDataBinding
            ?.let { b -> b as FragmentLoginStartBinding }
            ?.wouldYouLikeToJoinBtn
            ?.onFocusChangeListener = null
        // Uses safe calls, so nothing happens if no view is attached.
        viewComponent?.drillDownWithReplace(OAPendingFragmentEntry(TopLevelFragment.FragmentType.LOGIN, null), false )
    }

    /**
     * Does the same as onLetsConnectClicked, but the final cast is not nullable, so it expects a
     * view to be attached.
     */
    fun onJoiningWithBarcodeClicked(view: View) {
        (viewComponent.viewDataBinding as FragmentLoginStartBinding?)?.letsConnectBtn?.onFocusChangeListener = null
        (viewComponent.viewDataBinding as FragmentLoginStartBinding?)?.wouldYouLikeToJoinBtn?.onFocusChangeListener = null

        (viewComponent as LoginStartFragment).drillDownWithReplace( OAPendingFragmentEntry(TopLevelFragment.FragmentType.JOINING_WITH_BARCODE, null), false )
    }

    // Focused button text is shown bold, unfocused in the regular font.
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Views with any other id are ignored.
            when (v?.id) {
                R.id.lets_connect_btn -> {
                    (viewComponent as LoginStartFragment?)?.viewDataBinding?.letsConnectBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                }
                R.id.would_you_like_to_Join_btn -> {
                    (viewComponent as LoginStartFragment?)?.viewDataBinding?.wouldYouLikeToJoinBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                }
            }
        } else {
            // When focus leaves a button, its regular font is restored.
            if (v?.id == R.id.lets_connect_btn) {
                (viewComponent as LoginStartFragment?)?.viewDataBinding?.letsConnectBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
            } else if (v?.id == R.id.would_you_like_to_Join_btn){
                (viewComponent as LoginStartFragment?)?.viewDataBinding?.wouldYouLikeToJoinBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
            }
        }
    }
}
