package com.zenbezo.yestv.ui.fragments.player

import android.app.Application
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.managers.BookmarkManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerKidsPanelMovieContent
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * View model for the player screen. It is the callback target for both panels, the player view,
 * the next-program dialog and the pause frame, and it keeps the playing id and per-stream track
 * state.
 */
class PlayerFragmentViewModel(application: Application) :
    LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(application),
    PanelView.VodPanelCallback,
    PanelLinearView.LinearPanelCallback,
    YesPlayerView.PlayerViewCallBack,
    NextProgramDialogFragment.INextProgramDialogFragment,
    FramePause.PauseCallback{

    @JvmField
    var playId: String? = null

    private var mPlayType: PlayType? = null
    private var mRecapTime: Pair<Long, Long>? = null
    private var mIntroTime: Pair<Long, Long>? = null
    private var mFullContent: YTVContent? = null

    private var mSubtitlesButtonText: String? = null
    private var mSubtitlesTracks: ArrayList<String>? = null
    private var mAudioTracks: ArrayList<String>? = null
    private var mAudioButtonText: String? = null
    private var mNextProgramDialogShown = false
    private var blockedChannel: String? = null

    fun setFullContent(content: YTVContent) {
        // EOF state is reset and fetched again for the new content before mFullContent is
        // replaced.
        resetEof()

        fetchEOFParams(content)

        mFullContent = content
        Log.i("eof", "setFullContent: " + content.title)
        initPauseFrame(content)

        setPanelTitle()
        val viewComponent = viewComponent
        if (viewComponent != null) {
            val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
            if (binding != null) {
                binding.playerView.setCallBack(this)
            }
        }

        // Start-over plays the restart id, with the duration fixed to the content's duration.
        // Without a restart id it falls back to the current channel's EPG schedule.
        if (mPlayType == PlayType.START_OVER_FROM_LIVE) {
            if (!TextUtils.isEmpty(content.restartContentId)) {
                val restartContentId = content.restartContentId
                val viewComponent = viewComponent
                if (viewComponent != null) {
                    val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
                    if (binding != null) {
                        binding.playerView.setNeedToNotifyStart(true)
                        binding.playerView.setVideoContentId(restartContentId, mPlayType)
                        binding.playerView.setFixedDuration(content.duration.toLong())
                    }
                }
            } else {
                handleEPGScheduleUpdate(PlayerManager.getInstance().getCurrentChannel())
            }
        } else {
            PlayerManager.getInstance()
                .setNextContent(PlayerPanelMovieContent(content, null, true))

            val viewComponent = viewComponent
            if (viewComponent != null) {
                val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
                if (binding != null) {
                    updateCurrentPlayingItemPanel(content)

                    binding.playerView.setNeedToNotifyStart(true)
                    // Plays playId with the fragment's play type, not content.id. Recap and intro
                    // times are only read in this branch.
                    binding.playerView.setVideoContentId(playId, viewComponent.playType)
                    binding.panel.initAdapter(viewComponent.playType, content.contentType)
                    binding.panel.callback = this
                }
            }
            mRecapTime = BookmarkManager.getInstance().getRecapTime(content.bookmarks)
            mIntroTime = BookmarkManager.getInstance().getIntroTime(content.bookmarks)
        }

    }

    private fun setPanelTitle() {
        var panelTitle: String? = null

        if (YTVContentManager.getInstance().isKids) {
            panelTitle = DataManager.getInstance().lastSwimlaneTitle
        }

        val viewComponent = viewComponent
        if (viewComponent != null) {
            val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
            if (binding != null && binding.panel != null) {
                binding.panel.setPanelTitle(panelTitle)
            }
        }
    }

    private fun updateCurrentPlayingItemPanel(content: YTVContent) {
        // Episodes and shows use the episode panel list; every other type uses the movie list.
        val bIsSeries = content.contentType == YTVContentType.episode ||
                content.contentType == YTVContentType.show

        val items = if (bIsSeries) YTVContentManager.getInstance().episodesPanelList
        else YTVContentManager.getInstance().moviesPanelList

        if (items != null) {
            // Every item is updated, so only items whose content id matches are marked playing and
            // all others are cleared. An item with no content is never marked.
            for (item in items) {

                if (bIsSeries) {
                    if (item is PlayerPanelSeriesContent) {
                        item.setPlaying(item.content?.id == content.id)
                    }
                    if (item is PlayerKidsPanelSeriesContent) {
                        item.setPlaying(item.content?.id == content.id)
                    }
                } else {
                    if (item is PlayerPanelMovieContent) {
                        item.setPlaying(item.content?.id == content.id)
                    }
                    if (item is PlayerKidsPanelMovieContent) {
                        item.setPlaying(item.content?.id == content.id)
                    }
                }

            }
        }
    }

    //region click on linear zapping
    override fun playChannelItem(channel: YTVChannel?) {

        // Re-selecting the playing channel is ignored unless playback was started over
        if (!TextUtils.equals(channel?.id, blockedChannel) && ((channel == null || TextUtils.isEmpty(
            channel.id
        ) || channel.id == getPlayId() && viewComponent.playType !== PlayType.CATCH_UP) && mPlayType !== PlayType.START_OVER_FROM_LIVE && mPlayType !== PlayType.START_OVER)
        ) {
            return
        }

        mSubtitlesButtonText = null
        mSubtitlesTracks = null
        mAudioTracks = null
        mAudioButtonText = null
        mNextProgramDialogShown = false

        // Read before playChannelContent changes playId, so this records the channel being left.
        val lastChannel =
            YTVContentManager.getInstance().getChannelById(getLastChannelId())

        if (lastChannel != null) {
            DataManager.getInstance().setLastChannel(lastChannel)
        }

        playChannelContent(channel?.id)
    }

    /**
     * Catch-up ids contain "catchup". For those, the channel comes from the scheduled item being
     * played, when mFullContent is one.
     */
    private fun getLastChannelId(): String {

        var channelId = getPlayId()
        if (channelId.contains("catchup")) {
            val program = mFullContent as? YTVScheduledItem
            if (program != null)
                channelId = program.channelID
        }

        return channelId
    }

    /**
     * The preview callback is detached before the full-screen callback is attached, so only one
     * receives player events.
     */
    fun onMoveToFullScreenLinearFromPreview(id: String) {

        updateDataOnPlayingLinear(id)

        val viewComponent = viewComponent
        if (viewComponent != null) {
            val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
            if (binding != null) {
                binding.playerView.setPreviewCallBack(null)
            }
        }

        val viewComponent1 = viewComponent
        if (viewComponent1 != null) {
            val binding = viewComponent1.viewDataBinding as FragmentPlayerBinding?
            if (binding != null) {
                binding.playerView.setCallBack(this)
            }
        }

        val viewComponent2 = viewComponent
        if (viewComponent2 != null) {
            val binding = viewComponent2.viewDataBinding as FragmentPlayerBinding?
            if (binding != null) {
                binding.playerView.updateLinearPlayerDataToLinearFullScreen()
            }
        }
    }

    private fun playChannelContent(channelId: String?) {
        if (!TextUtils.isEmpty(channelId)) {
            val viewComponent = viewComponent
            viewComponent?.startLoader()
            // Cannot be null here, because the isEmpty check is true for null.
            updateDataOnPlayingLinear(channelId!!)

            val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
            binding!!.playerView.setVideoContentId(playId, PlayType.LINEAR)
        }
    }

    private fun updateDataOnPlayingLinear(channelId: String) {
        setPauseFrameVisibility(false)
        // Looked up before playId is reassigned, so the previous channel becomes the last channel.
        var channel = YTVContentManager.getInstance().getChannelById(getPlayId())
        if (channel != null) {
            DataManager.getInstance().setLastChannel(channel)
        }
        mSubtitlesButtonText = null
        mSubtitlesTracks = null
        mAudioTracks = null
        mAudioButtonText = null

        viewComponent.setBundleForLinear(channelId)
        playId = channelId
        startMonitoringChannel(true)


        (viewComponent.viewDataBinding as FragmentPlayerBinding?)!!.panelLinearViewId.clearCurrentCatchUpItem(
            false
        )
        (viewComponent.viewDataBinding as FragmentPlayerBinding?)!!.panelLinearViewId.setCallback(
            this
        )
        PlayerManager.getInstance().setCurrentPlayContentId(playId)
        PlayerManager.getInstance().setCurrentPlayType(PlayType.LINEAR)

        // Looked up after playId changed, so this is the new channel.
        channel = YTVContentManager.getInstance().getChannelById(getPlayId())
        if (channel != null)
            viewComponent.mCurrentZappingChannel = channel

        setPlayType(PlayType.LINEAR, playId)

        //reset old data
        resetFullContent()

        // Linear playback has no scheduled item.
        PlayerManager.getInstance().setCurrentScheduledItem(null)
    }
    //endregion


    //region play schedule item from panel
    override fun playScheduledItem(item: YTVScheduledItem?) {
        // A blocked item asks for the parental code, unless its channel is the one already
        // confirmed.
        if (
            item != null
            &&
            isContentBlocked(item)
            &&
            item.channelID != PlayerManager.getInstance().currentConfirmChannelId
        ) {
            val channelId = item.channelID
            showParentalCodeFromPanelScheduledItem(channelId, ScheduledItemContent(item))
        } else {

            // A null item or an empty id ends in CATCHUP_CONTENT_UNAVAILABLE.
            if (item != null && item.id.length > 0) {
                if (item.isCatchup) {
                    // Catch-up playback stops live channel monitoring.
                    stopMonitoringChannel()
                }

                // endDate is in epoch milliseconds. A non-catch-up program that has already ended
                // is handed to the model to resolve as catch-up, and nothing plays in this call.
                val isWasNoLongerAvailable =
                    !item.isCatchup && item.endDate < System.currentTimeMillis()

                if (isWasNoLongerAvailable) {
                    model.getSchaduleItemForCatchUp(item)
                    return
                }

                val viewComponent = viewComponent
                viewComponent?.startLoader()
                setPlayType(PlayType.CATCH_UP, item.id)
                mPlayType = PlayType.CATCH_UP
                PlayerManager.getInstance().setCurrentChannel(item.currentChannelId)
                PlayerManager.getInstance().saveChannelToRecants(item.currentChannelId)

                val channel = ChannelsManager.getInstance().getChannel(getLastChannelId())
                // The last channel is only updated when it differs from the item's channel.
                if (channel != null && channel.id != item.currentChannelId) {
                    DataManager.getInstance().setLastChannel(channel)
                }
                PlayerManager.getInstance().setCurrentScheduledItem(item)


                playId = item.id

                val binding = viewComponent?.viewDataBinding as FragmentPlayerBinding?
                if (binding != null && binding.playerView != null) {
                    val content = item.content
                    if (content != null) {
                        val lastPlayPosition = content.getLastPlayPosition()

                        // Zero means no saved position, so the player is reset instead of seeking.
                        // For example, 90 is sent as 90000.
                        if (lastPlayPosition == 0L) {
                            binding.playerView.resetLastPosition()
                        } else {
                            // stored in seconds, the player expects milliseconds
                            binding.playerView.setLastPosition(lastPlayPosition * 1000)
                        }
                    }
                    binding.playerView.setNeedToNotifyStart(true)
                    binding.playerView.setVideoContentId(item.id, PlayType.CATCH_UP)

                }

                // The pause frame and the full content switch to the item, and the track state is
                // cleared so no earlier stream's tracks carry over.
                initPauseFrame(item.content)

                mFullContent = item.content
                mSubtitlesButtonText = null
                mSubtitlesTracks = null
                mAudioTracks = null
                mAudioButtonText = null

                mNextProgramDialogShown = false
            } else {
                val viewComponent = viewComponent
                viewComponent?.onEvent(EventType.CATCHUP_CONTENT_UNAVAILABLE, null)
            }
        }
    }
    //endregion

    fun mockPlayScheduledItemFrom(item: ContentTypes?) {
        (viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.panelLinearViewId?.mockPanelItemClicked(item)
    }

    /**
     * In kids mode the linear panel is hidden before playing. The channels panel is not requested
     * and playback is marked as playing.
     */
    fun mockPlayChannelItem(channel: YTVChannel?, catchUp: Boolean, fromBegining: Boolean) {
        if (YTVContentManager.getInstance().isKids) {
            setLinearPanelVisibility(false)
        }
        playChannel(channel, catchUp, fromBegining, false, true)
    }

    fun mockPlayChannelItem(
        channel: YTVChannel?,
        catchUp: Boolean,
        fromBegining: Boolean,
        isPlaying: Boolean
    ) {
        playChannel(channel, catchUp, fromBegining, false, isPlaying)
    }

    /**
     * The given channel, even null, is stored as the last channel before going back.
     */
    fun mockBackToLiveChannel(channel: YTVChannel?, isPlaying: Boolean = false) {
        DataManager.getInstance().setLastChannel(channel)
        backToChannel(true, isPlaying)
    }

    /**
     * Which panel handles the click depends on which one is visible. The linear panel is checked
     * first, then the VOD panel. If neither is visible, the linear panel handles it with fixed
     * arguments.
     */
    private fun playChannel(
        channel: YTVChannel?,
        catchUp: Boolean,
        fromBeginning: Boolean,
        showChannelsPanel: Boolean,
        isPlaying: Boolean,
        shouldFocusOnName: Boolean = false
    ) {
        val binding = viewComponent?.viewDataBinding as FragmentPlayerBinding?


        if (binding == null) return

        if (binding.panelLinearViewId.visibility == View.VISIBLE) {
            val panelLinearView = binding.panelLinearViewId
            panelLinearView.mockOnClickItem(channel, catchUp, fromBeginning, isPlaying, shouldFocusOnName)

            // With showChannelsPanel set, the catch-up selection is cleared and the linear panel
            // is hidden after the click.
            if (showChannelsPanel) {
                panelLinearView.clearCurrentCatchUpItem(false)
                setLinearPanelVisibility(false)
            }

        } else {

            if (binding.panel.visibility == View.VISIBLE) {
                // In kids mode a channel is played through the VOD panel. Otherwise the player
                // returns to the channel, and in both cases the clock and panel are hidden.
                if (YTVContentManager.getInstance().audienceState === AudienceState.kids && channel != null) {
                    binding.panel.mockOnClickItem(channel, false)
                } else {
                    backToChannel()
                }
                binding.playerClockViewId.visibility = View.GONE
                setPanelVisibility(false)
            } else {
                binding.panelLinearViewId.mockOnClickItem(channel, catchUp, fromBeginning, true)
            }
        }
    }

    fun backToLiveFromCatchUp(channel: YTVChannel?) {
        val binding = viewComponent?.viewDataBinding as FragmentPlayerBinding?
        if (binding != null) {
            val panelLinearView = binding.panelLinearViewId
            if (panelLinearView != null) {
                // The catch-up selection is cleared after the click, so the panel no longer
                // highlights the catch-up item.
                panelLinearView.mockOnClickItem(channel, true, true, true)

                panelLinearView.clearCurrentCatchUpItem(false)
            }
        }
    }
}
