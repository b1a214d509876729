package com.zenbezo.yestv.ui.fragments.player

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionBiasCalculator
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getChannelNameForQuickActions
import com.zenbezo.yestv.utils.extensions.getNewChannelIfCurrentIsBlock
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.TopViewVisibilityChange
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerFragmentViewModel() : LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(), PanelView.VodPanelCallback,
    PanelLinearView.LinearPanelCallback, YesPlayerView.PlayerViewCallBack,
    NextProgramDialogFragment.INextProgramDialogFragment,
    FramePause.PauseCallback {

    private var mPlayType: PlayType? = null
    var eofNextContent: YTVContent? = null
    private var mFullContent: YTVContent? = null
    private var mShowSkipButton: MutableLiveData<Boolean> = MutableLiveData()
    private var mSkipTime: Long = 0L
    private val channelTopView = MutableLiveData<YTVChannel?>(null)
    private var backToItemPageJob: Job? = null
    var playId: String? = null

    fun setPanelVisibility(show: Boolean) {
        if (show) {
            HintManager.instance.panelWasOpen()
            HintManager.instance.checkHint(HintType.QUICK_ACTION_13, count = 1)
            // Only MainActivity and TweensActivity get the panel hint turned off. KidsActivity is
            // left unchanged.
            if (viewComponent?.activity is MainActivity)
                (viewComponent?.activity as MainActivity?)?.panelHint(false)
            else if (viewComponent?.activity is TweensActivity)
                (viewComponent?.activity as TweensActivity?)?.panelHint(false)
        }
        viewComponent?.viewDataBinding?.panel?.let {
            // Visibility changes only once the panel has an adapter. INVISIBLE keeps its layout
            // space, while the linear panel uses GONE.
            if (it.mAdapter != null) {
                viewComponent?.viewDataBinding?.panel?.visibility = when (show) {
                    true -> View.VISIBLE
                    else -> View.INVISIBLE
                }
            }
        }
        viewComponent?.let {
            (it.viewDataBinding as FragmentPlayerBinding?)?.let {
                it.channelTopView?.setChannelTopViewVisibility(TopViewVisibilityChange.GoneOutOfTop)
            }
        }

        // Cancel the top-view job after hiding the top view so its remaining work does not run.
        viewComponent?.channelTopViewJob?.cancel()
    }

    fun setLinearPanelVisibility(show: Boolean) {
        if (show) {
            HintManager.instance.panelWasOpen()
            HintManager.instance.checkHint(HintType.QUICK_ACTION_13, count = 1)
            if (viewComponent?.activity is MainActivity)
                (viewComponent?.activity as MainActivity?)?.panelHint(false)
            else if (viewComponent?.activity is TweensActivity)
                (viewComponent?.activity as TweensActivity?)?.panelHint(false)
        }
        viewComponent?.let {
            (it.viewDataBinding as FragmentPlayerBinding?)?.let {
                it.panelLinearViewId?.visibility = when (show) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }

        viewComponent?.let {
            (it.viewDataBinding as FragmentPlayerBinding?)?.let {
                it.channelTopView?.setChannelTopViewVisibility(TopViewVisibilityChange.GoneOutOfTop)
            }
        }

        viewComponent?.channelTopViewJob?.cancel()
    }

    /**
     * Cancels the back-to-item-page job before clearing the next content, so the job cannot act on
     * stale end-of-file data.
     */
    fun resetEof() {
        backToItemPageJob?.cancel()
        eofNextContent = null
        updateEOFState(EOFState.None)
    }

    fun backToChannel(backToItemPage: Boolean = false, fromChannelCardClick: Boolean = false) {
        val currentChannel = getChannelNameForQuickActions(viewComponent?.playType == PlayType.LINEAR)
        // Switch to another channel only when the current one is blocked, is not the channel the
        // player already confirmed, and the call did not come from a channel card click; otherwise
        // keep the current channel, which may be null.
        val targetChannel = if (currentChannel?.isChannelBlocked() == true && PlayerManager.getInstance().currentConfirmChannelId != currentChannel.id && !fromChannelCardClick)
            getNewChannelIfCurrentIsBlock()
        else
            currentChannel

        // Every switching step runs only inside the callback given to verifyNonForbiddenChannel.
        // resetEof comes first so a pending back-to-item-page job and the end-of-file state are
        // cleared before the new channel starts.
        verifyNonForbiddenChannel(targetChannel) {
            resetEof()
            setPlayType(PlayType.LINEAR, targetChannel?.id)
            initPanelByAudience()
            playChannel(targetChannel, true, true, true, backToItemPage)
            channelTopView.value = targetChannel
        }
    }

    private fun backToChannelFromCatchUp() {
        val channel = YTVContentManager.instance.getChannelById(PlayerManager.getInstance().currentChannel)
        // The play type, panel and playback are switched only when not already linear. The
        // callback and content-id wiring below runs whenever the channel exists.
        if (viewComponent?.playType != PlayType.LINEAR) {
            // This uses the previous playId, which is overwritten with the channel id just below.
            setPlayType(PlayType.LINEAR, playId)

            initPanelByAudience()
            playChannel(channel, true, true, true, true)
            channelTopView.value = channel
        }
        channel?.let {
            playId = it.id
            stopMonitoringChannel()
            viewComponent?.let {
                (it.viewDataBinding as FragmentPlayerBinding?)?.let {
                    it.panelLinearViewId.setCallback(this)
                    it.playerView.setVideoContentId(playId, PlayType.LINEAR)
                    it.panel.setCallback(this)
                    it.playerView.hideByBack(false)
                }
            }
            setPauseFrameVisibility(false)
        }
    }

    internal fun initPanelByAudience() {
        when (YTVContentManager.instance.audienceState) {
            // Kids mode resets the panel to the linear index and rebuilds its adapter. Other
            // audiences only reattach the linear panel callback.
            AudienceState.kids -> {
                (viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.let { viewDataBinding ->
                    viewDataBinding.panel?.let {
                        it.setIndexForLinear()
                        it.initAdapter(viewComponent.playType, viewComponent?.contentType)
                    }
                }
            }
            else -> {
                (viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.let { viewDataBinding ->
                    viewDataBinding.panelLinearViewId?.setCallback(this)
                }
            }
        }
    }

    fun onSkipClicked(view: View?) {
        (viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.let { viewDataBinding ->
            viewDataBinding.playerView?.skipTime(mSkipTime)
        }
        // The skip button hides after a single skip.
        mShowSkipButton.value = false
    }

    fun setPlayType(playType: PlayType, id: String?) {
        mPlayType = playType
        var arguments = viewComponent?.arguments
        // Start from a fresh Bundle when the fragment has no arguments yet.
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments.putSerializable("arg_play_type", playType)
        arguments.putString("arg_id", id)
        // Fragment arguments cannot be replaced once the state is saved, so the Bundle is then
        // left unattached. mPlayType is still updated either way.
        if (viewComponent.isStateSaved.not())
            viewComponent?.arguments = arguments
    }

    fun getLockedChannelImage(channel: YTVChannel?): String? {
        // Fallback order: the channel's current EPG item image, then the content manager image,
        // then the large landscape image of mFullContent. The result can still be null.
        var imageUrl = channel?.currentEpgScheduledItem?.imgUrl
        if (imageUrl == null) {
            imageUrl = YTVContentManager.instance.imageUrl
        }
        if (imageUrl == null) {
            imageUrl = MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, mFullContent?.media)
        }
        return imageUrl
    }

    fun getChannelOffers() {
        val ytvChannel = getCurrentYtvChannel()
        ytvChannel?.let {
            // Runs in viewModelScope, so the request is cancelled when this ViewModel is cleared.
            this.viewModelScope.launch {
                model?.getChannelOffers(it)
            }
        } ?: viewComponent?.showErrorDialog(ErrorType.ERROR_PURCHASE_CHANNEL)
    }

    override fun onItemLongClickFromLinearPanel(position: Int, goToAction: GoToAction, contentType: ContentTypes, view: View?, maskingData: MaskingData?) {
        viewComponent?.setLockedChannelButtonFocusable(false)
        val currentFocusedView = viewComponent?.view?.findFocus()
        // A long click is handled only while some view in the fragment has focus. That view is
        // stored through setLastView before the activity shows quick actions.
        if (currentFocusedView != null) {
            DataManager.instance.setLongClickFromPlayer(true)
            val data = maskingData ?: MaskingData()
            // Paddings come from the linear panel's y position, which is null when the binding is
            // missing.
            data.setPaddings((viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.panelLinearViewId?.y)
            when (viewComponent?.activity) {
                is MainActivity -> {
                    setLastView(currentFocusedView)
                    (viewComponent?.activity as MainActivity?)?.onLongClick(position, goToAction, contentType, view, false, magicButtonBias = getMagicButtonBias(), maskingData = data)
                }
                is TweensActivity -> {
                    setLastView(currentFocusedView)
                    (viewComponent?.activity as TweensActivity?)?.onLongClick(position, goToAction, contentType, view, magicButtonBias = getMagicButtonBias(), maskingData = data)
                }
                is KidsActivity -> {
                    setLastView(currentFocusedView)
                    (viewComponent?.activity as KidsActivity?)?.onLongClick(position, goToAction, contentType, view, magicButtonBias = getMagicButtonBias(), maskingData = data)
                }
                else -> {
                }
            }
        }
    }

    private fun getMagicButtonBias() =
            QuickActionBiasCalculator.calculatePanelBias((viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.panelLinearViewId)
}
