package com.zenbezo.yestv.ui.fragments.player

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.BookmarkManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.changeSystemScreenState
import com.zenbezo.yestv.utils.extensions.isQuickActionOpen
import com.zenbezo.yestv.utils.extensions.recentChannel
import com.zenbezo.yestv.utils.extensions.removeQuickActionsBySkipButton
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlinx.coroutines.flow.MutableStateFlow

// Excerpt of PlayerFragmentViewModel: this part handles playback-position callbacks,
// end-of-file state selection, the next-program dialog, skip buttons and the pause screen.
// Members used here but declared in other parts of the class:
//   private fun initPauseFrame(content: YTVContent)
//   fun loadLockedChannelView(visible: Boolean)
//   private fun updateEOFState(state: EOFState)
//   fun setPanelVisibility(visible: Boolean)
//   interface EOFState
class PlayerFragmentViewModel : LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(),
    PanelView.VodPanelCallback,
    PanelLinearView.LinearPanelCallback,
    YesPlayerView.PlayerViewCallBack,
    NextProgramDialogFragment.INextProgramDialogFragment,
    FramePause.PauseCallback {

    var eofNextContent : YTVContent? = null

    var playId : String? = null
    private var mFullContent : YTVContent? = null
    private var mPlayType: PlayType? = null

    private var mRecapTime : Pair<Long, Long>? = null
    private var mIntroTime : Pair<Long, Long>? = null
    private var mSkipTime : Long = 0L
    private var mSkipButtonText = MutableLiveData<String>()
    private var mShowSkipButton = MutableLiveData<Boolean>()
    private var mNextProgramDialogShown = false

    private val _eofState = MutableStateFlow<EOFState>(EOFState.None)

    override fun getCurrentPlayingTime(currentTime: Long, timeLeft: Long) {
        if (viewComponent.getPlayType() == PlayType.VOD) {
            // Recap
            mRecapTime?.let {
                // The range is inclusive at both ends. Clearing mRecapTime makes the button appear
                // only once per recap window.
                if (currentTime in it.first..it.second) {
                    showSkipButton("kSkipRecap")
                    // Where the skip button jumps to: the end of the matched window.
                    mSkipTime = it.second
                    mRecapTime = null
                }
            }

            // Intro
            mIntroTime?.let {
                if (currentTime in it.first..it.second) {
                    showSkipButton("kSkipIntro")
                    mSkipTime = it.second
                    mIntroTime = null
                }
            }
            
            Log.i("eof", "${mFullContent?.title}, Credits time - ${mFullContent?.let { BookmarkManager.getInstance().getCreditsTime(it) }}, current time - $currentTime")

            //Fire End of file event
            mFullContent?.let { content ->
                val desiredEOFState = getEOFDesiredState(content, currentTime, timeLeft)

                if (desiredEOFState != null) {
                    // In KidsActivity, when jumping automatically to the next episode is disabled,
                    // leave the player instead of showing the end-of-file state.
                    if (viewComponent?.activity is KidsActivity && !SettingsManager.getInstance().isJumpAutomaticallyToNextEpisode) {
                        viewComponent?.let { component ->
                            component.activity?.onBackPressed()
                            return
                        }
                    } else {
                        updateEOFState(desiredEOFState)
                        (viewComponent?.activity as? KidsActivity)?.let { activity ->
                            activity.removeQuickActionsFragment(false)
                            // Quick actions are removed without the flag, then focus movement is
                            // set forward for the end-of-file view.
                            FocusManager.getInstance().focusMovment = FocusMovment.MOVE_FORWARD
                        }
                    }
                }
            }
        } else if (!mNextProgramDialogShown && (viewComponent?.playType == PlayType.CATCH_UP || viewComponent?.playType == PlayType.CATCH_UP_FROM_EPG)) {
            // Times are in milliseconds, so this fires in the last 20 s of the programme.
            if (timeLeft <= 20000) {
                val channel = YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().currentChannel)
                val currentEpgScheduledItem = channel?.currentEpgScheduledItem
                currentEpgScheduledItem?.let {
                    showNextProgramDialog(it)
                } ?: run {
                    // No current EPG item is cached, so the dialog is shown from the paging
                    // callback once refreshCurrentEpgGrid returns data.
                    YTVContentManager.getInstance().setOnEpgCallbackListener(object :
                        YTVContentManager.OnEpgCallback {
                        override fun onEpgPagingEnd() {
                        }

                        override fun onEpgPaging(
                            channel: YTVChannel?,
                            epgItemList: ArrayList<YTVScheduledItem>?
                        ) {
                            channel?.currentEpgScheduledItem?.let {
                                showNextProgramDialog(it)
                            }
                        }

                        override fun onEPGUpdatedChannel(ytvChannel: YTVChannel?) {}
                        override fun onEPGUpdated() {}
                        override fun onChannelInfo(ytvChannel: YTVChannel?) {}
                    })
                    YTVContentManager.getInstance().refreshCurrentEpgGrid()
                }

                // Set after the first attempt even when the dialog waits on the EPG refresh, so
                // the dialog is requested at most once per view model.
                mNextProgramDialogShown = true
            }
        }

        // For catch-up, the full content is resolved lazily on a later tick. If it is not in the
        // content cache, the current scheduled item is used, but only when its id equals playId.
        if (mFullContent == null) {
            if (mPlayType == PlayType.CATCH_UP || mPlayType == PlayType.CATCH_UP_FROM_EPG) {
                val contentManager = YTVContentManager.getInstance()
                mFullContent = contentManager.fullContent?.get(playId) as YTVContent?

                if (mFullContent == null) {
                    val scheduledItem = PlayerManager.getInstance().getCurrentScheduledItem()
                    if (scheduledItem?.id == playId) {
                        mFullContent = PlayerManager.getInstance().getCurrentScheduledItem()
                    }
                }
            }
        }

        // && binds tighter than ||, so the null check on mFullContent applies only to CATCH_UP.
        // START_OVER, CATCH_UP_FROM_EPG and VOD enter even when it is null, and the ?. calls below
        // then do nothing.
        if (mFullContent != null && mPlayType == PlayType.CATCH_UP
            || mPlayType == PlayType.START_OVER
            || mPlayType == PlayType.CATCH_UP_FROM_EPG
            || mPlayType == PlayType.VOD) {
            if (mFullContent?.id.equals(playId, false)) mFullContent?.let {
                // Stored in seconds, e.g. 125400 ms becomes 125.
                it.lastPlayPosition = currentTime / 1000
            }

            PlayerManager.getInstance()?.let {
                val currentScheduledItem = it.getCurrentScheduledItem()
                // The same position is mirrored onto the scheduled item's content so both objects
                // report it.
                if (currentScheduledItem != null && currentScheduledItem.id == mFullContent?.id) {
                    currentScheduledItem.content.lastPlayPosition = currentTime / 1000
                }
            }
        }
    }

    private fun getEOFDesiredState(content: YTVContent, currentTime: Long, timeLeft: Long) : EOFState? {
        // Don't update EOF state while quick actions are open
        if (viewComponent.activity?.isQuickActionOpen() == true) {
            return null
        }

        // Don't update EOF state while the panel is visible
        if (viewComponent?.viewDataBinding?.panel?.visibility == View.VISIBLE) {
            return null
        }

        // This only checks that a next episode exists. It chooses which threshold applies:
        // next-episode when there is one, back-to-live otherwise.
        val bothConditionsAreMet = eofNextContent != null
        val condition1 = _eofState.value is EOFState.None &&
                (BookmarkManager.getInstance().getCreditsTime(content) ?: 0L) <= currentTime
        val condition2 = (_eofState.value is EOFState.None || _eofState.value is EOFState.FirstEOFDismissed) &&
                !bothConditionsAreMet &&
                (timeLeft <= ConfigurationManager.getInstance().getEofShowSecondStateForBackToLiveMillis())
        val condition3 = (_eofState.value is EOFState.None || _eofState.value is EOFState.FirstEOFDismissed) &&
                bothConditionsAreMet &&
                (timeLeft <= ConfigurationManager.getInstance().getEofShowSecondStateForNextEpisodeMillis())

        // The second state is checked first, so once timeLeft is under its threshold it wins over
        // the credits-based first state, even when coming from None.
        return when {
            condition2 || condition3 -> eofNextContent?.let {
                EOFState.SecondEOFNextEpisodeWithBack(it)
            } ?: run {
                EOFState.SecondEOFBackToLive()
            }

            condition1 -> eofNextContent?.let {
                EOFState.FirstEOFNextEpisodeWithCredits(it)
            } ?: run {
                EOFState.FirstEOFBackToLive()
            }

            else -> {
                null
            }
        }
    }

    private fun showNextProgramDialog(nextEpgItem: YTVScheduledItem) {
        val nextProgramDialogFragment = NextProgramDialogFragment(nextEpgItem, this)
        viewComponent?.fragmentManager?.let {
            nextProgramDialogFragment.show(it, NextProgramDialogFragment.TAG)
        }
    }

    private fun showSkipButton(title: String) {
        mSkipButtonText.value = StringProvider.getInstance().getString(title)
        // Close quick actions before showing the skip button
        removeQuickActionsBySkipButton(viewComponent?.activity)
        mShowSkipButton.value = true
        setPanelVisibility(false)

        // Posted so focus is requested after the visibility change is handled.
        YTVApp.getMainHandler()?.post {
            val skipButton = viewComponent?.viewDataBinding?.skipButton
            skipButton?.requestFocus()
        }

        // Each call schedules its own hide 10 s later.
        YTVApp.getMainHandler()?.postDelayed({
            mShowSkipButton.value = false
        }, 10000)
    }

    override fun playerNotPlayingDueToLockedChannel(channelIdOrVodId: String?) {
        // Show the locked view for the current item, or for any item when not playing linear
        if (channelIdOrVodId == playId || mPlayType != PlayType.LINEAR) {
            loadLockedChannelView(true)
        }
    }

    // Pause Frame config
    fun setPauseFrameVisibility(visible: Boolean) {
        if (viewComponent?.viewDataBinding != null) {
            val pauseFrame = viewComponent?.viewDataBinding?.pauseFrame
            // The pause frame is filled once. Content falls back from the full content to the next
            // content, then the current scheduled item.
            if (pauseFrame != null && !pauseFrame.isContentAvailable) {
                val currentContent = mFullContent
                    ?: PlayerManager.getInstance().getNextContent()?.content
                    ?: PlayerManager.getInstance()?.getCurrentScheduledItem()?.content
                currentContent?.let { initPauseFrame(it) }
            }
        }

        // INVISIBLE keeps the frame's layout space, unlike GONE.
        val pauseFrameVisibility = if (visible) View.VISIBLE else View.INVISIBLE
        viewComponent?.viewDataBinding?.pauseFrame?.visibility = pauseFrameVisibility
        viewComponent?.viewDataBinding?.pauseFrame?.showClock()

        if (visible) {
            ScreenSaverManager.getInstance().startTimerForScreenSaver()

            viewComponent.viewDataBinding?.apply {
                pauseFrame.requestButtonsFocus()
                playerView.hideController()
            }

            // Analytics event for the pause screen
            val bundle = Bundle()
            // For VOD the category, name and id all carry the literal "VOD". Linear uses the
            // recent channel's name and id, which may be null.
            bundle.putString("item_category", if (mPlayType == PlayType.VOD) "VOD" else "Linear")
            bundle.putString("profile_type", YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType)
            bundle.putString("item_name", if (mPlayType == PlayType.VOD) "VOD" else recentChannel?.name)
            bundle.putString("item_id", if (mPlayType == PlayType.VOD) "VOD" else recentChannel?.id)
            AnalyticsManager.getInstance().logEvent("pause_screen", bundle)
        } else {
            viewComponent.changeSystemScreenState(true)
        }
    }
}
