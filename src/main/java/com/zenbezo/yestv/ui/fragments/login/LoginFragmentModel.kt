/*
 * Passes AuthenticationManager results to the login view model. On construction it registers
 * itself as that manager's auth-complete listener, and clearListener detaches it. A successful
 * startRegistration hands the user code, URLs and expiry to the view model, and a successful
 * completeVerification routes to the splash screen. Token errors containing
 * "authorization_pending" are reported as pending, while other failures become view-model errors.
 */
package com.zenbezo.yestv.ui.fragments.login

import android.text.TextUtils
import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestvsdk.managers.AuthenticationManager

class LoginFragmentModel : LLBaseModel<LoginFragmentViewModel>(), AuthenticationManager.OnAuthComplete {

    init {
        AuthenticationManager.getInstance().setOnAuthCompleteListener(this)
    }

    fun clearListener() {
        AuthenticationManager.getInstance().setOnAuthCompleteListener(null)
    }

    fun startRegistration() {
        AuthenticationManager.getInstance().startRegistration()
    }

    fun completeVerification() {
        AuthenticationManager.getInstance().completeVerification()
    }

    override fun onAuthorizeDeviceCompleteSuccessfully(userCode: String, completeVerificationUrl: String, siteUrl: String, expiresInSeconds: Long) {
        viewModel ?.onRegestrationDone(userCode, completeVerificationUrl, siteUrl, expiresInSeconds)
    }

    override fun onCompleteVerificationCompleteSuccessfully() {
        viewModel ?.goToSplashFragment()
    }

    override fun onRegisterFailed(error: String?) {
        setError(error)
    }

    override fun onAuthorizeDeviceFailed(error: String?) {
        setError(error)
    }

    override fun onRefreshTokenFailed(error: String?) {
        setError(error)
    }

    override fun onRefreshTokenSuccess(success : Boolean) {
    }

    /**
     * A null error is ignored, and "authorization_pending" is matched anywhere in the message.
     */
    override fun onTokenFailed(error: String?) {
        error?.let {
            if (error.contains("authorization_pending")) {
                viewModel?.onTokenAuthPending()
            } else {
                setError(error)
            }
        }
    }

    /**
     * Null or empty messages are dropped, so only non-empty text reaches onError.
     */
    private fun setError(error: String?) {
        if (!TextUtils.isEmpty(error)) {
            viewModel!!.onError(error!!)
        }
    }
}
