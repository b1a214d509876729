/*
 * Runs the home screen: a ViewPager2 of tab pages (profiles, one swimlane per root category, and
 * kids timer and settings pages) under a top menu, plus a preview area above the pages made of a
 * background image, a content icon, preview info and a preview player owned by the activity. The
 * view model's LiveData streams feed the observers in initObserver, which switch between preview
 * and full-screen layouts and run fades and zooms through AnimationsHandler. Key events go first
 * to the hint bubble, then to the top menu while it is focused, then to the current page. Three
 * coroutine jobs and two flags are shared between these paths; each job is cancelled before it is
 * replaced and again in onDestroyView. Setup runs in a fixed order: onCreateView installs the
 * pager adapter, then onViewCreated builds the animation handler, observers and top menu before it
 * sets the starting channel.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieDrawable
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.adapters.SwimlaneTabsPagerAdapter
import com.zenbezo.yestv.databinding.SwimlaneWrapperLayoutBinding
import com.zenbezo.yestv.enums.MainGradientsType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.PlayerPreviewAnimationsViews
import com.zenbezo.yestv.models.PreviewPlayerUpdateModel
import com.zenbezo.yestv.ui.activities.getPlayerPreviewAnimationViews
import com.zenbezo.yestv.ui.activities.isOnePreviewItemPageOpen
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.postPreviewPlayerLiveData
import com.zenbezo.yestv.ui.activities.replacePlayerFragmentOnPreview
import com.zenbezo.yestv.ui.activities.requestHidePlayerFragment
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivityViewModel
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileWrapperFragment
import com.zenbezo.yestv.ui.fragments.kids_timer_page.KidsTimerFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.settings_kids.SettingsKidsFragment
import com.zenbezo.yestv.ui.fragments.swimlane.SwimlaneFragment
import com.zenbezo.yestv.ui.fragments.swimlane.SwimlaneFragmentViewModel
import com.zenbezo.yestv.utils.Consts
import com.zenbezo.yestv.utils.extensions.backToPlayer
import com.zenbezo.yestv.utils.extensions.dpToPx
import com.zenbezo.yestv.utils.extensions.fadeIn
import com.zenbezo.yestv.utils.extensions.fadeOut
import com.zenbezo.yestv.utils.extensions.getStartChannelId
import com.zenbezo.yestv.utils.extensions.loadBlurImage
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.loadImageWithHandelError
import com.zenbezo.yestv.utils.extensions.setRestartFromStillWatching
import com.zenbezo.yestv.views.HintBubbleView
import com.zenbezo.yestv.views.TopMenuCommunicator
import com.zenbezo.yestv.views.TopMenuItemType
import com.zenbezo.yestv.views.TopMenuState
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements TopMenuCommunicator so that top menu focus changes, clicks, long clicks and downward
 * moves come back to this fragment.
 */
class SwimlaneWrapperFragment : LLBaseFragment<SwimlaneWrapperViewModel, SwimlaneWrapperLayoutBinding>(),
    TopMenuCommunicator {

    /**
     * Stays null unless the activity supplies preview animation views in onViewCreated; every use
     * is null-safe, so without it the animations are skipped.
     */
    var animationsHandler: AnimationsHandler? = null
    /**
     * Set by refreshUIifNeeded when the current swimlane view model reports a refresh, and
     * consumed once by enableFocus, which clears it and sends focus to the top bar.
     */
    private var isRefresh: Boolean = false
    /**
     * Runs the background image animation; it is cancelled before each relaunch, on ClearData, on
     * going full screen, on the item page transition and when the view is destroyed.
     */
    private var playerAndImageZoomAnimationJob: Job? = null
    /**
     * Assigned only when the activity returns animation views; setVisibilitiesByScreenState,
     * setPlayerConstraint, onPlayerReadyOnPreview and handleBackToPreview read it directly, so
     * they assume that assignment happened.
     */
    private lateinit var playerPreviewAnimationsViews: PlayerPreviewAnimationsViews
    /**
     * Runs the delayed fade-in of the background image over a playing preview player, started in
     * animatePlayerToImageTransition.
     */
    private var previewPlayerToImageJob: Job? = null
    /**
     * True until the first enableFocus call in a MainActivity or TweensActivity, which places the
     * top menu bubble on the first tab.
     */
    private var isFirstEnableFocus: Boolean = true
    /**
     * In this file it is only checked with isActive and cancelled; while it is active,
     * onPlayerReadyOnPreview is allowed to reveal the player.
     */
    var previewPlayerJob: Job? = null

    override fun getLayoutID(): Int = R.layout.swimlane_wrapper_layout
    override fun bindViewModel(viewDataBinding: SwimlaneWrapperLayoutBinding?, viewModel: SwimlaneWrapperViewModel?) {
    }

    /**
     * Builds the adapter from getPagerAdapterData, so the page order fixed there becomes the pager
     * index of every tab.
     */
    override fun onCreateView(savedInstanceState: Bundle?, hasViewModel: Boolean) {
        super.onCreateView(savedInstanceState, hasViewModel)

        val pagerAdapter = SwimlaneTabsPagerAdapter(this, getPagerAdapterData())

        getViewDataBinding()?.viewPagerId?.run {
            adapter = pagerAdapter
            // Neighbouring pages can still be created and kept, which is why the page callback
            // hides them explicitly on every selection.
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            registerOnPageChangeCallback(getOnPageChangeCallback(pagerAdapter))
        }
    }

    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)

    }

    /**
     * The order of the list gives the pager index of each page, and onCurrentFocusChanged moves
     * the pager to TopMenuItemType.menuIndex, so the two orders must agree. For example, a
     * non-kids profile with 3 root categories gives PROFILES, SWIMLANE, SWIMLANE×3, SWIMLANE (6
     * pages), and a kids profile with 2 categories gives PROFILES, SWIMLANE, SWIMLANE×2,
     * TIME_LIMIT, KIDS_SETTINGS (6 pages).
     */
    private fun getPagerAdapterData(): List<PagerFragmentType> {
        val pagerAdapterData = mutableListOf<PagerFragmentType>()

        pagerAdapterData.run {
            add(PagerFragmentType.PROFILES)

            add(PagerFragmentType.SWIMLANE)

            // Adds one swimlane page per root category; when rootCategories is null it adds none,
            // leaving only the fixed pages.
            YTVContentManager.getInstance().rootCategories?.forEach {
                add(PagerFragmentType.SWIMLANE)
            }

            if (YTVContentManager.getInstance().isKids) {
                add(PagerFragmentType.TIME_LIMIT)
            }

            // The last page is the kids settings page for kids and an extra swimlane page for
            // everyone else.
            if (YTVContentManager.getInstance().isKids) {
                add(PagerFragmentType.KIDS_SETTINGS)
            } else {
                add(PagerFragmentType.SWIMLANE)
            }
        }

        return pagerAdapterData
    }

    /**
     * Runs from onViewCreated, after onCreateView has installed the adapter, because it moves the
     * pager to FIRST_TAB_INDEX without a smooth scroll. An empty category list is passed when
     * rootCategories is null.
     */
    private fun initTopMenu() {
        val categories = YTVContentManager.getInstance().rootCategories ?: emptyList()
        getViewDataBinding().topMenu.init(categories, YTVContentManager.getInstance().audienceState)
        getViewDataBinding().topMenu.communicator = this
        getViewDataBinding().viewPagerId.setCurrentItem(Consts.TopMenuIndexes.FIRST_TAB_INDEX, false)
    }

    /**
     * Anchors the bubble to the profile image, stores the shown timestamp under its key, and hides
     * it after 5000 ms. The delay runs in the fragment's lifecycleScope, so it is cancelled when
     * the fragment is destroyed.
     */
    private fun showProfileHintBubble() {
        getViewDataBinding().hintBubble.setBubble(StringProvider.getInstance().getString("kHintProfileCreation"), 13f, YTVTextView.YTVTextViewTypeface.YTV_BOLD, getViewDataBinding().topMenu.profileImageView)
        HintBubbleView.ShowHintBubbleUtils.setShown("hintBubbleProfilesShownTimestamp")
        lifecycleScope.launch {
            delay(5000L)
            hideHintBubble()
        }
    }

    /**
     * Only an alpha of exactly 1 counts as visible, so a bubble in the middle of a fade does not
     * swallow key events.
     */
    private fun isHintBubbleVisible(): Boolean {
        return getViewDataBinding().hintBubble.alpha == 1f
    }

    /**
     * Only the alpha is animated and visibility is left unchanged, so isHintBubbleVisible depends
     * on alpha alone.
     */
    private fun hideHintBubble() {
        getViewDataBinding().hintBubble.animate().alpha(0f)
    }

    /**
     * The visibility is applied later by the topMenuVisibility observer, not here.
     */
    fun changeTopMenuVisibility(isVisible: Boolean) {
        viewModel?.changeTopMenuVisibility(isVisible)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The animation handler is only created when the activity provides the preview views and
        // the binding exists.
        getPlayerPreviewAnimationViews()?.let {
            playerPreviewAnimationsViews = it
            getViewDataBinding()?.let { dataBinding ->
                animationsHandler = AnimationsHandler(dataBinding, it)
            }
        }

        // Observers are registered before initTopMenu, so state posted during top menu setup
        // reaches them.
        initViews()
        initObserver()
        initTopMenu()

        // Kids and tweens profiles start on the channel from getStartChannelId. The first kids
        // load also records it as the recent kids channel and clears isFirstLoadKids; later kids
        // loads set LINEAR play type first. Tweens always set LINEAR before the content id and
        // record the recent channel only on the first load.
        if (YTVContentManager.getInstance().isKids) {
            val instance: ChannelsManager = ChannelsManager.getInstance()
            val startChannelId = instance.getStartChannelId()
            if (DataManager.getInstance().isFirstLoadKids) {
                PlayerManager.getInstance().setCurrentPlayContentId(startChannelId)
                PlayerManager.getInstance().setRecentChannelKids(startChannelId)
                DataManager.getInstance().isFirstLoadKids = false
            } else {
                PlayerManager.getInstance().setCurrentPlayType(PlayType.LINEAR)
                PlayerManager.getInstance().setCurrentPlayContentId(startChannelId)
            }
        } else if (YTVContentManager.getInstance().isTweens) {
            PlayerManager.getInstance().setCurrentPlayType(PlayType.LINEAR)
            val instance: ChannelsManager = ChannelsManager.getInstance()
            val startChannelId = instance.getStartChannelId()
            if (DataManager.getInstance().isFirstLoadTweens) {
                PlayerManager.getInstance().setCurrentPlayContentId(startChannelId)
                PlayerManager.getInstance().setRecentChannelTweens(startChannelId)
                DataManager.getInstance().isFirstLoadTweens = false
            } else {
                PlayerManager.getInstance().setCurrentPlayContentId(startChannelId)
            }
        }
       
        val isStillWatchingRestart =
            YTVSharedPrefsManager.getInstance().getBoolean("prefs_restart_app_after_still_watching")

        // Background playback is requested only for non-adult profiles, only when a listener
        // exists, and not after a still-watching restart.
        if (!YTVContentManager.getInstance().isAdults && EventsBus.getInstance().hasListeners(EventType.PLAY_BACKGROUND) && !isStillWatchingRestart) {
            EventsBus.getInstance().notifyEvent(EventType.PLAY_BACKGROUND, true)
        }

        if (isStillWatchingRestart) {
            DataManager.getInstance().didPlayDefaultChannel = true
        }

        // Clears the still-watching restart marker through the activity once it has been used
        // above, so the next view creation takes the normal path.
        activity?.setRestartFromStillWatching(false)

    }


    /**
     * Loads the background gradient drawable only when MainGradientsType supplies an id; otherwise
     * a null drawable is set. Kids lose the root background and, with refresh disabled, start in
     * full screen with no preview.
     */
    private fun initViews() {
        val backgroundImage = MainGradientsType.BackgroundImage.getDrawableId()?.let {
            AppCompatResources.getDrawable(requireContext(),
                it
            )
        }
        if (YTVContentManager.getInstance().isKids) {
            getViewDataBinding()?.rootContainer?.background = null
        }
        setGradientsByLayoutDirection()
        getViewDataBinding().imageBackgroundGradient.setImageDrawable(backgroundImage)

        doIfRefreshDisable { showFullScreenWithOutPreview() }

        if (YTVContentManager.getInstance().isKids) {
            getViewDataBinding()
        }
    }

    /**
     * Left-to-right profile languages mirror the gradient with a 180° Y rotation; right-to-left
     * ones keep 0°.
     */
    private fun setGradientsByLayoutDirection() {
        val rotateAngle = if (ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr) {
            180f
        } else {
            0f
        }

        getViewDataBinding().imageBackgroundGradient.rotationY = rotateAngle
    }

    /**
     * Starts the dim animation only when the front gradient is fully transparent and the dim has
     * not already started. The delay is 0 ms while the player is playing, so the dim covers it at
     * once, and 600 ms otherwise. A playing player fragment is then hidden through the activity.
     */
    private fun startTransitionJobs(shouldShowPreview: Boolean) {
        cancelPreviewPlayerJob()

        if (getViewDataBinding().backgroundImageFrontGradient.alpha == 0f && animationsHandler?.fadeInScrollDimView?.isStarted == false) {
            if (isPlayerPlaying()) {
                animationsHandler?.setFadeInScrollDimViewDelay(0L)

            } else {
                animationsHandler?.setFadeInScrollDimViewDelay(600L)
            }
            animationsHandler?.fadeInScrollDimView?.start()

        }

        if (isPlayerPlaying()) {
            (requireActivity() as? LLBaseActivity<*, *, *>)?.requestHidePlayerFragment()
        }
    }

    /**
     * Setting the front gradient alpha back to 0 lets the next startTransitionJobs pass its alpha
     * check and start the dim again.
     */
    private fun endTransitionJobs() {
        cancelPreviewPlayerToImageJob()
        cancelDimPreviewAnimation()

        getViewDataBinding().backgroundImageFrontGradient.alpha = 0f

    }


    /**
     * Cancels when the job is active or the front gradient is not transparent; calling cancel on a
     * null job does nothing.
     */
    private fun cancelPreviewPlayerToImageJob() {
        if (previewPlayerToImageJob?.isActive == true || getViewDataBinding().backgroundImageFrontGradient.alpha != 0f) {
            previewPlayerToImageJob?.cancel()

        }
    }

    private fun cancelDimPreviewAnimation() {
        animationsHandler?.fadeInScrollDimView?.cancel()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so none of them fires after the view is
     * destroyed.
     */
    private fun initObserver() {
        viewModel?.transitionState?.observe(viewLifecycleOwner) {
            if (it is SwimlaneWrapperViewModel.TransitionState.Start) {
                startTransitionJobs(it.shouldShowPreview)
            } else if (it is SwimlaneWrapperViewModel.TransitionState.End) {
                endTransitionJobs()
            }
        }

        // Null values are ignored. Showing the menu also re-applies its current state so it
        // redraws in that state.
        viewModel?.topMenuVisibility?.observe(viewLifecycleOwner) { isVisible ->
            isVisible?.let {
                if (it) {
                    getViewDataBinding().topMenu.visibility = View.VISIBLE
                    getViewDataBinding().topMenu.updateTopMenuState(getViewDataBinding().topMenu.state)

                } else {
                    getViewDataBinding().topMenu.visibility = View.GONE
                }
            }
        }

        // A position other than the current page focuses the menu, scrolls its tab and moves the
        // pager; the current position only focuses the menu. For example, with page 2 current,
        // posting 4 moves to page 4, and posting 2 calls goToTopBar.
        viewModel?.topBarPosition?.observe(viewLifecycleOwner) {
            val currentItem = getViewDataBinding().viewPagerId.currentItem

            if (it == null || currentItem != it) {
                getViewDataBinding().topMenu.updateTopMenuState(TopMenuState.Focus)
                getViewDataBinding().topMenu.scrollToTab(it!!)
                getViewDataBinding().viewPagerId.currentItem = it
            } else {
                goToTopBar()
            }
        }

        viewModel?.topBarState?.observe(viewLifecycleOwner) { state ->
            updateTopMenuState(state)
        }

        viewModel?.showLoader?.observe(viewLifecycleOwner) { isLoading ->
            getViewDataBinding()?.progressBar?.isVisible = isLoading
        }

        viewModel?.showFullScreenProfile?.observe(viewLifecycleOwner) { isProfile ->
            getViewDataBinding()?.fullScreenProgressBar?.isVisible = isProfile
        }

        viewModel?.shouldUpdateSwimlaneFocusPage?.observe(viewLifecycleOwner) { updateFocus ->
            if (updateFocus) {
                getViewDataBinding()?.topMenu?.updateCurrentFocusPage()
            }
        }

        // Every screenData update first refocuses the menu if the screen state changed, updates
        // the no-preview gradient and cancels the dim animation, then handles the specific action.
        viewModel?.screenData?.observe(viewLifecycleOwner) { screenData ->

            if (screenData.isScreenStateChanged) {
                updateTopMenuState(TopMenuState.Focus)
            }

            changeNoPreviewGradientViewVisibility(screenData.uiAction)
            cancelDimPreviewAnimation()

            when (val uiAction = screenData.uiAction) {


                is UiAction.DataUpdated -> {
                    setPlayerConstraint()
                    setVisibilitiesByScreenState()
                    updateUiDataUpdated(uiAction)
                }

                is UiAction.ClearData -> {
                    if (isRefreshFeatureEnabled()) {
                        showPreview()
                        setImages(uiAction.backgroundImageUiModel)
                    } else {
                        showFullScreenWithOutPreview()
                    }

                    playerAndImageZoomAnimationJob?.cancel()
                    previewPlayerJob?.cancel()
                    animationsHandler?.cancelsBackgroundImageAnimations()

                    getViewDataBinding()?.previewContentInfo?.clearPreviewContentInfo()
                    setTitleAnimation(LottieAnimationsActions.CancelRadioLottie)

                    getViewDataBinding()?.contentIcon?.visibility = View.GONE
                    setContentIcon(ContentIconActions.ClearImageUrl)

                }

                is UiAction.UpdateDataFromItemPage -> {

                    // Applies only the fields of updateUiModel that are non-null, so the item page
                    // can update labels, synopsis, scroll position or image one at a time.
                    uiAction.updateUiModel.labels?.let {
                        getViewDataBinding()?.previewContentInfo?.previewContentInfoBinding?.labels?.showTags(
                            it,
                            YTVSeparatorTextView.TagParentViewType.ITEM_PAGE
                        )
                    }

                    uiAction.updateUiModel.synopsis?.let {
                        getViewDataBinding()?.previewContentInfo?.previewContentInfoBinding?.synopsis?.text =
                            it
                    }

                    uiAction.updateUiModel.previewContentInfoScrollYPosition?.toInt()?.let {
                        getViewDataBinding()?.previewContentInfo?.previewContentInfoBinding?.root?.scrollY =
                            it
                    }

                    // A blurred image is loaded with the fixed arguments 25 and 10. While the
                    // player is playing, the image is made opaque and visible over it, and the
                    // activity receives PreviewPlayerUpdateModel(true).
                    uiAction.updateUiModel.updateBackgroundImage?.let {
                        if (it.isBlur) {
                            getViewDataBinding()?.backgroundImage?.loadBlurImage(it.url, 25, 10)
                        } else {
                            getViewDataBinding()?.backgroundImage?.loadImageWithHandelError(
                                it.url,
                                R.drawable.image_place_holder_landscape
                            )
                        }

                        if (isPlayerPlaying()) {
                            getViewDataBinding()?.backgroundImage?.alpha = 1f
                            getViewDataBinding()?.backgroundImage?.visibility = View.VISIBLE

                            (requireActivity() as? LLBaseActivity<*, *, *>)?.viewModel?.postPreviewPlayerLiveData(
                                PreviewPlayerUpdateModel(true)
                            )
                        }
                    }

                    // This flag can only show the background image; it never hides it.
                    if (uiAction.updateUiModel.showBackgroundImage) {
                        getViewDataBinding()?.backgroundImage?.visibility = View.VISIBLE
                    }

                }
                // Only the shared steps above run for this action: the gradient update and the dim
                // cancel.
                UiAction.ScrollToFullScreen -> {
                }
                is UiAction.ShowFullScreen -> {
                    showFullScreenWithOutPreview()
                }
            }
        }
    }

    /**
     * Sets the next zoom and scale, then cancels running image animations before showPreview, so
     * old animators do not overwrite the new values. After that it applies images, visibilities,
     * the player/image handover, the radio title animation, the preview info and the content icon,
     * in that order.
     */
    private fun updateUiDataUpdated(uiAction: UiAction.DataUpdated) {
        animationsHandler?.setNextZoomAnimationAndImageScale(uiAction,getViewDataBinding())
        animationsHandler?.cancelsBackgroundImageAnimations()

        showPreview()

        val uiStatesModel = uiAction.uiStatesModel

        setImages(uiStatesModel.backgroundImageUiModel)

        setUiVisibilities(uiStatesModel, uiAction.isPreview())

        handlePlayerAndBackgroundImage(uiStatesModel)

        setTitleAnimation(uiStatesModel.titleAnimation)

        getViewDataBinding()?.previewContentInfo?.setPreviewContentInfo(
            uiStatesModel
        )

        setContentIcon(uiStatesModel.contentIconAction)
    }

    /**
     * Posts PreviewPlayerUpdateModel(true) to the activity, cancels the previous zoom job and the
     * preview player job, and keeps the new animation's Job so later paths can cancel it.
     */
    private fun handlePlayerAndBackgroundImage(uiStatesModel: UiStatesModel) {
        (requireActivity() as? LLBaseActivity<*, *, *>)?.viewModel?.postPreviewPlayerLiveData(
            PreviewPlayerUpdateModel(true)
        )

        playerAndImageZoomAnimationJob?.cancel()
        cancelPreviewPlayerJob()

        playerAndImageZoomAnimationJob = lifecycleScope.launch {
            animationsHandler?.animateBackgroundImage(getViewDataBinding())
        }
    }


    /**
     * Cancels only an active job; completed or null jobs are left as they are.
     */
    private fun cancelPreviewPlayerJob() {
        if (previewPlayerJob?.isActive == true) {
            previewPlayerJob?.cancel()
        }
    }

    /**
     * Restores the preview layout: the player fragment and its gradient are hidden, and the
     * background image layers, icon, info, pager and top menu are shown, with the image fully
     * opaque.
     */
    private fun setVisibilitiesByScreenState() {
        (requireActivity() as? LLBaseActivity<*, *, *>)?.requestHidePlayerFragment()

        playerPreviewAnimationsViews.backgroundGradient.visibility = View.GONE
        getViewDataBinding()?.imageBackgroundGradient?.visibility = View.VISIBLE
        getViewDataBinding()?.backgroundImage?.visibility = View.VISIBLE
        getViewDataBinding()?.backgroundImage?.alpha = 1f
        getViewDataBinding()?.backgroundBlurImageContainer?.visibility = View.VISIBLE
        getViewDataBinding()?.contentIcon?.visibility = View.VISIBLE
        getViewDataBinding()?.previewContentInfo?.changePreviewContentInfoRoot(true)
        getViewDataBinding()?.viewPagerId?.visibility = View.VISIBLE
        getViewDataBinding()?.topMenu?.visibility = View.VISIBLE
    }

    /**
     * Does nothing while the player is the activity's top fragment. The guideline percents are
     * fractions of the parent: start at 0.32 and bottom at 0.643. Top at -0.037 and end at 1.0185
     * lie outside the parent, so the preview player extends past the top and end edges.
     */
    private fun setPlayerConstraint() {
        if ((requireActivity() as? LLBaseActivity<*, *, *>)?.isPlayerCurrentTopFragment() == true) return
        playerPreviewAnimationsViews.startVerticalPlayerGuideLine.setGuidelinePercent(0.32f)

        playerPreviewAnimationsViews.bottomHorizontalGuideLine.setGuidelinePercent(0.643f)
        playerPreviewAnimationsViews.topHorizontalGuideLine.setGuidelinePercent(-0.037f)

        playerPreviewAnimationsViews.endVerticalGuideLine.setGuidelinePercent(1.0185f)
    }

    private fun updateTopMenuState(state: TopMenuState) {
        getViewDataBinding().topMenu.updateTopMenuState(state)
    }

    /**
     * The cancel action hides the Lottie view and stops it if it is running. The play action
     * returns early while an animation is already running, so the same loop is not restarted.
     * Otherwise it loads the action's JSON and loops forever.
     */
    private fun setTitleAnimation(titleAnimation: LottieAnimationsActions) {
        if (titleAnimation == LottieAnimationsActions.CancelRadioLottie) {
            getViewDataBinding()?.previewContentInfo?.previewContentInfoBinding?.titleAnimation?.apply {
                visibility = View.GONE
                if (isAnimating) {
                    cancelAnimation()

                }
            }

        } else if (titleAnimation is LottieAnimationsActions.PlayRadioLottie) {
            getViewDataBinding()?.previewContentInfo?.previewContentInfoBinding?.titleAnimation?.apply {
                if (isAnimating) {
                    return
                }

                visibility = View.VISIBLE
                setAnimation(titleAnimation.lottieJson)
                repeatCount = LottieDrawable.INFINITE
                playAnimation()

            }
        }
    }

    /**
     * Both background guidelines are set from the model size before any image is chosen. The Color
     * case clears any Glide load and sets a background color. Regular and Blur clear the main
     * drawable first, so the old image is not shown while loading, and Blur loads into the
     * separate blur view. RegularDrawable loads a resource id without clearing first.
     */
    private fun setImages(backgroundImageUiModel: BackgroundImageUiModel) {
        getViewDataBinding()?.verticalBackgroundImageGuideLine?.setGuidelinePercent(backgroundImageUiModel.size.verticalGuideLinePercent)
        getViewDataBinding()?.horizontalBackgroundImageGuideLine?.setGuidelinePercent(
            backgroundImageUiModel.size.horizontalGuideLinePercent
        )

        when (backgroundImageUiModel) {
            is BackgroundImageUiModel.Color -> {
                getViewDataBinding()?.backgroundImage?.let {
                    GlideApp.with(it).clear(it)
                    getViewDataBinding()?.backgroundImage?.setBackgroundColor(
                        requireContext().getColor(backgroundImageUiModel.color)
                    )
                }
            }
            is BackgroundImageUiModel.Regular -> {
                getViewDataBinding()?.backgroundImage?.setImageDrawable(null)
                getViewDataBinding()?.backgroundImage?.let {
                    it.loadImageWithHandelError(
                        backgroundImageUiModel.url,
                        backgroundImageUiModel.defaultImageId
                    )
                }
            }
            is BackgroundImageUiModel.Blur -> {
                getViewDataBinding()?.backgroundImage?.setImageDrawable(null)
                getViewDataBinding()?.backgroundBlurImage?.let {
                    it.loadBlurImage(
                        backgroundImageUiModel.url,
                        backgroundImageUiModel.radius,
                        backgroundImageUiModel.sampling
                    )
                }
            }
            is BackgroundImageUiModel.RegularDrawable -> {
                getViewDataBinding()?.backgroundImage?.let {
                    it.loadImage(backgroundImageUiModel.imageDrawableId)
                }
            }
        }
    }

    /**
     * The clear action cancels and clears the icon's Glide request. The load action resizes the
     * view from dp to pixels and posts the load so it runs after the new layout parameters are
     * applied.
     */
    private fun setContentIcon(contentIconAction: ContentIconActions) {
        getViewDataBinding()?.contentIcon?.let {
            if (contentIconAction == ContentIconActions.ClearImageUrl) {
                GlideApp.with(it).clear(it)
            } else if (contentIconAction is ContentIconActions.LoadImage) {
                val layoutParams = getViewDataBinding()?.contentIcon?.layoutParams
                layoutParams?.width =
                    requireContext().dpToPx(contentIconAction.contentIconType.dpWidth)
                layoutParams?.height =
                    requireContext().dpToPx(contentIconAction.contentIconType.dpHeight)

                getViewDataBinding()?.contentIcon?.layoutParams = layoutParams
                getViewDataBinding()?.contentIcon?.post {
                    it.loadImage(
                        contentIconAction.url
                    )
                }
            }
        }
    }

    /**
     * Applies each visibility from the model, then starts the player-to-image handover for the new
     * item.
     */
    private fun setUiVisibilities(uiStatesModel: UiStatesModel, shouldShowPreview: Boolean) {
        getViewDataBinding()?.run {
            backgroundImage.visibility = uiStatesModel.backgroundImageVisibility
            backgroundBlurImageContainer.visibility = uiStatesModel.backgroundBlurImageVisibility
            imageBackgroundGradient.visibility = uiStatesModel.backgroundBlurVisibility
            contentIcon.visibility = uiStatesModel.contentIconVisibility
            previewContentInfo.previewContentInfoBinding.subTitle.visibility =
                uiStatesModel.subTitleVisibility
            previewContentInfo.previewContentInfoBinding.labels.visibility =
                uiStatesModel.labelsVisibility

            animatePlayerToImageTransition(shouldShowPreview)

        }
    }

    /**
     * Acts only while the player is playing. A pending fade is cancelled first. Without a preview
     * the method stops there. Otherwise the image is made visible at alpha 0, and after 400 ms the
     * handler fades it in over the player.
     */
    private fun animatePlayerToImageTransition(shouldShowPreview: Boolean) {
        if (isPlayerPlaying()) {
            cancelPreviewPlayerToImageJob()

            if (!shouldShowPreview) return

            previewPlayerToImageJob = lifecycleScope.launch {
                getViewDataBinding().backgroundImage.alpha = 0f
                getViewDataBinding().backgroundImage.visibility = View.VISIBLE
                delay(400L)
                animationsHandler?.fadeInBackgroundImage?.start()
            }

            previewPlayerToImageJob?.start()
        }
    }

    /**
     * Full-screen actions show the gradient with a 300 ms fade, except on the search page, the
     * settings page and, for kids, the page just before settings. For example, with a
     * settingsIndex of 6, a kids profile on page 5 keeps it hidden. Data actions always hide it.
     */
    private fun changeNoPreviewGradientViewVisibility(uiAction: UiAction) {
        if (uiAction is UiAction.ScrollToFullScreen || uiAction is UiAction.ShowFullScreen) {
            // no gradient on page 1 and on the settings pages
            if (getViewDataBinding().viewPagerId.currentItem == Consts.TopMenuIndexes.SEARCH_INDEX || getViewDataBinding().viewPagerId.currentItem == YTVContentManager.getInstance().settingsIndex || (YTVContentManager.getInstance().isKids && getViewDataBinding().viewPagerId.currentItem == YTVContentManager.getInstance().settingsIndex - 1) ) {
                getViewDataBinding().vNoPreviewGradient.visibility = View.GONE
            }else{
                getViewDataBinding().vNoPreviewGradient.visibility = View.VISIBLE
                getViewDataBinding().vNoPreviewGradient.fadeIn(300)
            }
        } else if (uiAction is UiAction.ClearData || uiAction is UiAction.DataUpdated || uiAction is UiAction.UpdateDataFromItemPage) {
            getViewDataBinding().vNoPreviewGradient.visibility = View.GONE
        }
    }


    /**
     * Cancels the preview job, the zoom job and the image animations before the layout changes, so
     * none of them shows the preview again.
     */
    private fun showFullScreenWithOutPreview() {
        cancelPreviewPlayerJob()
        playerAndImageZoomAnimationJob?.cancel()
        animationsHandler?.cancelsBackgroundImageAnimations()

        updateUiFullScreen()
    }

    /**
     * Hides the player container and every preview layer, and turns off the preview info root.
     * Without animation the swimlane guideline jumps straight to noPreviewGuideLine.
     */
    private fun updateUiFullScreen(shouldAnimate: Boolean = false) {
        getPlayerPreviewAnimationViews()?.playerFragmentContainer?.visibility = View.GONE
        getViewDataBinding()?.backgroundImage?.visibility = View.GONE
        getViewDataBinding()?.backgroundBlurImageContainer?.visibility = View.GONE
        getViewDataBinding()?.contentIcon?.visibility = View.GONE

        getViewDataBinding()?.imageBackgroundGradient?.visibility = View.GONE
        getViewDataBinding()?.previewContentInfo?.changePreviewContentInfoRoot(false)

        if (shouldAnimate) {
            // Guideline begin animates from dpToPx(PREVIEW_GUIDE_LINE_DP) to
            // dpToPx(noPreviewGuideLine), which is dpToPx(0), over SCROLL_ANIMATION_DURATION ms.
            val animator = ValueAnimator.ofInt(
                requireContext().dpToPx(PREVIEW_GUIDE_LINE_DP),
                requireContext().dpToPx(noPreviewGuideLine)
            )
            animator.duration = SCROLL_ANIMATION_DURATION
            animator.addUpdateListener { animation ->
                getViewDataBinding()?.swimlaneHorizontalGuideLine?.setGuidelineBegin(animation.animatedValue as Int)

            }

            animator.start()

        } else {
            getViewDataBinding()?.swimlaneHorizontalGuideLine?.setGuidelineBegin(
                requireContext().dpToPx(noPreviewGuideLine)
            )
        }
    }

    /**
     * Public entry point for the animated full-screen transition; the jobs that
     * showFullScreenWithOutPreview cancels are left running.
     */
    fun animateTransitionToFullScreen() {
        updateUiFullScreen(true)
    }

    /**
     * Opens the preview at once: the guideline jumps to PREVIEW_GUIDE_LINE_DP and the image
     * gradient stays hidden, unlike the animated version, which shows it when it ends.
     */
    private fun showPreview() {
        getViewDataBinding()?.previewContainer?.visibility = View.VISIBLE
        getViewDataBinding().backgroundImage.visibility = View.VISIBLE
        getViewDataBinding()?.backgroundBlurImageContainer?.visibility = View.VISIBLE
        getViewDataBinding()?.contentIcon?.visibility = View.VISIBLE
        getViewDataBinding()?.imageBackgroundGradient?.visibility = View.GONE
        getViewDataBinding()?.previewContentInfo?.changePreviewContentInfoRoot(true)
        getViewDataBinding()?.swimlaneHorizontalGuideLine?.setGuidelineBegin(
            requireContext().dpToPx(PREVIEW_GUIDE_LINE_DP)
        )

    }

    /**
     * Returns early when the guideline is already below the top (y > 0), meaning the preview is
     * open; a null binding counts as 0 and lets the animation run. The start value is the raw 0 of
     * NO_PREVIEW_GUIDE_LINE_DP, which is the same in dp and pixels.
     */
    fun animateTransitionToPreview() {
        if (getViewDataBinding()?.swimlaneHorizontalGuideLine?.y ?: 0f > 0f) return

        val animator = ValueAnimator.ofInt(
            NO_PREVIEW_GUIDE_LINE_DP.toInt(),
            requireContext().dpToPx(PREVIEW_GUIDE_LINE_DP)
        )
        animator.duration = SCROLL_ANIMATION_DURATION
        animator.addUpdateListener { animation ->
            getViewDataBinding()?.swimlaneHorizontalGuideLine?.setGuidelineBegin(animation.animatedValue as Int)
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            // The preview layers, including the image gradient, are shown only after the guideline
            // reaches its full height.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                getViewDataBinding()?.previewContainer?.visibility = View.VISIBLE
                getViewDataBinding().backgroundImage.visibility = View.VISIBLE
                getViewDataBinding()?.backgroundBlurImageContainer?.visibility = View.VISIBLE
                getViewDataBinding()?.contentIcon?.visibility = View.VISIBLE
                getViewDataBinding()?.imageBackgroundGradient?.visibility = View.VISIBLE
                getViewDataBinding()?.previewContentInfo?.changePreviewContentInfoRoot(true)
            }

        })

        animator.start()
    }

    /**
     * Reveals the player only while previewPlayerJob is active. When an item page is open, or the
     * handler is moving to one, the item page variant runs instead. Otherwise the player and its
     * gradient are shown and the image and gradient fade out.
     */
    fun onPlayerReadyOnPreview() {
        if (previewPlayerJob?.isActive == true) {

            if (((requireActivity() as? LLBaseActivity<*, *, *>)?.isOnePreviewItemPageOpen() == true) || (animationsHandler?.animationsState == AnimationsHandler.AnimationsState.OnTransitionToItemPage)) {
                onPlayerReadyOnPreviewInItemPage()
                return
            }

            getPlayerPreviewAnimationViews()?.playerFragmentContainer?.visibility = View.VISIBLE
            playerPreviewAnimationsViews.backgroundGradient.visibility = View.VISIBLE

            animationsHandler?.fadeOutBackgroundImage?.start()
            animationsHandler?.fadeOutBackgroundGradient?.start()
        }
    }

    /**
     * Shows the player container and calls the handler's fade-out completion step directly,
     * without running the fade.
     */
    private fun onPlayerReadyOnPreviewInItemPage() {
        if (previewPlayerJob?.isActive == true) {
            getPlayerPreviewAnimationViews()?.playerFragmentContainer?.visibility = View.VISIBLE
            animationsHandler?.onFadeOutBackgroundImageDone(getViewDataBinding())
        }

    }


    /**
     * Fades the background image back over the player and cancels the preview job;
     * onPlayerStoppedPlaying does exactly the same.
     */
    fun onPlayerEndOnPreview() {
        startFadeInBackgroundImage()
        cancelPreviewPlayerJob()
    }

    fun onPlayerStoppedPlaying() {
        startFadeInBackgroundImage()
        cancelPreviewPlayerJob()
    }

    /**
     * After a failed playback the background image animation restarts, so the preview keeps moving
     * without the player.
     */
    fun onPlayFailed() {
        if (previewPlayerJob?.isActive == true) {
            cancelPreviewPlayerJob()
        }
        animationsHandler?.animateBackgroundImage(getViewDataBinding())
    }


    /**
     * Makes the image gradient visible and opaque, then plays the image fade-in and the player
     * gradient fade-out together in the handler's shared AnimatorSet. Nothing runs when the
     * handler is null.
     */
    private fun startFadeInBackgroundImage() {
        animationsHandler?.let {
            getViewDataBinding()?.imageBackgroundGradient?.visibility = View.VISIBLE
            getViewDataBinding()?.imageBackgroundGradient?.alpha = 1f

            it.fadeImageAndPlayerGradientAnim.let { animatorSet ->
                animatorSet.playTogether(
                    it.fadeInBackgroundImage,
                    it.fadeOutBackgroundPlayerGradient
                )
                animatorSet.start()
            }

        }
    }

    /**
     * Stops the zoom job first so it does not fight the transition. The hide-subtitle flag comes
     * from the preview type and defaults to false when it is missing. The callback runs when the
     * handler finishes.
     */
    fun doTransitionToItemPageFromPreview(onAnimationEnd: () -> Unit) {
        playerAndImageZoomAnimationJob?.cancel()

        animationsHandler?.doTransitionToItemPage(getViewDataBinding(),
            getPlayerPreviewAnimationViews(),
            viewModel?.getPreviewType()?.shouldHideSubTitleInItemPage ?: false,
            {
                onAnimationEnd()
            })
    }


    /**
     * Runs on a custom back into a preview. The reverse animation runs only when the top menu has
     * moved above the screen, with an eighty percent size used when the view model has none. It
     * then restores the gradient, reloads a blurred background with loadImage or unhides a gone
     * image, hands back from the player, and scrolls the preview info to the top.
     */
    private fun handleBackToPreview() {
        val backgroundSize =
            viewModel?.getCurrentBackgroundImageSize() ?: BackgroundImageUiModel.Size.EightyPercent

        if (isBackAnimationNeeded()) {
            animationsHandler?.doTransitionFromItemPageToMenu(getViewDataBinding(), playerPreviewAnimationsViews,
                backgroundSize.verticalGuideLinePercent,
                backgroundSize.horizontalGuideLinePercent,
                isPreviewInfoYAnimationNeeded())
        }

        MainGradientsType.BackgroundImage.getDrawableId()?.let {
            getViewDataBinding().imageBackgroundGradient.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    it
                )
            )
            getViewDataBinding().imageBackgroundGradient.visibility = View.VISIBLE
        }

        if (viewModel?.currentBackgroundImage?.isBlur == true) {
            getViewDataBinding()?.backgroundImage?.loadImage(viewModel?.currentBackgroundImage?.url)
        } else if (getViewDataBinding()?.backgroundImage?.visibility == View.GONE) {
            getViewDataBinding()?.backgroundImage?.visibility = View.VISIBLE
        }

        if (isPlayerPlaying()) {
            onPlayerEndOnPreview()
        }

        getViewDataBinding()?.previewContentInfo?.previewContentInfoBinding?.apply {
            root.scrollY = 0
            root.visibility = View.VISIBLE
        }

    }

    /**
     * A negative y means the info was moved up off screen; a null binding counts as 0, which gives
     * false.
     */
    private fun isPreviewInfoYAnimationNeeded() =
        getViewDataBinding()?.previewContentInfo?.previewContentInfoBinding?.root?.y ?: 0f < 0f

    /**
     * Returns false when the activity is not an LLBaseActivity, when its top player fragment is
     * not a PlayerFragment, or when the player state is not PLAYING.
     */
    fun isPlayerPlaying(): Boolean {
        val currentTopPlayerFragment =
            (requireActivity() as? LLBaseActivity<*, *, *>)?.currentTopPlayerFragment
        return (currentTopPlayerFragment as? PlayerFragment)?.getViewDataBinding()?.playerView?.playerStateType == PlayerStateType.PLAYING
    }

    /**
     * The top menu has a negative y only after it is moved up for the item page, so that is when
     * the reverse animation is needed.
     */
    private fun isBackAnimationNeeded(): Boolean {
        return getViewDataBinding()?.topMenu?.y ?: 0f < 0f
    }

    val tabsWidthState get() = getViewDataBinding().topMenu.tabsWidthState

    private fun goToTopBar() {
        getViewDataBinding().topMenu.updateTopMenuState(TopMenuState.Focus)
    }

    fun isTopMenuFocused(): Boolean = getViewDataBinding()?.topMenu?.state == TopMenuState.Focus

    /**
     * On every selection both neighbouring page containers are hidden and the selected one is
     * shown, so only one page's content is visible during and after paging.
     */
    private fun getOnPageChangeCallback(tabsAdapter: SwimlaneTabsPagerAdapter): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                hideNeighbors(tabsAdapter, position)
                tabsAdapter.pagerFragments[position]?.container?.visibility = View.VISIBLE
            }

        }
    }

    private fun hideNeighbors(tabsAdapter: SwimlaneTabsPagerAdapter, position: Int) {
        tabsAdapter.pagerFragments[position - 1]?.container?.visibility = View.GONE
        tabsAdapter.pagerFragments[position + 1]?.container?.visibility = View.GONE
    }

    /**
     * Logs the move, then lets the current page handle it; when there is no current page, the view
     * model's goToTopBar runs instead.
     */
    private fun onFocusMoveDownFromTopBar() {
        logMoveDown()
        getCurrentFragment()?.onFocusMoveDownFromTopBar() ?: viewModel?.goToTopBar()
    }

    /**
     * Swimlane pages report their own tab name, the other page types return fixed names, and an
     * unknown page gives null.
     */
    fun getTabName(): String? {

            return when (val currentFragment = getCurrentFragment()) {
                is SwimlaneFragment -> currentFragment.getCurrentTabName()
                is ProfileWrapperFragment -> "Profiles"
                is KidsTimerFragment -> "Kids Timer"
                is SettingsKidsFragment -> "Settings"
                else -> null
            }
    }

    /**
     * Sends a "view_item" analytics event with the tab name and the active profile type; null and
     * blank names are not logged.
     */
    private fun logMoveDown(){
        getTabName()?.let {tabName ->
            if(!tabName.isBlank()){
                val bundle = Bundle()
                bundle.putString("item_name", tabName)
                bundle.putString("profile_type",YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType)
                AnalyticsManager.getInstance().logEvent("view_item", bundle)
            }
        }

    }

    /**
     * isRefresh is cleared first and set again only when the swimlane view model reports that it
     * refreshed, after the previous swimlane and focus are reset.
     */
    fun refreshUIifNeeded() {
        isRefresh = false
        getCurrentSwimlaneFragment()?.let {
            (it.getViewModel() as? SwimlaneFragmentViewModel)?.let {
                if(it.refreshUIifNeeded()){
                    viewModel?.resetPrevSwimlane()
                    getCurrentSwimlaneFragment()?.resetPreviousFocus()
                    isRefresh = true
                }
            }
        }
    }

    /**
     * The order decides who gets a key. A visible bubble swallows every key and hides on BACK
     * ACTION_UP. While the menu is focused, non-back keys go to the menu, and BACK returns true on
     * both key actions but only acts on ACTION_UP. For example, BACK down does nothing and BACK up
     * returns to the player. Otherwise the current page decides, and with no page the key is not
     * consumed.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        if (isHintBubbleVisible()) {
            if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                hideHintBubble()
            }
            return true
        }

        if (getViewDataBinding()?.topMenu?.state == TopMenuState.Focus && event?.keyCode != KeyEvent.KEYCODE_BACK) {
            return getViewDataBinding()?.topMenu?.topMenuDispatchKeyEvent(event) ?: false
        }
        if (getViewDataBinding()?.topMenu?.state == TopMenuState.Focus && event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                backToPlayer()
                HintManager.getInstance().clickBackToMenu()
            }
            return true
        }
        getCurrentFragment()?.let { fragment ->
            return fragment.dispatchKeyEvent(event)
        }
        return false
    }

    /**
     * Only swimlane pages receive the event data; it is dropped on other pages.
     */
    fun updateAfterEvent(data: Any?) {
        getCurrentSwimlaneFragment()?.updateAfterEvent(data)
    }

    fun updateTabsAfterPersonalAction(data: PersonalActionData?, requestFocus: Boolean = false) {
        getCurrentSwimlaneFragment()?.updateSwimlanesAfterPersonalAction(
            data,
            requestFocus
        )
    }

    /**
     * The purchase event is sent only when a listener is registered.
     */
    private fun notifyEventAfterPurchase() {
        if (EventsBus.getInstance().hasListeners(EventType.SVOD_PURCHASE_SUCCEEDED)) {
            EventsBus.getInstance().notifyEvent(EventType.SVOD_PURCHASE_SUCCEEDED)
        }
    }

    /**
     * Releases the preview player before focus returns, and tells the swimlane page not to start
     * background playback.
     */
    fun enableFocusAfterScreenSaver(){
        (requireActivity() as LLBaseActivity<*, *, *>).currentTopPlayerFragment?.let { fragment ->
            (fragment as? PlayerFragment)?.let {
                it.getViewDataBinding()?.playerView?.releasePlayer(false)
            }
        }
        getCurrentSwimlaneFragment()?.enableFocus(false)
    }

    /**
     * The steps run in a fixed order, and several of them can end the call early.
     */
    fun enableFocus(
        playBackground: Boolean = true,
        isFromCustomBack: Boolean = false,
        shouldScrollToFirstTab: Boolean = false,
        isFromQuickAction: Boolean = false
    ) {

        // Non-kids profiles put the player fragment back on the preview, except when coming from a
        // quick action.
        doIfRefreshEnable {
            if (!isFromQuickAction) {
                (requireActivity() as? LLBaseActivity<*, *, *>)?.replacePlayerFragmentOnPreview()
            }
        }



        val purchaseManager = PurchaseManager.instance
        // The purchase refresh flag is consumed once: the event is sent and the flag cleared.
        if (purchaseManager.shouldRefreshTabAfterPurchase) {
            notifyEventAfterPurchase()
            purchaseManager.shouldRefreshTabAfterPurchase = false
        }
        if(isFirstEnableFocus && (requireActivity() is MainActivity || requireActivity() is TweensActivity)){
            getViewDataBinding()?.topMenu?.locateBubbleOnFirstTab()
            if(shouldShowProfileHintBubble()) {
                showProfileHintBubble()
            }
            isFirstEnableFocus = false
        }

        // doIfRefreshEnable is inline, so this return leaves enableFocus itself. When the view
        // model handles focus, the top menu takes it and none of the later steps run.
        doIfRefreshEnable {
            if (viewModel?.handelEnableFocus() == true) {
                updateTopMenuState(TopMenuState.Focus)
                return
            }
        }

        // A custom back while a preview is shown restores the preview; any other path releases the
        // preview player and hides its container.
        if (isFromCustomBack && viewModel?.screenData?.value?.uiAction?.isPreview() == true) {
            handleBackToPreview()
        } else {
            (requireActivity() as LLBaseActivity<*, *, *>).currentTopPlayerFragment?.let { fragment ->
                (fragment as? PlayerFragment)?.let {
                    it.getViewDataBinding()?.playerView?.releasePlayer(false)
                }
            }
            getPlayerPreviewAnimationViews()?.playerFragmentContainer?.visibility = View.GONE

        }

        if (shouldScrollToFirstTab) {
            scrollToFirstTab()
        } else {
            getCurrentSwimlaneFragment()?.enableFocus(playBackground)

             // A refresh recorded by refreshUIifNeeded moves focus to the top bar once, after the
             // page has received focus.
             if(isRefresh){
                 isRefresh = false
                 viewModel?.goToTopBar()
             }
        }
    }

    private fun shouldShowProfileHintBubble() = false

    /**
     * With the menu focused, the button jumps to the first tab. Otherwise it scrolls the page to
     * its first item, notifies the page, then focuses the menu when already on the first tab or
     * jumps to it when not.
     */
    fun onYesPlusBtnClicked() {
        if (isTopMenuFocused()) {
            scrollToFirstTab()
        } else {
            scrollToFirstItem()
            getCurrentSwimlaneFragment()?.onTopMenuItemClicked()
            if(getViewDataBinding().viewPagerId.currentItem == Consts.TopMenuIndexes.FIRST_TAB_INDEX){
                goToTopBar()
            }else{
                scrollToFirstTab()

            }
        }
    }

    /**
     * Focuses the menu first, then moves the pager without animation, then moves the menu to its
     * first tab, so the pager and menu agree on the first tab.
     */
    private fun scrollToFirstTab() {
        getViewDataBinding().topMenu.updateTopMenuState(TopMenuState.Focus)
        getViewDataBinding().viewPagerId.setCurrentItem(Consts.TopMenuIndexes.FIRST_TAB_INDEX, false)
        getViewDataBinding().topMenu.goToFirstTab()
    }

    /**
     * This and the forwarders below act only when the current page is a SwimlaneFragment and do
     * nothing on other pages.
     */
    fun disableFocus() {
        getCurrentSwimlaneFragment()?.disableFocus()
    }

    fun scaleInBackground() {
        getCurrentSwimlaneFragment()?.scaleInBackground()
    }

    fun setFrameUnselected() {
        getCurrentSwimlaneFragment()?.setFrameUnselected()
    }

    fun clearPreviousFocus() {
        getCurrentSwimlaneFragment()?.clearPreviousFocus()
    }

    fun updateSelectedSwimlaneUI(deleteItem: Boolean = false, requestFocus: Boolean = true) {
        getCurrentSwimlaneFragment()?.updateSelectedSwimlaneUI(deleteItem, requestFocus)
    }

    /**
     * Scrolling is delegated to the swimlane view model; nothing happens if the view model is of
     * another type.
     */
    fun scrollToFirstItem() {
        getCurrentSwimlaneFragment()?.let {
            (it.getViewModel() as? SwimlaneFragmentViewModel)?.let {
                it.scrollToFirstItem()
            }
        }
    }
    
    /**
     * The jump to the first tab is posted to the top menu so it runs after the scroll and focus
     * reset already queued on the UI thread.
     */
    fun resetMenu() {
        scrollToFirstItem()
        clearPreviousFocus()
        getViewDataBinding().topMenu.post {
            scrollToFirstTab()
        }
    }

    /**
     * Looks up the page for the current pager index and returns it only when its class matches its
     * declared type; a mismatch or a missing entry gives null.
     */
    fun getCurrentFragment(): PagerFragment? =
        (getViewDataBinding().viewPagerId.adapter as? SwimlaneTabsPagerAdapter)?.pagerFragments?.get(getViewDataBinding().viewPagerId.currentItem)?.let { fragment ->
            when (fragment.type) {
                PagerFragmentType.SWIMLANE -> if (fragment is SwimlaneFragment) fragment else null
                PagerFragmentType.TIME_LIMIT -> if (fragment is KidsTimerFragment) fragment else null
                PagerFragmentType.PROFILES -> if (fragment is ProfileWrapperFragment) fragment else null
                PagerFragmentType.KIDS_SETTINGS -> if (fragment is SettingsKidsFragment) fragment else null
            }
        }

    fun getCurrentSwimlaneFragment(): SwimlaneFragment? = getCurrentFragment() as? SwimlaneFragment

    /**
     * Gives null when the host activity is not an LLBaseActivity.
     */
    private fun getPlayerPreviewAnimationViews(): PlayerPreviewAnimationsViews? =
        (requireActivity() as? LLBaseActivity<*, *, *>)?.getPlayerPreviewAnimationViews()

    /**
     * On a tab change the view model is told first, and refreshIfNeeded runs before the pager
     * moves, on the page that was current until then.
     */
    override fun onCurrentFocusChanged(type: TopMenuItemType) {
        if (getViewDataBinding().viewPagerId.currentItem != type.menuIndex) {
            viewModel?.onTabSelected(type)
            getCurrentSwimlaneFragment()?.refreshIfNeeded()
        }
        // Menu indexes 0 and 1 and the settings index fade out the no-preview gradient and then
        // set it to GONE.
        if (type.menuIndex == 0 || type.menuIndex == 1 || type.menuIndex == YTVContentManager.getInstance().settingsIndex
            ) {
            getViewDataBinding().vNoPreviewGradient.fadeOut(SCROLL_ANIMATION_DURATION) {
                getViewDataBinding().vNoPreviewGradient.visibility = View.GONE
            }
        }

        getViewDataBinding().viewPagerId.setCurrentItem(type.menuIndex, false)
        // Visiting the profile tab marks the profile hint bubble so it is not shown again.
        if(type is TopMenuItemType.Profile){
            HintBubbleView.ShowHintBubbleUtils.setDoNotShow("hintBubbleProfilesShownTimestamp")
        }
    }

    /**
     * categoryIndex is not used; the current swimlane page is scrolled to its first item and then
     * notified of the click.
     */
    override fun onItemClick(categoryIndex: Int) {
        scrollToFirstItem()
        getCurrentSwimlaneFragment()?.onTopMenuItemClicked()
    }

    /**
     * Clears the previous focus of the top-level fragment's current page when that page is a
     * SwimlaneWrapperFragment, then opens the quick-action screen for the activity type: a
     * QuickActionFragment for kids, the base quick action for tweens, and the basic menu for the
     * main activity.
     */
    override fun onLongClick() {
        (activity?.supportFragmentManager?.fragments?.firstOrNull { it is TopLevelFragment } as? TopLevelFragment)?.getCurrentFragment()
            .let {
                (it as? SwimlaneWrapperFragment)?.clearPreviousFocus()
            }

        if (activity is KidsActivity) {
            (activity as KidsActivity).addQuickActionFragment(QuickActionFragment.newInstance())
        } else if (activity is TweensActivity && (activity as TweensActivity).getViewModel() is TweensActivityViewModel) {
            ((activity as TweensActivity).getViewModel() as TweensActivityViewModel)?.openBaseQuickActionFragment()
        } else if (activity is MainActivity) {
            (activity as MainActivity).getViewModel()?.openBasicMB()
        }
    }

    /**
     * lifecycleScope follows the fragment, not its view, so the jobs are cancelled here to stop
     * them touching a destroyed binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        playerAndImageZoomAnimationJob?.cancel()
        cancelPreviewPlayerJob()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onMoveDown() {
        onFocusMoveDownFromTopBar()
    }

    fun isLoaderShown() = getViewDataBinding()?.progressBar?.visibility == View.VISIBLE


    fun loadProfileImage() {
        getViewDataBinding().topMenu.loadProfileImage()
    }

    /**
     * Non-kids profiles always consume back here; kids profiles use the base behaviour.
     */
    override fun onBackPressed(): Boolean {
        return if (isRefreshFeatureEnabled()) true else super.onBackPressed()
    }

    /**
     * The handler animates the player to full screen and calls onAnimationEnd when it finishes.
     */
    fun animatePlayerToFullScreen(onAnimationEnd: () -> Unit) {
        animationsHandler?.expandPlayerToFullScreen(
            getViewDataBinding(),
            getPlayerPreviewAnimationViews(),
            onAnimationEnd
        )
    }

    companion object {
        /**
         * Height in dp of the swimlane guideline while the preview is open; it is converted to
         * pixels with dpToPx wherever it is used.
         */
        const val PREVIEW_GUIDE_LINE_DP = 300f
        const val NO_PREVIEW_GUIDE_LINE_DP = 0f
        /**
         * Duration in ms shared by the guideline animations and the no-preview gradient fade-out.
         */
        const val SCROLL_ANIMATION_DURATION = 300L

        const val PLAYER_REFRESH_START_VERTICAL_PERCENT = 0.68f
        const val PLAYER_REFRESH_BOTTOM_HORIZONTAL_PERCENT = 0.68f
        const val PLAYER_REFRESH_END_VERTICAL = 1.0185f
        const val PLAYER_REFRESH_TOP_HORIZONTAL = -0.037f

        const val CHANNEL_ID = "CHANNEL_ID"

        val noPreviewGuideLine: Float
            get() = NO_PREVIEW_GUIDE_LINE_DP

        /**
         * The refresh feature is on for every profile except kids.
         */
        fun isRefreshFeatureEnabled(): Boolean {
            return !YTVContentManager.getInstance().isKids
        }

        /**
         * Inline, so a return inside the block leaves the calling function; enableFocus relies on
         * this.
         */
        inline fun doIfRefreshEnable(block: () -> Unit) {
            if (isRefreshFeatureEnabled()) {
                block()
            }
        }

        /**
         * Not inline, so its block cannot return from the caller.
         */
        fun doIfRefreshDisable(block: () -> Unit) {
            if (!isRefreshFeatureEnabled()) {
                block()
            }
        }

        /**
         * Stores the channel id under CHANNEL_ID for use as the arguments Bundle of newInstance.
         */
        fun createArguments(channelId: String) = Bundle().also {
            it.putString(CHANNEL_ID, channelId)
        }

        /**
         * Attaches the given arguments to the new fragment as they are, including null.
         */
        @JvmStatic
        fun newInstance(arguments: Bundle?) = SwimlaneWrapperFragment().also {
            it.arguments = arguments
        }
    }
}
