/*
 * Runs the splash screen: it plays a two-part Lottie animation with an optional sound, then shows
 * the profile or onboarding dialogs or hands off to the next activity. The view model drives it
 * through firstAnimationStageFlow and startSecondAnimFlow, which are collected for the view's
 * lifetime. The fragment reports animation ends back through updateAnim1Progress. Three nullable
 * dialog fields record which dialog is open and are cleared by each dialog's dismiss listener,
 * which keeps a dialog from being shown twice. The ExoPlayer sound lives only until the next
 * onPause.
 */
package com.zenbezo.yestv.ui.fragments.splash

import android.animation.Animator
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenResumed

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentSplashBinding
import com.zenbezo.yestv.helpers.FirstAnimStages
import com.zenbezo.yestv.helpers.OnboardingUserType
import com.zenbezo.yestv.helpers.SplashDialogType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.player.LowLatencyManager
import com.zenbezo.yestv.ui.activities.splash.SplashActivity
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.onboarding.OnboardingScreen
import com.zenbezo.yestv.ui.fragments.dialogs.onboarding.OnboardingTipsDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.onboarding.OnboardingWelcomeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileDialogFragment
import com.zenbezo.yestv.utils.extensions.handleNoInternetConnection
import com.zenbezo.yestv.utils.extensions.isErrorDialogOpen
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVLowLatencyConfig

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Also acts as the callback for the profile, welcome and tips dialogs, so each dialog result
 * returns through the overrides near the end of the class and is routed to the view model or to
 * the next dialog.
 */
class SplashFragment :
    LLBaseFragment<SplashFragmentViewModel, FragmentSplashBinding>(),
    ProfileDialogFragment.ProfileCallback,
    OnboardingWelcomeDialogFragment.OnboardingWelcomeListener,
    OnboardingTipsDialogFragment.OnboardingTipsDialogListener {

    /**
     * Holds the end listener added by playFirstPartOfFirstAnim so that playSecondPartOfFirstAnim
     * can detach it; otherwise it would fire again when the second part ends and report the
     * first-part progress a second time.
     */
    var listener: Animator.AnimatorListener? = null
    /**
     * Non-null from the moment playSplashSound builds a player until onPause releases it; while it
     * is set, playSplashSound does nothing, so repeated StartFirstStage emissions don't stack
     * players.
     */
    private var mediaPlayer: ExoPlayer? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_splash
    }

    override fun bindViewModel(
        viewDataBinding: FragmentSplashBinding,
        viewModel: SplashFragmentViewModel
    ) {
        // Gives the view model to the layout's data-binding variable so that binding expressions
        // in fragment_splash can read it.
        viewDataBinding.splashViewModel = viewModel
    }

    override fun onCreateView(savedInstanceState: Bundle?, hasViewModel: Boolean) {
        super.onCreateView(savedInstanceState, hasViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.initSplashProcess()
        viewModel?.initSplashFlows()

        // Only a true value opens the error dialog; false emissions are ignored, so this observer
        // never closes a dialog.
        viewModel?.showInternetConnectionErrorLiveData?.observe(viewLifecycleOwner) {
            if (it) {
                showInternetConnectionErrorDialog()
            }
        }

        collectFirstAnimationStageFlow()
        collectSecondAnimationFlow()
    }

    private fun showInternetConnectionErrorDialog() {
        activity?.let {
            // Dismissing the no-connection dialog sends the view model back one step; nothing runs
            // if the fragment has no activity.
            handleNoInternetConnection(it, it.supportFragmentManager, object: ErrorDialogFragment.OnDismissListener{
                override fun onDialogDismissed(message: String?) {
                    this@SplashFragment.viewModel?.backToPrevStep()
                }
            }
            )
        }
    }

    private fun collectFirstAnimationStageFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collection running while the view exists, including while it is paused
            // or stopped, so animation stages are still handled then; only the dialog branch below
            // waits for RESUMED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel?.firstAnimationStageFlow?.collect {
                    when (it) {
                        is FirstAnimStages.StartFirstStage -> {
                            playFirstPartOfFirstAnim()
                            playSplashSound()
                        }
                        is FirstAnimStages.StartSecondStage -> {
                            playSecondPartOfFirstAnim()
                        }
                        is FirstAnimStages.SecondStageCompleted -> {
                            // The activity direction and theme are applied before any dialog in
                            // this branch is created.
                            adjustActivityDirectionAndStyle()
                            var isHandled = false
                            // Suspends this collector until the view is resumed, so the dialog
                            // choice and the isHandled check below happen only once the screen is
                            // in front; later stages wait meanwhile.
                            viewLifecycleOwner.whenResumed {
                            it.splashDialogType?.let { splashDialogType ->

                                when (splashDialogType) {
                                    SplashDialogType.PROFILES -> {
                                        showProfiles()
                                        isHandled = true
                                    }

                                    SplashDialogType.ON_BOARDING_NEW_USER,
                                    SplashDialogType.ON_BOARDING_EXISTING_USER -> {
                                        // If getOnboardingUserType returns null, isHandled stays
                                        // false and the splash finishes instead of showing
                                        // onboarding.
                                        splashDialogType.getOnboardingUserType()?.let { onboardingUserType ->
                                            showOnboardingWelcome(onboardingUserType)
                                            isHandled = true
                                        }
                                    }
                                }
                            }
                            }
                            // Finishes when no dialog was chosen, because splashDialogType was
                            // null or mapped to no user type. If showProfiles or
                            // showOnboardingWelcome returned early on a guard, isHandled is still
                            // true and the splash stays up until a dialog callback moves on.
                            if (!isHandled) {
                                finishSplashAndAnimation()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    internal fun playSplashSound() {
        // The restart flag suppresses the sound altogether; the null check skips building a player
        // while one already exists.
        if (!DataManager.getInstance().isRestartApp && mediaPlayer == null) {
            mediaPlayer = ExoPlayer.Builder(requireActivity()).build()
            val rawUri = RawResourceDataSource.buildRawResourceUri(R.raw.splash_sound)
            val mediaItem = MediaItem.fromUri(rawUri)
            mediaPlayer?.setMediaItem(mediaItem)
            mediaPlayer?.prepare()
            // With playWhenReady set, playback starts as soon as preparation completes, so no
            // further call is needed.
            mediaPlayer?.playWhenReady = true
        }
    }

    override fun onPause() {
        // Releasing here stops the sound whenever the screen pauses; clearing the field lets a
        // later StartFirstStage build a new player.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onPause()
    }

    private fun collectSecondAnimationFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel?.startSecondAnimFlow?.collect {
                    // Only true starts the looping second animation; false does not stop it.
                    if (it) {
                        playSecondAnimation()
                    }
                }
            }
        }
    }

    internal fun finishSplashAndAnimation() {
        // Both animations are hidden before the handoff; goToNextActivity is called only when the
        // host is a SplashActivity, otherwise the views are just hidden.
        viewDataBinding.lottieAnimA.cancelAnimation()
        viewDataBinding.lottieAnimA.visibility = View.INVISIBLE

        viewDataBinding.lottieAnimB.visibility = View.INVISIBLE
        (activity as? SplashActivity)?.goToNextActivity()
    }

    internal fun playFirstPartOfFirstAnim() {
        viewDataBinding.lottieAnimA.let {
            it.visibility = View.VISIBLE
            // 92f / 112f is about 0.821, so this part stops at about 82% of the composition;
            // playSecondPartOfFirstAnim starts from the same ratio, so the two parts join at one
            // point.
            it.setMaxProgress(92f / 112f)
            listener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Reports the end as a percentage: 92 / 112 × 100 is about 82.14.
                    viewModel?.updateAnim1Progress(92f / 112f * 100f)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
            it.addAnimatorListener(listener)
            it.playAnimation()
        }
    }

    internal fun playSecondAnimation() {
        viewDataBinding.lottieAnimB.let {
            it.visibility = View.VISIBLE
            viewDataBinding.lottieAnimA.visibility = View.INVISIBLE
            // Loops with no end callback; the only exit shown is finishSplashAndAnimation hiding
            // the view.
            it.loop(true)
            it.playAnimation()
        }
    }

    internal fun playSecondPartOfFirstAnim() {
        // B may be looping from playSecondAnimation, so it is hidden before A resumes from the
        // shared boundary.
        viewDataBinding.lottieAnimB.visibility = View.INVISIBLE
        viewDataBinding.lottieAnimA.let {
            it.visibility = View.VISIBLE
            it.setMinAndMaxProgress(92f / 112f, 1f)
            // Detaches the first-part listener, so the end of this part reports only 100 and not
            // 82.14 as well.
            it.removeAnimatorListener(listener)
            it.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    viewModel?.updateAnim1Progress(100f)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            it.playAnimation()
        }
    }

    fun startLoader() {
        lifecycleScope.launch {
            // The configured seconds are turned into milliseconds, so 3 gives 3000 ms. The
            // coroutine belongs to the fragment's lifecycleScope, so destroying the fragment
            // cancels the pending show.
            delay(ConfigurationManager.getInstance().showPlayerLoaderAfterSeconds * 1000)
            viewDataBinding.androidProgressBarId.visibility = View.VISIBLE
        }
    }

    fun setLowLatencyDefaultValues() {
        // Nothing happens without a low-latency config. Each field below is applied only when
        // present, so missing ones keep the defaults of a fresh LowLatencyManagerParams.
        ConfigurationManager.getInstance()?.let { config: ConfigurationManager ->
            config.lowLatencyConfig?.let { lowLatencyConfig: YTVLowLatencyConfig ->
                val params = LowLatencyManager.LowLatencyManagerParams()
                // Values arrive as strings and are parsed with toLong, so "3000" becomes 3000L; a
                // non-numeric string throws NumberFormatException.
                lowLatencyConfig.targetMin?.let { targetMin: String ->
                    params.targetMin = targetMin.toLong()
                }
                lowLatencyConfig.targetDefault?.let { targetDefault: String ->
                    params.targetDefault = targetDefault.toLong()
                }
                lowLatencyConfig.targetMax?.let { targetMax: String ->
                    params.targetMax = targetMax.toLong()
                }
                lowLatencyConfig.periodToDecrease?.let { periodToDecrease: String ->
                    params.periodToDecrease = periodToDecrease.toLong()
                }
                lowLatencyConfig.stepDecrease?.let { stepDecrease: String ->
                    params.stepDecrease = stepDecrease.toLong()
                }
                lowLatencyConfig.stepIncrease?.let { stepIncrease: String ->
                    params.stepIncrease = stepIncrease.toLong()
                }
                // All parsed values reach LowLatencyManager together in one setParams call.
                LowLatencyManager.getSharedInstance().setParams(params)
            }
        }
    }

    internal fun showProfiles() {
        // Returns early when the fragment isn't resumed or a profile dialog is already open; the
        // dismiss listener clears the field so the dialog can be shown again later.
        if (!isResumed || profileDialogFragment != null) return
        // An open error dialog also blocks it, so the profile picker is never shown on top of an
        // error.
        if (activity?.isErrorDialogOpen() == true) return
        activity?.let { activity ->
            profileDialogFragment = ProfileDialogFragment(
                ((activity as? SplashActivity)?.topCurrentFragment as? TopLevelFragment)?.currentFragment
            ).apply {
                callback = this@SplashFragment
                setOnDismissListener {
                    profileDialogFragment = null
                }
                show(activity.supportFragmentManager, "ProfileDialogFragment")
            }
        }
    }

    internal fun adjustActivityDirectionAndStyle() {
        (activity?.application as? YTVApp)?.adjustActivityDirection(requireActivity())
        // Passing true lets AppTheme's attributes overwrite those already set on the activity
        // theme.
        requireActivity().theme.applyStyle(R.style.AppTheme, true)
    }

    internal fun showOnboardingWelcome(userType: OnboardingUserType) {
        if (!isResumed || onboardingWelcomeDialogFragment != null) return
        // Without an onboarding category id, the welcome dialog is skipped and onboarding is
        // reported as done at once.
        if (ConfigurationManager.getInstance().emMappingData.onboarding?.categoryIdTv == null) {
            viewModel?.onOnboardingDone()
            return
        }
        // The trailing elvis fires only when there is no activity or fragment manager, because the
        // let block ends in an assignment and so yields Unit; onboarding is then marked done
        // rather than left waiting.
        activity?.supportFragmentManager?.let { fragmentManager ->
            onboardingWelcomeDialogFragment = OnboardingWelcomeDialogFragment().apply {
                onboardingWelcomeListener = this@SplashFragment
                arguments = Bundle().apply {
                    // Uses the same K_ONBOARDING_TYPE key as the tips dialog's arguments.
                    putSerializable("K_ONBOARDING_TYPE", userType)
                }
                setOnDismissListener {
                    onboardingWelcomeDialogFragment = null
                }
                show(fragmentManager, OnboardingWelcomeDialogFragment.TAG)
            }
        } ?: viewModel?.onOnboardingDone()
    }

    private fun showOnboardingTips(
        userType: OnboardingUserType,
        onboardingTipsData: List<OnboardingScreen>
    ) {
        // Same guard as the other dialogs: shown only while resumed, and only one tips dialog at a
        // time.
        if (!isResumed || onboardingTipsDialogFragment != null) return
        activity?.supportFragmentManager?.let { fragmentManager ->
            onboardingTipsDialogFragment = OnboardingTipsDialogFragment().apply {
                onboardingInfoDialogListener = this@SplashFragment
                arguments = Bundle().apply {
                    putSerializable("K_ONBOARDING_TYPE", userType)
                    // The list is copied into an ArrayList because putSerializable takes a
                    // Serializable, which the List interface is not.
                    putSerializable(
                        "K_ONBOARDING_TIPS_DATA",
                        ArrayList(onboardingTipsData)
                    )
                }
                setOnDismissListener {
                    onboardingTipsDialogFragment = null
                }
                show(fragmentManager, OnboardingTipsDialogFragment.TAG)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true on every call, with no check of the splash state.
        return true
    }

    override fun onSelectedProfile(isSameProfile: Boolean, profileName: String?) {
        // isSameProfile is not passed on; only the profile name reaches the view model.
        viewModel?.onSelectedProfile(profileName)
    }

    override fun onOnboardingWelcomeMoreInfoSelected(
        userType: OnboardingUserType,
        onboardingTipsData: List<OnboardingScreen>
    ) {
        showOnboardingTips(userType, onboardingTipsData)
    }

    override fun onOnboardingWelcomeSkipSelected(userType: OnboardingUserType?) {
        // A new user goes on to choose a profile; an existing user, or a null type, finishes
        // onboarding directly.
        when (userType) {
            OnboardingUserType.ON_BOARDING_NEW_USER -> {
                showProfiles()
            }

            OnboardingUserType.ON_BOARDING_EXISTING_USER, null -> {
                viewModel?.onOnboardingDone()
            }
        }
    }

    override fun onOnboardingTipsDoneClicked(userType: OnboardingUserType?) {
        // Same routing as the welcome skip, so finishing the tips also leads a new user to the
        // profile picker.
        when (userType) {
            OnboardingUserType.ON_BOARDING_NEW_USER -> {
                showProfiles()
            }

            OnboardingUserType.ON_BOARDING_EXISTING_USER, null -> {
                viewModel?.onOnboardingDone()
            }
        }
    }

    override fun onOnboardingTipsBackClicked(userType: OnboardingUserType) {
        // Reopens the welcome dialog; this does nothing if that dialog is still recorded as open
        // or the fragment isn't resumed.
        showOnboardingWelcome(userType)
    }

    /**
     * Each dialog field is set when its dialog is shown and cleared by that dialog's dismiss
     * listener; the show methods treat a non-null field as meaning the dialog is already open.
     */
    private var profileDialogFragment: ProfileDialogFragment? = null
    private var onboardingWelcomeDialogFragment: OnboardingWelcomeDialogFragment? = null
    private var onboardingTipsDialogFragment: OnboardingTipsDialogFragment? = null

    companion object {
        private const val PROFILE_SWITCH = "SWITCH_PROFILE"
        private const val SPLASH_STEP = "SPLASH_STEP"

        @JvmStatic
        fun newInstance(arguments: Bundle?): SplashFragment {
            val frag = SplashFragment()
            frag.arguments = arguments
            return frag
        }

        /**
         * Builds a Bundle for newInstance, storing the two values under the SWITCH_PROFILE and
         * SPLASH_STEP keys.
         */
        fun createArguments(isProfileSwitch: Boolean, splashStep: Int): Bundle {
            val arguments = Bundle()
            arguments.putBoolean(PROFILE_SWITCH, isProfileSwitch)
            arguments.putInt(SPLASH_STEP, splashStep)
            return arguments
        }
    }
}
