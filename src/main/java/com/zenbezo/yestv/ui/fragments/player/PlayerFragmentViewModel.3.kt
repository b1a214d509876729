package com.zenbezo.yestv.ui.fragments.player

import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.models.PlayerKidsChannelProgramsPanelContent
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.recentChannel
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YTVOverlayImageView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlayerFragmentViewModel : LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(),
    PanelView.VodPanelCallback, PanelLinearView.LinearPanelCallback,
    YesPlayerView.PlayerViewCallBack, NextProgramDialogFragment.INextProgramDialogFragment,
    FramePause.PauseCallback {
    private var mPlayType: PlayType? = null
    private var mStartOverContentId: String? = null
    private var mLastPlayPositionBeforePause: Long = 0
    private var mImageUrl: String? = null

    private var channelImageView: ImageView? = null
    private var overlayImageView: YTVOverlayImageView? = null
    private var mFullContent: YTVContent? = null
    private var blockedChannel: String? = null


    //audio / subtitles
    private var mSubtitlesButtonText: String? = null
    private var mAudioButtonText: String? = null
    private var mSubtitlesTracks: ArrayList<String>? = null
    private var mAudioTracks: ArrayList<String>? = null





    fun backToPreviousChannel() {
        // Only live, catch-up and start-over playback can go back a channel. VOD or an unset play
        // type does nothing.
        if (mPlayType == PlayType.LINEAR || mPlayType == PlayType.START_OVER_FROM_LIVE || mPlayType == PlayType.CATCH_UP || mPlayType == PlayType.START_OVER) {
            val previousChannel = DataManager.getInstance().lastChannel
            if (previousChannel != null) {
                val recent = recentChannel
                // Switch only to an unblocked previous channel that differs from the recent one.
                // Nothing happens when there is no recent channel.
                if (recent != null && !previousChannel.isChannelBlocked && previousChannel.id != recent.id) {
                    viewComponent?.changeChannel(previousChannel)
                }
            }
        }

    }

    private val _blueDotChannelTransition: MutableLiveData<Boolean> = MutableLiveData()

    private var _blueDotChannelTransitionId: String? = null

    fun playItemFromPanel(content: YTVContent?) {

        if (content == null || TextUtils.isEmpty(content.id))
            return

        viewComponent?.startLoader()

        // the same item is already playing: restart from the beginning instead of reloading it
        if (TextUtils.equals(content.id, playId)) {
            viewComponent?.getViewDataBinding<FragmentPlayerBinding>()?.playerView?.apply {

                resetLastPosition()

                skipTime(1L)

            }

            return

        }

        // Clear the saved position so the new item starts fresh instead of resuming at the
        // previous item's offset.
        viewComponent?.getViewDataBinding<FragmentPlayerBinding>()?.playerView?.resetLastPosition()

        setPlayType(PlayType.VOD, content.id)

        // Set playId before the fetch so a second tap on the same item takes the restart path
        // above.
        playId = content.id

        model.getFullContent(content.id)

        setPanelVisibility(false)

        viewComponent?.setClockVisibilityState(false)

    }

    override fun playItem(position: Int, contentTypes: ContentTypes?) {


        if (contentTypes is PlayerKidsChannelProgramsPanelContent) {

            // A show airing now plays as the live channel. Any other schedule item plays as
            // scheduled content.
            if (contentTypes.scheduleItem?.isCurrentShow() == true) {
                playChannelContent(contentTypes.scheduleItem?.channelID)
            } else {
                playScheduledItem(contentTypes.scheduleItem)
            }

            // channelContent may be null here, so a null id can reach removeLockChannelView.
            removeLockChannelView(contentTypes.channelContent?.id)

        } else if (contentTypes is PlayerKidsChannelPanelContent) {
            playChannelContent(contentTypes.channelContent.id)
            removeLockChannelView(contentTypes.channelContent.id)

        } else {
            // Non-kids content clears the audio and subtitle state so the previous item's track
            // choices do not carry over.
            mSubtitlesButtonText = null
            mSubtitlesTracks = null
            mAudioTracks = null
            mAudioButtonText = null
            playItemFromPanel(contentTypes?.content)
        }

    }

    fun playItemFromStartOverInPanel(startOverContentItem: YTVContent?) {

        playItemFromPanel(startOverContentItem)

    }
    // State handling

    private val _eofState = MutableStateFlow<EOFState>(EOFState.None)

    private fun updateEOFState(state: EOFState) {
        _eofState.update { state }

    }

    /**
     * First-stage states become FirstEOFDismissed, second-stage states SecondsEOFDismissed, and
     * end-of-content states None. Any other state is left as is.
     */
    fun dismissEOF() {
        when {
            (_eofState.value is EOFState.FirstEOFNextEpisodeWithCredits
                    || _eofState.value is EOFState.FirstEOFBackToLive) ->
                updateEOFState(EOFState.FirstEOFDismissed)

            (_eofState.value is EOFState.SecondEOFNextEpisodeWithBack
                    || _eofState.value is EOFState.SecondEOFBackToLive) ->
                updateEOFState(EOFState.SecondsEOFDismissed)

            (_eofState.value is EOFState.EndOfContentEOFNextEpisode
                    || _eofState.value is EOFState.EndOfContentEOFBackToLive) ->
                updateEOFState(EOFState.None)
        }
    }


    private fun fetchEOFParams(content: YTVContent) {
        viewModelScope.launch {
            fetchEOFParamsJob(content, this@PlayerFragmentViewModel)
        }
    }

    private var playId: String? = null
    private var eofNextContent: YTVContent? = null

    private fun fetchEOFRecommendations(content: YTVContent) {
        Log.i("eof", "no next episode. fetching recommendations")
        // Clear the stale next item before the fetch so it cannot be used while recommendations
        // load.
        eofNextContent = null
        viewModelScope.launch {
            fetchEOFRecommendationsJob(content)
        }
    }

    fun loadLockedChannelView(invalidate: Boolean = false) {

        stopMonitoringChannel()

        // This stores playId in the field. The local declared below shadows it inside this method.
        blockedChannel = playId

        channelImageView =
            viewComponent?.getViewDataBinding<FragmentPlayerBinding>()?.lockedChannelImg

        overlayImageView =
            viewComponent?.getViewDataBinding<FragmentPlayerBinding>()?.playerOverlay

        overlayImageView?.setOverlayType(
            YTVOverlayImageView.YTVOverlayType.PLAYER_OVERLAY
        )

        val options: RequestOptions = RequestOptions()

        // If playId resolves to no channel, fall back to the view's channel id. That fallback
        // needs a non-null viewComponent.
        var blockedChannel = YTVContentManager.getInstance()
            .getChannelById(playId)

        if (blockedChannel == null) {
            blockedChannel = YTVContentManager.getInstance()
                .getChannelById(viewComponent!!.chanelId)
        }

        // Purchase details and button focus appear only on an invalidating call that found a
        // channel.
        if (invalidate && blockedChannel != null) {
            initLockedChannelsPurchaseViews(blockedChannel)
            viewComponent?.requestLockedChannelButtonFocus()

            // The transition flag and activity loader fire only for the channel the transition
            // targeted. The id is cleared below either way, so this fires at most once per
            // transition.
            if (_blueDotChannelTransitionId == blockedChannel.id) {
                _blueDotChannelTransition.postValue(true)
                viewComponent!!.getActivity()?.let {
                    it.changeLoaderState(true)
                }
            }
        }
        viewComponent?.stopLoader()
        _blueDotChannelTransitionId = null
        if (viewComponent?.getPlayType() == PlayType.LINEAR ||
            viewComponent?.getPlayType() == PlayType.CATCH_UP ||
            viewComponent?.getPlayType() == PlayType.CATCH_UP_FROM_EPG ||
            viewComponent?.getPlayType() == PlayType.START_OVER ||
            viewComponent?.getPlayType() == PlayType.START_OVER_FROM_LIVE
        ) {

            // Reset first so an earlier channel's URL is not kept when there is no image view or
            // no image for this channel.
            mImageUrl = null

            channelImageView?.let { view ->

                mImageUrl = getLockedChannelImage(blockedChannel)

                YTVApp.getAppContext()?.let { appContext ->

                    mImageUrl?.let {
                        var requestBuilder =
                            GlideApp.with(appContext).load(it)
                                .signature(ImageCacheSignature())
                                .apply(options.diskCacheStrategy(DiskCacheStrategy.ALL))
                        // Blur only on an invalidating call; BlurTransformation takes radius 10
                        // and sampling 3.
                        if (invalidate)
                            requestBuilder =
                                requestBuilder.apply(
                                    RequestOptions.bitmapTransform(
                                        BlurTransformation(10, 3)
                                    )
                                )

                        requestBuilder.into(view)
                    }
                }
            }
        }

        // Restart the screensaver timer, since the player is set to IDLE below while the lock view
        // shows.
        ScreenSaverManager.getInstance().startTimerForScreenSaver()
        viewComponent?.getViewDataBinding<FragmentPlayerBinding>()?.let { binding ->
            binding.lockedChannelView.visibility = View.VISIBLE
            binding.playerView.setPlayerStateType(PlayerStateType.IDLE)
        }

    }

    private fun initLockedChannelsPurchaseViews(blockedChannel: YTVChannel) {

        val options: RequestOptions = RequestOptions()

        viewComponent?.getViewDataBinding<FragmentPlayerBinding>()?.let { binding ->

            binding.lockedChannelTitle.text = blockedChannel.name
            binding.lockedChannelDescription.text = blockedChannel.synopsis

            YTVApp.getAppContext()?.let { appContext ->
                GlideApp.with(appContext).load(blockedChannel.channelColorImage)
                    .signature(ImageCacheSignature())
                    .apply(options.diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(binding.lockedChannelLogo)

                // The purchase view and blur layer appear only when an app context is available.
                binding.lockedChannelPurchaseView.visibility = View.VISIBLE
                binding.lockedChannelImgBlur.visibility = View.VISIBLE
            }

            // Kids profiles get their own title and description colours, a white overlay, and a
            // 30sp title.
            if (YTVContentManager.getInstance().isKids()) {
                YTVApp.getAppContext()?.let { appContext ->

                    binding.lockedChannelTitle.setTextColor(
                        appContext.getColor(R.color.grey_black)
                    )

                    binding.lockedChannelDescription.setTextColor(
                        appContext.getColor(R.color.gray_585858)
                    )

                    binding.lockedChannelImgBlur.setBackground(
                        appContext.getDrawable(R.color.white_70)
                    )

                }

                binding.lockedChannelTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    30f
                )
                binding.lockedChannelTitle.typeface = ProfileLanguageManager.getInstance()
                    .fontManager?.black
            }

        }
    }


    override fun onViewPaused() {
        super.onViewPaused()

        // Detach the panel callback so panel events do not reach this view model while paused.
        viewComponent?.getViewDataBinding<FragmentPlayerBinding>()?.panel?.setCallback(null)

        // Read the position before releasing the player below. It falls back to 0 when there is no
        // player view.
        mLastPlayPositionBeforePause =
            viewComponent?.getViewDataBinding<FragmentPlayerBinding>()?.playerView?.playerPosition
                ?: 0
        // Only start-over-from-live keeps the content id across the pause.
        if (mPlayType != null && mPlayType!!.equals(PlayType.START_OVER_FROM_LIVE)) {
            if (mFullContent != null)
                mStartOverContentId = mFullContent!!.id
        }

        viewComponent?.getViewDataBinding<FragmentPlayerBinding>()?.playerView?.releasePlayer(
            true
        )

        viewComponent?.stopLoader()

        // For the kids audience, the panel is paused only for linear, catch-up and start-over
        // playback, or when coming from a kids character.
        if (YTVContentManager.getInstance().getAudienceState() == AudienceState.kids) {

            if (viewComponent?.getPlayType() == PlayType.LINEAR ||
                viewComponent?.getPlayType() == PlayType.CATCH_UP ||
                viewComponent?.getPlayType() == PlayType.START_OVER ||
                YTVContentManager.getInstance().isFromKidsCharacter
            ) {
                viewComponent?.getViewDataBinding<FragmentPlayerBinding>()?.panel?.onPause()
            } else return
        }
    }


}
