/*
 * Runs the full-screen player screen. It reads what to play from its arguments bundle, then drives
 * the player view, the channel panels, the end-of-playback overlay, purchase dialogs and the blue
 * dot prompt from the view model's LiveData and flows. Remote-control keys reach the player
 * through dispatchKeyEvent, which walks a fixed order of overlays and returns as soon as one of
 * them takes the key. Player and network events arrive through EventsBus: onResume registers the
 * listener and onPause removes it. Several flags on the fragment span more than one of these
 * paths, including the loader job, the zapping channel, the ignored-back flag and the
 * offers-loading flag.
 */
package com.zenbezo.yestv.ui.fragments.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.helpers.BlueDotData
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ClearGlideScreenHelper
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerData
import com.zenbezo.yestv.models.PreviewPlayerUpdateModel
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.models.PurchaseProduct
import com.zenbezo.yestv.ui.activities.getPlayerLiveData
import com.zenbezo.yestv.ui.activities.gotoMainContainer
import com.zenbezo.yestv.ui.activities.gotoMainSwimlanes
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.ChannelsDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperViewModel
import com.zenbezo.yestv.utils.extensions.getWrapperViewModel
import com.zenbezo.yestv.utils.extensions.hideNumericKeyboard
import com.zenbezo.yestv.utils.extensions.isNumericKeypadVisible
import com.zenbezo.yestv.utils.extensions.removeQuickActionsFragment
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClick
import com.zenbezo.yestv.utils.extensions.fadeIn
import com.zenbezo.yestv.utils.extensions.getChannelsMap
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.getNextChannelToZap
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestv.utils.extensions.handleNoInternetConnection
import com.zenbezo.yestv.utils.extensions.isNotTrailer
import com.zenbezo.yestv.utils.extensions.isPlayerNext
import com.zenbezo.yestv.utils.extensions.isQuickActionFirst
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.removeQuickActionsBySkipButton
import com.zenbezo.yestv.utils.extensions.removeQuickActionsFromPlayer
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.changeSystemScreenState
import com.zenbezo.yestv.utils.extensions.showMultiplePurchaseDialog
import com.zenbezo.yestv.utils.extensions.shouldBackToLiveOrHome
import com.zenbezo.yestv.utils.extensions.setScrollEnabledAllRowsScroll
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.views.BlueDotViewData
import com.zenbezo.yestv.views.EOFLayout
import com.zenbezo.yestv.views.TopViewVisibilityChange
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.response.models.BlueDotType
import com.zenbezo.yestvsdk.network.response.models.DailyCharge
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class PlayerFragment : LLBaseFragment<PlayerFragmentViewModel, FragmentPlayerBinding>(), YesPlayerView.IYesPlayerViewStart, EventObserver, ErrorDialogFragment.OnDismissListener, YesPlayerView.PlayerPreviewCallback, YesPlayerView.BlueDotCallback {

    /**
     * Cleared in onPause and read through isShowingEOFSleep. Because it is private, nothing
     * outside this class can change it.
     */
    private var mIsShowingEofSleep: Boolean = false
    /**
     * True only between onResume and onPause. The no-internet dialog is posted to the main handler
     * and runs later, so it checks this flag at run time in case the fragment has paused in the
     * meantime.
     */
    private var canShowDialog: Boolean = false
    /**
     * Holds the one pending delayed-loader job, and null means none is pending. showLoader
     * launches a job only when this is null, and the job's completion handler clears it. Repeated
     * startLoader calls therefore never stack up delays.
     */
    private var showLoaderJob: Job? = null
    /**
     * Copied from the argument in onCreateView and cleared again by the startLoader call that
     * follows it, so it is true only between those two steps.
     */
    private var mIsDefaultChannel: Boolean = false
    /**
     * Set in every onPause and never cleared in this class. After the fragment has paused once,
     * onResume sends trailer playback back to live.
     */
    private var pauseTrailer: Boolean = false
    /**
     * Non-null while the dialog from showErrorDialog is up, and its own dismiss listener sets it
     * back to null. While it is set, a second error dialog is not created and goToMainChannel
     * returns at once.
     */
    var errorDialogFragment : ErrorDialogFragment? = null
    /**
     * The delayed hide of the channel top view. It is cancelled before each new top view is shown,
     * so zapping restarts the hide timer rather than hiding the new channel early.
     */
    var channelTopViewJob : Job? = null
    /**
     * True from the purchase request until purchase data or an error dialog arrives. While it is
     * true and the channel is locked, dispatchKeyEvent consumes every key.
     */
    private var loadingChannelOffersDialog = false
    /**
     * Set after a long press of back switches to the previous channel. It swallows the remaining
     * back events until the next ACTION_UP clears it, so releasing the key does not also act as a
     * normal back.
     */
    private var ignoreBackKeyEvent: Boolean = false
    /**
     * The channel last reached by zapping. zapWithoutPanel steps from this channel instead of the
     * play id, so repeated channel keys walk through the line-up. Example: on A, CH_UP reaches B
     * and a second CH_UP starts from B.
     */
    var mCurrentZappingChannel: YTVChannel? = null
    /**
     * Holds the blue dot fade-in animator and its two timing jobs. They are internal, so code
     * outside this class but in the same module can reach them. showBlueDot stores the animator.
     */
    internal var blueDotEntryAnimation: ObjectAnimator? = null
    internal var blueDotFirstPresentationDelayJob: Job? = null
    internal var blueDotPresentationDurationJob: Job? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_player
    }

    /**
     * Looked up from the host activity on every read. It is null when the fragment is detached,
     * and the preview callbacks then do nothing.
     */
    private val wrapperViewModel: SwimlaneWrapperViewModel?
        get() {
            activity?.let { parentActivity ->
                return parentActivity.getWrapperViewModel()
            }
            return null
        }

    /**
     * The argument getters read the bundle on every access. Later changes made with
     * setBundleForLinear or putBoolean therefore show up at once. Missing keys give an empty
     * string, false or null.
     */
    val playId: String
        get() = arguments?.getString(ARG_ID) ?: ""

    val chanelId: String
        get() = arguments?.getString(CHANNEL_ID) ?: ""

    private val isDefaultChannel: Boolean
        get() = arguments?.getBoolean(ARG_IS_DEFAULT_CHANNEL) ?: false

    /**
     * A missing or non-PlayType value falls back to PlayType.UNKNOWN through the safe cast.
     */
    val playType: PlayType
        get() = arguments?.getSerializable(ARG_PLAY_TYPE) as? PlayType ?: PlayType.UNKNOWN

    val contentType: YTVContentType?
        get() = arguments?.getSerializable(ARG_CONTENT_TYPE) as? YTVContentType

    val subtitle: String
        get() = arguments?.getString(ARG_SUB_TITLE) ?: ""

    val isActiveTransition: Boolean
        get() = arguments?.getBoolean(ARG_IS_ACTIVE_TRANSITION) ?: false

    val isPromotionalTrailer: Boolean
        get() = arguments?.getBoolean(ARG_IS_PROMOTIONAL_TRAILER) ?: false

    /**
     * The default-channel flag must be read before startLoader, because startLoader clears
     * mIsDefaultChannel. For a default channel, the player view gets setNeedToNotifyStart(true).
     * startLoader then makes this fragment the player view's start listener, which is the path to
     * onPlayerStarted.
     */
    override fun onCreateView(savedInstanceState: Bundle?, hasViewModel: Boolean) {
        super.onCreateView(savedInstanceState, hasViewModel)
        mIsDefaultChannel = isDefaultChannel
        if (mIsDefaultChannel) {
            viewDataBinding.playerView.setNeedToNotifyStart(true)
        }
        startLoader()
        DataManager.Companion.getInstance().shouldStartPlayer = true
        initViews()
        initListeners()
        initObservers()
    }

    /**
     * Resets the locked-channel payment label and adds its purchase tag with false.
     */
    private fun initViews() {
        viewDataBinding.lockedChannelPaymentLabel.clearAllViews()
        viewDataBinding.lockedChannelPaymentLabel.addPurchaseTag(false)
    }

    /**
     * Sets the loading flag and shows the loader before asking for channel offers. The
     * getPurchaseData observer clears the flag and hides the loader when the reply arrives.
     * showErrorDialog clears both when the request fails.
     */
    private fun loadChannelsOffersDialog() {
        loadingChannelOffersDialog = true
        changeLoaderState(true)
        viewModel?.getChannelOffers()
    }

    /**
     * The blue dot callback is registered on the player view. Whenever the purchase button gains
     * focus it is saved in viewModel.lastView, so enableFocus can give focus back to it later.
     */
    private fun initListeners() {
        viewDataBinding.playerView.setBlueDotCallBack(this)
        viewDataBinding?.lockedChannelContinuePurchaseButton?.setOnClickListener {
            loadChannelsOffersDialog()
        }

        viewDataBinding?.lockedChannelContinuePurchaseButton?.setOnFocusChangeListener { view, has ->
            if (has) {
                viewModel?.lastView = view
            }
        }
        // The EOF callbacks and the EOF state observer are wired here, inside initListeners.
        setEOFObservers()
    }

    /**
     * Every EOF action except dismiss runs this before it navigates. The player is paused, its
     * session is cleared and the EOF state is reset, so the old content stops before anything new
     * starts.
     */
    private fun onStopCurrentPlayingFromEOF() {
        changePlayerState(true)
        viewDataBinding?.playerView?.clearSession(true)
        viewModel?.resetEof()
    }

    private fun setEOFObservers() {
        // Each callback maps a button on the end-of-playback overlay to a view model call or a
        // navigation step.
        viewDataBinding?.eof?.eofActionsCallback =
            object : EOFLayout.EOFActionsCallback {

                override fun watchNextEpisode(nextEpisode: YTVContent) {
                    onStopCurrentPlayingFromEOF()
                    viewModel?.playNextEpisode(nextEpisode)
                }

                override fun dismiss() {
                    viewModel?.dismissEOF()
                }

                // Returns to live on the channel that getRecentChannel picks.
                override fun backToLive() {
                    onStopCurrentPlayingFromEOF()
                    viewModel?.mockBackToLiveChannel(getRecentChannel())
                }

                override fun backToItemPage() {
                    onStopCurrentPlayingFromEOF()
                    goToMainSwimlane()
                }

                override fun backToSwimlanes() {
                    onStopCurrentPlayingFromEOF()
                    (activity as? LLBaseActivity<*, *, *>)?.gotoMainSwimlanes(true)
                }

                // The click is logged before playback stops. The item then opens through the
                // activity's usual item-click path at position 0.
                override fun onContentClicked(contentTypes: ContentTypes) {
                    viewModel?.logEOFContentClicked(contentTypes)
                    onStopCurrentPlayingFromEOF()
                    activity?.let { parentActivity ->
                        parentActivity.currentActivityOnItemClick(
                            0,
                            contentTypes.getGoToAction(),
                            contentTypes,
                            null
                        )
                    }
                }
            }

        // Dismissed and None states hide the overlay, stop its progress animation and hide the
        // clock, then return early. Visible states fill the overlay and show the clock. Example:
        // FirstEOFNextEpisodeWithCredits calls setNextEpisodeUI with true, and
        // SecondEOFNextEpisodeWithBack calls it with false.
        viewModel?.eofState?.observe(viewLifecycleOwner) {
            val invisibleEofState = it is PlayerFragmentViewModel.EOFState.FirstEOFDismissed
                    || it is PlayerFragmentViewModel.EOFState.SecondsEOFDismissed
                    || it is PlayerFragmentViewModel.EOFState.None
            if (invisibleEofState) {
                viewDataBinding?.eof?.let { eof ->
                    eof.setProgressAnimation(false)
                    eof.visibility = View.GONE
                }
                viewDataBinding?.playerClockViewId?.visibility = View.INVISIBLE
                return@observe
            }
            // Each branch fills the overlay for one state through setNextEpisodeUI,
            // setBackToLiveUI or setEndOfContentUI. It then makes both the overlay and the clock
            // visible.
            when (it) {
                is PlayerFragmentViewModel.EOFState.FirstEOFNextEpisodeWithCredits -> {
                    viewDataBinding?.eof?.let { eof ->
                        eof.setNextEpisodeUI(it.nextEpisode, true)
                        eof.visibility = View.VISIBLE
                        viewDataBinding?.playerClockViewId?.visibility = View.VISIBLE
                    }
                }

                is PlayerFragmentViewModel.EOFState.SecondEOFNextEpisodeWithBack -> {
                    viewDataBinding?.eof?.let { eof ->
                        eof.setNextEpisodeUI(it.nextEpisode, false)
                        eof.visibility = View.VISIBLE
                        viewDataBinding?.playerClockViewId?.visibility = View.VISIBLE
                    }
                }

                is PlayerFragmentViewModel.EOFState.FirstEOFBackToLive -> {
                    viewDataBinding?.eof?.let { eof ->
                        eof.setBackToLiveUI(it.eofRecommendations)
                        eof.visibility = View.VISIBLE
                        viewDataBinding?.playerClockViewId?.visibility = View.VISIBLE
                    }
                }

                is PlayerFragmentViewModel.EOFState.SecondEOFBackToLive -> {
                    viewDataBinding?.eof?.let { eof ->
                        eof.setBackToLiveUI(it.eofRecommendations)
                        eof.visibility = View.VISIBLE
                        viewDataBinding?.playerClockViewId?.visibility = View.VISIBLE
                    }
                }

                is PlayerFragmentViewModel.EOFState.EndOfContentEOFNextEpisode -> {
                    viewDataBinding?.eof?.let { eof ->
                        eof.setEndOfContentUI(it.nextEpisode)
                        eof.visibility = View.VISIBLE
                        viewDataBinding?.playerClockViewId?.visibility = View.VISIBLE
                    }
                }

                is PlayerFragmentViewModel.EOFState.EndOfContentEOFBackToLive -> {

                }

                else -> {

                }
            }
        }
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            val localViewModel = viewModel ?: return@launch

            // collect suspends for as long as the view's lifecycleScope lives, so nothing placed
            // after it inside this launch would run. launch returns at once, so the LiveData
            // observers below are still registered.
            localViewModel.getBlueDotAppearanceState().collect(BlueDotStateCollector(this@PlayerFragment, viewLifecycleOwner.lifecycleScope))
        }

        (requireActivity() as? LLBaseActivity<*, *, *>)?.viewModel?.getPlayerLiveData()?.observe(viewLifecycleOwner) { playerData ->
            (requireActivity() as? LLBaseActivity<*, *, *>)?.let { llBaseActivity ->
                if (llBaseActivity.isPlayerCurrentTopFragment()) return@observe
            }

            // Updates to the shared player LiveData are skipped while this player is the top
            // fragment, so they only drive the preview. Any PlayerData registers the preview
            // callback and stops the loader. Radio, Trailer, Content and Linear are passed on as
            // the preview content. LinearFullScreen sets the play type and plays the channel found
            // by its id. PreviewPlayerUpdateModel can release the player and stop the loader.
            playerData?.let { data ->
                if (data is PlayerData) {
                    viewDataBinding?.playerView?.setPreviewCallBack(this@PlayerFragment)
                    stopLoader()
                }
                if (data is PlayerData.Radio)
                    viewDataBinding?.playerView?.setVideoPreviewContentId(data)
                else if (data is PlayerData.Trailer)
                    viewDataBinding?.playerView?.setVideoPreviewContentId(data)
                else if (data is PlayerData.Content)
                    viewDataBinding?.playerView?.setVideoPreviewContentId(data)
                else if (data is PlayerData.Linear)
                    viewDataBinding?.playerView?.setVideoPreviewContentId(data)
                else if (data is PlayerData.LinearFullScreen) {
                    viewModel?.let {
                        it.setPlayType(data.playType, data.playId)
                    }
                    viewModel?.playChannelItem(
                        YTVContentManager.getInstance().getChannelById(
                            data.playId
                        )
                    )
                } else if (data is PreviewPlayerUpdateModel) {
                    if (data.shouldReleasePlayer) viewDataBinding?.playerView?.releasePlayer(false)
                    if (data.stopPlayerLoader) stopLoader()
                }
            }
        }

        // A true value opens the same channel-offers flow as the purchase button.
        viewModel?.getBlueDotChannelTransition()?.observe(viewLifecycleOwner) {
            if (it == true) {
                loadChannelsOffersDialog()
            }
        }

        // A non-null value is an image URL. The external app logo is then shown and the loader
        // hidden. Null hides the logo.
        viewModel?.getShowExternalAppImage()?.observe(viewLifecycleOwner) {
            if (it != null) {
                viewDataBinding?.externalAppImg?.visibility = View.VISIBLE
                viewDataBinding?.externalAppImg?.let { playerAppLogo ->
                    playerAppLogo.loadImage(it)
                }
                dismissLoader()
            } else {
                viewDataBinding?.externalAppImg?.visibility = View.GONE
            }
        }

        // A one-shot value. It is set back to null after the top view is shown, so a later
        // observer, such as one on a new view, does not show it again. The null it writes back is
        // ignored here.
        viewModel?.channelTopView?.observe(viewLifecycleOwner) { ytvChannel ->
            ytvChannel?.let { channel ->
                showChannelTopView(channel)
                viewModel?.channelTopView?.value = null
            }
        }

        // The key code of a zap requested from the blocked-channel screen. It goes to the linear
        // panel when that panel is visible. Otherwise it zaps directly, with isFromBlock set to
        // true.
        viewModel?.getGoToNextChannelFromBlockChannel()?.observe(viewLifecycleOwner) { keyEnd ->
            keyEnd?.let { key ->
                if (viewDataBinding?.panelLinearViewId?.isVisible == true)
                    viewDataBinding?.panelLinearViewId?.goToNextChannel(key)
                else
                    zapWithoutPanel(key, true)
            }
        }

        // The loading flag is cleared even when the data is null. The dialog image comes from the
        // current channel, either its hero image or its locked-channel image, and falls back to
        // the background image of the purchase media. The loader is hidden 500 ms later in every
        // case.
        viewModel?.getPurchaseData()?.observe(viewLifecycleOwner) {
            loadingChannelOffersDialog = false
            it?.let { purchaseData ->

                val image = viewModel?.getCurrentYtvChannel()?.let { channel ->
                    getPurchaseDialogImage(channel)
                } ?: MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, purchaseData.media)

                if (purchaseData.isSinglePurchase) {
                    showSinglePurchaseDialog(purchaseData, image)
                } else
                    showMultiplePurchaseDialog(purchaseData, image)
            }

            viewDataBinding.root.postDelayed({
                changeLoaderState(false)
            }, 500)
        }
    }

    /**
     * Builds the purchase dialog for a single product. Its callback runs SinglePurchaseStep in the
     * view model's scope, so the purchase step is not tied to the dialog or this fragment's
     * lifecycle.
     */
    private fun showSinglePurchaseDialog(
        purchaseData: PurchaseDetailsData.PurchaseData,
        image: String?
    ) {
        val product = purchaseData.product

        val fragment = PurchaseCodeDialogFragment(
            product = product,
            backgroundImage = image,
            multiplePurchaseCallback = { purchaseProduct: PurchaseProduct, dailyCharge: DailyCharge? ->
                viewModel?.viewModelScope?.launch {
                    SinglePurchaseStep(this@PlayerFragment, purchaseProduct, purchaseData).invoke()
                }
            }
        )

        activity?.supportFragmentManager?.let {
            fragment.show(it, ChannelsDialogFragment.TAG)
        }
    }

    /**
     * The toast is posted to the main handler, so it is safe to call from a background thread. The
     * flag picks between the single-channel and multiple-channel purchase notification types.
     */
    private fun showPurchaseNotification(isOriginMProduct: Boolean) {
        val subtitle = StringProvider.getInstance().getString("kSVODPurchaseSuccessfullyNotificationSubtitle")

        YTVApp.getMainHandler()?.post {
            YTVNotificationToast(
                YTVApp.getAppContext(), if (isOriginMProduct) NotificationType.PURCHASE_CHANNEL_ITEM else NotificationType.PURCHASE_MULTIPLE_CHANNEL,
                subtitle
            ).show()
        }
    }

    /**
     * Shows at most one error dialog at a time. Its dismiss listener sets the field back to null,
     * which allows the next one. The loader is hidden even when a dialog is already up.
     */
    fun showErrorDialog(errorType: ErrorType, messageCode: String? = null) {
        if (errorDialogFragment == null) {
            errorDialogFragment = ErrorDialogFragment(errorType, messageCode = messageCode)
            errorDialogFragment?.mDismissListener = (object : ErrorDialogFragment.OnDismissListener {
                override fun onDialogDismissed(fragmentName: String?) {
                    errorDialogFragment = null
                }
            })

            errorDialogFragment?.show(
                childFragmentManager,
                ErrorDialogFragment.TAG
            )
            loadingChannelOffersDialog = false
        }

        changeLoaderState(false)
    }

    /**
     * A null flag skips the toast, but the locked-channel view is still hidden. The success event
     * is sent only when something listens for SVOD_PURCHASE_SUCCEEDED.
     */
    fun onPurchaseResponse(isOriginMProduct: Boolean?) {
        isOriginMProduct?.let { localIsOriginMProduct ->
            showPurchaseNotification(localIsOriginMProduct)
        }

        viewDataBinding?.lockedChannelView?.visibility = View.GONE
        if (EventsBus.getInstance().hasListeners(EventType.SVOD_PURCHASE_SUCCEEDED))
            EventsBus.getInstance().notifyEvent(EventType.SVOD_PURCHASE_SUCCEEDED)
    }

    /**
     * Uses the hero image first and the view model's locked-channel image second. It returns null
     * when neither exists.
     */
    private fun getPurchaseDialogImage(channel: YTVChannel): String? {
        return channel.heroImageUrl ?: viewModel?.getLockedChannelImage(channel)
    }

    /**
     * Does nothing while the linear panel is visible. Each call launches a new hide job.
     * changeChannel cancels the previous job before it calls this, so only the newest timer runs.
     */
    private fun showChannelTopView(channel: YTVChannel) {
        if (viewDataBinding?.panelLinearViewId?.visibility == View.VISIBLE) {
            return
        }

        viewDataBinding?.channelTopView?.let { channelTopView ->
            activity?.hideNumericKeyboard()

            channelTopView.setChannelTopViewData(channel)
            channelTopView.setChannelTopViewVisibility(TopViewVisibilityChange.Visible)

            channelTopViewJob = lifecycleScope.launch {
                hideChannelTopView()
            }
        }
    }

    fun updateChannelTopViewData(channel: YTVChannel) {
        viewDataBinding?.channelTopView?.updateChannelTopViewData(channel)
    }

    /**
     * The configured delay is in seconds. Example: a value of 5 gives delay(5000). If the job is
     * cancelled during the delay, the hide never happens.
     */
    private suspend fun hideChannelTopView() {
        val duration = ConfigurationManager.getInstance().hideChannelTopViewDelaySeconds * 1000L
        delay(duration)
        viewDataBinding?.channelTopView?.setChannelTopViewVisibility(TopViewVisibilityChange.GoneOutOfTop)

        channelTopViewJob?.cancel()
    }

    /**
     * The events registered here are exactly the ones onPause removes. Start notification is asked
     * for when the view is new, when the config says to go back to live or home on foreground, or
     * when the refresh feature is on and the player is not the top fragment. Any other resume
     * pauses non-linear content and shows the pause frame, leaves linear content running, and
     * returns before the trailer check.
     */
    override fun onResume(isNewViewCreated: Boolean) {
        super.onResume(isNewViewCreated)
        canShowDialog = true

        YTVApp.getAppContext()?.let {
            viewDataBinding.playerClockViewId.setClockTxt(ContextCompat.getColor(it, R.color.white_50).toLong())
        }

        viewDataBinding.playerClockViewId.startClock()

        changeSystemScreenState(true)
        EventsBus.getInstance().registerEvent(EventType.NO_INTERNET_CONNECTION_ON_PLAYER, this)
        EventsBus.getInstance().registerEvent(EventType.PLAYER_ERROR, this)
        EventsBus.getInstance().registerEvent(EventType.LEFT_FRAME_STATE_CHANGED, this)
        EventsBus.getInstance().registerEvent(EventType.UPDATE_PLAYER_TRACKS, this)
        EventsBus.getInstance().registerEvent(EventType.MUTE_PLAY_BACKGROUND, this)
        EventsBus.getInstance().registerEvent(EventType.UN_MUTE_PLAY_BACKGROUND, this)
        EventsBus.getInstance().registerEvent(EventType.STOP_MAIN_PLAYER_FROM_PANEL, this)
        EventsBus.getInstance().registerEvent(EventType.START_MAIN_PLAYER_FROM_PANEL, this)

        if (isNewViewCreated || ConfigurationManager.getInstance().shouldBackToLiveOrHome(ConfigurationManager.AppBehaviorEvent.FROM_FOREGROUND) || (((requireActivity() as? LLBaseActivity<*, *, *>)?.isPlayerCurrentTopFragment() != true) && SwimlaneWrapperFragment.isRefreshFeatureEnabled())) {
            ScreenSaverManager.getInstance().stopScreenSaverTimer()
            viewDataBinding.playerView.setNeedToNotifyStart(true)
        } else {
            if (playType != PlayType.LINEAR) {
                viewDataBinding?.playerView?.setForcePause()
                viewModel?.setPauseFrameVisibility(true)
            }
            return
        }

        // Reached only through the start branch above. A trailer that was paused earlier is
        // replaced with live playback.
        if (pauseTrailer && !playType.isNotTrailer()) {
            backToLive()
        }
    }

    /**
     * The clock is hidden, the quick actions are removed and the panels are closed. The
     * full-content callback is cleared and the bus events are removed. pauseTrailer is set for the
     * next onResume.
     */
    override fun onPause() {
        super.onPause()
        pauseTrailer = true
        canShowDialog = false
        changeSystemScreenState(false)
        setClockVisibilityState(false)

        if (mIsShowingEofSleep) mIsShowingEofSleep = false
        YTVContentManager.getInstance().setOnFullContentCallbackListener(null)
        removeQuickActionsFromPlayer(activity)

        closeAllPanels()

        EventsBus.getInstance().unregisterEvent(EventType.NO_INTERNET_CONNECTION_ON_PLAYER, this)
        EventsBus.getInstance().unregisterEvent(EventType.PLAYER_ERROR, this)
        EventsBus.getInstance().unregisterEvent(EventType.LEFT_FRAME_STATE_CHANGED, this)
        EventsBus.getInstance().unregisterEvent(EventType.UPDATE_PLAYER_TRACKS, this)
        EventsBus.getInstance().unregisterEvent(EventType.MUTE_PLAY_BACKGROUND, this)
        EventsBus.getInstance().unregisterEvent(EventType.UN_MUTE_PLAY_BACKGROUND, this)
        EventsBus.getInstance().unregisterEvent(EventType.STOP_MAIN_PLAYER_FROM_PANEL, this)
        EventsBus.getInstance().unregisterEvent(EventType.START_MAIN_PLAYER_FROM_PANEL, this)
    }

    /**
     * The screen saver timer restarts, the promotional play position is reset to 0, and Glide
     * images are cleared from the root view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ScreenSaverManager.getInstance().startTimerForScreenSaver()
        PlayerManager.getInstance().setCurrentPromotionalPlayPosition(0)
        view?.let { ClearGlideScreenHelper().clearAllGlide(it as ViewGroup) }
    }

    /**
     * Hands the view model to the data binding layout.
     */
    override fun bindViewModel(viewDataBinding: FragmentPlayerBinding?, viewModel: PlayerFragmentViewModel?) {
        viewDataBinding?.playerFragmentViewModel = viewModel
    }

    /**
     * The active-transition argument is set back to false here. Only the first start after
     * goToMainChannel shows the channel top view for the recent channel. Linear and catch-up play
     * types record the recent channel id as the current channel.
     */
    override fun onPlayerStarted() {
        if (playType == PlayType.LINEAR && isActiveTransition) {
            arguments?.putBoolean(ARG_IS_ACTIVE_TRANSITION, false)
            mCurrentZappingChannel = getRecentChannel()
            showChannelTopView(mCurrentZappingChannel!!)
        }

        if (PlayType.LINEAR == playType || (PlayType.CATCH_UP == playType) || PlayType.CATCH_UP_FROM_EPG == playType) {
            PlayerManager.getInstance().setCurrentChannel(
                getRecentChannel()?.id
            )
        }

        changeLoaderState(false)

        stopLoader()

        // The panel hint is shown only when the hint check passes and neither panel is visible. It
        // is shown only in MainActivity or TweensActivity.
        if (HintManager.getInstance().checkHint(HintType.OPEN_PANEL_15)) {
            if (viewDataBinding?.panelLinearViewId?.isVisible == true)
                return

            if (viewDataBinding?.panel?.isVisible == true)
                return

            activity?.let { baseActivity ->
                if (baseActivity is MainActivity)
                    baseActivity.panelHint(true)
                else if (baseActivity is TweensActivity)
                    baseActivity.panelHint(true)
            }
        }
    }

    /**
     * onResume registers only eight of these event types on the bus in this class. Most of the
     * error branches show a toast and then either load the locked-channel view for LINEAR playback
     * or return to live or go back.
     */
    override fun onEvent(eventType: EventType, data: Any?) {
        when (eventType) {

            // The player is paused and marked stopped at once. The dialog is posted, and at run
            // time it checks canShowDialog, so a fragment that has already paused does not show
            // it.
            EventType.NO_INTERNET_CONNECTION_ON_PLAYER -> {
                viewDataBinding?.playerView?.changePlayerState(true)
                viewModel?.isPlayerStopped = true

                YTVApp.getMainHandler()?.post {
                    if (canShowDialog) {
                        activity?.supportFragmentManager?.let {
                            handleNoInternetConnection(requireActivity(), it)
                        }
                    }
                }

                viewDataBinding?.playerView?.hideController()
            }

            // Channel monitoring stops and the player is paused. The event data becomes the error
            // type when it is one, and PLAYER_ERROR otherwise. The player's own error message is
            // attached when it is non-empty. This fragment is the dismiss listener, so dismissing
            // the dialog with a name calls pressBack.
            EventType.PLAYER_ERROR -> {
                viewModel?.stopMonitoringChannel()
                viewDataBinding.playerView.changePlayerState(true)
                viewModel?.isPlayerStopped = true
                val playerErrorMessage = viewDataBinding.playerView.getErrorMessage()

                val type = data as? ErrorType ?: ErrorType.PLAYER_ERROR
                val errorDialog = ErrorDialogFragment(type)
                errorDialog.mDismissListener = this

                if (playerErrorMessage.isNullOrEmpty().not())
                    errorDialog.mPlayerErrorMessage = playerErrorMessage

                activity?.supportFragmentManager?.let {
                    errorDialog.show(it, ErrorDialogFragment.TAG)
                }

                viewDataBinding.playerView.hideController()
            }

            // START_OVER_FROM_LIVE shows the restart-failure toast and returns to live. LINEAR
            // shows the locked-channel view. Every other play type shows the generic failure toast
            // and returns to live.
            EventType.UNKNOWN_ERROR -> {
                if (playType == PlayType.START_OVER_FROM_LIVE) {
                    YTVNotificationToast(
                        YTVApp.getAppContext(), NotificationType.FAILED_TO_PLAY_RESTART_CONTENT, null
                    ).show()
                    backToLive()
                } else if (playType == PlayType.LINEAR) {
                    YTVNotificationToast(
                        YTVApp.getAppContext(), NotificationType.FAILED_TO_PLAY_CONTENT, null
                    ).show()
                    viewModel?.loadLockedChannelView(false)
                } else {
                    YTVNotificationToast(
                        YTVApp.getAppContext(), NotificationType.FAILED_TO_PLAY_CONTENT, null
                    ).show()
                    backToLive()
                }
            }

            // With the refresh feature on, the player closes to the main container only when the
            // player view says it should. With the feature off, it always calls pressBack.
            EventType.CONTENT_NOT_AVAILABLE -> {
                if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
                    if (viewDataBinding.playerView.shouldClosePlayerIfContentNotAvilable()) {
                        (requireActivity() as? LLBaseActivity<*, *, *>)?.gotoMainContainer()
                    }
                } else {
                    pressBack()
                }
            }

            EventType.CATCHUP_CONTENT_UNAVAILABLE -> {
                YTVNotificationToast(
                    YTVApp.getAppContext(), NotificationType.FAILED_TO_PLAY_CONTENT, null
                ).show()
            }

            EventType.CONTENT_BLOCKED_FOR_DEVICE -> {
                YTVNotificationToast(
                    YTVApp.getAppContext(), NotificationType.CONTENT_BLOCKED_FOR_DEVICE, "(111-013)"
                ).show()
                viewModel?.loadLockedChannelView(false)

            }

            // The toast text depends on whether this was a start-over from live. The follow-up
            // depends only on LINEAR: the locked view for LINEAR, a return to live otherwise.
            EventType.PLAY_SESSION_ERROR -> {
                viewModel?.stopMonitoringChannel()
                if (playType == PlayType.START_OVER_FROM_LIVE) {
                    YTVNotificationToast(
                        YTVApp.getAppContext(), NotificationType.FAILED_TO_PLAY_RESTART_CONTENT, null
                    ).show()
                } else {
                    YTVNotificationToast(
                        YTVApp.getAppContext(), NotificationType.FAILED_TO_PLAY_CONTENT, null
                    ).show()
                }
                if (playType == PlayType.LINEAR) {
                    viewModel?.loadLockedChannelView(false)
                } else {
                    backToLive()
                }
            }

            // Drops the restart state and the scheduled item, then plays the audience's recent
            // channel as LINEAR with the loader shown.
            EventType.RESTART_NOT_AVAILABLE_ERROR -> {
                YTVNotificationToast(
                    YTVApp.getAppContext(),
                    NotificationType.FAILED_TO_PLAY_RESTART_CONTENT,
                    null
                ).show()

                DataManager.Companion.getInstance().isLiveRestart = false
                PlayerManager.getInstance().setCurrentScheduledItem(null)

                startLoader()
                val channel = PlayerManager.getInstance().getRecentChannelByAudience()
                viewModel?.setPlayType(PlayType.LINEAR, channel)
                viewDataBinding?.playerView?.setVideoContentId(channel, PlayType.LINEAR)
            }

            // The player error message is wrapped in parentheses for the toast. It stays null when
            // the player has no message.
            EventType.PLAYER_NOTIFICATION_ERROR -> {
                val errorMessage = viewDataBinding.playerView.getErrorMessage()?.let { "($it)" }
                if (PlayType.LINEAR == playType) {
                    YTVNotificationToast(
                        YTVApp.getAppContext(),
                        NotificationType.PLAYER_ERROR_HTTP,
                        errorMessage
                    ).show()
                    viewModel?.loadLockedChannelView(false)
                } else {
                    YTVNotificationToast(
                        YTVApp.getAppContext(),
                        NotificationType.PLAYER_ERROR_HTTP,
                        errorMessage
                    ).show()
                    backToLive()
                }
            }

            // LINEAR playback shows the locked-channel view. Other play types go back through the
            // activity.
            EventType.PLAYER_BEHIND_LIVE_WINDOW -> {
                if (PlayType.LINEAR == playType) {
                    YTVNotificationToast(
                        YTVApp.getAppContext(),
                        NotificationType.PLAYER_ERROR_HTTP,
                        "(052)"
                    ).show()
                    viewModel?.loadLockedChannelView(false)
                } else {
                    YTVNotificationToast(
                        YTVApp.getAppContext(),
                        NotificationType.PLAYER_ERROR_HTTP,
                        "(052)"
                    ).show()
                    activity?.onBackPressed()
                }
            }

            // The data must be a Boolean, because the cast is not a safe cast. A false value
            // starts the linear panel's closing timer.
            EventType.LEFT_FRAME_STATE_CHANGED -> {
                if (!(data as Boolean))
                    viewDataBinding?.panelLinearViewId?.activatePanelClosingTimer()
            }

            EventType.UPDATE_PLAYER_TRACKS -> {
                viewModel?.updateAudioSubtitlesTracks()
            }

            EventType.MUTE_PLAY_BACKGROUND -> { viewDataBinding?.playerView?.mutePlayer() }

            EventType.UN_MUTE_PLAY_BACKGROUND -> { viewDataBinding?.playerView?.unMutePlayer() }

            // For LINEAR, the panel's stop request becomes a start-over from live. Any other play
            // type is just paused.
            EventType.STOP_MAIN_PLAYER_FROM_PANEL -> {
                if (playType == PlayType.LINEAR) {
                    viewModel?.startOverFromLive()
                } else changePlayerState(true)
            }

            EventType.START_MAIN_PLAYER_FROM_PANEL -> {
                changePlayerState(false)
            }

            else -> {}
        }
    }

    /**
     * Any non-null fragment name leaves the player through pressBack. A null name does nothing.
     */
    override fun onDialogDismissed(customFragmentName: String?) {
        customFragmentName?.let {
            pressBack()
        }
    }

    /**
     * Only the tracks that are passed in are changed. A null argument keeps the current track.
     */
    fun updateAudioAndSubtitlesTracks(audio: String? = null, subtitles: String? = null) {
        audio?.let {
            viewModel?.setAudio(it)
        }
        subtitles?.let {
            viewModel?.setSubtitles(it)
        }
    }

    /**
     * Returns true when the key is consumed. The view model is told about every key first. After
     * that the checks run in a fixed order: blue dot, back handling, offers loading, pause frame,
     * quick actions, EOF, channel keys, hint panel, panels, controller, then the player view
     * itself. A null event returns false.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            viewModel?.onKeyEvent()

            // A fully visible blue dot takes OK. A standard blue dot consumes both the key down
            // and the key up, and submits on the key up. An INFORMATION blue dot hides on the key
            // up but does not return, so the key continues down the chain.
            if (viewDataBinding.blueDotView.alpha == 1f && it.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !it.isLongPress) {
                val isStandardBlueDot = viewModel?.getBlueDotFromState()?.type != BlueDotType.INFORMATION
                if (isStandardBlueDot) {
                    if (it.action == KeyEvent.ACTION_UP) {
                        viewDataBinding?.blueDotView?.alpha = 0f
                        viewModel?.onUserSubmitBlueDot()
                    }
                    return true
                } else {
                    if (it.action == KeyEvent.ACTION_UP) {
                        viewModel?.updateBlueDotAppearanceState(PlayerFragmentViewModel.BlueDotAppearanceState.Hidden)
                    }
                }
            }

            // A long press of back jumps to the previous channel and sets ignoreBackKeyEvent. A
            // short back closes a visible blue dot. Otherwise, back is swallowed until
            // ignoreBackKeyEvent is cleared by an ACTION_UP.
            if (it.keyCode == KeyEvent.KEYCODE_BACK) {
                if (it.isLongPress) {
                    viewModel?.backToPreviousChannel()
                    ignoreBackKeyEvent = true
                    return true
                } else if (viewDataBinding.blueDotView.alpha == 1f) {
                    if (it.action == KeyEvent.ACTION_UP) {
                        viewModel?.onUserCloseBlueDot()
                    }
                    return true
                } else if (ignoreBackKeyEvent) {
                    if (it.action == KeyEvent.ACTION_UP) {
                        ignoreBackKeyEvent = false
                        return true
                    } else {
                        return true
                    }
                }
            }

            // While the offers request for a locked channel is pending, every key is consumed so
            // the purchase flow cannot be interrupted.
            if (loadingChannelOffersDialog) {
                if (viewModel?.isChannelLocked() == true)
                    return true
            }

            // While the pause frame shows, any key other than OK or back restarts the screen saver
            // timer. The key still continues down the chain.
            if (viewDataBinding?.pauseFrame?.visibility == View.VISIBLE) {
                if (it.keyCode != KeyEvent.KEYCODE_DPAD_CENTER && it.keyCode != KeyEvent.KEYCODE_BACK)
                    ScreenSaverManager.getInstance().startTimerForScreenSaver()
            }

            if (viewDataBinding?.panel?.visibility == View.VISIBLE || viewDataBinding?.panelLinearViewId?.visibility == View.VISIBLE) {
                // The panels have focus
            } else {
                // Applies only when no panel is visible. On MainActivity, up is consumed only
                // while the number pad is hidden. Every other key returns false and goes to the
                // quick actions.
                if (activity?.isQuickActionFirst() == true) {
                    // While the quick actions are displayed, back and escape go to them
                    if (it.keyCode == KeyEvent.KEYCODE_BACK || it.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        if (it.action == KeyEvent.ACTION_UP) {
                            removeQuickActionsBySkipButton(activity)
                        }
                        return true
                    } else if (it.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (activity is MainActivity && !(activity as MainActivity).isNumberPadVisible()) {
                            return true
                        }
                        return false
                    } else {
                        return false
                    }
                }
            }

            // While the EOF overlay is visible, only the back key up is handled here, and every
            // other key returns false so the overlay's own views get it. Outside end-of-content
            // states, back dismisses the overlay and shows the controls with the time. At the end
            // of content, back stops playback and leaves to the swimlanes.
            if (viewDataBinding?.eof?.visibility == View.VISIBLE) {
                if (it.keyCode == KeyEvent.KEYCODE_BACK && it.action == KeyEvent.ACTION_UP) {
                    if (viewModel?.eofState?.value?.isEndOfContent() == false) {
                        viewModel?.dismissEOF()
                        viewDataBinding?.playerView?.showControllerWithTime()
                    } else {
                        onStopCurrentPlayingFromEOF()
                        goToMainSwimlane()
                    }

                    return true
                } else {
                    return false
                }
            }

            // Channel keys are consumed and do nothing for VOD, trailers and the kids playlist.
            if ((it.keyCode == KeyEvent.KEYCODE_CHANNEL_UP
                        || it.keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN)
                && (playType == PlayType.VOD || playType == PlayType.TRAILER
                        || playType == PlayType.PROMOTIONAL_SMALL_TRAILER || playType == PlayType.PROMOTIONAL_FULL_TRAILER
                        || playType == PlayType.KIDS_PLAY_LIST)
            ) {
                return true
            } else {
                // On key down, a channel key triggers an EPG refresh and drops any quick actions.
                // It then zaps through the linear panel when that panel is visible, or directly
                // otherwise. The analytics call runs after zapWithoutPanel, so it uses the updated
                // zapping channel. The direct path does not return, so the key keeps going down
                // the chain.
                if (it.action == KeyEvent.ACTION_DOWN
                    &&
                    (
                        it.keyCode == KeyEvent.KEYCODE_CHANNEL_UP
                        || it.keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN
                    )
                ) {
                    YTVContentManager.getInstance().onEpgRefreshTriggered()

                    if (activity?.isQuickActionFirst() == true) {
                        activity?.removeQuickActionsFragment(true)
                    }

                    if (viewDataBinding?.panelLinearViewId?.isVisible == true) {
                        viewDataBinding?.panelLinearViewId?.goToNextChannel(it.keyCode)
                        return true
                    } else {
                        zapWithoutPanel(it.keyCode)

                        YTVContentManager.getInstance().getCurrentChannelBy(mCurrentZappingChannel?.id ?: viewModel?.getPlayId() ?: "", it.keyCode)?.let { ytvChannel ->
                            AnalyticsManager.getInstance().logRCUChangeChannel("RCU_CH_up_CH_down", ytvChannel)
                        }
                    }
                }

                (activity as? MainActivity)?.let { act ->
                    if (it.keyCode == KeyEvent.KEYCODE_BACK || it.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        if (act.isQuickActionFirst()) {
                            if (it.action == KeyEvent.ACTION_UP) {
                                act.removeQuickActionsFragment(true)
                            }
                            return true
                        }
                    }
                }

                // While the hint panel is visible, back and OK key downs are consumed. A back key
                // up slides the hint away and is consumed. An OK key up slides it away but lets
                // the key continue.
                MainActivity.instance?.let { mainActivity ->
                    val viewDataBinding = mainActivity.viewDataBinding as? ActivityMainBinding ?: return@let
                    if (viewDataBinding.hintPanelViewId.visibility == View.VISIBLE) {
                        if (it.action == KeyEvent.ACTION_DOWN && (it.keyCode == KeyEvent.KEYCODE_BACK || it.keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                            return true
                        } else if (it.action == KeyEvent.ACTION_UP && it.keyCode == KeyEvent.KEYCODE_BACK) {
                            MainActivity.instance?.panelHintSlideToBottom()
                            return true
                        } else if (it.action == KeyEvent.ACTION_UP && it.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            MainActivity.instance?.panelHintSlideToBottom()
                        }
                    }
                }

                // The linear panel gets the key first. If the panel does not consume it, false is
                // returned so focus handling can move within the panel.
                if (viewDataBinding?.panelLinearViewId?.isVisible == true) {
                    if (it.action == KeyEvent.ACTION_DOWN || it.action == KeyEvent.ACTION_UP || it.keyCode == KeyEvent.KEYCODE_BACK || it.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        val hasConsumed = viewDataBinding?.panelLinearViewId?.dispatchEvent(it)
                        if (hasConsumed == true) {
                            return true
                        }
                    }
                    return false
                }

                // With the general panel visible, back and escape key downs are consumed. Key ups,
                // and back or escape events, are forwarded to the panel, and false is returned.
                if (viewDataBinding?.panel?.isVisible == true) {
                    if (it.action == KeyEvent.ACTION_DOWN && (it.keyCode == KeyEvent.KEYCODE_BACK || it.keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                        return true
                    }

                    if (it.action == KeyEvent.ACTION_UP || it.keyCode == KeyEvent.KEYCODE_BACK || it.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        viewDataBinding?.panel?.dispatchEvent(it)
                    }
                    return false
                }

                // Close panel if open
                if (viewDataBinding?.panel?.isVisible == true) {
                    if (it.keyCode == KeyEvent.KEYCODE_BACK || it.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        if (it.action == KeyEvent.ACTION_UP) {
                            viewModel?.setPanelVisibility(false)
                            setClockVisibilityState(false)
                            restartPauseCount()
                        }
                        return true
                    }
                }

                if (viewDataBinding?.panel?.isVisible == true) {
                    if (YTVContentManager.getInstance().getAudienceState() == AudienceState.kids) {
                        if (it.action == KeyEvent.ACTION_UP) {
                            viewDataBinding?.panel?.dispatchEvent(it)
                        }

                        return false
                    }
                }

                // On the pause frame, releasing back, play or play/pause hides the frame and
                // resumes through hideByBack.
                if (viewDataBinding?.pauseFrame?.visibility == View.VISIBLE && it.action == KeyEvent.ACTION_UP &&
                    (it.keyCode == KeyEvent.KEYCODE_BACK || it.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || it.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
                    viewDataBinding?.playerView?.hideByBack(true)
                    viewModel?.setPauseFrameVisibility(false)
                    return true
                }

                // When the controller is fully shown and paused, a back key up leaves the pause
                // the same way as the pause frame. When it is playing, back only hides the
                // controller.
                if (viewDataBinding?.playerView?.isControllerFullyVisible == true) {
                    val playerState = viewDataBinding?.playerView?.getPlayerStateType()
                    if (playerState == PlayerStateType.PAUSE && it.action == KeyEvent.ACTION_UP && it.keyCode == KeyEvent.KEYCODE_BACK) {
                        viewDataBinding?.playerView?.hideByBack(true)
                        viewModel?.setPauseFrameVisibility(false)
                        return true
                    }
                }

                if (viewDataBinding?.playerView?.isControllerFullyVisible == true) {
                    val playerState = viewDataBinding?.playerView?.getPlayerStateType()
                    if (playerState == PlayerStateType.PLAYING && it.action == KeyEvent.ACTION_UP && it.keyCode == KeyEvent.KEYCODE_BACK) {
                        viewDataBinding?.playerView?.hideController()
                        return true
                    }
                }

                // While the controller is hidden, up is swallowed when the panel is INVISIBLE.
                // While playing, down shows the controls for the play type: hidden for LINEAR, the
                // plain controller for CATCH_UP, and the controller with time otherwise. A back or
                // escape key up leaves to the swimlanes.
                if (viewDataBinding?.playerView?.isControllerFullyVisible == false) {
                    if (viewDataBinding?.panel?.visibility == View.INVISIBLE) {
                        if (it.action == KeyEvent.ACTION_DOWN && (it.keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                            return true
                        }
                    }

                    if (it.action == KeyEvent.ACTION_DOWN && it.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        val playerState = viewDataBinding?.playerView?.getPlayerStateType()

                        if (playerState == PlayerStateType.PLAYING) {
                            if (viewDataBinding?.panel?.visibility == View.INVISIBLE) {
                                if (playType == PlayType.LINEAR)
                                    viewDataBinding?.playerView?.hideController()
                                else if (playType == PlayType.CATCH_UP)
                                    viewDataBinding?.playerView?.showController()
                                else
                                    viewDataBinding?.playerView?.showControllerWithTime()
                            }
                            return true
                        }
                    }

                    if (it.action == KeyEvent.ACTION_UP && (it.keyCode == KeyEvent.KEYCODE_BACK || it.keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                        goToMainSwimlane()
                        return true
                    }
                }

                // When the controller is fully shown, up goes to the player view instead of
                // opening a panel.
                if (it.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (viewDataBinding?.playerView?.isControllerFullyVisible == true) {
                        viewDataBinding?.playerView?.dispatchKeyEvent(it)
                        return true
                    }
                }

                // Up opens a panel when the player is playing or paused, when the channel is
                // locked, or when the external app logo shows. For LINEAR, it logs memory and
                // analytics and opens the linear panel focused on the play id. For kids, the
                // purchase button is hidden. For everyone else it is only made unfocusable, so
                // focus stays in the panel.
                if (it.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    val playingState = viewDataBinding?.playerView?.getPlayerStateType()
                    if (playingState == PlayerStateType.PLAYING || playingState == PlayerStateType.PAUSE || viewModel?.isChannelLocked() == true || viewDataBinding.externalAppImg.visibility == View.VISIBLE) {
                        viewDataBinding?.playerView?.hideController()
                        if (PlayType.LINEAR == playType) {
                            context?.let {ctx ->
                                YTVLog.getInstance().logMemory(ctx)
                            }
                            sendLinearPanelUpAnalytic()
                            changeLinearPanelVisibility()
                            setClockVisibilityState(true)
                            viewDataBinding?.panelLinearViewId?.requestPanelLinearFocus(
                                viewModel?.getPlayId(), direction = it.keyCode
                            )
                            if (YTVContentManager.getInstance().isKids()) {
                                setLockedChannelButtonVisibility(false)
                            } else {
                                setLockedChannelButtonFocusable(false)
                            }
                        } else if (playType == PlayType.CATCH_UP_FROM_EPG
                            || playType == PlayType.START_OVER
                            || playType == PlayType.CATCH_UP) {
                            // For catch-up types the focused channel is the player's current
                            // channel. For START_OVER it is the recent channel, and the fixed id
                            // is used when there is no recent channel. The panel focuses the
                            // scheduled item when the id is non-empty and an item exists.
                            changeLinearPanelVisibility()
                            setClockVisibilityState(true)
                            val recentChannel = getRecentChannel()
                            val id: String? = if (recentChannel != null) {
                                if (PlayType.CATCH_UP_FROM_EPG == playType
                                    || PlayType.CATCH_UP == playType)
                                    PlayerManager.getInstance().getCurrentChannel()
                                else recentChannel.id
                            } else "CH36"

                            val currentScheduledItem = PlayerManager.getInstance().getCurrentScheduledItem()
                            when (it.keyCode) {
                                KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                                    viewDataBinding?.panelLinearViewId?.requestPanelLinearFocus(
                                        id,
                                        direction = it.keyCode
                                    )
                                }

                                else -> {
                                    if (!TextUtils.isEmpty(id) && currentScheduledItem != null) {
                                        viewDataBinding?.panelLinearViewId?.requestPanelLinearFocus(
                                            id,
                                            scheduleItem = currentScheduledItem
                                        )
                                    } else {
                                        viewDataBinding?.panelLinearViewId?.requestPanelLinearFocus(id)
                                    }
                                }
                            }
                        } else if (PlayType.START_OVER_FROM_LIVE == playType) {
                            // The channel to focus comes from the recent channel of the active
                            // audience: tweens, kids or the default.
                            changeLinearPanelVisibility()
                            setClockVisibilityState(true)
                            val channelId = when (YTVContentManager.getInstance().getAudienceState()) {
                                AudienceState.tweens -> PlayerManager.getInstance()
                                    .getRecentChannelTweens()
                                AudienceState.kids -> PlayerManager.getInstance()
                                    .getRecentChannelKids()
                                else -> PlayerManager.getInstance().getRecentChannel()
                            }
                            when (it.keyCode) {
                                KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                                    viewDataBinding?.panelLinearViewId?.requestPanelLinearFocus(
                                        viewModel?.getPlayId(), direction = it.keyCode
                                    )
                                }

                                else -> viewDataBinding?.panelLinearViewId?.requestPanelLinearFocus(
                                    channelId
                                )
                            }
                        } else {
                            // For non-trailer content, the general panel opens unless the skip
                            // button is showing. The clock is shown and the panel scrolls to the
                            // playing item.
                            if (playType.isNotTrailer()) {
                                if (viewModel?.mShowSkipButton?.value == false)
                                    viewModel?.setPanelVisibility(true)
                                setClockVisibilityState(true)
                                viewDataBinding?.panel?.scrollToPlayingItem(playType)
                            }
                        }

                        return true
                    }
                }

                // Left and right are not consumed while the panel is visible, so focus can move
                // within it.
                if (viewDataBinding?.panel?.visibility == View.VISIBLE) {
                    if (it.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || it.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return false
                    }
                }

                // In PAUSE_10 the key is not consumed. Otherwise the player view gets it and the
                // fragment reports it as consumed. The one exception is OK on a focused purchase
                // button, which returns false so the button's click listener runs.
                val state = viewDataBinding?.playerView?.getPlayerStateType()
                if (state == PlayerStateType.PAUSE_10) {
                    return false
                }
                viewDataBinding?.playerView?.dispatchKeyEvent(it)

                if (viewModel?.isChannelLocked() == true) {
                    if (viewDataBinding?.lockedChannelContinuePurchaseButton?.isFocused == true && it.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        return false
                    }
                }

                return true
            }
        }

        return false
    }

    /**
     * The first zap finds the current channel from the play id. For START_OVER_FROM_LIVE it falls
     * back to the recent channel when none is found. Each zap then moves one step from the zapping
     * channel through getNextChannelToZap. No channel, or no next channel, means no change.
     */
    private fun zapWithoutPanel(zapDirection: Int, isFromBlock: Boolean = false) {
        if (mCurrentZappingChannel == null) {
            mCurrentZappingChannel =
                YTVContentManager.getInstance().getCurrentChannelBy(mCurrentZappingChannel?.id ?: viewModel?.getPlayId() ?: "", zapDirection,isFromBlock)

            // Fall back to the recent channel when no zapping channel was found while restarting from live
            if (mCurrentZappingChannel == null && playType == PlayType.START_OVER_FROM_LIVE) {
                mCurrentZappingChannel = YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().getRecentChannel())
            }
        }
        mCurrentZappingChannel?.id?.let { currentChannelId ->
            val nextChannel = getNextChannelToZap(zapDirection, currentChannelId)
            if (nextChannel != null) {
                changeChannel(nextChannel)
            }
        }
    }

    /**
     * Hides the clock on the pause frame.
     */
    fun hidePauseScreenClock() {
        viewDataBinding?.pauseFrame?.hideClock()
    }

    /**
     * The top view is shown before the channel changes, so it appears even while a blocked channel
     * asks for the parental code. A blocked channel passes its index in the channel map to the
     * parental-code prompt. Any other channel plays and clears its lock view.
     */
    fun changeChannel(channel: YTVChannel) {
        // Cancel the pending hide of the channel top view
        channelTopViewJob?.cancel()
        showChannelTopView(channel)

        mCurrentZappingChannel = channel
        if (channel.isChannelBlocked()) {
            val index = getChannelsMap()?.indexOfFirst { it.channel.id == channel.id }
            if (index != null) {
                viewModel?.showParentalCodeFromPanelChannelItem(index, channel)
            }
        } else {
            viewModel?.playChannelItem(channel)
            viewModel?.removeLockChannelView(channel.id)
        }
    }

    /**
     * Logs that the linear panel was opened.
     */
    private fun sendLinearPanelUpAnalytic() {
        AnalyticsManager.getInstance().logFeaturesEvent("Linear Panel")
    }

    /**
     * With the refresh feature on, the player leaves to the main container. With it off, it goes
     * back. The screen saver timer restarts in both cases.
     */
    fun goToMainSwimlane() {
        if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
            cancelJobAndHideChannelTopView()

            (requireActivity() as? LLBaseActivity<*, *, *>)?.gotoMainContainer()
        } else {
            pressBack()
        }

        ScreenSaverManager.getInstance().startTimerForScreenSaver()
    }

    /**
     * The backward focus movement and the back-to-menu hint are recorded before the activity
     * handles back. The channel top view is hidden afterwards so it does not stay over the next
     * screen.
     */
    fun pressBack() {
        FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_BACKWARD)

        HintManager.getInstance().clickBackToMenu()

        activity?.onBackPressed()

        cancelJobAndHideChannelTopView()
    }

    private fun cancelJobAndHideChannelTopView() {
        channelTopViewJob?.cancel()
        viewDataBinding?.channelTopView?.visibility = View.GONE
    }

    fun setClockVisibilityState(isClockVisible: Boolean) {
        viewDataBinding?.playerClockViewId?.visibility = if (isClockVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The button is made visible and focusable. It takes focus only when the linear panel is not
     * showing, because that panel keeps focus while open.
     */
    fun requestLockedChannelButtonFocus() {
        setLockedChannelButtonFocusable(true)
        if (viewDataBinding?.panelLinearViewId?.visibility != View.VISIBLE) {
            viewDataBinding?.lockedChannelContinuePurchaseButton?.requestFocus()
        }
    }

    /**
     * This always makes the button visible, whatever focusability is asked for.
     */
    fun setLockedChannelButtonFocusable(isFocusable: Boolean) {
        setLockedChannelButtonVisibility(true)
        viewDataBinding?.lockedChannelContinuePurchaseButton?.isFocusable = isFocusable
    }

    /**
     * True shows the button and false removes it with GONE.
     */
    private fun setLockedChannelButtonVisibility(isFocusable: Boolean) {
        viewDataBinding?.lockedChannelContinuePurchaseButton?.visibility = if (isFocusable) View.VISIBLE else View.GONE
    }

    /**
     * Restarts the player view's pause-10 timer.
     */
    fun restartPauseCount() {
        viewDataBinding.playerView.restartPause10Second()
    }

    /**
     * Alpha is set to 0 before the panel is made visible, so it does not flash at full opacity.
     * Over 150 ms it slides up from 50 px to 0 and fades in. The blue dot hides when the animation
     * starts, and the offset is reset at the end in case the animation was cut short.
     */
    private fun changeLinearPanelVisibility() {
        viewDataBinding.panelLinearViewId.alpha = 0f
        viewModel?.setLinearPanelVisibility(true)

        val animatorSet = AnimatorSet()
        val linearPanelTransitionY =
            ObjectAnimator.ofFloat(viewDataBinding.panelLinearViewId, View.TRANSLATION_Y, 50f, 0f)
        val linearPanelFadeIn =
            ObjectAnimator.ofFloat(viewDataBinding.panelLinearViewId, View.ALPHA, 0f, 1f)

        animatorSet.playTogether(linearPanelTransitionY, linearPanelFadeIn)
        animatorSet.setDuration(150.toLong())
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                viewModel?.updateBlueDotAppearanceState(PlayerFragmentViewModel.BlueDotAppearanceState.Hidden)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                viewDataBinding?.panelLinearViewId?.translationY = 0f
            }
        })

        animatorSet.start()
    }

    /**
     * Hides the spinner and cancels any delayed show.
     */
    fun stopLoader() {
        dismissLoader()
    }

    /**
     * Registers this fragment as the player's start listener, so onPlayerStarted can stop the
     * loader. It also clears mIsDefaultChannel.
     */
    fun startLoader() {
        viewDataBinding.playerView.setYesPlayerViewStart(this)
        showLoader()
        mIsDefaultChannel = false
    }

    /**
     * The scrub loader uses the same delayed spinner and job as the play loader.
     */
    fun startScrubLoader() {
        showLoader()
    }

    fun stopScrubLoader() {
        dismissLoader()
    }

    /**
     * The spinner appears only after the configured delay, and only while resumed. Example: 2
     * seconds gives delay(2000). If dismissLoader runs first, the job is cancelled and neither the
     * analytics event nor the spinner happens. The event records the channel name when the play id
     * maps to an EPG channel, plus the profile type and language.
     */
    private fun showLoader() {
        if (showLoaderJob == null) {
            showLoaderJob = lifecycleScope.launchWhenResumed {
                delay(ConfigurationManager.getInstance().showPlayerLoaderAfterSeconds * 1000L)

                val eventDataParam = Bundle()
                val channel = ChannelsManager.getInstance().getEpgGridDictionary().get(viewModel?.getPlayId())
                channel?.name?.let { eventDataParam.putString("item_list_name", it) }

                eventDataParam.putString(
                    "profile_type",
                    YTVProfileManager.getInstance().getActiveUserProfile()?.userProfileSettings?.profileType
                )

                eventDataParam.putString(
                    "language",
                    ProfileLanguageSdkManager.getInstance().getCurrentProfileLanguageType().name
                )

                AnalyticsManager.getInstance().logEvent("loader_appearance", eventDataParam)

                viewDataBinding.androidProgressBarId.visibility = View.VISIBLE
            }
            // Clears the field when the job finishes or is cancelled, so the next showLoader can
            // start a new one.
            showLoaderJob?.invokeOnCompletion {
                showLoaderJob = null
            }
        }
    }

    /**
     * The job is cancelled first, so a pending delay cannot show the spinner after it has been
     * hidden.
     */
    private fun dismissLoader() {
        showLoaderJob?.cancel()
        viewDataBinding.androidProgressBarId.visibility = View.GONE
    }

    /**
     * Keeps the view model's stopped flag in step with the player view's actual state.
     */
    fun changePlayerState(pause: Boolean) {
        viewModel?.isPlayerStopped = pause
        viewDataBinding?.playerView?.changePlayerState(pause)
    }

    /**
     * Ignored while an error dialog is open. The active-transition flag makes the next
     * onPlayerStarted show the channel top view. The current player is released and any catch-up
     * item is cleared. For LINEAR, picking the channel already playing reloads it by id, and any
     * other channel goes through mockPlayChannelItem. Other play types switch the arguments to
     * LINEAR and play the channel.
     */
    fun goToMainChannel(index: String) {
        if (errorDialogFragment != null) return

        arguments?.putBoolean(ARG_IS_ACTIVE_TRANSITION, true)
        viewModel?.setPauseFrameVisibility(false)
        viewDataBinding.playerView.releasePlayer(true)

        if (viewDataBinding.panelLinearViewId.catchUpCurrent != null) {
            viewDataBinding.panelLinearViewId.clearCurrentCatchUpItem(false)
        }

        if (playType == PlayType.LINEAR) {

            YTVContentManager.getInstance().getChannelBy(index)?.let { ytvChannel ->
                val currentPlayId = if (playId.isEmpty()) viewModel?.getPlayId() else playId
                if (currentPlayId != ytvChannel.id) {
                    viewModel?.mockPlayChannelItem(
                        ytvChannel,
                        viewDataBinding.panelLinearViewId.visibility == View.VISIBLE,
                        true
                    )
                } else {
                    viewDataBinding.playerView.setVideoContentId(ytvChannel.id, PlayType.LINEAR)
                }
            }
            return
        }
        YTVContentManager.getInstance().getChannelBy(index)?.let { ytvChannel ->
            if (viewDataBinding.panel.visibility == View.VISIBLE)
                viewModel?.setPanelVisibility(false)
            setBundleForLinear(ytvChannel.id)
            viewDataBinding?.panelLinearViewId?.updateCurrentChannel(ytvChannel.id)
            viewModel?.playChannelItem(ytvChannel)
        }
    }

    /**
     * Both branches build a channel that holds only the recent channel id for the active audience.
     * LINEAR passes it to mockPlayChannelItem. Other play types show the loader, switch the
     * arguments to LINEAR, and play only after verifyNonForbiddenChannel accepts the channel.
     */
    fun backToLive() {
        if (playType == PlayType.LINEAR) {
            val channel = YTVChannel()
            channel.id = PlayerManager.getInstance().getRecentChannelByAudience()
            viewModel?.mockPlayChannelItem(
                channel,
                viewDataBinding.panelLinearViewId.visibility == View.VISIBLE,
                true
            )
        } else {
            startLoader()
            val channel = YTVChannel()
            channel.id = PlayerManager.getInstance().getRecentChannelByAudience()
            setBundleForLinear(channel.id)
            viewModel?.verifyNonForbiddenChannel(channel) {
                viewModel?.playChannelItem(channel)
            }
        }
    }

    /**
     * The existing arguments bundle is changed in place, so playId and playType at once report the
     * new id and LINEAR. A new bundle is attached only when there are no arguments.
     */
    fun setBundleForLinear(id: String?) {
        val bundle = arguments ?: Bundle()
        bundle.putString(ARG_ID, id)
        bundle.putSerializable(ARG_PLAY_TYPE, PlayType.LINEAR)
        if (arguments == null) {
            arguments = bundle
        }
    }

    fun isShowingEOFSleep(): Boolean {
        return mIsShowingEofSleep
    }

    /**
     * With the refresh feature on, the activity answers. With it off, the first TopLevelFragment's
     * list decides. No activity, no list, or any exception gives false.
     */
    fun isPlayerTopFragment(): Boolean {
        try {
            if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
                return (requireActivity() as LLBaseActivity<*, *, *>).isPlayerCurrentTopFragment()
            } else {
                activity?.let { parentActivity ->
                    return parentActivity.supportFragmentManager.fragments.firstOrNull { it is TopLevelFragment }?.let {
                        (it as TopLevelFragment).fragmentList
                    }?.let {
                        it.isPlayerNext()
                    } ?: false
                }
            }
        } catch (e: Exception) {
            return false
        }

        return false
    }

    /**
     * Each panel is hidden only when it is visible. The clock is hidden in every case.
     */
    fun closeAllPanels() {
        if (viewDataBinding.panelLinearViewId.visibility == View.VISIBLE) {
            viewModel?.setLinearPanelVisibility(false)
        }

        if (viewDataBinding.panel.visibility == View.VISIBLE) {
            viewModel?.setPanelVisibility(false)
        }

        viewDataBinding?.playerClockViewId?.visibility = View.INVISIBLE
    }

    fun notifyPlayerOnNextCatchUpPlay() = viewDataBinding.playerView.notifyPlayerOnNextCatchUpPlay()

    fun pausePlayerAndShowFrame() {
        viewModel?.pausePlayerAndShowFrame()
    }

    /**
     * Clears the selected state of the scaled frame inside the view that has focus.
     */
    fun setFrameUnselected() {
        (view?.findFocus() as? ConstraintLayout)?.findViewById<ConstraintLayout>(R.id.scaleConstraintLayoutId)?.isSelected = false
    }

    /**
     * The list row of the saved view is rebound, and the purchase button is made focusable again,
     * before requestFocus, because a view that is not focusable cannot take focus. When the player
     * view holds no player instance, the view model is told the view resumed with false.
     */
    fun enableFocus() {
        view?.let { parentActivity ->
            viewModel?.lastView?.let { lastView ->
                (lastView.parent as? RecyclerView)?.let {
                    val lm = it.layoutManager
                    val position = lm?.getPosition(lastView)
                    if (position != RecyclerView.NO_POSITION && position != null) {
                        it.adapter?.notifyItemChanged(position)
                    }
                }

                if (lastView.id == viewDataBinding?.lockedChannelContinuePurchaseButton?.id) {
                    setLockedChannelButtonFocusable(true)
                }
                lastView.requestFocus()
                lastView.isSelected = false
                lastView.setScrollEnabledAllRowsScroll(true)

                (lastView as? ConstraintLayout)?.findViewById<ConstraintLayout>(R.id.scaleConstraintLayoutId)?.isSelected = true

            }

            if (viewDataBinding.playerView.mClientExoPlayer2MediaPlayer == null) {
                viewModel?.onViewResumed(false)
            }
        }
    }

    /**
     * Returns false when there is no view model.
     */
    fun onErrorType(errorType: ErrorType): Boolean {
        return viewModel?.onErrorType(errorType) ?: false
    }

    /**
     * Clears the player session with false, where the EOF stop passes true.
     */
    fun clearSession() {
        viewDataBinding?.playerView?.clearSession(false)
    }

    /**
     * The preview callbacks forward the preview job id to the wrapper view model. They do nothing
     * when there is no wrapper.
     */
    override fun onPlayerReadyOnPreview(previewJobId: String) {
        wrapperViewModel?.onPlayerReadyOnPreview(previewJobId)
    }

    override fun onPlayerEndOnPreview(previewJobId: String) {
        wrapperViewModel?.onPlayerEndOnPreview(previewJobId)
    }

    override fun onPlayFailed(previewJobId: String) {
        wrapperViewModel?.onPlayFailed(previewJobId)
    }

    override fun onPlayerStoppedPlaying(previewJobId: String) {
        wrapperViewModel?.onPlayerStoppedPlaying(previewJobId)
    }

    // region BlueDot

    override fun onCheckBlueDotConditions(isPlaying: Boolean) {
        // The blue dot is hidden when nothing is playing or the screen is busy. Only otherwise
        // does the view model check its conditions.
        if (!isUIAvailableForBlueDot() || !isPlaying) {
            viewModel?.updateBlueDotAppearanceState(PlayerFragmentViewModel.BlueDotAppearanceState.Hidden)
        } else {
            viewModel?.checkBlueDotConditions()
        }
    }

    override fun onPlayNewContent() {
        // A blue dot replaced by new content is logged as a non-back dismissal only if it was
        // fully shown. Its state then goes back to None.
        if (viewDataBinding.blueDotView.alpha == 1f) {
            viewModel?.logBlueDotInteraction(AnalyticsManager.BlueDotInteractionType.NON_BACK_DISMISSAL)
        }

        viewModel?.updateBlueDotAppearanceState(PlayerFragmentViewModel.BlueDotAppearanceState.None)
    }

    internal fun showBlueDot(blueDotData: BlueDotData) {
        // Any alpha above 0 means the dot is already showing or fading in, so it is not started
        // twice.
        if (viewDataBinding.blueDotView.alpha > 0f) {
            return
        }

        val blueDot = blueDotData.blueDot
        // The title and subtext are looked up as string keys. The display time is logged and saved
        // before the 250 ms fade-in, which hands over to BlueDotDurationStarter.
        viewDataBinding.blueDotView.initBlueDotView(BlueDotViewData(StringProvider.getInstance().getString(blueDot.titleKey), StringProvider.getInstance().getString(blueDot.subtextKey)))

        viewModel?.logBlueDotShownAndSaveTime(blueDot)

        blueDotEntryAnimation = viewDataBinding.blueDotView.fadeIn(BLUE_DOT_FADE_DURATION, BlueDotDurationStarter(blueDot, this))
    }

    // endregion

    private fun isUIAvailableForBlueDot(): Boolean {
        // Any of these views that is visible with alpha above 0 blocks the blue dot. With no
        // activity, or with the numeric keypad or quick actions showing, the dot is blocked too.
        val mainUIViews = listOf(viewDataBinding.panelLinearViewId, viewDataBinding.pauseFrame, viewDataBinding.eof, viewDataBinding.channelTopView, viewDataBinding.skipButton)
        if (mainUIViews.any { it.isVisible && it.alpha > 0f }) {
            return false
        }

        val activityRef = activity ?: return false
        if (activityRef.isNumericKeypadVisible() || activityRef.isQuickActionFirst()) {
            return false
        }

        return true
    }

    interface PlayingContentBlockedCallback {
        fun onPlayingContentBlocked()
    }

    /**
     * When the content playing becomes blocked, playback goes back to live.
     */
    val playingContentBlockedCallback = object : PlayingContentBlockedCallback {
        override fun onPlayingContentBlocked() {
            backToLive()
        }
    }

    companion object {

        const val ARG_ID = "arg_id"
        const val CHANNEL_ID = "channel_id"

        const val ARG_PLAY_TYPE = "arg_play_type"
        const val ARG_IS_DEFAULT_CHANNEL = "arg_is_default_channel"
        const val ARG_CONTENT_TYPE = "arg_content_type"
        const val ARG_CONTENT_NAME = "arg_content_name"
        const val ARG_SUB_TITLE = "arg_sub_title"
        const val ARG_IS_ACTIVE_TRANSITION = "arg_is_active_transition"
        const val ARG_IS_PROMOTIONAL_TRAILER = "arg_is_promotional_trailer"

        /**
         * The blue dot fade-in takes 250 ms.
         */
        const val BLUE_DOT_FADE_DURATION = 250L

        /**
         * A delay of 200 ms.
         */
        const val BLUE_DOT_RESUMED_AFTER_INTERRUPTION_DELAY = 200L

        /**
         * The bundle becomes the arguments as given. A null bundle leaves the getters on their
         * defaults.
         */
        fun newInstance(bundle: Bundle?): PlayerFragment {
            val fragment = PlayerFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Channel id, content name, subtitle and transition are set here. The default-channel and
         * promotional flags are not, so they read as false.
         */
        fun createArguments(id: String?, playType: PlayType?, contentType: YTVContentType?, contentName: String?, subTitle: String?, isActiveTransition: Boolean = false, channelId: String? = null): Bundle? {
            val args = Bundle()
            args.putString(ARG_ID, id)
            args.putString(CHANNEL_ID, channelId)
            args.putSerializable(ARG_PLAY_TYPE, playType)
            args.putSerializable(ARG_CONTENT_TYPE, contentType)
            args.putString(ARG_CONTENT_NAME, contentName)
            args.putString(ARG_SUB_TITLE, subTitle)
            args.putBoolean(ARG_IS_ACTIVE_TRANSITION, isActiveTransition)
            return args
        }

        /**
         * The default-channel and promotional flags are set here. Channel id, subtitle and
         * transition are not, so they read as empty or false.
         */
        fun createArguments(id: String?, playType: PlayType?, contentType: YTVContentType?, isDefaultChannel: Boolean, isPromotionalTrailer: Boolean = false): Bundle? {
            val args = Bundle()
            args.putString(ARG_ID, id)
            args.putBoolean(ARG_IS_DEFAULT_CHANNEL, isDefaultChannel)
            args.putSerializable(ARG_PLAY_TYPE, playType)
            args.putSerializable(ARG_CONTENT_TYPE, contentType)
            args.putBoolean(ARG_IS_PROMOTIONAL_TRAILER, isPromotionalTrailer)
            return args
        }
    }
}
