package com.zenbezo.yestv.ui.fragments.player

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.ExternalAppChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PlayerFragmentViewModel : LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(),
    PanelView.VodPanelCallback, PanelLinearView.LinearPanelCallback, YesPlayerView.PlayerViewCallBack,
    NextProgramDialogFragment.INextProgramDialogFragment, FramePause.PauseCallback {

    private var mPlayType: PlayType? = null
    internal var eofNextContent: YTVContent? = null
    private val _eofState : MutableStateFlow<EOFState> = MutableStateFlow(EOFState.None)

    private var backToItemPageJob: Job? = null

    private var mFullContent: YTVContent? = null

    private var blockedChannel: String? = null


    private val _showExternalAppImage : MutableLiveData<String?> = MutableLiveData()
    private var scheduleUpdateJob: Job? = null

    internal var playId: String? = null

    fun scheduledRestart(schedule: YTVScheduledItem) {
        DataManager.getInstance().isLiveRestart = true

        viewComponent?.let { frag ->
            val binding = frag.viewDataBinding as FragmentPlayerBinding?
            binding?.playerView?.notifyPlayerOnNextCatchUpPlay()
        }
        // A program that has already ended is played as catch-up through the model. One still
        // airing is restarted from restartContentId, falling back to its own id when that is null.
        if (schedule.endDate < System.currentTimeMillis()) {
            model.getSchaduleItemForCatchUp(schedule)
        } else {
            YTVContentManager.getInstance().getFullContentExtension(schedule.content) { content ->
                mockPlayStartOverItem(content.restartContentId ?: content.id, content, schedule.currentChannelId)
                // Only live content moves the current channel, the recents list and the current
                // scheduled item. Other content leaves them untouched.
                if (content.isLive) {
                    PlayerManager.getInstance().setCurrentChannel(schedule.currentChannelId)
                    PlayerManager.getInstance().saveChannelToRecants(schedule.currentChannelId)
                    PlayerManager.getInstance().setCurrentScheduledItem(schedule)
                }
            }
        }
    }


    fun mockPlayStartOverItem(videoId: String?, content: YTVContent, channelId: String?) {
        var videoId = videoId
        var channelId = channelId
        stopMonitoringChannel()
        viewComponent?.let { frag ->
            val binding = frag.viewDataBinding as FragmentPlayerBinding?
            binding?.lockedChannelView?.let {
                // Returns before the loader starts and before mFullContent is replaced, so a
                // start-over request for the channel the lock view is currently blocking does
                // nothing.
                if (it.visibility == View.VISIBLE && TextUtils.equals(blockedChannel, channelId)) {
                    return
                }
            }
        }
        viewComponent?.startLoader()
        mFullContent = content
        removeLockChannelView(channelId)
        // Catch-up content with no explicit video id plays under its own id.
        if (content.isCatchup && videoId == null) {
            videoId = content.id
        }
        // A placeholder "NOT_FOUND" id or live content with no resolved video id leaves nothing to
        // start over, so the channel falls back to live. The channel id comes from the argument,
        // then the content's channel, then the current channel. The !! throws if all three are
        // null.
        if ((content.id == "NOT_FOUND" || content.isLive) && (videoId == null || videoId.isEmpty())) {
            channelId = channelId ?: (content.channel?.id
                ?: PlayerManager.getInstance().currentChannel)
            handleEPGScheduleUpdate(channelId!!)
            return
        }
        if (content.isLive) {
            DataManager.getInstance().isLiveRestart = true
            setPlayType(PlayType.START_OVER_FROM_LIVE, videoId)
            mPlayType = PlayType.START_OVER_FROM_LIVE
            // A live start-over begins with a duration of 0 until the player reports a new one.
            PlayerManager.getInstance().setCurrentDuration(0)
            viewComponent?.let { frag ->
                val binding = frag.viewDataBinding as FragmentPlayerBinding?
                binding?.playerView?.setFromPause()
            }
        } else {
            setPlayType(PlayType.START_OVER, videoId)
            mPlayType = PlayType.START_OVER
        }
        initPauseFrame(content)
        viewComponent?.let { frag ->
            val binding = frag.viewDataBinding as FragmentPlayerBinding?
            binding?.playerView?.let { yesPlayerView ->
                yesPlayerView.resetLastPosition()
                // The last position is reset before the new id is handed over, and the new id is
                // passed with the play type chosen above.
                yesPlayerView.setNeedToNotifyStart(true)
                yesPlayerView.setVideoContentId(videoId, mPlayType)
            }
        }
        // When the linear panel is showing, it is closed and channel state synced. The return
        // keeps the VOD panel branch below from also running. Channel state only changes if the
        // content manager knows the channel, but the panel index and playId are set regardless.
        viewComponent?.let { frag ->
            var binding: FragmentPlayerBinding? = frag.viewDataBinding as FragmentPlayerBinding?
            binding?.panelLinearViewId?.let { panelLinearView ->
                if (panelLinearView.visibility == View.VISIBLE) {
                    setLinearPanelVisibility(false)
                    viewComponent?.setClockVisibilityState(false)
                    channelId?.let { id ->
                        YTVContentManager.getInstance().getChannelById(id)?.let {
                            PlayerManager.getInstance().setCurrentChannel(id)
                            DataManager.getInstance().lastChannel = it
                            PlayerManager.getInstance().saveChannelToRecants(id)
                        }
                        panelLinearView.setLastChannelIndex(id)
                        panelLinearView.clearCurrentCatchUpItem(true)
                        playId = id
                    }
                    return
                }
            }
        }
        val binding = viewComponent?.viewDataBinding as FragmentPlayerBinding?
        if (binding?.panel?.visibility == View.VISIBLE) {
            setPanelVisibility(false)
            viewComponent?.setClockVisibilityState(false)
            channelId?.let {
                YTVContentManager.getInstance().getChannelById(it)?.let { channel ->
                    PlayerManager.getInstance().saveChannelToRecants(it)
                    viewComponent?.let { frag ->
                        val localBinding = frag.viewDataBinding as FragmentPlayerBinding?
                        localBinding?.panel?.mockOnClickItem(channel, true)
                    }
                }
                playId = it
            }
        }
    }



    private fun handleEPGScheduleUpdate(channelId: String) {
        // The lock makes the null check and the launch happen as one step.
        synchronized(this) {
            if (scheduleUpdateJob == null) {
                scheduleUpdateJob = viewModelScope.launch {
                    // No start-over content is available, so fall back to the channel's live stream
                    YTVContentManager.getInstance().getChannelById(channelId)?.currentEpgScheduledItem?.let {
                        PlayerManager.getInstance().setCurrentScheduledItem(it)
                    }
                    PlayerManager.getInstance().setCurrentChannel(channelId)
                    goToLive()
                }
                scheduleUpdateJob = null
            }
        }
    }

    fun getPlayId(): String {
        // Callers get an empty string instead of null when nothing has been played.
        return playId ?: ""
    }

    override fun pauseAfter10() {
        if (viewComponent?.playType != PlayType.LINEAR) {
            changeScreenState(false)
            // With quick actions off and neither panel visible, the pause frame replaces the quick
            // actions fragment of whichever host activity is showing. The return skips marking the
            // player PAUSE.
            if (!DataManager.getInstance().isQuickActions) {
                val binding = viewComponent?.viewDataBinding as FragmentPlayerBinding?
                val panelList: PanelLinearView? = binding?.panelLinearViewId
                if (panelList == null || panelList.visibility != View.VISIBLE) {
                    val panel = (viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.panel
                    if (panel == null || panel.visibility != View.VISIBLE) {
                        val activity = viewComponent?.activity
                        activity?.let {
                            when (it) {
                                is MainActivity -> {
                                    it.removeQuickActionsFragment(true)
                                }
                                is TweensActivity -> {
                                    it.removeQuickActionsFragment(true)
                                }
                                is KidsActivity -> {
                                    it.removeQuickActionsFragment(true)
                                }
                            }
                        }
                        setPanelVisibility(false)
                        setPauseFrameVisibility(true)
                        return
                    }
                }
            }
            ((viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.playerView)?.playerStateType = PlayerStateType.PAUSE
        } else {
            // Linear playback is not paused; it returns to live instead.
            goToLive(false)
        }
    }

    fun pausePlayerAndShowFrame() {
        ((viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.playerView)?.playerStateType = PlayerStateType.PAUSE_10
        pauseAfter10()

    }

    fun onKeyEvent(){
        // A key press during an end-of-content state restarts the idle countdown with that state's
        // timeout. In any other state it does nothing.
        if (_eofState.value is EOFState.EndOfContentEOFNextEpisode) {
            startBackToItemPageCounting(ConfigurationManager.getInstance().eofShowSecondStateForNextEpisodeMillis)
        }else if (_eofState.value is EOFState.EndOfContentEOFBackToLive) {
            startBackToItemPageCounting(ConfigurationManager.getInstance().eofIdleTimeoutToItemPageForBackToLiveMillis)
        }
    }

    private fun startBackToItemPageCounting(millis: Long) {
        Log.i("eof", "startBackToItemPageCounting: ")
        // Cancelling first keeps a single countdown alive. Each key press pushes the automatic
        // back press further away.
        backToItemPageJob?.cancel()
        backToItemPageJob = viewModelScope.launch {
            delay(millis)
            viewComponent?.pressBack()
        }
    }

    override fun playerStateEndedPlaying() {
        viewComponent?.playType?.let {
            when (it) {
                PlayType.VOD -> {
                    // The next-episode state needs both the full content and a known next content.
                    // Otherwise the screen offers a return to live.
                    if (mFullContent != null && eofNextContent != null) {
                        updateEOFState(EOFState.EndOfContentEOFNextEpisode(eofNextContent!!))
                        startBackToItemPageCounting(ConfigurationManager.getInstance().eofIdleTimeoutToItemPageForNextEpisodeMillis)
                    }else {
                        updateEOFState(EOFState.EndOfContentEOFBackToLive)
                        startBackToItemPageCounting(ConfigurationManager.getInstance().eofIdleTimeoutToItemPageForBackToLiveMillis)
                    }

                }
                PlayType.CATCH_UP -> model.playNextContent(PlayerManager.getInstance().currentScheduledItem)
                PlayType.KIDS_PLAY_LIST -> {
                    // The next index is lastEpisodeIndex + 1, or 1 if the panel is missing. With 5
                    // episodes, last index 3 plays index 4, while last index 4 gives 5 > 4 and
                    // presses back. A null list gives a bound of -1, so it always goes back.
                    val episodeIndex: Int = ((viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.panel?.lastEpisodeIndex ?: 0) + 1
                    if (episodeIndex <= (YTVContentManager.getInstance().episodesPanelList?.size ?: 0) - 1) {
                        playId = YTVContentManager.getInstance().episodesPanelList?.get(episodeIndex)?.content?.id
                        (viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.apply {
                            panel.setNextEpisodeIndex()
                            panel.notifySeriesPanel()
                            playerView.setVideoContentId(playId, PlayType.KIDS_PLAY_LIST)
                        }
                        val content = YTVContentManager.getInstance().episodesPanelList!!.get(episodeIndex)
                        initPauseFrame(content?.content)
                    } else {
                        viewComponent?.pressBack()
                    }

                }
                PlayType.START_OVER_FROM_LIVE -> goToLive()
                // Catch-up started from the EPG continues with the current channel's airing EPG
                // item. A missing channel or item goes to the main swimlane.
                PlayType.CATCH_UP_FROM_EPG -> {
                    YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().currentChannel)?.let {
                        it.currentEpgScheduledItem?.let { scheduledItem ->
                            model.playNextContent(scheduledItem)
                        } ?: run {
                            viewComponent?.goToMainSwimlane()
                        }
                    } ?: run {
                        viewComponent?.goToMainSwimlane()
                    }
                }
                else -> {
                    viewComponent?.goToMainSwimlane()
                }
            }
        }

    }

    override fun playerStoppedPlaying(errorType: ErrorType?, eventType: EventType?, url: String?) {
        // Events are forwarded only for the current playId or when no url is given. A null
        // eventType forwards nothing.
        if (url == playId || url == null) {
            if (eventType != null) {
                viewComponent?.onEvent(eventType, errorType)
            }
        }
    }

    override fun showExternalAppChannel(channel: ExternalAppChannel?) {
        // The slide image follows the current profile language. A null channel posts null.
        _showExternalAppImage.value = channel?.getChannelPlayerSlideImage(ProfileLanguageManager.getInstance().getCurrentProfileLanguage())
    }

}
