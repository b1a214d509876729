/*
 * Shows a web page in a full-screen dialog, using a URL that TerraWebViewViewModel builds.
 * onCreateView pauses background playback and the screen saver timer and creates the view model
 * and binding. initViews and initListeners read those lateinit fields, so they must run after it.
 * initViews sets up the WebView and gives the page an "application" object whose close() dismisses
 * the dialog, while initListeners loads each URL the view model publishes. The back key is first
 * offered to the page as a cancelable event, and onDestroyView restarts playback and the timer.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.terra

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProvider

import com.zenbezo.yestv.databinding.FragmentTerraWebViewBinding
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.customBack

class TerraWebView : FullScreenDialogFragment() {

    /**
     * Both lateinit fields are assigned in onCreateView; touching either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TerraWebViewViewModel
    lateinit var mBinding: FragmentTerraWebViewBinding
    override fun initViewContent() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(view: View) {
        mBinding.webView.apply {
            setPadding(0, 0, 0, 0)
            // Starts the page at 100 percent scale.
            setInitialScale(100)

            mBinding.webView.settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = false
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                // Replaces the whole user agent, so pages see only this string.
                userAgentString = "YesTV"
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                // Lets page media start playing without a tap.
                mediaPlaybackRequiresUserGesture = false
            }
            // A default WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()

            // Page script calls application.close() to dismiss this dialog.
            val webApplicationInterface = WebApplicationInterface { this@TerraWebView.dismissAllowingStateLoss() }
            addJavascriptInterface(webApplicationInterface, "application")

            webChromeClient = WebChromeClient()
        }

    }

    override fun initListeners() {
        // Each emitted URL hides the loader and loads it.
        viewModel.terraUrl.observe(viewLifecycleOwner) { url ->
            changeLoaderState(false)
            openURL(url!!)
        }

    }

    private fun openURL(url: String) {
        mBinding.webView.loadUrl(url)
    }

    /**
     * Key code 4 on ACTION_DOWN is consumed at once, and the page's answer arrives later in the
     * callback. Its ACTION_UP and every other key go to the base class.
     */
    override fun dispatchDialogKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // Let the page handle back first; if it didn't prevent it, navigate back or close
                4 -> mBinding.webView.evaluateJavascript(BACK_PRESS_JS) { isPrevented ->
                    if (isPrevented != null && isPrevented != "true") {
                        if (mBinding.webView.canGoBack()) {
                            mBinding.webView.goBack()
                        } else {
                            dismissAllowingStateLoss()
                        }
                    }

                }

                else -> return super.dispatchDialogKeyEvent(event)
            }
            return true
        }
        return super.dispatchDialogKeyEvent(event)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The stop event is only sent when something is listening for it.
        if (EventsBus.getInstance().hasListeners(EventType.STOP_PLAY_BACKGROUND)) {
            EventsBus.getInstance().notifyEvent(EventType.STOP_PLAY_BACKGROUND)
        }
        ScreenSaverManager.getInstance().stopScreenSaverTimer()

        viewModel = (ViewModelProvider(this)[TerraWebViewViewModel::class.java])
        mBinding = FragmentTerraWebViewBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Mirrors onCreateView, restarting background playback and the screen saver timer.
        if (EventsBus.getInstance().hasListeners(EventType.PLAY_BACKGROUND)) {
            EventsBus.getInstance().notifyEvent(EventType.PLAY_BACKGROUND)
        }
        ScreenSaverManager.getInstance().startTimerForScreenSaver()

        activity?.apply {
            supportFragmentManager?.apply {
                customBack()
            }
        }
    }

    private class WebApplicationInterface internal constructor(private val onCloseTriggered: () -> Unit) {
        @JavascriptInterface
        fun close() {
            onCloseTriggered()
        }
    }

    companion object {
        /**
         * The script fires a cancelable native:backPressed event and returns whether a page
         * handler called preventDefault.
         */
        private const val BACK_PRESS_JS =
            "(function () {" +
                    "var event = new CustomEvent(\"native:backPressed\", { cancelable: true });" +
                    "document.dispatchEvent(event);" +
                    "return event.defaultPrevented;" +
                    "})();"

    }
}
