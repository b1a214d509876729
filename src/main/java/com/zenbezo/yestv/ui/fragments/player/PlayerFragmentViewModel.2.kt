package com.zenbezo.yestv.ui.fragments.player

import android.text.TextUtils
import android.widget.Toast
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.utils.extensions.isDialogShown
import com.zenbezo.yestv.utils.extensions.scaleInBackground
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.network.response.models.YTVContent

/**
 * Drives a player fragment's resume logic and receives the callbacks of its panels, player view,
 * next-program dialog and pause frame.
 */
class PlayerFragmentViewModel :
    LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(), PanelView.VodPanelCallback, PanelLinearView.LinearPanelCallback,
    YesPlayerView.PlayerViewCallBack, NextProgramDialogFragment.INextProgramDialogFragment, FramePause.PauseCallback {

    private var mLastPlayPositionBeforePause: Long = 0
    var playId: String? = null
    private var mPlayType: PlayType? = null
    private var mStartOverContentId: String? = null

    /**
     * On the first resume, playback starts from the fragment's play id and type. On later resumes,
     * the current source is reloaded, possibly switching start-over to live.
     */
    override fun onViewResumed(first: Boolean) {
        super.onViewResumed(first)

        viewComponent?.activity?.scaleInBackground()

        // A player fragment that is not on top only scales the background. It registers no
        // callbacks and loads nothing. Channel monitoring and clearing the deep-link flag are
        // skipped too.
        if (viewComponent?.isPlayerTopFragment() == false){
            return
        }

        viewComponent?.viewDataBinding?.playerView?.setCallBack(this)

        viewComponent?.playType?.let { playType ->
            if (first) {
                playId = viewComponent?.playId
                mPlayType = playType

                // Play ids containing "catchup" ask the player to report the start of playback.
                if(playId != null && playId!!.isNotEmpty() && playId!!.contains("catchup")) {
                    viewComponent?.viewDataBinding?.playerView?.setNeedToNotifyStart(true)
                }

                when (playType) {
                    PlayType.CATCH_UP, PlayType.CATCH_UP_FROM_EPG, PlayType.LINEAR, PlayType.START_OVER -> {
                        // A catch-up opened while the player manager is in the from-pause state
                        // starts paused with the pause frame shown.
                        if (playType.isCatchup && PlayerManager.getInstance().isFromPause) {
                            viewComponent.viewDataBinding?.playerView?.setFromPause()
                            viewComponent.viewDataBinding?.playerView?.setForcePause()
                            PlayerManager.getInstance().setIsFromPause(true)
                            setPauseFrameVisibility(true)
                        }

                        if (YTVContentManager.getInstance().audienceState == AudienceState.kids && playType == PlayType.LINEAR) {
                            viewComponent?.viewDataBinding?.apply {
                                playerView.setVideoContentId(playId, playType)
                                panelLinearViewId.setCallback(this@PlayerFragmentViewModel)
                            }
                        } else {
                            viewComponent?.viewDataBinding?.playerView?.setVideoContentId(playId, playType)
                            // Start-over drops any stored last position.
                            if (viewComponent.playType === PlayType.START_OVER) {
                                viewComponent.viewDataBinding.playerView.resetLastPosition()
                            }
                            viewComponent.viewDataBinding.panelLinearViewId.setCallback(this)
                        }
                    }

                    PlayType.VOD -> {
                        model?.getFullContent(playId)
                    }
                    PlayType.TRAILER,
                    PlayType.PROMOTIONAL_FULL_TRAILER,
                    PlayType.PROMOTIONAL_SMALL_TRAILER -> {
                        viewComponent?.viewDataBinding?.playerView?.setVideoContentId(
                            playId,
                            playType
                        )
                    }
                    PlayType.START_OVER_FROM_LIVE -> {
                        viewComponent?.viewDataBinding?.apply {
                            panelLinearViewId.setCallback(this@PlayerFragmentViewModel)
                            playerView.setFromPause()
                            // With no play id, the source comes from the current channel's EPG
                            // schedule. If there is no current channel, nothing is loaded here.
                            if (playId.isNullOrEmpty()){
                                if (PlayerManager.getInstance().currentChannel != null){
                                    handleEPGScheduleUpdate(PlayerManager.getInstance().currentChannel)
                                }
                            } else {
                                playerView.setVideoContentId(playId, playType)
                            }
                            PlayerManager.getInstance().currentScheduledItem?.let {
                                initPauseFrame(it.content)
                            }
                        }
                    }
                    PlayType.KIDS_PLAY_LIST -> {
                        viewComponent?.viewDataBinding?.apply {
                            playerView.setVideoContentId(playId, playType)
                            panel.initAdapter(playType, viewComponent?.contentType)
                            playerView.setVideoContentId(playId, playType)
                            panel.setCallback(this@PlayerFragmentViewModel)

                            initPauseFrame(YTVContentManager.getInstance().firstKidsPlayListContent)
                        }
                    }
                    else -> {

                    }
                }
            } else {
                // A later resume reloads nothing while the end-of-file sleep screen is showing. It
                // also reloads nothing when the resume came from the deep-link flag. That flag is
                // cleared further down, so only one resume is skipped.
                if (!viewComponent.isShowingEOFSleep && !DataManager.getInstance().isIs12ButtonDeepLink) {

                    if (viewComponent?.isShowingEOFSleep == true){
                        return
                    }

                    playId = viewComponent?.playId
                    mPlayType = viewComponent?.playType

                    if (!TextUtils.isEmpty(playId)) {
                        // Zero means no saved position, so the player keeps its own.
                        if (mLastPlayPositionBeforePause > 0) {
                            viewComponent?.viewDataBinding?.playerView?.setLastPosition(mLastPlayPositionBeforePause)
                        }

                        viewComponent?.viewDataBinding?.playerView?.setNeedToNotifyStart(true)

                        if (mPlayType == PlayType.START_OVER_FROM_LIVE){

                            //If the last time the app was active was more than 10 minutes ago, show Live epg rather than start over
                            val appCloseMinutesTime : Long = 10*60*1000
                            // The threshold is 10 * 60 * 1000 = 600000 ms. For example, a gap of
                            // 600001 ms falls back to live.
                            if ((System.currentTimeMillis() - YTVApp.appWentToBackgroundTime) > appCloseMinutesTime){
                                setPauseFrameVisibility(false)
                                mPlayType = PlayType.LINEAR
                                viewComponent?.viewDataBinding?.panelLinearViewId?.updateSingleSeriesRecyclerView()
                            } else {

                                //Getting current on-air episode, and checking if it's the same id as
                                //the previous start over from live - if so, we should continue start over
                                val currentChannel = YTVContentManager.getInstance().getChannelById(playId)

                                // When no channel matches the play id, the type is chosen from the
                                // id's text instead.
                                currentChannel?.let { channel ->
                                    channel.currentEpgScheduledItem?.let { currentContent ->

                                        if (TextUtils.equals(currentContent.id, mStartOverContentId)){

                                            //If the episode that started due to the start over message is currently on-air,
                                            //don't move to live view, continue start over
                                            viewComponent.viewDataBinding?.apply {
                                                playerView.setFromPause()
                                                playerView.setForcePause()
                                            }

                                            PlayerManager.getInstance().setIsFromPause(true)
                                            setPauseFrameVisibility(false)
                                            startOverFromLive()
                                        } else {
                                            //The on-air episode is not the one that was started over,
                                            //so switch to live and update the panel view
                                            setPauseFrameVisibility(false)
                                            mPlayType = PlayType.LINEAR
                                            viewComponent?.viewDataBinding?.panelLinearViewId?.updateSingleSeriesRecyclerView()
                                        }
                                    } ?: run {
                                        //if no content it return live
                                        setPauseFrameVisibility(false)
                                        mPlayType = PlayType.LINEAR
                                        viewComponent?.viewDataBinding?.panelLinearViewId?.updateSingleSeriesRecyclerView()
                                    }
                                } ?: run {
                                    //No channel found: pick the play type from the play id
                                    setPauseFrameVisibility(false)
                                    if ((playId != null) && playId!!.contains("restart")) {
                                        mPlayType = PlayType.START_OVER_FROM_LIVE
                                    } else {
                                        mPlayType = PlayType.LINEAR
                                    }
                                    viewComponent?.viewDataBinding?.panelLinearViewId?.updateSingleSeriesRecyclerView()
                                }
                            }
                        }

                        // Every type except LINEAR, START_OVER_FROM_LIVE and CATCH_UP comes back
                        // paused. This covers VOD, trailers, the kids playlist, START_OVER and
                        // CATCH_UP_FROM_EPG.
                        if (mPlayType != PlayType.LINEAR && mPlayType != PlayType.START_OVER_FROM_LIVE && mPlayType != PlayType.CATCH_UP){
                            viewComponent.viewDataBinding?.apply {
                                playerView.setFromPause()
                                playerView.setForcePause()
                            }

                            PlayerManager.getInstance().setIsFromPause(true)
                            setPauseFrameVisibility(false)
                        }

                        // START_OVER_FROM_LIVE is left out of the reload. Only the other types
                        // restart the loader and reset the source here.
                        if (mPlayType != PlayType.START_OVER_FROM_LIVE){
                            viewComponent?.startLoader()
                            viewComponent?.viewDataBinding?.playerView?.setVideoContentId(
                                playId,
                                mPlayType
                            )
                        }
                    }

                    if (mPlayType == PlayType.VOD) {
                        viewComponent.viewDataBinding.panel.setCallback(this)
                    }
                }

            }
        } ?: run {
            // A missing play type shows a toast. Monitoring below still runs with whatever
            // mPlayType held before.
            Toast.makeText(YTVApp.appContext,"ERROR IN LOADING CONTENT",Toast.LENGTH_LONG).show()
        }

        // Cleared after the resume branch has read it, so the next resume reloads normally.
        if (DataManager.getInstance().isIs12ButtonDeepLink){
            DataManager.getInstance().isIs12ButtonDeepLink = false
        }

        // Uses mPlayType after any switch above. A start-over that fell back to live is therefore
        // monitored as linear.
        startMonitoringChannel(mPlayType == PlayType.LINEAR)

        // If a dialog is already showing when the player resumes, the player is muted.
        viewComponent.activity?.supportFragmentManager?.let { fragmentManager ->
            if (fragmentManager.isDialogShown()) {
                viewComponent?.viewDataBinding?.playerView?.forceMute()
            }
        }
    }

    /**
     * Monitoring only happens when hosted by MainActivity. Otherwise this does nothing.
     */
    fun startMonitoringChannel(isLinear: Boolean) {
        if(viewComponent.activity is MainActivity) {
            (viewComponent.activity as MainActivity).viewModel?.startMonitoringChannel(
                isLinear,
                viewComponent.viewDataBinding.playerView.playerStateType,
                playId
            )
        }
    }

    fun stopMonitoringChannel() {
        (viewComponent?.activity as? MainActivity)?.viewModel?.stopMonitoringChannel()
    }

    /**
     * A null content leaves the pause frame's content and callback unchanged.
     */
    private fun initPauseFrame(content: YTVContent?) {
        viewComponent?.viewDataBinding?.apply {
            content?.let {
                pauseFrame.setContent(it)
                pauseFrame.setPauseCallback(this@PlayerFragmentViewModel)
            }
        }
    }

}
