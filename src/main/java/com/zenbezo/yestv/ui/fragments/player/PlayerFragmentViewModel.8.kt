package com.zenbezo.yestv.ui.fragments.player

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.audioStringKeyToLang
import com.zenbezo.yestv.utils.extensions.getAudioLang
import com.zenbezo.yestv.utils.extensions.getExternalAppChannel
import com.zenbezo.yestv.utils.extensions.isChannelNoStartOverChannel
import com.zenbezo.yestv.utils.extensions.isSensitiveChannel
import com.zenbezo.yestv.utils.extensions.isSensitiveContent
import com.zenbezo.yestv.utils.extensions.setLanguageSettingField
import com.zenbezo.yestv.utils.extensions.subtitleStringKeyToLang
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import java.util.ArrayList

class PlayerFragmentViewModel : LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(),
    PanelView.VodPanelCallback,
    PanelLinearView.LinearPanelCallback,
    YesPlayerView.PlayerViewCallBack,
    NextProgramDialogFragment.INextProgramDialogFragment,
    FramePause.PauseCallback {

    private var mPlayType: PlayType? = null
    private var mFullContent: YTVContent? = null
    internal var playId: String? = null
    /**
     * Backed by the PlayerManager singleton rather than a field, so the stored view outlives this
     * view model and is shared with anything else that reads PlayerManager.lastView.
     */
    var lastView: View?
        get() = PlayerManager.getInstance().lastView
        set(value) {
            PlayerManager.getInstance().lastView = value
        }

    private val _showExternalAppImage = MutableLiveData<String?>()

    private var mRecapTime: Pair<Long, Long>? = null
    private var mIntroTime: Pair<Long, Long>? = null
    private var mSubtitlesTracks: ArrayList<String>? = null
    private var mAudioTracks: ArrayList<String>? = null
    private var mSubtitlesButtonText: String? = null
    private var mAudioButtonText: String? = null

    override fun onItemLongClickFromVodPanel(
        position: Int,
        action: GoToAction,
        content: ContentTypes,
        view: View?
    ) {

        // Despite its name, this holds the view that has focus inside the fragment, not an
        // activity. If nothing there has focus, the long click is ignored. Otherwise this focused
        // view is what gets stored in lastView.
        val activity = getViewComponent()?.let { it.view?.findFocus() }
        activity?.let {
            // Set before dispatching, and set even when the host activity is none of the three
            // handled types.
            DataManager.getInstance().longClickFromPlayer = true
            getViewComponent()?.activity?.let {
                when (it) {
                    is MainActivity -> {
                        lastView = activity
                        (it as? MainActivity)?.onLongClick(
                            position,
                            action,
                            content,
                            view,
                            true
                        )
                    }
                    is TweensActivity -> {
                        lastView = activity
                        (it as? TweensActivity)?.onLongClick(
                            position,
                            action,
                            content,
                            view,
                            true
                        )
                    }
                    is KidsActivity -> {
                        // The kids variant of onLongClick is called without the trailing true flag
                        // that the other two activities receive.
                        lastView = activity
                        (it as? KidsActivity)?.onLongClick(
                            position,
                            action,
                            content,
                            view
                        )
                    }
                }
            }
        }
    }

    /**
     * Adults get the PIN dialog, titled for sensitive content when the content says so; null
     * content falls back to the regular title. Everyone else gets the tween code dialog.
     */
    override fun showParentalCode(playerPanelContent: ContentTypes?, index: Int) {
        if (YTVContentManager.getInstance().isAdults) {
            val titleKey =
                if (playerPanelContent?.content?.isSensitiveContent() == true)
                    "kParentalControlSensitiveContentTitle"
                else "kParentalControlTitle"


            val dialog = CodeDialogFragment(
                titleKey,
                0,
                ParentalCodeCallback(playerPanelContent, this, index)
            )

            // If the fragment is no longer attached to an activity, no dialog is shown and the
            // request is dropped.
            val ft = getViewComponent()?.activity?.supportFragmentManager
            ft?.let {
                dialog.show(it, CodeDialogFragment.TAG)
            }
        } else {
            val dialog = TweenCodeDialogFragment(
                TweenParentalCodeCallback(
                    playerPanelContent,
                    this,
                    index
                )
            )
            val ft = getViewComponent()?.activity?.supportFragmentManager
            ft?.let {
                dialog.show(it, TweenCodeDialogFragment.TAG)
            }
        }
    }

    override fun showParentalCodeFromPanelChannelItem(index: Int, channel: YTVChannel?) {
        // The panel is moved to the tapped channel before the code dialog opens. The adult
        // dialog's second callback applies the same index again, and the tween path reapplies it
        // on success.
        getViewComponent()?.getViewDataBinding()?.panelLinearViewId?.updateCurrentChannel(index)
        if (YTVContentManager.getInstance().isAdults) {
            val titleKey =
                if (channel != null && channel.isSensitiveChannel())
                    "kParentalControlSensitiveContentTitle"
                else "kParentalControlTitle"

            val dialog = CodeDialogFragment(
                titleKey,
                0,
                object : CodeDialogFragment.CodeDialogCallback {
                    override fun codeDialogDismissedAfterSucceed() {
                        removeLockChannelView(channel?.id)
                        playChannelItem(channel)
                    }

                    override fun codeDialogDismissed() {}
                },
                {
                    // Keep the panel on the channel that asked for the code
                    getViewComponent()?.getViewDataBinding()?.panelLinearViewId?.updateCurrentChannel(index)
                }
            )

            val ft = getViewComponent()?.activity?.supportFragmentManager
            ft?.let {
                dialog.show(it, CodeDialogFragment.TAG)
            }
        } else {
            val dialog = TweenCodeDialogFragment(
                object : TweenCodeDialogFragment.TweenCodeDialogCallback {
                    override fun codeDialogDismissedAfterSucceed() {
                        removeLockChannelView(channel?.id)
                        getViewComponent()?.getViewDataBinding()?.panelLinearViewId?.updateCurrentChannel(index)
                        playChannelItem(channel)
                    }

                    override fun codeDialogDismissed() {}
                }
            )
            val ft = getViewComponent()?.activity?.supportFragmentManager
            ft?.let {
                dialog.show(it, TweenCodeDialogFragment.TAG)
            }
        }
    }

    override fun showParentalCodeFromPanelScheduledItem(
        channelId: String,
        playerPanelContent: ContentTypes?
    ) {
        if (YTVContentManager.getInstance().isAdults) {
            val titleKey =
                if (playerPanelContent?.scheduleItem?.isSensitiveContent() == true)
                    "kParentalControlSensitiveContentTitle"
                else "kParentalControlTitle"

            val dialog = CodeDialogFragment(
                titleKey,
                0,
                object : CodeDialogFragment.CodeDialogCallback {
                    override fun codeDialogDismissedAfterSucceed() {
                        removeLockChannelView(channelId)
                        getViewComponent()?.getViewDataBinding()?.panelLinearViewId
                            ?.scheduledItemClicked(playerPanelContent)
                        playScheduledItem(playerPanelContent?.scheduleItem)
                    }

                    override fun codeDialogDismissed() {}
                }
            )

            val ft = getViewComponent()?.activity?.supportFragmentManager
            ft?.let {
                dialog.show(it, CodeDialogFragment.TAG)
            }
        } else {
            val dialog = TweenCodeDialogFragment(
                object : TweenCodeDialogFragment.TweenCodeDialogCallback {
                    override fun codeDialogDismissedAfterSucceed() {
                        getViewComponent()?.getViewDataBinding()?.panelLinearViewId
                            ?.scheduledItemClicked(playerPanelContent)
                        playScheduledItem(playerPanelContent?.scheduleItem)
                    }

                    override fun codeDialogDismissed() {}
                }
            )
            val ft = getViewComponent()?.activity?.supportFragmentManager
            ft?.let {
                dialog.show(it, TweenCodeDialogFragment.TAG)
            }
        }
    }

    fun playNextEpisode(nextEpisode: YTVContent) {
        // Recap and intro ranges belong to the previous episode and must not carry over to the
        // next one.
        mRecapTime = null
        mIntroTime = null
        getViewComponent()?.let { view ->
            view.getViewDataBinding()?.panel?.setNextEpisodeIndex()
        }
        getViewComponent()?.startLoader()
        getViewComponent()?.let {
            // Resetting the last position keeps the next episode from resuming at the previous
            // episode's offset.
            it.getViewDataBinding()?.playerView?.resetLastPosition()
        }
        // The restart flag is raised before the play type and content change, so it is already set
        // when the new content arrives.
        DataManager.getInstance().isVodRestart = true
        setPlayType(PlayType.VOD, nextEpisode.id)
        playId = nextEpisode.id
        setPanelVisibility(false)
        getViewComponent()?.setClockVisibilityState(false)
        // Content is set last, after play type, playId and UI state all refer to the new episode.
        setFullContent(nextEpisode)
    }


    /**
     * Start over from live whole program
     */
    override fun startOverFromLive() {
        val channel = YTVContentManager.getInstance().getChannelById(
            playId
        )
        if (channel?.logicalNumber.isChannelNoStartOverChannel(channel?.id)) {
            AnalyticsManager.getInstance().logNoCatchUpError(channel?.logicalNumber)
            DataManager.getInstance().setLiveRestart(false)
            YTVNotificationToast(
                YTVApp.getAppContext(),
                NotificationType.ONLY_LINEAR_NO_CATCHUP_CHANNEL,null
            ).show()
        } else {
            // Full content is cleared and channel monitoring stops before the schedule item is
            // checked. If the channel has no current EPG item, they stay cleared and nothing new
            // is loaded.
            mFullContent = null
            stopMonitoringChannel()
            channel?.currentEpgScheduledItem?.let {
                getViewComponent()?.startLoader()
                /**
                 * changed play type if restart
                 */
                PlayerManager.getInstance().setCurrentScheduledItem(it)
                // The field is assigned directly as well as through setPlayType, so both agree
                // before the full content request returns.
                mPlayType = PlayType.START_OVER_FROM_LIVE
                setPlayType(PlayType.START_OVER_FROM_LIVE, playId)
                getModel().getFullContent(it.content.id)
            }
        }
    }

    fun onEPGUpdated() {
        currentYtvChannel?.let { getViewComponent().updateChannelTopViewData(it) }
    }


    override fun removeLockChannelView(channelId: String?) {
        ScreenSaverManager.getInstance().stopScreenSaverTimer()
        val isExternalApp = channelId?.getExternalAppChannel()
        getViewComponent()?.let { view ->
            view.getViewDataBinding()?.let {
                it.lockedChannelView?.visibility = View.GONE
            }
        }
        // The external-app image is cleared when there is no channel id, when the channel is not
        // an external-app channel, or when it requests a play session. For other external-app
        // channels the image stays.
        if (isExternalApp == null || isExternalApp.requestPlaySession) {
            _showExternalAppImage.value = null
        }
    }

    override fun shouldShowPlayerClockOnLinearPanel(value: Boolean) {
        // Hiding the clock also restarts the pause count, so both panel callbacks reset it the
        // same way.
        if (!value) {
            getViewComponent()?.restartPauseCount()
        }
        getViewComponent()?.setClockVisibilityState(value)
    }

    override fun moveFocusToLockedChannelView() {
        // A null answer counts as not locked, and focus is left where it is.
        if (isChannelLocked() == true) {
            getViewComponent()?.requestLockedChannelButtonFocus()
        }
    }

    override fun shouldShowPlayerClockOnPanel(value: Boolean) {
        if (!value) {
            getViewComponent()?.restartPauseCount()
        }
        getViewComponent()?.setClockVisibilityState(value)
    }


    override fun playerAvailableTracks(
        audioTracks: ArrayList<String>,
        subtitleTracks: ArrayList<String>,
        currentAudio: String?,
        currentSubtitle: String?
    ) {
        // Only cached here; nothing is pushed to the view when the player reports its tracks.
        mSubtitlesTracks = subtitleTracks
        mAudioTracks = audioTracks
        mSubtitlesButtonText = currentSubtitle
        mAudioButtonText = currentAudio
    }

    fun setSubtitles(lang: String) {
        // The button text and the player both receive the same converted language, so the two stay
        // in step.
        mSubtitlesButtonText = lang.subtitleStringKeyToLang()
        getViewComponent()?.let { view ->
            view.getViewDataBinding()?.playerView?.changeSubtitleLang(lang.subtitleStringKeyToLang())
        }
    }

    fun setAudio(lang: String) {
        mAudioButtonText = lang.audioStringKeyToLang()
        getViewComponent()?.let { view ->
            view.getViewDataBinding()?.playerView?.changeAudioLang(lang.audioStringKeyToLang())
        }
    }


    fun updateAudioSubtitlesTracks() {
        // The audio setting is rewritten with its own current value. Subtitles are reapplied
        // through setSubtitles, and the stored audio track is then cleared.
        SettingsManager.getInstance().setLanguageSettingField(
            SettingsManager.LanguageSettingType.AUDIO_LANG,
            SettingsManager.getInstance().getAudioLang()
        )
        SettingsManager.getInstance().getSubTitleLang().let {
            setSubtitles(it)
        }
        PlayerManager.getInstance().setCurrentAudioTrack(null)
    }
}
