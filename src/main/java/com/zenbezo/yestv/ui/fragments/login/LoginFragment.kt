/*
 * Runs a TV login screen with two methods: a remote-control flow in an embedded WebView and a
 * mobile flow shown as a QR code. The view model's webSiteUrl feeds both methods, since the same
 * URL becomes the QR bitmap and the WebView page. Its loginMethodUiState picks which of the two
 * layouts is visible. The custom root layout reports focus moves between the two toggle buttons,
 * and these go back to the view model as actions and to analytics as events. The back key reaches
 * this fragment through dispatchKeyEvent, and each WebView page commit repositions the
 * remote-control container and notifies the view model.
 */
package com.zenbezo.yestv.ui.fragments.login

import android.graphics.Color
import android.os.Bundle
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.google.zxing.EncodeHintType
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.FragmentLoginBinding
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.ui.activities.splash.SplashActivity
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.views.layout_managers.YTVLoginConstraintLayout
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import net.glxn.qrgen.android.QRCode

class LoginFragment : LLBaseFragment<LoginFragmentViewModel, FragmentLoginBinding>() {

    override fun getLayoutID(): Int {
        return R.layout.fragment_login
    }

    override fun bindViewModel(viewDataBinding: FragmentLoginBinding, viewModel: LoginFragmentViewModel) {
        viewDataBinding.stringProvider = StringProvider.getInstance()
    }

    /**
     * Either toggle button having focus counts, and a null binding yields false.
     */
    private fun isToggleFocused() : Boolean {
        return viewDataBinding?.methodRcu?.isFocused == true || viewDataBinding?.methodMobile?.isFocused == true
    }

    /**
     * Only a BACK key-down is consumed. WebView history is popped first, and otherwise focus moves
     * to the toggle when it is elsewhere. False is returned in every other case, including a null
     * event or a back press while the toggle already has focus, so the caller can handle it.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event ?: return false
        if(event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if(viewDataBinding.rcuWebView.canGoBack()) {
                viewDataBinding.rcuWebView.goBack()
                return true
            }
            else if(!isToggleFocused()) {
                focusToggleMethod()
                return true
            }
        }
        return false
    }

    /**
     * Sends a "login_method" analytics event carrying the given label under the key "method".
     */
    private fun logLoginMethodFocusChange(loginMethodParam: String?) {
        val bundle = Bundle().apply {
            putString("method", loginMethodParam)
        }
        AnalyticsManager.getInstance().logEvent("login_method", bundle)
    }

    /**
     * Focuses the toggle that matches the current method, and does nothing until the state
     * LiveData has a value.
     */
    private fun focusToggleMethod() {
        viewModel?.loginMethodUiState ?.value ?.let { uiState ->
            if(uiState.loginMethod is LoginMethod.Mobile) {
                viewDataBinding.methodMobile.requestFocus()
            } else {
                viewDataBinding.methodRcu.requestFocus()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The method change goes to the view model, and the layout switch then follows from the
        // loginMethodUiState observer below.
        viewDataBinding.rootContainer.setOnLoginMethodToggleFocusChangedCallback(object : YTVLoginConstraintLayout.OnToggleMethodStateChanged {
            override fun onToggleMethodFocusChanged(toggleMethodGainedFocus: LoginMethod) {
                viewModel?.onUiAction(LoginScreenAction.OnLoginMethodChanged(toggleMethodGainedFocus))
                // Mobile is logged as "swipe to QR" and any other method as "swipe back to
                // keyboard".
                logLoginMethodFocusChange(if(toggleMethodGainedFocus is LoginMethod.Mobile) {
                    "swipe to QR"
                } else {
                    "swipe back to keyboard"
                })
            }

            override fun onToggleMethodGainedFocus() {
                focusToggleMethod()
            }
        })

        viewModel?.error?.observe(viewLifecycleOwner) {
        }

        // The loader is shown at once, before isLoading emits anything, and each later emission
        // sets its state.
        activity ?.changeLoaderState(true)
        viewModel?.isLoading ?.observe(viewLifecycleOwner) {
            activity ?.changeLoaderState(it)
        }

        viewModel?.webSiteUrl?.observe(viewLifecycleOwner) { siteUrl ->
            viewDataBinding.methodMobileQr.post {
                viewDataBinding.methodMobileQr.apply {
                    // The same dimension is used for width and height, giving a square code with
                    // zero margin, drawn white on transparent.
                    val size = resources.getDimensionPixelSize(R.dimen.login_qr_size)
                    this.setImageBitmap(QRCode.from(siteUrl)
                        .withHint(EncodeHintType.MARGIN, 0)
                        .withSize(size, size)
                        .withColor(ContextCompat.getColor(this.context, R.color.white), ContextCompat.getColor(this.context, R.color.transparent))
                        .bitmap())
                }

                // The WebView loads the URL encoded in the QR, so both methods open the same site.
                viewDataBinding.rcuWebView.loadUrl(siteUrl)
            }
        }

        viewModel?.loginMethodUiState?.observe(viewLifecycleOwner) { loginMethod ->
            if(loginMethod.loginMethod is LoginMethod.Mobile) {
                methodMobileSelectedLayout()
            } else {
                methodRCUSelectedLayout()
            }
        }

        setupWebView()
        // This label is logged every time the WebView gains focus.
        val loginMethodParam = "click down to keyboard"
        viewDataBinding.rcuWebView.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                logLoginMethodFocusChange(loginMethodParam)
            }
        }
    }

    /**
     * Shows the QR layout, marks the mobile toggle selected and makes it bold while the
     * remote-control toggle turns regular.
     */
    private fun methodMobileSelectedLayout() {
        viewDataBinding.layoutLoginMethodRcuMain.visibility = View.GONE
        viewDataBinding.layoutLoginMethodMobile.visibility = View.VISIBLE

        viewDataBinding.methodRcu.isSelected = false
        viewDataBinding.methodMobile.isSelected = true

        val profileLanguageManager = ProfileLanguageManager.getInstance()

        viewDataBinding.methodRcu.typeface = profileLanguageManager.fontManager.regular
        viewDataBinding.methodMobile.typeface = profileLanguageManager.fontManager.bold
    }

    /**
     * Mirrors the mobile case, showing the WebView layout with the remote-control toggle selected
     * and bold.
     */
    private fun methodRCUSelectedLayout() {
        viewDataBinding.layoutLoginMethodRcuMain.visibility = View.VISIBLE
        viewDataBinding.layoutLoginMethodMobile.visibility = View.GONE

        viewDataBinding.methodRcu.isSelected = true
        viewDataBinding.methodMobile.isSelected = false

        val profileLanguageManager = ProfileLanguageManager.getInstance()

        viewDataBinding.methodRcu.typeface = profileLanguageManager.fontManager.bold
        viewDataBinding.methodMobile.typeface = profileLanguageManager.fontManager.regular
    }

    /**
     * Web storage is cleared at once. The WebView setup runs only inside the nested callbacks,
     * after session cookies and then all cookies have been removed.
     */
    private fun setupWebView() {
        WebStorage.getInstance().deleteAllData()

        CookieManager.getInstance().removeSessionCookies {
            CookieManager.getInstance().removeAllCookies {
                viewDataBinding.rcuWebView.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    // Installs the fragment's client, which repositions the layout when each page
                    // becomes visible.
                    webViewClient = this@LoginFragment.webViewClient
                }

                viewDataBinding.rcuWebView.clearCache(true)
                viewDataBinding.rcuWebView.clearFormData()
                viewDataBinding.rcuWebView.clearHistory()

                viewDataBinding.rcuWebView.settings.javaScriptEnabled = true
                viewDataBinding.rcuWebView.isVerticalScrollBarEnabled = false
            }
        }

    }

    /**
     * The host activity must be a SplashActivity, or the cast throws.
     */
    fun goToNextFragment() {
        (activity as SplashActivity).goToSplash()
    }

    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)

        // Every resume puts focus on the remote-control toggle.
        viewDataBinding.methodRcu.requestFocus()
    }

    /**
     * The top of the remote-control container is animated to the parent's top when full screen, or
     * to just below languagesContainer otherwise. The default is the non-full-screen position.
     */
    private fun updateRCUContainerConstraints(isFullScreen : Boolean = false) {
        if(viewDataBinding != null) {
            TransitionManager.beginDelayedTransition(viewDataBinding.rootContainer)

            val constraintSet = ConstraintSet()
            constraintSet.clone(viewDataBinding.rootContainer)
            if (isFullScreen) {
                constraintSet.connect(viewDataBinding.layoutLoginMethodRcuMain.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            } else {
                constraintSet.connect(viewDataBinding.layoutLoginMethodRcuMain.id, ConstraintSet.TOP, viewDataBinding.languagesContainer.id, ConstraintSet.BOTTOM)
            }
            constraintSet.applyTo(viewDataBinding.rootContainer)
            constraintSet.applyTo(viewDataBinding.rootContainer)
        }
    }

    private val webViewClient = object : WebViewClient() {

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            // A URL counts as full screen when ConfigurationManager treats its main section as a
            // device-management URL.
            val isFullScreen = ConfigurationManager.getInstance().isUrlMainSectionConsideredAsDeviceManagementUrl(url)
            updateRCUContainerConstraints(isFullScreen)

            // Notify the view model once the page content is visible
            viewModel?.onPageVisible()

            super.onPageCommitVisible(view, url)
        }

    }
}
