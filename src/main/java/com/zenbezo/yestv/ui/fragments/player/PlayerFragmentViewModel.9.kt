package com.zenbezo.yestv.ui.fragments.player

import android.os.Handler
import android.view.View
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.threads.FetchScheduleItemFromStartover
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class PlayerFragmentViewModel :
    LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(),
    PanelView.VodPanelCallback,
    PanelLinearView.LinearPanelCallback,
    YesPlayerView.PlayerViewCallBack,
    NextProgramDialogFragment.INextProgramDialogFragment,
    FramePause.PauseCallback {

    private var mNextProgramDialogShown = false
    internal var playId: String? = null
    private var mFullContent: YTVContent? = null
    private var mPlayType: PlayType? = null
    private var mStartOverContentId: String? = null

    override fun onPlayerReady() {

        // A player that reached the ready state is no longer blocked, so the remembered blocked
        // channel is dropped.
        blockedChannel = null

        getViewComponent()?.stopScrubLoader()

        // For start over from live, the fixed duration comes from the content itself when it is
        // live, otherwise from the current EPG item of the recent channel. It stays 0 when neither
        // is found.
        if (mPlayType == PlayType.START_OVER_FROM_LIVE) {
            var fixedDuration = 0L
            if (mFullContent?.isLive() == true) {
                if (mFullContent != null) {
                    fixedDuration = mFullContent!!.getDuration()
                }
            } else {
                val channel =
                    YTVContentManager.getInstance()
                        .getChannelById(PlayerManager.getInstance().getRecentChannel())
                if (channel != null) {
                    val currentScheduledItem = channel.getCurrentEpgScheduledItem()
                    if (currentScheduledItem != null) {
                        fixedDuration = currentScheduledItem.getDuration()
                    }
                }
            }

            (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.let { playFragment ->
                playFragment.playerView?.setFixedDuration(fixedDuration)
            }
        }

        // && binds tighter than ||, so START_OVER enters this block even when mFullContent is
        // null; the inner null check is what guards the update there. CATCH_UP enters only with
        // content present.
        if (mFullContent != null && mPlayType == PlayType.CATCH_UP || mPlayType == PlayType.START_OVER) {
            if (mFullContent != null) {
                mFullContent!!.setFullDuration(getViewComponent()!!.getViewDataBinding()!!.playerView.getVideoDuration())
            }
        }

        // Linear playback has no full content; clearing it together with the EOF state keeps later
        // callbacks from treating the stream as catch-up or VOD.
        if (mPlayType == PlayType.LINEAR) {
            resetFullContent()
        }
    }

    /**
     * When start over playback ends, play the next scheduled item of the recent channel,
     * or go back to live if there is none.
     */
    override fun playerStateEndedPlayingStartOver() {
        val channel = getRecentChannel()
        if (channel != null) {
            // The next item is looked up relative to the item being played; when there is none,
            // playback falls back to live. Nothing happens when there is no recent channel.
            val nextCatchup = channel.getNextEpgScheduledItem(PlayerManager.getInstance().getCurrentScheduledItem())
            nextCatchup?.let {
                setNextCatchUp(nextCatchup)
                scheduledRestart(nextCatchup)
            } ?: goToLive()
        }
    }

    private fun goToLive(showNotification: Boolean = true) {
        // Live playback has no scheduled item, so the current one is cleared before the linear
        // stream starts.
        PlayerManager.getInstance().setCurrentScheduledItem(null)
        getViewComponent()?.startLoader()
        // playId is replaced with the channel picked by audience, and that id drives both the play
        // type and the player.
        playId = PlayerManager.getInstance().getRecentChannelByAudience()
        setPlayType(PlayType.LINEAR, playId)
        startMonitoringChannel(true)
        (getViewComponent() as PlayerFragment?)?.getViewDataBinding()
            ?.let { playerFragment ->
                playerFragment.playerView?.setVideoContentId(playId, PlayType.LINEAR)
            }
        if (showNotification) {
            YTVNotificationToast(YTVApp.getAppContext(), NotificationType.BACK_TO_LIVE, null).show()
        }
    }

    override fun playerStateEndedPlayingDynamicCatchup() {
        goToLive()
    }

    override fun playerErrorGoBack() {
        getViewComponent()?.pressBack()
    }

    override fun playerStoppedDueToBlockedChannel() {
        // A blocked channel must not start again on its own. On first load there is no earlier
        // screen to go back to, so the main swimlane is requested instead, only when something
        // listens for it.
        DataManager.getInstance().setShouldStartPlayer(false)
        if (DataManager.getInstance().isFirstLoad()) {
            DataManager.getInstance().cancelFirstLoad()
            EventsBus.getInstance().apply {
                if (hasListeners(EventType.GO_TO_MAIN_SWIMLANE)) {
                    EventsBus.getInstance().notifyEvent(EventType.GO_TO_MAIN_SWIMLANE)
                }
            }
        } else {
            getViewComponent()?.pressBack()
        }
    }

    override fun onLocalChannelError() {
        val ytvChannel = YTVContentManager.getInstance().getChannelById(getPlayId())
        ytvChannel?.apply {
            // The failing channel is saved through saveChannelToRecants before returning to the
            // previous channel. An unknown id skips the save but still goes back.
            PlayerManager.getInstance().saveChannelToRecants(id)
        }
        backToPreviousChannel()
    }

    override fun onScrubStopped() {
        getViewComponent()?.startScrubLoader()
    }

    override fun onBackToChannelFromCatchUp() {
        changeScreenState(true)
        verifyNonForbiddenChannel(
            //check the current channel rather than the last scheduled item that was pressed or focused on.
            YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().getCurrentChannel())
        ) {
            backToChannelFromCatchUp()
            // Cleared only after the channel passes verification, so the next-program dialog can
            // show again.
            mNextProgramDialogShown = false
        }
    }

    fun setNextCatchUp(nextScheduledItem: YTVScheduledItem?) {
        // Posted to the main handler so the panel update runs on the main thread whatever thread
        // calls this. Nothing happens when no handler is returned.
        val mainHandler: Handler? = YTVApp.getMainHandler()
        mainHandler?.post {
            (getViewComponent() as PlayerFragment?)?.getViewDataBinding()
                ?.let { playerFragment ->
                    playerFragment.panelLinearViewId?.updateNextCatchUp(nextScheduledItem)
                }
        }
    }

    private var blockedChannel: String? = null

    override fun onButtonClicked(action: GoToAction) {
        changeScreenState(true)
        setPauseFrameVisibility(false)
        ScreenSaverManager.getInstance().stopScreenSaverTimer()
        when (action) {
            GoToAction.ActionButtonStartOver -> {
                (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.playerView?.hideByBack(false)
                if (this.mPlayType == PlayType.START_OVER_FROM_LIVE) {
                    val recentChannel = YTVContentManager.getInstance().getChannelById(playId)
                    if (recentChannel != null) {
                        val currentEpgScheduledItem =
                            recentChannel.getCurrentEpgScheduledItem()
                        if (currentEpgScheduledItem != null) {
                            // The same live program as the one started over is rewound in place; a
                            // different one means the program changed, so playback returns to the
                            // channel. A missing channel or EPG item leaves the player as it is.
                            if (currentEpgScheduledItem.getId() == mStartOverContentId) {
                                (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.playerView?.seekToStart()
                            } else {
                                backToChannel()
                            }
                        }
                    }
                } else {
                    (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.playerView?.seekToStart()
                }
            }
            GoToAction.GoToPlayer -> {
                if (mPlayType == PlayType.START_OVER_FROM_LIVE) {
                    // Monitoring stops before the switch, since playback may no longer follow the
                    // live channel.
                    stopMonitoringChannel()
                    val channel = YTVContentManager.getInstance().getChannelById(playId)
                    val content = channel?.getCurrentEpgScheduledItem()?.getId()
                    //the live program is not the one being played from start
                    if (content != mFullContent?.getId()) {
                        val fetchScheduleItemFromStartover =
                            FetchScheduleItemFromStartover(PlayerManager.getInstance().getCurrentScheduledItem())
                        fetchScheduleItemFromStartover.setOnFetchNextScheduleItemDone {
                            if (it != null) {
                                (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()
                                    ?.let { playerFragment ->
                                        playerFragment.playerView?.apply {
                                            // The position is stored before the content id
                                            // changes, so the catch-up stream resumes where start
                                            // over was.
                                            setLastPosition(getPlayerPosition())
                                            setVideoContentId(it.getId(), PlayType.CATCH_UP)
                                        }
                                    }
                                PlayerManager.getInstance().setCurrentScheduledItem(it)
                                PlayerManager.getInstance().setCurrentChannel(it.getCurrentChannelId())
                                playId = it.getId()
                                setPlayType(PlayType.CATCH_UP, playId)
                                mPlayType = PlayType.CATCH_UP
                            } else {
                                (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.playerView?.hideByBack(
                                    false
                                )
                            }
                        }
                        // The callback runs when the fetch finishes; until then the player keeps
                        // playing start over.
                        fetchScheduleItemFromStartover.start()
                    } else {
                        (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.playerView?.hideByBack(
                            false
                        )
                    }

                } else {
                    (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.playerView?.hideByBack(
                        false
                    )
                }
            }

            GoToAction.GoToLiveChannelById -> {//back to live
                (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.playerView?.hideByBack(false)
                backToChannel()
            }

            else -> {}

        }
    }

    /**
     * Only MainActivity, TweensActivity and KidsActivity handle the click; any other host ignores
     * it.
     */
    override fun showItemPage(index: Int, action: GoToAction, content: ContentTypes, view: View?) {
        setLastView(view)
        val activity = (getViewComponent() as PlayerFragment?)?.getActivity()
        activity?.let {
            when (it) {
                is MainActivity -> {
                    it.onCellClick(
                        index,
                        action,
                        content,
                        view
                    )
                }
                is TweensActivity -> {
                    it.onCellClick(
                        index,
                        action,
                        content,
                        view
                    )
                }

                is KidsActivity -> {
                    it.onCellClick(
                        index,
                        action,
                        content,
                        view
                    )
                }
            }
        }
    }

    fun notifyPlayerOnNextCatchUpPlay() {
        getViewComponent()?.notifyPlayerOnNextCatchUpPlay()
    }

    private fun changeScreenState(isResumed: Boolean) {
        EventsBus.getInstance().apply {
            if (hasListeners(EventType.CHANGE_SCREEN_SAVER_STATE)) {
                EventsBus.getInstance()
                    .notifyEvent(EventType.CHANGE_SCREEN_SAVER_STATE, isResumed)
            }
        }
    }

    private fun resetFullContent() {
        resetEof()
        mFullContent = null
    }

    override fun openMagicButtons(view: View?) {
        getViewComponent()?.setLockedChannelButtonFocusable(false)
        // For start over from live, the channel picked by audience is used instead of the stored
        // playId. This local shadows the property.
        val playId = if (getViewComponent()?.getPlayType() ==
            PlayType.START_OVER_FROM_LIVE)
            PlayerManager.getInstance().getRecentChannelByAudience()
        else
            this.playId

        var content: ContentTypes? = null
        when (getViewComponent()?.getPlayType()) {
            PlayType.START_OVER_FROM_LIVE -> {
                val scheduledItem = PlayerManager.getInstance().getCurrentScheduledItem()
                content = ScheduledItemContent(item = scheduledItem)
            }

            PlayType.LINEAR -> {
                val channel = YTVContentManager.getInstance().getChannelById(playId)
                channel?.let {
                    content = ChannelSmallContent(it)
                }
            }

            else -> {
                if (mFullContent != null) {
                    // Catch-up content that is not already a scheduled item is wrapped in one.
                    // Other content goes into the series panel, with itself as the current item
                    // only when it is a scheduled item.
                    if (mFullContent !is YTVScheduledItem && mFullContent!!.isCatchup()) {
                        val scheduledItem = YTVScheduledItem(mFullContent!!)
                        content = ScheduledItemContent(item = scheduledItem)
                    } else {
                        val scheduledItem = when (mFullContent is YTVScheduledItem) {
                            true -> mFullContent as YTVScheduledItem
                            else -> null
                        }
                        content = PlayerPanelSeriesContent(
                            item = mFullContent!!,
                            currentItem = scheduledItem
                        )
                    }
                }

                // With no full content, or none that produced a panel item, the current scheduled
                // item is used.
                if (content == null) {
                    val scheduledItem = PlayerManager.getInstance().getCurrentScheduledItem()
                    content = ScheduledItemContent(item = scheduledItem)
                }
            }

        }

        // Set before dispatching, even when no activity matches or content stays null.
        DataManager.getInstance().setLongClickFromPlayer(true)
        val activity = (getViewComponent() as PlayerFragment?)?.getActivity()
        activity?.let {
            when (it) {
                is MainActivity -> {
                    content?.let { types ->
                        it.onLongClick(
                            0,
                            types.getGoToAction(),
                            types,
                            view = view,
                            isMagic = true
                        )
                    }
                }
                is TweensActivity -> {
                    content?.let { types ->
                        it.onLongClick(
                            0,
                            types.getGoToAction(),
                            types,
                            view = view,
                            isMagic = true
                        )
                    }
                }
                is KidsActivity -> {
                    content?.let { types ->
                        it.onLongClick(
                            0,
                            types.getGoToAction(),
                            types,
                            view = view,
                            isMagic = true
                        )
                    }
                }
            }
        }
    }

    /**
     * A channel counts as locked only while the locked overlay is visible.
     */
    override fun isChannelLocked(): Boolean {
        return (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.lockedChannelView?.visibility == View.VISIBLE
    }

    fun openNumbersPad() {
        // Both panels are hidden before the number pad takes focus.
        setPanelVisibility(isShow = false)
        setLinearPanelVisibility(isShow = false)
        if (isChannelLocked()) { //keep the purchase button as the last view
            setLastView(
                (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.lockedChannelContinuePurchaseButton
            )
        }
    }

}
