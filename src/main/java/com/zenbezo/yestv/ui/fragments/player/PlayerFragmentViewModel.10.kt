package com.zenbezo.yestv.ui.fragments.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.helpers.BlueDotData
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestv.utils.extensions.isEgoChannelAtForbiddenHours
import com.zenbezo.yestv.utils.extensions.isMovie
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.network.response.models.BlueDot
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PlayerFragmentViewModel : LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(),
    PanelView.VodPanelCallback, PanelLinearView.LinearPanelCallback, YesPlayerView.PlayerViewCallBack,
    NextProgramDialogFragment.INextProgramDialogFragment, FramePause.PauseCallback {

    private var _blueDotAppearanceTime: Long? = null

    private var mFullContent: YTVContent? = null

    private var mPlayType: PlayType? = null

    var playId: String? = null

    private val isBlueDotCheckInProcess = AtomicBoolean(false)

    private val _blueDotAppearanceState =
        MutableStateFlow<BlueDotAppearanceState>(BlueDotAppearanceState.None)

    private val _purchaseData = MutableLiveData<PurchaseDetailsData.PurchaseData>()


    /**
     * The channel matching playId wins. The player manager's current channel is used only when
     * playId is null or unknown to the content manager.
     */
    fun getCurrentYtvChannel(): YTVChannel? {

        val channel = YTVContentManager.instance.getChannelById(playId)
        if (channel != null) {
            return channel
        }

        return YTVContentManager.instance
            .getChannelById(PlayerManager.getInstance().getCurrentChannel())
    }

    /**
     * A null channel, or one outside its forbidden hours, runs onSuccess at once. Otherwise the
     * player is muted and onSuccess runs only after a code is submitted. Failing or cancelling
     * calls onChannelZaped instead. With no activity, no dialog is shown and onSuccess never runs.
     */
    fun verifyNonForbiddenChannel(channel: YTVChannel?, onSuccess: () -> Unit) {
        channel?.let { channel ->
            if (channel.isEgoChannelAtForbiddenHours()) {
                (getViewComponent()?.viewDataBinding as FragmentPlayerBinding?)?.playerView?.mutePlayer()

                val fragment: YTVDialogFragment = CodeDialogFragment(
                    "kParentalControlTitle",
                    0,
                    object : CodeDialogFragment.CodeDialogCallbacks {
                        override fun onFail() {
                            channel.onChannelZaped()
                        }

                        override fun onSubmitClick(code: Any) {
                            onSuccess.invoke()
                        }

                        override fun onCancelClick() {
                            channel.onChannelZaped()
                        }
                    }
                )
                getViewComponent()?.activity?.supportFragmentManager?.let {
                    fragment.show(it, CodeDialogFragment.TAG)
                }
            } else {
                onSuccess.invoke()
            }
        } ?: let {
            onSuccess.invoke()
        }
    }

    /**
     * True means the error was handled here. That happens only for ERROR_010 during LINEAR or
     * START_OVER_FROM_LIVE playback, and it still returns true when mainHandler is null and
     * nothing is posted.
     */
    fun onErrorType(errorType: ErrorType): Boolean {
        if (errorType == ErrorType.ERROR_010) {
            // In broadcast play types, update the programs of the recent channel
            if (mPlayType == PlayType.LINEAR || mPlayType == PlayType.START_OVER_FROM_LIVE) {
                YTVApp.mainHandler?.post {
                    getRecentChannel()?.let { handleEPGScheduleUpdate(it.id) }
                }
                return true
            }
        }

        return false
    }

    fun showErrorDialog(errorType: ErrorType) {
        getViewComponent()?.showErrorDialog(errorType)
    }

    /**
     * Any content that is not known to be a movie, including a null mFullContent, is logged as
     * EOF_SERIES.
     */
    fun logEOFContentClicked(contentTypes: ContentTypes) {
        contentTypes.content?.let { content ->
            (if (mFullContent?.isMovie() == true) AnalyticsManager.AlsoWatchedSource.EOF_MOVIE
            else AnalyticsManager.AlsoWatchedSource.EOF_SERIES).apply {
                AnalyticsManager.instance.logAlsoWatched(content.title, this, content.id)
            }
        }
    }

    fun onPurchaseProcessDone(data: PurchaseDetailsData) {
        when (data) {
            is PurchaseDetailsData.Error -> {
                getViewComponent()?.showErrorDialog(data.error, data.messageCode)
            }
            PurchaseDetailsData.Refresh -> {
                getViewComponent()?.showErrorDialog(ErrorType.ERROR_PURCHASE_CHANNEL)
            }
            is PurchaseDetailsData.PurchaseData -> {
                // postValue lets this callback arrive off the main thread.
                _purchaseData.postValue(data)
            }
            is PurchaseDetailsData.Completed -> {
                playPurchasedChannel(data.userDidPurchaseMainProduct)
                EMTabsLayoutManager.instance.invalidateTabs()
            }
        }
    }

    /**
     * rmrCheckCompleted turns true only when a channel was found and the view is still attached.
     * In every other case ERROR_000 is shown. The loader is removed either way.
     */
    private fun playPurchasedChannel(userDidPurchasedMainChannelProduct: Boolean) {
        viewModelScope.launch {
            var rmrCheckCompleted = false

            getCurrentYtvChannel()?.let {
                // Short delay before playing the channel
                delay(400)


                playChannelItem(it)
                getViewComponent()?.let { viewComponent ->
                    viewComponent.onPurchaseResponse(userDidPurchasedMainChannelProduct)
                    rmrCheckCompleted = true
                }
            }
            if (!rmrCheckCompleted) {
                showErrorDialog(ErrorType.ERROR_000)
            }
            // Remove the loader
            getViewComponent()?.apply { changeLoaderState(this, false) }
        }
    }

    fun onUserCloseBlueDot() {
        // Only the two visible states carry blue dot data. From other states nothing is stored,
        // but the transition is still attempted.
        val blueDotData: BlueDotData? = when (val value = _blueDotAppearanceState.value) {
            is BlueDotAppearanceState.FirstShown -> value.blueDotData
            is BlueDotAppearanceState.ResumedAfterInterruption -> value.blueDotData
            is BlueDotAppearanceState.DismissedByTime,
            is BlueDotAppearanceState.DismissedByUser,
            is BlueDotAppearanceState.Hidden,
            BlueDotAppearanceState.None -> null
        }
        // Remember when the user dismissed this blue dot
        blueDotData?.blueDot?.let { blueDot ->
            val key = "BLUE_DOT_USER_DISMISS_TIME_" + YTVProfileManager.instance.activeUserId +
                "_" + blueDot.id
            // The key is scoped per active user and per blue dot id. The value is wall-clock
            // millis at dismissal.
            YTVSharedPrefsManager.getInstance().putLong(key, System.currentTimeMillis())
        }
        updateBlueDotAppearanceState(
            BlueDotAppearanceState.DismissedByUser
        )
    }

    fun updateBlueDotAppearanceState(newState: BlueDotAppearanceState) {
        // Early exit if no change
        if (_blueDotAppearanceState.value == newState) return


        // From None only FirstShown is accepted. The dismissed states accept only None, so a
        // dismissed dot stays down until reset. Visible and Hidden states accept anything.
        when (val value = _blueDotAppearanceState.value) {
            BlueDotAppearanceState.None -> {
                // From None, we can ONLY go to FirstShown
                // Any attempt to set DismissedByTime or Hidden from None will be ignored.
                if (newState is BlueDotAppearanceState.FirstShown) {
                    _blueDotAppearanceState.value = newState
                }
                // If newState is not FirstShown, the state remains None
            }

            is BlueDotAppearanceState.FirstShown -> {


                // This logs against the dot of the state being left, so it must run before the
                // value is replaced.
                logBlueDotInteractionForMatchStates(
                    newState,
                    value.blueDotData.blueDot
                )

                // From FirstShown, we can go to any state
                _blueDotAppearanceState.value = newState
            }

            is BlueDotAppearanceState.ResumedAfterInterruption -> {

                logBlueDotInteractionForMatchStates(
                    newState,
                    value.blueDotData.blueDot
                )

                // From ResumedAfterInterruption, we can go to any state
                _blueDotAppearanceState.value = newState
            }

            is BlueDotAppearanceState.DismissedByTime, is BlueDotAppearanceState.DismissedByUser -> {
                // From DismissedByTime or DismissedByUser, we can only go to None
                if (newState is BlueDotAppearanceState.None) {
                    _blueDotAppearanceState.value = newState
                }

            }

            is BlueDotAppearanceState.Hidden -> {
                // Leaving Hidden logs nothing, since no dot was on screen.
                _blueDotAppearanceState.value = newState
            }
        }
    }

    /**
     * Returns null when no appearance time is recorded. The time is cleared after reading, so a
     * duration is reported at most once. For example, recorded at 10000 and read at 13500, it
     * returns 3500.
     */
    private fun getMillisSinceBlueDotAppearance(): Long? {
        val timeToDisplay: Long = _blueDotAppearanceTime ?: return null


        val timeToShow = (System.currentTimeMillis() - timeToDisplay)
        _blueDotAppearanceTime = null
        return timeToShow

    }

    private fun logBlueDotInteractionForMatchStates(
        newState: BlueDotAppearanceState,
        dot: BlueDot?,
    ) {
        when (newState) {
            BlueDotAppearanceState.DismissedByTime -> logBlueDotInteraction(
                AnalyticsManager.BlueDotInteractionType.AUTO,
                dot
            )

            // Only a user dismissal carries the elapsed display time.
            BlueDotAppearanceState.DismissedByUser -> logBlueDotInteraction(
                AnalyticsManager.BlueDotInteractionType.BACK_DISMISSAL,
                dot,
                getMillisSinceBlueDotAppearance()

            )

            is BlueDotAppearanceState.FirstShown,
            BlueDotAppearanceState.Hidden,
                -> logBlueDotInteraction(
                AnalyticsManager.BlueDotInteractionType.NON_BACK_DISMISSAL,
                dot
            )

            BlueDotAppearanceState.None -> {
                // Nothing to log

            }
            is BlueDotAppearanceState.ResumedAfterInterruption -> {
                // Nothing to log
            }
        }


    }

    /**
     * Looks for a blue dot to show on the current channel, unless a blue dot is already shown or
     * dismissed, or another check is still running.
     */
    fun checkBlueDotConditions() {
        when {
            // Hidden and None fall through. Hidden may resume the dot, and None may show it for
            // the first time.
            _blueDotAppearanceState.value is BlueDotAppearanceState.FirstShown -> return
            _blueDotAppearanceState.value is BlueDotAppearanceState.ResumedAfterInterruption -> return
            _blueDotAppearanceState.value is BlueDotAppearanceState.DismissedByTime -> return
            _blueDotAppearanceState.value is BlueDotAppearanceState.DismissedByUser -> return
            isBlueDotCheckInProcess.get() -> return

        }

        // This flag blocks overlapping checks until the coroutine clears it, either on a null
        // playId or at the end.
        isBlueDotCheckInProcess.set(true)

        viewModelScope.launch {
            // Get the correct channel currently playing

            val currentChannelId = playId
            if (currentChannelId == null) {
                isBlueDotCheckInProcess.set(false)
                return@launch
            }

            val eligibleBlueDots = model.getBlueDotsData(currentChannelId)


            // Take the first blue dot that should be shown now
            val matchingBlueDotData = eligibleBlueDots.firstOrNull { blueDotData ->
                blueDotData.shouldShowBlueDot(
                    currentChannelId,
                    mFullContent?.showId
                )
            }

            // The state is read again here because it may have changed while the dots were
            // loading. Only None and Hidden lead to a transition.
            matchingBlueDotData?.let { bdtData ->
                val currentStateValue = _blueDotAppearanceState.value
                when (currentStateValue) {
                    is BlueDotAppearanceState.Hidden -> {
                        updateBlueDotAppearanceState(
                            BlueDotAppearanceState.ResumedAfterInterruption(
                                bdtData
                            )
                        )
                    }

                    BlueDotAppearanceState.None -> {
                        updateBlueDotAppearanceState(
                            BlueDotAppearanceState.FirstShown(
                                bdtData
                            )
                        )
                    }

                    is BlueDotAppearanceState.DismissedByTime, is BlueDotAppearanceState.DismissedByUser, is BlueDotAppearanceState.FirstShown -> {
                        // Already shown or dismissed, don't change state here
                    }

                    is BlueDotAppearanceState.ResumedAfterInterruption -> {
                        // Already handling an interruption, don't change state here
                    }
                }
            }
            isBlueDotCheckInProcess.set(false)
        }
    }
}
