/*
 * Shows a full-screen screen saver with a background image, title, optional subtitle, clock and a
 * hint for how to leave it. Content comes from ScreenSaverDialogViewModel's screenSaverLiveData.
 * Closing is requested through the view model's dismiss() on a key release or on pause. An
 * observer on its dismiss LiveData then runs doDismiss. doDismiss asks ConfigurationManager
 * whether to go back to live or home. It either navigates and closes after a delay, or closes at
 * once, then tells the registered callback which path was taken.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.screen_saver_dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.ScreenSaverFragmentBinding
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.FontType
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.utils.extensions.backToLiveOrHome
import com.zenbezo.yestv.utils.extensions.fadeIn
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.shouldBackToLiveOrHome
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider

class ScreenSaversDialogFragment : FullScreenDialogFragment() {
    companion object {
        val TAG: String = ScreenSaversDialogFragment::class.java.simpleName
    }

    /**
     * The flag is false when the app navigated to live or home, and true when the caller should
     * return to its last position.
     */
    interface OnScreenSaverDismissedCallback {
        fun screenSaverDismissed(shouldReturnToLastPosition: Boolean)
    }

    private var viewDataBinding: ScreenSaverFragmentBinding? = null
    private var screenSaverViewModel: ScreenSaverDialogViewModel? = null
    /**
     * Stays null until setScreenSaverDismissedCallback is called; dismissal still works without
     * it, with nobody notified.
     */
    private var screenSaverDismissedCallback: OnScreenSaverDismissedCallback? = null

    init {
        // Runs at construction, before any view exists, and stores the appearance time in the
        // shared ScreenSaverManager.
        ScreenSaverManager.getInstance().screenSaverAppearanceTime = System.currentTimeMillis()
    }

    override fun initViews(view: View) {
    }

    override fun initViewContent() {
    }

    override fun initListeners() {
        // Any released key dismisses the screen saver
        dialog?.setOnKeyListener { _, _, event ->
            if (event?.action == KeyEvent.ACTION_UP) {
                screenSaverViewModel?.dismiss()
            }
            // Returning false leaves every key unconsumed, so the dialog's own key handling still
            // runs.
            false
        }
    }

    fun setScreenSaverDismissedCallback(callback: OnScreenSaverDismissedCallback?) {
        screenSaverDismissedCallback = callback
    }

    private fun doDismiss() {
        val configurationManager = ConfigurationManager.getInstance()
        val shouldBackToLiveOrHome = configurationManager
            .shouldBackToLiveOrHome(ConfigurationManager.AppBehaviorEvent.FROM_SCREEN_SAVER)
        if (shouldBackToLiveOrHome) {
            activity?.backToLiveOrHome()
            // Closing waits 1000 ms after the navigation starts. The block is posted on the
            // binding's root, so it is only scheduled while a binding exists.
            viewDataBinding?.root?.postDelayed({
                dismissAllowingStateLoss()
                screenSaverDismissedCallback?.screenSaverDismissed(false)
            }, 1000)
        } else {
            // This branch closes immediately and reports true, so the caller can restore its
            // previous position.
            dismiss()
            screenSaverDismissedCallback?.screenSaverDismissed(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = DataBindingUtil.inflate(
            inflater, R.layout.screen_saver_fragment, null, false
        )
        // Lets LiveData-bound expressions in the layout update with this fragment's lifecycle.
        viewDataBinding?.lifecycleOwner = this

        // Scoped to this fragment through ViewModelProvider(this).
        screenSaverViewModel = ViewModelProvider(this).get(ScreenSaverDialogViewModel::class.java)
        viewDataBinding?.viewModel = screenSaverViewModel
        viewDataBinding?.clockViewId?.setClockTextAppearance(R.style.screenSaverClock)
        viewDataBinding?.clockViewId?.setClockFont(FontType.Bold)

        setObservers()
        return viewDataBinding?.root
    }

    override fun onPause() {
        // Leaving the foreground takes the same dismissal path as a key release, before
        // super.onPause.
        screenSaverViewModel?.dismiss()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startClock()
        // The mute event is only sent when something is listening for it.
        if (EventsBus.getInstance().hasListeners(EventType.MUTE_PLAY_BACKGROUND))
            EventsBus.getInstance().notifyEvent(EventType.MUTE_PLAY_BACKGROUND)
        // Releases the secondary player on every resume.
        PlayerManager.getInstance().releaseSecondaryPlayer()
    }

    private fun setObservers() {
        screenSaverViewModel?.screenSaverLiveData?.observe(viewLifecycleOwner) { data ->
            viewDataBinding?.let { binding ->
                binding.ivScreenSaverBg.fadeIn(2000L)
                binding.ivScreenSaverBg.loadImage(data.imageUrl)
                initBackActionText(binding)
                // Restarts the slide animation on each new emission.
                startAnimationRight()
                binding.tvTitle.text = data.title
                binding.tvSubtitle.apply {
                    // Text and size change only for a non-null subtitle. For example, a
                    // 23-character subtitle gets 75 dip, while one of exactly 22 keeps 95 dip.
                    data.subtitle?.let { subtitle ->
                        text = subtitle
                        // Long subtitles get a smaller font
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (subtitle.length > 22) 75f else 95f)
                    }
                    visibility = if (data.subtitle != null) View.VISIBLE else View.GONE
                }
            }
        }
        screenSaverViewModel?.dismiss?.observe(viewLifecycleOwner, Observer {
            // Only a true value triggers dismissal.
            if (it) {
                doDismiss()
            }
        })
    }

    private fun initBackActionText(binding: ScreenSaverFragmentBinding) {
        val configurationManager = ConfigurationManager.getInstance()
        val shouldBackToLiveOrHome = configurationManager
            .shouldBackToLiveOrHome(ConfigurationManager.AppBehaviorEvent.FROM_SCREEN_SAVER)
        // Uses the same configuration check as doDismiss, so the hint matches what a key press
        // will do.
        binding.tvBackAction.text = when (shouldBackToLiveOrHome) {
            true -> StringProvider.getInstance().getString("kScreensaverPressToReturnToLastChannelAndroid")
            else -> StringProvider.getInstance().getString("kScreensaverPressToReturnToLastPositionAndroid")
        }
        // Hides the hint when the provider returns an empty string.
        binding.tvBackAction.visibility = if (binding.tvBackAction.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun startClock() {
        activity?.let {
            // Skipped when the fragment has no activity, so the clock is not started then.
            val clockColor = it.getColor(R.color.white_E5E5E5)
            viewDataBinding?.clockViewId?.setClockTxtColor(clockColor)
            viewDataBinding?.clockViewId?.startClock()
        }
    }

    private fun startAnimationRight() {
        val animSlide = AnimationUtils.loadAnimation(activity, R.anim.animation_right_screen_saver)
        // Converts seconds to milliseconds, e.g. 30 becomes 30000 ms.
        animSlide.duration = ConfigurationManager.getInstance().screensaverAnimationTimeInSeconds * 1000L
        viewDataBinding?.ivScreenSaverBg?.startAnimation(animSlide)
    }
}
