/*
 * Coordinates one player screen: it takes callbacks from the player view, the VOD panel, the
 * linear panel, the pause frame and the next-program dialog, and decides what to load next for
 * each play type (VOD, linear, catch-up, start over, trailers, kids playlist). The current play id
 * and play type live in fields, are copied into the fragment's arguments by setPlayType, and are
 * pushed into the player view through setVideoContentId. The PlayerManager and DataManager
 * singletons hold the current channel, the scheduled item and the last channel, which other
 * screens share. End-of-file overlays and blue-dot promotions are two state machines kept in
 * StateFlows; playback time reports drive the first, and updateBlueDotAppearanceState gates the
 * second. Locked channels, parental and forbidden-hours codes and purchase results place a locked
 * view or a code dialog in front of playback before it continues.
 */
package com.zenbezo.yestv.ui.fragments.player

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.helpers.BlueDotData
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.BookmarkManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.models.PlayerKidsChannelProgramsPanelContent
import com.zenbezo.yestv.models.PlayerKidsPanelMovieContent
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeContent
import com.zenbezo.yestv.threads.FetchScheduleItemFromStartover
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionBiasCalculator
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.audioStringKeyToLang
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.changeSystemScreenState
import com.zenbezo.yestv.utils.extensions.getAudioLang
import com.zenbezo.yestv.utils.extensions.getChannelNameForQuickActions
import com.zenbezo.yestv.utils.extensions.getExternalAppChannel
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.getNewChannelIfCurrentIsBlock
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isChannelNoStartOverChannel
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestv.utils.extensions.isDialogShown
import com.zenbezo.yestv.utils.extensions.isEgoChannelAtForbiddenHours
import com.zenbezo.yestv.utils.extensions.isMovie
import com.zenbezo.yestv.utils.extensions.isQuickActionOpen
import com.zenbezo.yestv.utils.extensions.isSensitiveChannel
import com.zenbezo.yestv.utils.extensions.isSensitiveContent
import com.zenbezo.yestv.utils.extensions.recentChannel
import com.zenbezo.yestv.utils.extensions.removeQuickActionsBySkipButton
import com.zenbezo.yestv.utils.extensions.scaleInBackground
import com.zenbezo.yestv.utils.extensions.setLanguageSettingField
import com.zenbezo.yestv.utils.extensions.subtitleStringKeyToLang
import com.zenbezo.yestv.views.EOFLayout
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.TopViewVisibilityChange
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YTVOverlayImageView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.BlueDot
import com.zenbezo.yestvsdk.network.response.models.ExternalAppChannel
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.Pair
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The model is PlayerFragmentModel and the view is PlayerFragment, reached through model and
 * viewComponent. The five callback interfaces let the fragment register this single instance with
 * the player view, both panels, the next-program dialog and the pause frame. Most methods
 * therefore work on the fragment's data binding and do nothing when the fragment or its binding is
 * null.
 */
class PlayerFragmentViewModel : LLBaseViewModel<PlayerFragmentModel,
        PlayerFragment>(),
    PanelView.VodPanelCallback,
    PanelLinearView.LinearPanelCallback,
    YesPlayerView.PlayerViewCallBack,
    NextProgramDialogFragment.INextProgramDialogFragment,
    FramePause.PauseCallback {

    /**
     * Id of the channel currently shown behind the locked view. loadLockedChannelView copies it
     * from playId and onPlayerReady clears it. playChannelItem lets a channel with this id through
     * even when it equals the playing id, so a channel unlocked by code can be replayed.
     */
    private var blockedChannel: String? = null
    var isPlayerStopped: Boolean = false

    /**
     * Local copy of the current play type. It can differ from the fragment's playType argument,
     * because some resume branches switch it to LINEAR without calling setPlayType.
     */
    private var mPlayType: PlayType? = null
    /**
     * Id of the content that start over from live was playing when the view paused. On resume and
     * on the start-over button it is compared with the channel's current on-air item to decide
     * whether start over may continue.
     */
    private var mStartOverContentId: String? = null
    /**
     * Recap and intro windows from the content bookmarks, in the same units as the currentTime
     * that getCurrentPlayingTime receives. Each is set to null once its skip button has been
     * shown, so each button appears at most once per content.
     */
    private var mIntroTime: Pair<Long, Long>? = null
    private var mRecapTime: Pair<Long, Long>? = null

    /**
     * Full details of what is playing. EOF state, the pause frame, saved play positions, blue-dot
     * matching and the magic buttons all read it. resetFullContent clears it for linear playback.
     */
    private var mFullContent: YTVContent? = null
    private var mImageUrl: String? = null
    /**
     * Player position captured in onViewPaused. A later resume passes it back to the player view
     * only when it is greater than zero.
     */
    private var mLastPlayPositionBeforePause: Long = 0

    private var channelImageView: ImageView? = null
    private var overlayImageView: YTVOverlayImageView? = null

    /**
     * Next episode for the end-of-file overlay. Null selects the back-to-live variants in
     * getEOFDesiredState and playerStateEndedPlaying.
     */
    internal var eofNextContent: YTVContent? = null
    /**
     * Id handed to the player view. It holds a channel id for linear play and a content or
     * scheduled-item id otherwise. Some branches test it for the text "catchup" or "restart".
     */
    internal var playId: String? = null

    /**
     * End of the recap or intro window that last showed the skip button. onSkipClicked passes it
     * to skipTime.
     */
    private var mSkipTime: Long = 0

    /**
     * Text of the skip button, resolved from a string key in showSkipButton.
     */
    var mSkipButtonText = MutableLiveData<String>()

    /**
     * Visibility of the skip button. It starts false, turns true in showSkipButton, and turns
     * false again on click or when the delayed hide runs.
     */
    var mShowSkipButton = MutableLiveData<Boolean>()

    /**
     * Makes the next-program dialog appear at most once per catch-up item. It is reset when a new
     * scheduled item or channel starts.
     */
    private var mNextProgramDialogShown: Boolean = false

    /**
     * Time the blue dot was shown. getMillisSinceBlueDotAppearance reads it once and clears it, so
     * only the first interaction after a showing gets a duration.
     */
    private var _blueDotAppearanceTime: Long? = null
    /**
     * Channel id chosen by a MoveToChannel blue dot. If that channel then loads as locked,
     * loadLockedChannelView posts true to the transition LiveData. Every locked-view load clears
     * it.
     */
    private var _blueDotChannelTransitionId: String? = null
    /**
     * Set before a blue-dot check coroutine starts and cleared when it finishes, so
     * checkBlueDotConditions does not start a second fetch while one is running.
     */
    private val isBlueDotCheckInProcess = AtomicBoolean(false)

    /**
     * Slide image for an external-app channel. showExternalAppChannel sets it, and
     * removeLockChannelView clears it unless the channel is an external app that does not request
     * a play session.
     */
    private val _showExternalAppImage = MutableLiveData<String?>()
    private val showExternalAppImage: LiveData<String?> = _showExternalAppImage

    /**
     * Posted true when a blue-dot channel switch lands on a locked channel.
     */
    private val _blueDotChannelTransition = MutableLiveData<Boolean>()
    private val blueDotChannelTransition: LiveData<Boolean> = _blueDotChannelTransition

    /**
     * Blue-dot state, starting at None. It changes only through updateBlueDotAppearanceState,
     * which enforces the allowed transitions.
     */
    private val _blueDotAppearanceState: MutableStateFlow<BlueDotAppearanceState> =
        MutableStateFlow(BlueDotAppearanceState.None)
    private val blueDotAppearanceState: StateFlow<BlueDotAppearanceState> = _blueDotAppearanceState

    internal val _goToNextChannelFromBlockChannel: MutableLiveData<Int> = MutableLiveData()
    private val goToNextChannelFromBlockChannel: LiveData<Int> = _goToNextChannelFromBlockChannel


    /**
     * Purchase details posted by onPurchaseProcessDone, which may run off the main thread, hence
     * postValue.
     */
    private val _purchaseData = MutableLiveData<PurchaseDetailsData.PurchaseData>()
    private val purchaseData: LiveData<PurchaseDetailsData.PurchaseData> = _purchaseData

    /**
     * The channel the back-to-live paths last switched to, published so the channel top view can
     * update.
     */
    val channelTopView = MutableLiveData<YTVChannel?>(null)

    /**
     * EOF overlay state. asLiveData collects the flow only while the LiveData has observers. A
     * StateFlow drops a value equal to the current one, so setting the same data object or an
     * equal data class again emits nothing.
     */
    private val _eofState = MutableStateFlow<EOFState>(EOFState.None)
    val eofState: LiveData<EOFState> = _eofState.asLiveData()

    /**
     * Sets the skip button to false at construction, so observers see hidden rather than no value.
     */
    init {
        mShowSkipButton.value = false
    }

    fun getBlockedChannel(): String? {
        return blockedChannel
    }

    fun setBlockedChannel(blockedChannel: String?) {
        this.blockedChannel = blockedChannel
    }

    fun getShowExternalAppImage(): LiveData<String?> {
        return showExternalAppImage
    }

    fun getBlueDotChannelTransition(): LiveData<Boolean> {
        return blueDotChannelTransition
    }

    fun getBlueDotAppearanceState(): StateFlow<BlueDotAppearanceState> {
        return blueDotAppearanceState
    }

    fun getGoToNextChannelFromBlockChannel(): LiveData<Int> {
        return goToNextChannelFromBlockChannel
    }


    var mAudioButtonText: String? = null
    var mSubtitlesButtonText: String? = null
    var mSubtitlesTracks: ArrayList<String>? = null
    var mAudioTracks: ArrayList<String>? = null

    fun getPurchaseData(): LiveData<PurchaseDetailsData.PurchaseData> {
        return purchaseData
    }

    private var job: Job? = null
    /**
     * Non-null while a handleEPGScheduleUpdate coroutine runs, which lets that method drop
     * overlapping requests.
     */
    private var scheduleUpdateJob: Job? = null
    /**
     * Pending idle timeout that presses back from an end-of-content EOF state. It is cancelled by
     * resetEof or replaced by a new count.
     */
    private var backToItemPageJob: Job? = null

    fun getJob(): Job? {
        return job
    }

    fun setJob(job: Job?) {
        this.job = job
    }

    fun getScheduleUpdateJob(): Job? {
        return scheduleUpdateJob
    }

    fun setScheduleUpdateJob(scheduleUpdateJob: Job?) {
        this.scheduleUpdateJob = scheduleUpdateJob
    }

    /**
     * On the first resume this reads the play id and type from the fragment and starts the
     * matching player path. Later resumes restore the paused position and decide again whether
     * start over from live can continue. Every top-fragment resume then restarts channel
     * monitoring and mutes the player if a dialog covers it.
     */
    override fun onViewResumed(first: Boolean) {
        super.onViewResumed(first)

        viewComponent?.activity?.scaleInBackground()

        // Only the fragment on top wires callbacks. Other instances return here, before channel
        // monitoring starts.
        if (viewComponent?.isPlayerTopFragment() == false){
            return
        }

        // The callback is registered again on each resume, because onViewPaused releases the
        // player.
        viewComponent?.viewDataBinding?.playerView?.setCallBack(this)

        viewComponent?.playType?.let { playType ->
            if (first) {
                playId = viewComponent?.playId
                mPlayType = playType

                // Ids containing "catchup" turn on start notification before the player view loads
                // them.
                if(playId != null && playId!!.isNotEmpty() && playId!!.contains("catchup")) {
                    viewComponent?.viewDataBinding?.playerView?.setNeedToNotifyStart(true)
                }

                when (playType) {
                    PlayType.CATCH_UP, PlayType.CATCH_UP_FROM_EPG, PlayType.LINEAR, PlayType.START_OVER -> {
                        // A catch-up that was left paused comes back forced paused: the
                        // PlayerManager flag stays true and the pause frame is shown, so playback
                        // waits for the user.
                        if (playType.isCatchup() && PlayerManager.getInstance().isFromPause) {
                            viewComponent.viewDataBinding?.playerView?.setFromPause()
                            viewComponent.viewDataBinding?.playerView?.setForcePause()
                            PlayerManager.getInstance().setIsFromPause(true)
                            setPauseFrameVisibility(true)
                        }

                        // Kids linear play only loads the stream and hooks the linear panel. Other
                        // types in this group also clear the last position when the type is
                        // START_OVER, so it plays from the beginning.
                        if (YTVContentManager.getInstance().audienceState == AudienceState.kids && playType == PlayType.LINEAR) {
                            viewComponent?.viewDataBinding?.apply {
                                playerView.setVideoContentId(playId, playType)
                                panelLinearViewId.setCallback(this@PlayerFragmentViewModel)
                            }
                        } else {
                            viewComponent?.viewDataBinding?.playerView?.setVideoContentId(playId, playType)
                            if (viewComponent.playType === PlayType.START_OVER) {
                                viewComponent.viewDataBinding.playerView.resetLastPosition()
                            }
                            viewComponent.viewDataBinding.panelLinearViewId.setCallback(this)
                        }
                    }

                    // VOD does not load the stream here. setFullContent starts it, calling
                    // setVideoContentId once the full content is set.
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
                    // Start over from live without a play id falls back to the live stream of
                    // PlayerManager's current channel. The pause frame is filled from the current
                    // scheduled item when there is one.
                    PlayType.START_OVER_FROM_LIVE -> {
                        viewComponent?.viewDataBinding?.apply {
                            panelLinearViewId.setCallback(this@PlayerFragmentViewModel)
                            playerView.setFromPause()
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
                    // The kids playlist initializes the panel adapter for this play type and fills
                    // the pause frame from the first playlist content.
                    PlayType.KIDS_PLAY_LIST -> {
                        viewComponent?.viewDataBinding?.apply {
                            playerView.setVideoContentId(playId, playType)
                            panel.initAdapter(playType, viewComponent?.contentType)
                            playerView.setVideoContentId(playId, playType)
                            panel.callback = this@PlayerFragmentViewModel

                            initPauseFrame(YTVContentManager.getInstance().firstKidsPlayListContent)
                        }
                    }
                    else -> {

                    }
                }
            } else {
                // Later resumes do nothing while the EOF sleep view is showing or while the
                // deep-link flag is set. The flag is cleared after this branch, so the next resume
                // reloads normally.
                if (!viewComponent.isShowingEOFSleep() && !DataManager.getInstance().isIs12ButtonDeepLink) {

                    if (viewComponent?.isShowingEOFSleep() == true){
                        return
                    }

                    playId = viewComponent?.playId
                    mPlayType = viewComponent?.playType

                    // An empty play id leaves the player as it is and skips the reload entirely.
                    if (!TextUtils.isEmpty(playId)) {
                        if (mLastPlayPositionBeforePause > 0) {
                            viewComponent?.viewDataBinding?.playerView?.setLastPosition(mLastPlayPositionBeforePause)
                        }

                        viewComponent?.viewDataBinding?.playerView?.setNeedToNotifyStart(true)

                        // Start over from live is checked again on resume because the live program
                        // may have moved on while the app was away.
                        if (mPlayType == PlayType.START_OVER_FROM_LIVE){

                            //If the last time the app was active was more than 10 minutes ago, show Live epg rather than start over
                            val appCloseMinutesTime : Long = 10*60*1000
                            // 10*60*1000 is 600000 ms. For example, with 610000 ms since going to
                            // the background the player drops to linear; with 590000 ms it checks
                            // the on-air program instead.
                            if ((System.currentTimeMillis() - YTVApp.appWentToBackgroundTime) > appCloseMinutesTime){
                                setPauseFrameVisibility(false)
                                // mPlayType changes here without setPlayType, so the fragment
                                // arguments keep the old type while the reload below loads playId
                                // as linear.
                                mPlayType = PlayType.LINEAR
                                viewComponent?.viewDataBinding?.panelLinearViewId?.updateSingleSeriesRecyclerView()
                            } else {

                                //Getting current on-air episode, and checking if it's the same id as
                                //the previous start over from live - if so, we should continue start over
                                val currentChannel = YTVContentManager.getInstance().getChannelById(playId)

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
                                            // startOverFromLive fetches the on-air program's full
                                            // content again and restarts it, so the reload below
                                            // is skipped for this case.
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

                        // Every other type, including VOD, START_OVER and CATCH_UP_FROM_EPG, comes
                        // back forced paused with the pause frame hidden.
                        if (mPlayType != PlayType.LINEAR && mPlayType != PlayType.START_OVER_FROM_LIVE && mPlayType != PlayType.CATCH_UP){
                            viewComponent.viewDataBinding?.apply {
                                playerView.setFromPause()
                                playerView.setForcePause()
                            }

                            PlayerManager.getInstance().setIsFromPause(true)
                            setPauseFrameVisibility(false)
                        }

                        // A path that left mPlayType at START_OVER_FROM_LIVE is not reloaded here.
                        // The continue case has already gone through startOverFromLive.
                        if (mPlayType != PlayType.START_OVER_FROM_LIVE){
                            viewComponent?.startLoader()
                            viewComponent?.viewDataBinding?.playerView?.setVideoContentId(
                                playId,
                                mPlayType
                            )
                        }
                    }

                    // The VOD panel callback is restored because onViewPaused sets it to null.
                    if (mPlayType == PlayType.VOD) {
                        viewComponent.viewDataBinding.panel.callback = this
                    }
                }

            }
        } ?: run {
            // Without a play type on the fragment nothing can be loaded. The code still falls
            // through to the monitoring start below.
            Toast.makeText(YTVApp.appContext,"ERROR IN LOADING CONTENT",Toast.LENGTH_LONG).show()
        }

        // The deep-link flag is consumed once: the resume that saw it skipped the reload, and it
        // is cleared so the next resume reloads.
        if (DataManager.getInstance().isIs12ButtonDeepLink){
            DataManager.getInstance().isIs12ButtonDeepLink = false
        }

        // The linear flag comes from mPlayType, which the resume branches above may have changed.
        startMonitoringChannel(mPlayType == PlayType.LINEAR)

        viewComponent.activity?.supportFragmentManager?.let { fragmentManager ->
            if (fragmentManager.isDialogShown()) {
                // A dialog already covering the player, such as a code prompt, keeps playback
                // silent.
                viewComponent?.viewDataBinding?.playerView?.forceMute()
            }
        }
    }

    /**
     * Monitoring runs only under MainActivity. The current player state and play id are handed to
     * the activity's view model; other activities are never monitored.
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
     * Null content leaves the pause frame untouched. Otherwise the frame gets the content and this
     * instance as its pause callback.
     */
    private fun initPauseFrame(content: YTVContent?) {
        viewComponent?.viewDataBinding?.apply {
            content?.let {
                pauseFrame.setContent(it)
                pauseFrame.setPauseCallback(this@PlayerFragmentViewModel)
            }
        }
    }

    /**
     * Applies only to broadcast-like play types. It switches to DataManager.lastChannel only when
     * a recent channel exists, the previous channel is not blocked, and its id differs from the
     * recent one; otherwise nothing happens.
     */
    fun backToPreviousChannel() {
        if (mPlayType == PlayType.LINEAR || mPlayType == PlayType.START_OVER_FROM_LIVE || mPlayType == PlayType.CATCH_UP || mPlayType == PlayType.START_OVER) {
            val previousChannel = DataManager.getInstance().lastChannel
            if (previousChannel != null) {
                val recent = recentChannel
                if (recent != null && !previousChannel.isChannelBlocked() && previousChannel.id != recent.id) {
                    viewComponent?.changeChannel(previousChannel)
                }
            }
        }

    }

    /**
     * Plays a VOD item picked in the panel. Null content or an empty id is ignored.
     */
    fun playItemFromPanel(content: YTVContent?) {

        if (content == null || TextUtils.isEmpty(content.id))
            return

        viewComponent?.startLoader()

        // the same item is already playing: restart from the beginning instead of reloading it
        if (TextUtils.equals(content.id, playId)) {
            viewComponent?.getViewDataBinding()?.playerView?.apply {

                resetLastPosition()

                skipTime(1L)

            }

            return

        }

        viewComponent?.getViewDataBinding()?.playerView?.resetLastPosition()

        // setPlayType runs first so the fragment arguments carry the new id and VOD type before
        // the fetch. The model then loads the full content, and the panel and clock are hidden.
        setPlayType(PlayType.VOD, content.id)

        playId = content.id

        model.getFullContent(content.id)

        setPanelVisibility(false)

        viewComponent?.setClockVisibilityState(false)

    }

    /**
     * Kids program cells play either the live channel or a scheduled item, and kids channel cells
     * play the channel. Both clear the locked view for that channel. Any other cell is treated as
     * VOD.
     */
    override fun playItem(position: Int, contentTypes: ContentTypes?) {


        if (contentTypes is PlayerKidsChannelProgramsPanelContent) {

            // A program on air now is played as the live channel. Past or future programs go
            // through playScheduledItem and its catch-up checks.
            if (contentTypes.scheduleItem?.isCurrentShow() == true) {
                playChannelContent(contentTypes.scheduleItem?.channelID)
            } else {
                playScheduledItem(contentTypes.scheduleItem)
            }

            removeLockChannelView(contentTypes.channelContent?.id)

        } else if (contentTypes is PlayerKidsChannelPanelContent) {
            playChannelContent(contentTypes.channelContent.id)
            removeLockChannelView(contentTypes.channelContent.id)

        } else {
            // Track choices are cleared so playerAvailableTracks fills them again for the new
            // item.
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


    private fun updateEOFState(state: EOFState) {
        _eofState.update { state }

    }

    /**
     * First-stage overlays become FirstEOFDismissed, second-stage ones SecondsEOFDismissed, and
     * end-of-content ones None. getEOFDesiredState allows a second stage after FirstEOFDismissed
     * but nothing after SecondsEOFDismissed, until resetEof sets None again.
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


    /**
     * Launched in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    private fun fetchEOFParams(content: YTVContent) {
        viewModelScope.launch {
            fetchEofParams(content)
        }
    }


    /**
     * eofNextContent is cleared first, so any EOF state chosen while recommendations load uses the
     * back-to-live variants.
     */
    fun fetchEOFRecommendations(content: YTVContent) {
        Log.i("eof", "no next episode. fetching recommendations")
        eofNextContent = null
        viewModelScope.launch {
            loadEofRecommendations(content)
        }
    }

    /**
     * Stops monitoring, records the blocked id and finds the channel by playId, falling back to
     * the fragment's chanelId. With invalidate it fills and focuses the purchase views and checks
     * for a pending blue-dot channel switch. Broadcast types also load the channel's image,
     * blurred when invalidating. Finally the locked view is shown and the player state set to
     * IDLE.
     */
    fun loadLockedChannelView(invalidate: Boolean = false) {

        stopMonitoringChannel()

        blockedChannel = playId

        channelImageView =
            viewComponent?.getViewDataBinding()?.lockedChannelImg

        overlayImageView =
            viewComponent?.getViewDataBinding()?.playerOverlay

        overlayImageView?.setOverlayType(
            YTVOverlayImageView.YTVOverlayType.PLAYER_OVERLAY
        )

        val options: RequestOptions = RequestOptions()

        // This local shadows the blockedChannel field, which already holds the id.
        var blockedChannel = YTVContentManager.getInstance()
            .getChannelById(playId)

        if (blockedChannel == null) {
            blockedChannel = YTVContentManager.getInstance()
                .getChannelById(viewComponent!!.chanelId)
        }

        if (invalidate && blockedChannel != null) {
            initLockedChannelsPurchaseViews(blockedChannel)
            viewComponent?.requestLockedChannelButtonFocus()

            // The locked channel is the one a MoveToChannel blue dot just switched to, so
            // observers are told and the activity's loader is turned on.
            if (_blueDotChannelTransitionId == blockedChannel.id) {
                _blueDotChannelTransition.postValue(true)
                viewComponent!!.getActivity()?.let {
                    it.changeLoaderState(true)
                }
            }
        }
        viewComponent?.stopLoader()
        // Cleared on every call, so only the first locked load after a blue-dot switch counts as
        // that switch.
        _blueDotChannelTransitionId = null
        if (viewComponent?.playType == PlayType.LINEAR ||
            viewComponent?.playType == PlayType.CATCH_UP ||
            viewComponent?.playType == PlayType.CATCH_UP_FROM_EPG ||
            viewComponent?.playType == PlayType.START_OVER ||
            viewComponent?.playType == PlayType.START_OVER_FROM_LIVE
        ) {

            // Cleared first so a channel with no image does not keep the previous URL.
            mImageUrl = null

            channelImageView?.let { view ->

                mImageUrl = getLockedChannelImage(blockedChannel)

                YTVApp.getAppContext()?.let { appContext ->

                    mImageUrl?.let {
                        var requestBuilder =
                            GlideApp.with(appContext).load(it)
                                .signature(ImageCacheSignature())
                                .apply(options.diskCacheStrategy(DiskCacheStrategy.ALL))
                        // The blur is applied only for the invalidate case, where the purchase
                        // panel sits on top of the image.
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

        // Idle behind the locked view starts the screen-saver countdown.
        ScreenSaverManager.getInstance().startTimerForScreenSaver()
        viewComponent?.getViewDataBinding()?.let { binding ->
            binding.lockedChannelView.visibility = View.VISIBLE
            // IDLE marks the player as not playing while the locked view covers it.
            binding.playerView.setPlayerStateType(PlayerStateType.IDLE)
        }

    }

    /**
     * Fills the purchase panel with the channel name, synopsis and color logo, and shows it over a
     * blurred backdrop. The kids audience gets darker text colors, a translucent white backdrop
     * and a 30sp title in the black font.
     */
    private fun initLockedChannelsPurchaseViews(blockedChannel: YTVChannel) {

        val options: RequestOptions = RequestOptions()

        viewComponent?.getViewDataBinding()?.let { binding ->

            binding.lockedChannelTitle.text = blockedChannel.name
            binding.lockedChannelDescription.text = blockedChannel.synopsis

            YTVApp.getAppContext()?.let { appContext ->
                GlideApp.with(appContext).load(blockedChannel.channelColorImage)
                    .signature(ImageCacheSignature())
                    .apply(options.diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(binding.lockedChannelLogo)

                binding.lockedChannelPurchaseView.visibility = View.VISIBLE
                binding.lockedChannelImgBlur.visibility = View.VISIBLE
            }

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


    /**
     * Clears the panel callback and saves the position. Under start over from live it keeps the
     * playing content id for the resume check, then releases the player and stops the loader. Kids
     * screens pause their panel only for linear, catch-up, start over or character playback.
     */
    override fun onViewPaused() {
        super.onViewPaused()

        viewComponent?.getViewDataBinding()?.panel?.callback = null

        mLastPlayPositionBeforePause =
            viewComponent?.getViewDataBinding()?.playerView?.playerPosition
                ?: 0
        // The id is saved only when full content exists; otherwise the previous value stays.
        if (mPlayType != null && mPlayType!!.equals(PlayType.START_OVER_FROM_LIVE)) {
            if (mFullContent != null)
                mStartOverContentId = mFullContent!!.id
        }

        viewComponent?.getViewDataBinding()?.playerView?.releasePlayer(
            true
        )

        viewComponent?.stopLoader()

        if (YTVContentManager.getInstance().getAudienceState() == AudienceState.kids) {

            if (viewComponent?.playType == PlayType.LINEAR ||
                viewComponent?.playType == PlayType.CATCH_UP ||
                viewComponent?.playType == PlayType.START_OVER ||
                YTVContentManager.getInstance().isFromKidsCharacter
            ) {
                viewComponent?.getViewDataBinding()?.panel?.onPause()
            } else return
        }
    }

    /**
     * resetEof runs before fetchEOFParams so a next episode left from the previous content cannot
     * leak into the new one. Start over from live plays the content's restart id, or falls back to
     * live when there is none. Every other type records the content as PlayerManager's next
     * content, marks it in the panel, loads it, and reads recap and intro windows from its
     * bookmarks.
     */
    fun setFullContent(content: YTVContent) {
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

        if (mPlayType == PlayType.START_OVER_FROM_LIVE) {
            if (!TextUtils.isEmpty(content.restartContentId)) {
                val restartContentId = content.restartContentId
                val viewComponent = viewComponent
                if (viewComponent != null) {
                    val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
                    if (binding != null) {
                        binding.playerView.setNeedToNotifyStart(true)
                        binding.playerView.setVideoContentId(restartContentId, mPlayType)
                        // The player view gets the program's own duration rather than that of the
                        // live stream behind it.
                        binding.playerView.setFixedDuration(content.duration.toLong())
                    }
                }
            } else {
                handleEPGScheduleUpdate(PlayerManager.getInstance().getCurrentChannel())
            }
        } else {
            // A PlayerPanelMovieContent wrapper is stored regardless of content type.
            // setPauseFrameVisibility later falls back to its content.
            PlayerManager.getInstance()
                .setNextContent(PlayerPanelMovieContent(content, null, true))

            val viewComponent = viewComponent
            if (viewComponent != null) {
                val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
                if (binding != null) {
                    updateCurrentPlayingItemPanel(content)

                    binding.playerView.setNeedToNotifyStart(true)
                    binding.playerView.setVideoContentId(playId, viewComponent.playType)
                    binding.panel.initAdapter(viewComponent.playType, content.contentType)
                    binding.panel.callback = this
                }
            }
            // The windows are read only on this path. Start over from live never shows skip
            // buttons, and getCurrentPlayingTime checks them for VOD only.
            mRecapTime = BookmarkManager.getInstance().getRecapTime(content.bookmarks)
            mIntroTime = BookmarkManager.getInstance().getIntroTime(content.bookmarks)
        }

    }

    /**
     * Only the kids audience gets a title, the last swimlane title; the others pass null.
     */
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

    /**
     * Episodes and shows use the episodes panel list; everything else uses the movies list. Every
     * item is set again, so the previous item turns off. For example, with items A, B, C and
     * content B, only B ends up playing.
     */
    private fun updateCurrentPlayingItemPanel(content: YTVContent) {
        val bIsSeries = content.contentType == YTVContentType.episode ||
                content.contentType == YTVContentType.show

        val items = if (bIsSeries) YTVContentManager.getInstance().episodesPanelList
        else YTVContentManager.getInstance().moviesPanelList

        if (items != null) {
            for (item in items) {

                if (bIsSeries) {
                    if (item is PlayerPanelSeriesContent) {
                        item.isPlaying = item.content?.id == content.id
                    }
                    if (item is PlayerKidsPanelSeriesContent) {
                        item.isPlaying = item.content?.id == content.id
                    }
                } else {
                    if (item is PlayerPanelMovieContent) {
                        item.isPlaying = item.content?.id == content.id
                    }
                    if (item is PlayerKidsPanelMovieContent) {
                        item.isPlaying = item.content?.id == content.id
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
            // Returns unless the channel is the blocked one, or the type is start over. Otherwise
            // it returns when the channel is null, has an empty id, or equals playId outside
            // catch-up. For example, playing channel 5 live and selecting 5 again returns here,
            // but selecting 5 after unlocking it passes.
            return
        }

        mSubtitlesButtonText = null
        mSubtitlesTracks = null
        mAudioTracks = null
        mAudioButtonText = null
        // Re-arms the next-program dialog for whatever the new channel leads to.
        mNextProgramDialogShown = false

        // The channel being left is stored as DataManager.lastChannel, so backToPreviousChannel
        // can return to it. Catch-up ids resolve to their channel first.
        val lastChannel =
            YTVContentManager.getInstance().getChannelById(getLastChannelId())

        if (lastChannel != null) {
            DataManager.getInstance().lastChannel = lastChannel
        }

        playChannelContent(channel?.id)
    }

    /**
     * For ids containing "catchup", returns the channel of mFullContent when it is a
     * YTVScheduledItem. Otherwise it returns playId, or an empty string when playId is null.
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
     * Promotes a preview player to full-screen linear playback. The preview callback is dropped
     * and this instance registered before the player view switches its data.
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

        if (viewComponent != null) {
            val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
            if (binding != null) {
                binding.playerView.setCallBack(this)
            }
        }

        if (viewComponent != null) {
            val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
            if (binding != null) {
                binding.playerView.updateLinearPlayerDataToLinearFullScreen()
            }
        }
    }

    /**
     * An empty id is ignored. updateDataOnPlayingLinear sets playId to channelId, which the load
     * below then uses.
     */
    private fun playChannelContent(channelId: String?) {
        if (!TextUtils.isEmpty(channelId)) {
            val viewComponent = viewComponent
            viewComponent?.startLoader()
            updateDataOnPlayingLinear(channelId!!)

            val binding = viewComponent.viewDataBinding as FragmentPlayerBinding?
            binding!!.playerView.setVideoContentId(playId, PlayType.LINEAR)
        }
    }

    /**
     * Order matters here. The channel is looked up by the old playId and saved as last channel
     * before playId changes; the lookup after the assignment finds the new channel for the
     * fragment.
     */
    private fun updateDataOnPlayingLinear(channelId: String) {
        setPauseFrameVisibility(false)
        var channel = YTVContentManager.getInstance().getChannelById(getPlayId())
        if (channel != null) {
            DataManager.getInstance().lastChannel = channel
        }
        mSubtitlesButtonText = null
        mSubtitlesTracks = null
        mAudioTracks = null
        mAudioButtonText = null

        // The fragment's arguments are rewritten for linear play of this channel.
        viewComponent.setBundleForLinear(channelId)
        playId = channelId
        startMonitoringChannel(true)


        (viewComponent.viewDataBinding as FragmentPlayerBinding?)!!.panelLinearViewId.clearCurrentCatchUpItem(
            false
        )
        (viewComponent.viewDataBinding as FragmentPlayerBinding?)!!.panelLinearViewId.setCallback(
            this
        )
        // PlayerManager mirrors the id and type for other screens.
        PlayerManager.getInstance().setCurrentPlayContentId(playId)
        PlayerManager.getInstance().setCurrentPlayType(PlayType.LINEAR)

        channel = YTVContentManager.getInstance().getChannelById(getPlayId())
        if (channel != null)
            viewComponent.mCurrentZappingChannel = channel

        setPlayType(PlayType.LINEAR, playId)

        //reset old data
        resetFullContent()

        // Linear play has no program, so code that falls back to the scheduled item, such as the
        // pause frame, does not pick a stale one.
        PlayerManager.getInstance().setCurrentScheduledItem(null)
    }
    //endregion


    //region play schedule item from panel
    override fun playScheduledItem(item: YTVScheduledItem?) {
        // Blocked content on a channel other than the one PlayerManager reports as confirmed opens
        // the parental code dialog. On success the dialog calls this method again.
        if (
            item != null
            &&
            item.isContentBlocked()
            &&
            item.channelID != PlayerManager.getInstance().currentConfirmChannelId
        ) {
            val channelId = item.channelID
            showParentalCodeFromPanelScheduledItem(channelId, ScheduledItemContent(item))
        } else {

            if (item != null && item.id.length > 0) {
                // A catch-up item is not a live channel, so channel monitoring stops.
                if (item.isCatchup) {
                    stopMonitoringChannel()
                }

                // An item already over but not yet marked catch-up is handed to the model to fetch
                // its catch-up version. For example, an item with isCatchup false whose endDate
                // passed one second ago goes that way.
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
                // The item's channel becomes the current channel and is saved to the recent
                // channels.
                PlayerManager.getInstance().saveChannelToRecants(item.currentChannelId)

                // Runs before playId changes, so it resolves the channel being left. It is stored
                // only when it differs from the item's channel, so moving between programs of one
                // channel keeps the earlier last channel.
                val channel = ChannelsManager.getInstance().getChannel(getLastChannelId())
                if (channel != null && channel.id != item.currentChannelId) {
                    DataManager.getInstance().lastChannel = channel
                }
                PlayerManager.getInstance().setCurrentScheduledItem(item)


                playId = item.id

                val binding = viewComponent?.viewDataBinding as FragmentPlayerBinding?
                if (binding != null && binding.playerView != null) {
                    val content = item.content
                    if (content != null) {
                        val lastPlayPosition = content.getLastPlayPosition()

                        // Zero means no saved position, so playback starts from the beginning. For
                        // example, a saved 90 becomes setLastPosition(90000).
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

                initPauseFrame(item.content)

                // Stored so getCurrentPlayingTime can keep the item's last play position up to
                // date.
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
     * Kids screens hide the linear panel first. playChannel then runs with showChannelsPanel false
     * and isPlaying true.
     */
    fun mockPlayChannelItem(channel: YTVChannel?, catchUp: Boolean, fromBegining: Boolean) {
        if (YTVContentManager.getInstance().isKids) {
            setLinearPanelVisibility(false)
        }
        playChannel(channel, catchUp, fromBegining, false, true)
    }

    /**
     * Same as the other overload but without the kids panel hiding, passing the caller's
     * isPlaying.
     */
    fun mockPlayChannelItem(
        channel: YTVChannel?,
        catchUp: Boolean,
        fromBegining: Boolean,
        isPlaying: Boolean
    ) {
        playChannel(channel, catchUp, fromBegining, false, isPlaying)
    }

    /**
     * Stores the channel as DataManager.lastChannel, then runs backToChannel with backToItemPage
     * set to true.
     */
    fun mockBackToLiveChannel(channel: YTVChannel?, isPlaying: Boolean = false) {
        DataManager.getInstance().lastChannel = channel
        backToChannel(true, isPlaying)
    }

    /**
     * Routes the request through whichever panel is visible. A visible linear panel handles the
     * click itself and is closed when showChannelsPanel is set. A visible VOD panel either clicks
     * the channel (kids with a channel) or returns to live, then hides itself and the clock. With
     * neither visible, the linear panel's click handler runs with true as its fourth argument.
     */
    internal fun playChannel(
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

            if (showChannelsPanel) {
                panelLinearView.clearCurrentCatchUpItem(false)
                setLinearPanelVisibility(false)
            }

        } else {

            if (binding.panel.visibility == View.VISIBLE) {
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

    /**
     * Goes back to live through the linear panel's click handler, then clears the catch-up item it
     * was showing.
     */
    fun backToLiveFromCatchUp(channel: YTVChannel?) {
        val binding = viewComponent?.viewDataBinding as FragmentPlayerBinding?
        if (binding != null) {
            val panelLinearView = binding.panelLinearViewId
            if (panelLinearView != null) {
                panelLinearView.mockOnClickItem(channel, true, true, true)

                panelLinearView.clearCurrentCatchUpItem(false)
            }
        }
    }
    /**
     * Restarts a scheduled program from its beginning. Programs already over are handed to the
     * model as catch-up. Otherwise the full content is fetched and played through
     * mockPlayStartOverItem, with PlayerManager updated to the program's channel when it is still
     * live.
     */
    fun scheduledRestart(schedule: YTVScheduledItem) {
        DataManager.getInstance().isLiveRestart = true

        viewComponent?.let { frag ->
            val binding = frag.viewDataBinding as FragmentPlayerBinding?
            binding?.playerView?.notifyPlayerOnNextCatchUpPlay()
        }
        if (schedule.endDate < System.currentTimeMillis()) {
            model.getSchaduleItemForCatchUp(schedule)
        } else {
            YTVContentManager.getInstance().getFullContentExtension(schedule.content) { content ->
                mockPlayStartOverItem(content.restartContentId ?: content.id, content, schedule.currentChannelId)
                if (content.isLive) {
                    PlayerManager.getInstance().setCurrentChannel(schedule.currentChannelId)
                    PlayerManager.getInstance().saveChannelToRecants(schedule.currentChannelId)
                    PlayerManager.getInstance().setCurrentScheduledItem(schedule)
                }
            }
        }
    }


    /**
     * Starts a start-over playback. It returns early when the same channel is already behind a
     * visible locked view, and falls back to live when a live or "NOT_FOUND" content has no video
     * id. After loading it tidies whichever panel is visible.
     */
    fun mockPlayStartOverItem(videoId: String?, content: YTVContent, channelId: String?) {
        var videoId = videoId
        var channelId = channelId
        stopMonitoringChannel()
        viewComponent?.let { frag ->
            val binding = frag.viewDataBinding as FragmentPlayerBinding?
            binding?.lockedChannelView?.let {
                if (it.visibility == View.VISIBLE && TextUtils.equals(blockedChannel, channelId)) {
                    return
                }
            }
        }
        viewComponent?.startLoader()
        mFullContent = content
        removeLockChannelView(channelId)
        // A catch-up content without an explicit video id plays by its own id.
        if (content.isCatchup && videoId == null) {
            videoId = content.id
        }
        if ((content.id == "NOT_FOUND" || content.isLive) && (videoId == null || videoId.isEmpty())) {
            // The channel comes from the argument, then the content's channel, then
            // PlayerManager's current channel.
            channelId = channelId ?: (content.channel?.id
                ?: PlayerManager.getInstance().currentChannel)
            handleEPGScheduleUpdate(channelId!!)
            return
        }
        // Live content becomes start over from live with a zero duration; onPlayerReady supplies
        // the fixed duration once the stream is ready. Finished content becomes plain START_OVER.
        if (content.isLive) {
            DataManager.getInstance().isLiveRestart = true
            setPlayType(PlayType.START_OVER_FROM_LIVE, videoId)
            mPlayType = PlayType.START_OVER_FROM_LIVE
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
        // Every start over plays from position zero, with start notification turned on.
        viewComponent?.let { frag ->
            val binding = frag.viewDataBinding as FragmentPlayerBinding?
            binding?.playerView?.let { yesPlayerView ->
                yesPlayerView.resetLastPosition()
                yesPlayerView.setNeedToNotifyStart(true)
                yesPlayerView.setVideoContentId(videoId, mPlayType)
            }
        }
        // In both panel branches playId ends up as the channel id, which startOverFromLive and the
        // start-over button look up with getChannelById.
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



    /**
     * synchronized and the null check allow at most one schedule update at a time. A call made
     * while one runs is dropped, not queued. invokeOnCompletion clears the job so the next call
     * can start again.
     */
    private fun handleEPGScheduleUpdate(channelId: String) {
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
                scheduleUpdateJob?.invokeOnCompletion { scheduleUpdateJob = null }
            }
        }
    }

    /**
     * Returns an empty string for a null id, so callers can compare or search it directly.
     */
    fun getPlayId(): String {
        return playId ?: ""
    }

    /**
     * Outside linear play this sends a screen-saver state event. If quick actions are off and
     * neither panel is visible, it closes quick actions, hides the panel and shows the pause frame
     * without changing the player state. Otherwise only the player state becomes PAUSE. Linear
     * play instead returns to live without a toast.
     */
    override fun pauseAfter10() {
        if (viewComponent?.playType != PlayType.LINEAR) {
            changeScreenState(false)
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
            goToLive(false)
        }
    }

    /**
     * PAUSE_10 is set first; pauseAfter10 may then replace it with PAUSE when a panel is open.
     */
    fun pausePlayerAndShowFrame() {
        ((viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.playerView)?.playerStateType = PlayerStateType.PAUSE_10
        pauseAfter10()

    }

    /**
     * In an end-of-content state any key restarts the idle countdown with that state's timeout, so
     * the screen leaves only after the user stops pressing keys.
     */
    fun onKeyEvent(){
        if (_eofState.value is EOFState.EndOfContentEOFNextEpisode) {
            startBackToItemPageCounting(ConfigurationManager.getInstance().eofIdleTimeoutToItemPageForNextEpisodeMillis)
        }else if (_eofState.value is EOFState.EndOfContentEOFBackToLive) {
            startBackToItemPageCounting(ConfigurationManager.getInstance().eofIdleTimeoutToItemPageForBackToLiveMillis)
        }
    }

    /**
     * Any earlier countdown is cancelled, so only the latest one can press back.
     */
    private fun startBackToItemPageCounting(millis: Long) {
        Log.i("eof", "startBackToItemPageCounting: ")
        backToItemPageJob?.cancel()
        backToItemPageJob = viewModelScope.launch {
            delay(millis)
            viewComponent?.pressBack()
        }
    }

    /**
     * Decides what follows the end of playback for each play type. VOD shows the end-of-content
     * overlay, catch-up moves to the next program, the kids playlist advances, start over from
     * live returns to live, and anything else returns to the main swimlane.
     */
    override fun playerStateEndedPlaying() {
        viewComponent?.playType?.let {
            when (it) {
                PlayType.VOD -> {
                    // A next episode chooses the next-episode overlay and its timeout; without one
                    // the back-to-live overlay and its timeout are used.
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
                    // A missing panel counts as index 0. For example, with the last index at 2 and
                    // 4 episodes, index 3 is played; with the last index at 3, index 4 exceeds 3
                    // and the screen goes back.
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
                // EPG catch-up continues with the current on-air program of PlayerManager's
                // current channel, or goes to the main swimlane when there is none.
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
        // Events for a stream other than the current one are dropped, so a late stop from the
        // previous item cannot show an error.
        if (url == playId || url == null) {
            if (eventType != null) {
                viewComponent?.onEvent(eventType, errorType)
            }
        }
    }

    /**
     * The image matches the profile language; a null channel clears it.
     */
    override fun showExternalAppChannel(channel: ExternalAppChannel?) {
        _showExternalAppImage.value = channel?.getChannelPlayerSlideImage(ProfileLanguageManager.getInstance().getCurrentProfileLanguage())
    }
    /**
     * Called as playback advances. For VOD it shows skip buttons and picks the EOF state. For
     * catch-up it offers the next program near the end. It then fills missing full content and
     * saves the position.
     */
    override fun getCurrentPlayingTime(currentTime: Long, timeLeft: Long) {
        if (viewComponent.playType == PlayType.VOD) {
            // Recap
            mRecapTime?.let {
                // The range includes both ends. For example, a recap window of 0 to 45000 at
                // currentTime 12000 shows the button and sets mSkipTime to 45000. If the intro
                // window matches in the same call, its end replaces mSkipTime.
                if (currentTime in it.first..it.second) {
                    showSkipButton("kSkipRecap")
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

                // Kids screens with automatic next episode turned off leave the player instead.
                // The return also skips the position saving below.
                if (desiredEOFState != null) {
                    // In KidsActivity, when jumping automatically to the next episode is disabled,
                    // leave the player instead of showing the end-of-file state.
                    if (viewComponent?.activity is KidsActivity && !SettingsManager.getInstance().isJumpAutomaticallyToNextEpisode) {
                        viewComponent?.let { component ->
                            component.activity?.onBackPressed()
                            return
                        }
                    } else {
                        // Kids screens close quick actions and set the focus movement forward so
                        // the overlay gets focus.
                        updateEOFState(desiredEOFState)
                        (viewComponent?.activity as? KidsActivity)?.let { activity ->
                            activity.removeQuickActionsFragment(false)
                            FocusManager.getInstance().focusMovment = FocusMovment.MOVE_FORWARD
                        }
                    }
                }
            }
        } else if (!mNextProgramDialogShown && (viewComponent?.playType == PlayType.CATCH_UP || viewComponent?.playType == PlayType.CATCH_UP_FROM_EPG)) {
            // Triggers once timeLeft falls to 20000 or below.
            if (timeLeft <= 20000) {
                val channel = YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().currentChannel)
                val currentEpgScheduledItem = channel?.currentEpgScheduledItem
                currentEpgScheduledItem?.let {
                    showNextProgramDialog(it)
                } ?: run {
                    // Without a known on-air program the dialog waits for EPG paging to deliver
                    // the channel, then a refresh is requested. The flag is set either way, so
                    // this branch is not entered again even if the callback never arrives.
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

                mNextProgramDialogShown = true
            }
        }

        // Catch-up without full content looks it up in the content manager by playId, then falls
        // back to the current scheduled item when its id matches.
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

        if (mFullContent != null && mPlayType == PlayType.CATCH_UP
            || mPlayType == PlayType.START_OVER
            || mPlayType == PlayType.CATCH_UP_FROM_EPG
            || mPlayType == PlayType.VOD) {
            // Positions are stored in seconds: currentTime 125400 becomes 125. The scheduled
            // item's copy is updated too, which playScheduledItem reads when the item is picked
            // again.
            if (mFullContent?.id.equals(playId, false)) mFullContent?.let {
                it.lastPlayPosition = currentTime / 1000
            }

            PlayerManager.getInstance()?.let {
                val currentScheduledItem = it.getCurrentScheduledItem()
                if (currentScheduledItem != null && currentScheduledItem.id == mFullContent?.id) {
                    currentScheduledItem.content.lastPlayPosition = currentTime / 1000
                }
            }
        }
    }

    /**
     * Returns null while quick actions or the panel are open, so no overlay appears over them. A
     * second stage takes priority over a first. From None or FirstEOFDismissed it is due once
     * timeLeft reaches the configured threshold for the next-episode or back-to-live case. The
     * first stage is due only from None once the credits time is reached; a missing credits time
     * counts as 0, so it is due at any position. Other states get null and stay as they are.
     */
    private fun getEOFDesiredState(content: YTVContent, currentTime: Long, timeLeft: Long) : EOFState? {
        // Don't update EOF state while quick actions are open
        if (viewComponent.activity?.isQuickActionOpen() == true) {
            return null
        }

        // Don't update EOF state while the panel is visible
        if (viewComponent?.viewDataBinding?.panel?.visibility == View.VISIBLE) {
            return null
        }

        val hasNextContent = eofNextContent != null
        val isFirstStateDue = _eofState.value is EOFState.None &&
                (BookmarkManager.getInstance().getCreditsTime(content) ?: 0L) <= currentTime
        val isBackToLiveSecondStateDue = (_eofState.value is EOFState.None || _eofState.value is EOFState.FirstEOFDismissed) &&
                !hasNextContent &&
                (timeLeft <= ConfigurationManager.getInstance().getEofShowSecondStateForBackToLiveMillis())
        val isNextEpisodeSecondStateDue = (_eofState.value is EOFState.None || _eofState.value is EOFState.FirstEOFDismissed) &&
                hasNextContent &&
                (timeLeft <= ConfigurationManager.getInstance().getEofShowSecondStateForNextEpisodeMillis())

        return when {
            isBackToLiveSecondStateDue || isNextEpisodeSecondStateDue -> eofNextContent?.let {
                EOFState.SecondEOFNextEpisodeWithBack(it)
            } ?: run {
                EOFState.SecondEOFBackToLive()
            }

            isFirstStateDue -> eofNextContent?.let {
                EOFState.FirstEOFNextEpisodeWithCredits(it)
            } ?: run {
                EOFState.FirstEOFBackToLive()
            }

            else -> {
                null
            }
        }
    }

    /**
     * No dialog appears when the fragment has no fragment manager.
     */
    private fun showNextProgramDialog(nextEpgItem: YTVScheduledItem) {
        val nextProgramDialogFragment = NextProgramDialogFragment(nextEpgItem, this)
        viewComponent?.fragmentManager?.let {
            nextProgramDialogFragment.show(it, NextProgramDialogFragment.TAG)
        }
    }

    /**
     * The title is a string key resolved through StringProvider. Focus is requested in a posted
     * task so the button is visible first. The button is hidden again 10000 ms later whether or
     * not it was used.
     */
    private fun showSkipButton(title: String) {
        mSkipButtonText.value = StringProvider.getInstance().getString(title)
        // Close quick actions before showing the skip button
        removeQuickActionsBySkipButton(viewComponent?.activity)
        mShowSkipButton.value = true
        setPanelVisibility(false)

        YTVApp.getMainHandler()?.post {
            val skipButton = viewComponent?.viewDataBinding?.skipButton
            skipButton?.requestFocus()
        }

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
            if (pauseFrame != null && !pauseFrame.isContentAvailable()) {
                val currentContent = mFullContent
                    ?: PlayerManager.getInstance().getNextContent()?.content
                    ?: PlayerManager.getInstance()?.getCurrentScheduledItem()?.content
                currentContent?.let { initPauseFrame(it) }
            }
        }

        // INVISIBLE, not GONE, keeps the frame's layout in place.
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
            // VOD sends "VOD" as the name and id; other types send the recent channel's name and
            // id.
            bundle.putString("item_category", if (mPlayType == PlayType.VOD) "VOD" else "Linear")
            bundle.putString("profile_type", YTVProfileManager.getInstance().getActiveUserProfile()?.userProfileSettings?.profileType)
            bundle.putString("item_name", if (mPlayType == PlayType.VOD) "VOD" else recentChannel?.name)
            bundle.putString("item_id", if (mPlayType == PlayType.VOD) "VOD" else recentChannel?.id)
            AnalyticsManager.getInstance().logEvent("pause_screen", bundle)
        } else {
            viewComponent.changeSystemScreenState(true)
        }
    }
    /**
     * Opening the panel records it for the hint logic and turns off the activity's panel hint.
     * Visibility changes only once the panel has an adapter. The channel top view is sent out of
     * view and its job cancelled in both directions.
     */
    fun setPanelVisibility(show: Boolean) {
        if (show) {
            HintManager.instance.panelWasOpen()
            HintManager.instance.checkHint(HintType.QUICK_ACTION_13)
            if (viewComponent?.activity is MainActivity)
                (viewComponent?.activity as MainActivity?)?.panelHint(false)
            else if (viewComponent?.activity is TweensActivity)
                (viewComponent?.activity as TweensActivity?)?.panelHint(false)
        }
        viewComponent?.viewDataBinding?.panel?.let {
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

        viewComponent?.channelTopViewJob?.cancel()
    }

    /**
     * Same hint and top-view handling as setPanelVisibility, but the linear panel uses GONE and
     * has no adapter check.
     */
    fun setLinearPanelVisibility(show: Boolean) {
        if (show) {
            HintManager.instance.panelWasOpen()
            HintManager.instance.checkHint(HintType.QUICK_ACTION_13)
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
     * Returns the overlay to None, clears the next episode and cancels any idle countdown, so a
     * new content starts clean.
     */
    fun resetEof() {
        backToItemPageJob?.cancel()
        eofNextContent = null
        updateEOFState(EOFState.None)
    }

    /**
     * A blocked current channel is replaced by another channel unless PlayerManager already
     * confirmed it or the call comes from a channel card. The target then passes the
     * forbidden-hours check before EOF is reset and linear play starts with the panel closed.
     */
    fun backToChannel(backToItemPage: Boolean = false, fromChannelCardClick: Boolean = false) {
        val currentChannel = getChannelNameForQuickActions(viewComponent?.playType == PlayType.LINEAR)
        val targetChannel = if (currentChannel?.isChannelBlocked() == true && PlayerManager.getInstance().currentConfirmChannelId != currentChannel.id && !fromChannelCardClick)
            getNewChannelIfCurrentIsBlock()
        else
            currentChannel

        verifyNonForbiddenChannel(targetChannel) {
            resetEof()
            setPlayType(PlayType.LINEAR, targetChannel?.id)
            initPanelByAudience()
            playChannel(targetChannel, true, true, true, backToItemPage)
            channelTopView.value = targetChannel
        }
    }

    /**
     * When not already linear, switches the panels and arguments to linear as backToChannel does.
     * It then always loads the current channel's live stream, re-registers the callbacks, shows
     * the player and hides the pause frame. Without a channel only the first part runs.
     */
    private fun backToChannelFromCatchUp() {
        val channel = YTVContentManager.instance.getChannelById(PlayerManager.getInstance().currentChannel)
        if (viewComponent?.playType != PlayType.LINEAR) {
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
                    it.panel.callback = this
                    it.playerView.hideByBack(false)
                }
            }
            setPauseFrameVisibility(false)
        }
    }

    /**
     * Kids screens reinitialize the panel adapter at the linear index. Other audiences only
     * register the linear panel callback.
     */
    internal fun initPanelByAudience() {
        when (YTVContentManager.instance.audienceState) {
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

    /**
     * Jumps to the end of the window that showed the button and hides it.
     */
    fun onSkipClicked(view: View?) {
        (viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.let { viewDataBinding ->
            viewDataBinding.playerView?.skipTime(mSkipTime)
        }
        mShowSkipButton.value = false
    }

    /**
     * Writes the type and id into the fragment arguments so a recreated fragment restores them. A
     * fragment whose state is already saved cannot take a new arguments bundle, so the assignment
     * is skipped then; an existing bundle has already been changed in place.
     */
    fun setPlayType(playType: PlayType, id: String?) {
        mPlayType = playType
        var arguments = viewComponent?.arguments
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments.putSerializable("arg_play_type", playType)
        arguments.putString("arg_id", id)
        if (viewComponent.isStateSaved.not())
            viewComponent?.arguments = arguments
    }

    /**
     * The on-air program's image is used first, then the content manager's image, then a large
     * landscape image of the playing content.
     */
    fun getLockedChannelImage(channel: YTVChannel?): String? {
        var imageUrl = channel?.currentEpgScheduledItem?.imgUrl
        if (imageUrl == null) {
            imageUrl = YTVContentManager.instance.imageUrl
        }
        if (imageUrl == null) {
            imageUrl = MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, mFullContent?.media)
        }
        return imageUrl
    }

    /**
     * Without a channel the purchase error dialog is shown instead of fetching offers.
     */
    fun getChannelOffers() {
        val ytvChannel = getCurrentYtvChannel()
        ytvChannel?.let {
            this.viewModelScope.launch {
                model?.getChannelOffers(it)
            }
        } ?: viewComponent?.showErrorDialog(ErrorType.ERROR_PURCHASE_CHANNEL)
    }

    /**
     * Runs only when something has focus. The locked button stops taking focus, and the masking
     * padding follows the linear panel's vertical position. The focused view is kept as lastView
     * so focus can return to it when quick actions close.
     */
    override fun onItemLongClickFromLinearPanel(position: Int, goToAction: GoToAction, contentType: ContentTypes, view: View?, maskingData: MaskingData?) {
        viewComponent?.setLockedChannelButtonFocusable(false)
        val currentFocusedView = viewComponent?.view?.findFocus()
        if (currentFocusedView != null) {
            DataManager.getInstance().isLongClickFromPlayer = true
            val data = maskingData ?: MaskingData()
            data.setPaddings((viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.panelLinearViewId?.y)
            when (viewComponent?.activity) {
                is MainActivity -> {
                    lastView = currentFocusedView
                    (viewComponent?.activity as MainActivity?)?.onLongClick(position, goToAction, contentType, view, false, magicButtonBias = getMagicButtonBias(), maskingData = data)
                }
                is TweensActivity -> {
                    lastView = currentFocusedView
                    (viewComponent?.activity as TweensActivity?)?.onLongClick(position, goToAction, contentType, view, magicButtonBias = getMagicButtonBias(), maskingData = data)
                }
                is KidsActivity -> {
                    lastView = currentFocusedView
                    (viewComponent?.activity as KidsActivity?)?.onLongClick(position, goToAction, contentType, view, magicButtonBias = getMagicButtonBias(), maskingData = data)
                }
                else -> {
                }
            }
        }
    }

    /**
     * The bias is computed from the linear panel, so the magic buttons line up with it.
     */
    private fun getMagicButtonBias() =
            QuickActionBiasCalculator.calculatePanelBias((viewComponent?.viewDataBinding as FragmentPlayerBinding?)?.panelLinearViewId)
    /**
     * Kept in PlayerManager, so other screens read and write the same view.
     */
    var lastView: View?
        get() = PlayerManager.getInstance().lastView
        set(value) {
            PlayerManager.getInstance().lastView = value
        }
    /**
     * The local named activity holds the focused view, and nothing happens without one.
     * MainActivity and TweensActivity receive true as an extra argument; KidsActivity does not.
     */
    override fun onItemLongClickFromVodPanel(
        position: Int,
        action: GoToAction,
        content: ContentTypes,
        view: View?
    ) {

        val activity = getViewComponent()?.let { it.view?.findFocus() }
        activity?.let {
            DataManager.getInstance().isLongClickFromPlayer = true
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
     * Adults get the numeric code dialog, titled for sensitive content when the item is sensitive.
     * Other audiences get the tween code dialog. Both callbacks carry the panel content and index.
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
                ParentalCodeDialogCallback(playerPanelContent, this, index)
            )

            val ft = getViewComponent()?.activity?.supportFragmentManager
            ft?.let {
                dialog.show(it, CodeDialogFragment.TAG)
            }
        } else {
            val dialog = TweenCodeDialogFragment(
                ParentalTweenCodeDialogCallback(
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
        // The panel is set to the locked channel's index before the dialog and again whenever the
        // dialog switches channels, so it stays on the channel that needs the code.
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
                    // On success the locked view is removed and the channel played through
                    // playChannelItem, which lets the blocked id through.
                    override fun codeDialogDismissedAfterSucceed() {
                        removeLockChannelView(channel?.id)
                        playChannelItem(channel)
                    }

                    override fun codeDialogDismissed() {}
                },
                object : CodeDialogFragment.SwitchChannelCallback {
                    override fun onSwitchChannel(keyCode: Int) {
                        // Keep the panel on the channel that asked for the code
                        getViewComponent()?.getViewDataBinding()?.panelLinearViewId?.updateCurrentChannel(index)
                    }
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

    /**
     * Like showParentalCode but for a scheduled item. On success the panel marks the item clicked
     * and playScheduledItem runs again.
     */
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

    /**
     * Clears the skip windows, advances the panel index and restarts from the beginning. The VOD
     * restart flag is set, then setFullContent resets EOF and loads the episode.
     */
    fun playNextEpisode(nextEpisode: YTVContent) {
        mRecapTime = null
        mIntroTime = null
        getViewComponent()?.let { view ->
            view.getViewDataBinding()?.panel?.setNextEpisodeIndex()
        }
        getViewComponent()?.startLoader()
        getViewComponent()?.let {
            it.getViewDataBinding()?.playerView?.resetLastPosition()
        }
        DataManager.getInstance().isVodRestart = true
        setPlayType(PlayType.VOD, nextEpisode.id)
        playId = nextEpisode.id
        setPanelVisibility(false)
        getViewComponent()?.setClockVisibilityState(false)
        setFullContent(nextEpisode)
    }


    /**
     * Start over from live whole program
     */
    override fun startOverFromLive() {
        val channel = YTVContentManager.getInstance().getChannelById(
            playId
        )
        // Channels without start over log an analytics error, drop the live-restart flag and show
        // a notification toast.
        if (channel?.logicalNumber.isChannelNoStartOverChannel(channel?.id)) {
            AnalyticsManager.getInstance().logNoCatchUpError(channel?.logicalNumber)
            DataManager.getInstance().isLiveRestart = false
            YTVNotificationToast(
                YTVApp.getAppContext(),
                NotificationType.ONLY_LINEAR_NO_CATCHUP_CHANNEL,null
            ).show()
        } else {
            // Monitoring has stopped even if the channel has no on-air program; in that case
            // nothing further loads.
            mFullContent = null
            stopMonitoringChannel()
            channel?.currentEpgScheduledItem?.let {
                getViewComponent()?.startLoader()
                /**
                 * changed play type if restart
                 */
                PlayerManager.getInstance().setCurrentScheduledItem(it)
                mPlayType = PlayType.START_OVER_FROM_LIVE
                setPlayType(PlayType.START_OVER_FROM_LIVE, playId)
                // The fetched content then reaches setFullContent's start-over-from-live path,
                // which plays its restart id.
                getModel().getFullContent(it.content.id)
            }
        }
    }

    fun onEPGUpdated() {
        getCurrentYtvChannel()?.let { getViewComponent().updateChannelTopViewData(it) }
    }


    /**
     * Stops the screen-saver timer and hides the locked view. The external-app image is cleared
     * unless the id belongs to an external-app channel that does not request a play session.
     */
    override fun removeLockChannelView(channelId: String?) {
        ScreenSaverManager.getInstance().stopScreenSaverTimer()
        val isExternalApp = channelId?.getExternalAppChannel()
        getViewComponent()?.let { view ->
            view.getViewDataBinding()?.let {
                it.lockedChannelView?.visibility = View.GONE
            }
        }
        if (isExternalApp == null || isExternalApp.requestPlaySession) {
            _showExternalAppImage.value = null
        }
    }

    override fun shouldShowPlayerClockOnLinearPanel(value: Boolean) {
        // Hiding the clock restarts the fragment's pause count.
        if (!value) {
            getViewComponent()?.restartPauseCount()
        }
        getViewComponent()?.setClockVisibilityState(value)
    }

    override fun moveFocusToLockedChannelView() {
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


    /**
     * Stores the stream's track lists and current selections for the audio and subtitle buttons.
     */
    override fun playerAvailableTracks(
        audioTracks: ArrayList<String>,
        subtitleTracks: ArrayList<String>,
        currentAudio: String?,
        currentSubtitle: String?
    ) {
        mSubtitlesTracks = subtitleTracks
        mAudioTracks = audioTracks
        mSubtitlesButtonText = currentSubtitle
        mAudioButtonText = currentAudio
    }

    /**
     * The settings key is converted to a language before it is stored and sent to the player.
     */
    fun setSubtitles(lang: String) {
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


    /**
     * The saved audio language is written back into the settings, the saved subtitle language
     * applied, and PlayerManager's current audio track cleared.
     */
    fun updateAudioSubtitlesTracks() {
        SettingsManager.getInstance().setLanguageSettingField(
            SettingsManager.LanguageSettingType.AUDIO_LANG,
            SettingsManager.getInstance().getAudioLang()
        )
        SettingsManager.getInstance().getSubTitleLang().let {
            setSubtitles(it)
        }
        PlayerManager.getInstance().setCurrentAudioTrack(null)
    }
    override fun onPlayerReady() {

        // A ready player means the stream really plays, so no channel counts as blocked anymore.
        blockedChannel = null

        getViewComponent()?.stopScrubLoader()

        // Start over from live needs a program length. It comes from the live content, or from the
        // recent channel's on-air item; with neither it stays 0.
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
                    val currentScheduledItem = channel.currentEpgScheduledItem
                    if (currentScheduledItem != null) {
                        fixedDuration = currentScheduledItem.duration
                    }
                }
            }

            (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.let { playFragment ->
                playFragment.playerView?.setFixedDuration(fixedDuration)
            }
        }

        if (mFullContent != null && mPlayType == PlayType.CATCH_UP || mPlayType == PlayType.START_OVER) {
            if (mFullContent != null) {
                mFullContent!!.setFullDuration(getViewComponent()!!.getViewDataBinding()!!.playerView.getVideoDuration())
            }
        }

        // Linear play has no single content, so the EOF state and full content are cleared.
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
            // The next program of the recent channel after the current scheduled item is sent to
            // the panel before its restart begins.
            val nextCatchup = channel.getNextEpgScheduledItem(PlayerManager.getInstance().getCurrentScheduledItem())
            nextCatchup?.let {
                setNextCatchUp(nextCatchup)
                scheduledRestart(nextCatchup)
            } ?: goToLive()
        }
    }

    /**
     * Clears the scheduled item, sets playId to the recent channel for the current audience, and
     * records LINEAR before loading the stream. A toast shows by default.
     */
    private fun goToLive(showNotification: Boolean = true) {
        PlayerManager.getInstance().setCurrentScheduledItem(null)
        getViewComponent()?.startLoader()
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

    /**
     * Blocks automatic start. During first load the flag is cancelled and the main swimlane event
     * sent only when someone listens; otherwise the fragment goes back.
     */
    override fun playerStoppedDueToBlockedChannel() {
        DataManager.getInstance().shouldStartPlayer = false
        if (DataManager.getInstance().isFirstLoad) {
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
            // The failing channel is saved to the recent channels before returning to the previous
            // channel.
            PlayerManager.getInstance().saveChannelToRecants(id)
        }
        backToPreviousChannel()
    }

    override fun onScrubStopped() {
        getViewComponent()?.startScrubLoader()
    }

    override fun onBackToChannelFromCatchUp() {
        changeScreenState(true)
        // The forbidden-hours check uses PlayerManager's current channel before returning to it.
        verifyNonForbiddenChannel(
            //check the current channel rather than the last scheduled item that was pressed or focused on.
            YTVContentManager.getInstance().getChannelById(PlayerManager.getInstance().getCurrentChannel())
        ) {
            backToChannelFromCatchUp()
            mNextProgramDialogShown = false
        }
    }

    /**
     * Posted to the main handler so the panel changes on the UI thread.
     */
    fun setNextCatchUp(nextScheduledItem: YTVScheduledItem?) {
        val mainHandler: Handler? = YTVApp.getMainHandler()
        mainHandler?.post {
            (getViewComponent() as PlayerFragment?)?.getViewDataBinding()
                ?.let { playerFragment ->
                    playerFragment.panelLinearViewId?.updateNextCatchUp(nextScheduledItem)
                }
        }
    }


    /**
     * Handles pause-frame buttons. The frame is hidden and the screen-saver timer stopped first.
     */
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
                            recentChannel.currentEpgScheduledItem
                        if (currentEpgScheduledItem != null) {
                            // Seeking to the start is valid only while the program that was
                            // started over is still on air; otherwise it goes back to live.
                            if (currentEpgScheduledItem.id == mStartOverContentId) {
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
                // Start over from live whose live program has moved on is switched to catch-up of
                // the started-over item. FetchScheduleItemFromStartover resolves the item from the
                // current scheduled item.
                if (mPlayType == PlayType.START_OVER_FROM_LIVE) {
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
                                            // The current position is kept, so playback continues
                                            // where it was, now as catch-up.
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
     * Opens the item page through whichever of the three activities hosts the fragment, keeping
     * the view for focus return.
     */
    override fun showItemPage(index: Int, action: GoToAction, content: ContentTypes, view: View?) {
        lastView = view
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

    /**
     * The event is sent only when listeners exist.
     */
    private fun changeScreenState(isResumed: Boolean) {
        EventsBus.getInstance().apply {
            if (hasListeners(EventType.CHANGE_SCREEN_SAVER_STATE)) {
                EventsBus.getInstance()
                    .notifyEvent(EventType.CHANGE_SCREEN_SAVER_STATE, isResumed)
            }
        }
    }

    /**
     * Clears the EOF state and drops the full content.
     */
    private fun resetFullContent() {
        resetEof()
        mFullContent = null
    }

    /**
     * Builds the content the quick actions act on. Start over from live uses the current scheduled
     * item, linear the channel, and other types the full content, wrapped as a scheduled item for
     * catch-up. The current scheduled item is the fallback. The id for start over from live is the
     * recent channel.
     */
    override fun openMagicButtons(view: View?) {
        getViewComponent()?.setLockedChannelButtonFocusable(false)
        val playId = if (getViewComponent()?.playType ==
            PlayType.START_OVER_FROM_LIVE)
            PlayerManager.getInstance().getRecentChannelByAudience()
        else
            this.playId

        var content: ContentTypes? = null
        when (getViewComponent()?.playType) {
            PlayType.START_OVER_FROM_LIVE -> {
                val scheduledItem = PlayerManager.getInstance().getCurrentScheduledItem()
                content = ScheduledItemContent(scheduleItem = scheduledItem)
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
                    if (mFullContent !is YTVScheduledItem && mFullContent!!.isCatchup()) {
                        val scheduledItem = YTVScheduledItem(mFullContent!!)
                        content = ScheduledItemContent(scheduleItem = scheduledItem)
                    } else {
                        val scheduledItem = when (mFullContent is YTVScheduledItem) {
                            true -> mFullContent as YTVScheduledItem
                            else -> null
                        }
                        content = PlayerPanelSeriesContent(
                            content = mFullContent!!,
                            scheduleItem = scheduledItem
                        )
                    }
                }

                // Without full content the current scheduled item is used, even if it is null.
                if (content == null) {
                    val scheduledItem = PlayerManager.getInstance().getCurrentScheduledItem()
                    content = ScheduledItemContent(scheduleItem = scheduledItem)
                }
            }

        }

        DataManager.getInstance().isLongClickFromPlayer = true
        val activity = (getViewComponent() as PlayerFragment?)?.getActivity()
        activity?.let {
            when (it) {
                is MainActivity -> {
                    content?.let { types ->
                        it.onLongClick(
                            0,
                            types.getGoToAction(),
                            types,
                            view,
                            magicButtonBias = getMagicButtonBias()
                        )
                    }
                }
                is TweensActivity -> {
                    content?.let { types ->
                        it.onLongClick(
                            0,
                            types.getGoToAction(),
                            types,
                            view,
                            magicButtonBias = getMagicButtonBias()
                        )
                    }
                }
                is KidsActivity -> {
                    content?.let { types ->
                        it.onLongClick(
                            0,
                            types.getGoToAction(),
                            types,
                            view,
                            magicButtonBias = getMagicButtonBias()
                        )
                    }
                }
            }
        }
    }

    /**
     * The locked view's visibility is the only source for whether a channel is locked.
     */
    override fun isChannelLocked(): Boolean {
        return (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.lockedChannelView?.visibility == View.VISIBLE
    }

    fun openNumbersPad() {
        setPanelVisibility(show = false)
        setLinearPanelVisibility(show = false)
        // The purchase button is kept as lastView so focus returns to it after the pad closes.
        if (isChannelLocked()) { //keep the purchase button as the last view
            lastView = (this.getViewComponent() as PlayerFragment?)?.getViewDataBinding()?.lockedChannelContinuePurchaseButton
        }
    }
    /**
     * Tries playId as a channel id first, then PlayerManager's current channel.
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
     * player is muted and onSuccess runs only after a code is submitted. Cancelling removes the
     * player instead. With no activity, no dialog is shown and onSuccess never runs.
     */
    fun verifyNonForbiddenChannel(channel: YTVChannel?, onSuccess: () -> Unit) {
        channel?.let { channel ->
            if (channel.isEgoChannelAtForbiddenHours()) {
                (getViewComponent()?.viewDataBinding as FragmentPlayerBinding?)?.playerView?.mutePlayer()

                val fragment: YTVDialogFragment = CodeDialogFragment(
                    "kParentalControlTitle",
                    0,
                    NonForbiddenChannelCodeDialogCallback(channel, this, onSuccess)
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
     * ERROR_010 during linear or start over from live falls back to the live stream through a
     * posted schedule update, and true tells the caller it was handled. Every other case returns
     * false.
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
     * The source is EOF_MOVIE when the playing content is a movie and EOF_SERIES otherwise.
     */
    fun logEOFContentClicked(contentTypes: ContentTypes) {
        contentTypes.content?.let { content ->
            (if (mFullContent?.isMovie() == true) AnalyticsManager.AlsoWatchedSource.EOF_MOVIE
            else AnalyticsManager.AlsoWatchedSource.EOF_SERIES).apply {
                AnalyticsManager.instance.logAlsoWatched(content.title, this, content.id)
            }
        }
    }

    /**
     * Errors and refresh results show error dialogs. Purchase details are posted to observers, and
     * completion plays the channel and invalidates the tabs.
     */
    fun onPurchaseProcessDone(data: PurchaseDetailsData) {
        when (data) {
            is PurchaseDetailsData.Error -> {
                getViewComponent()?.showErrorDialog(data.error, data.messageCode)
            }
            PurchaseDetailsData.Refresh -> {
                getViewComponent()?.showErrorDialog(ErrorType.ERROR_PURCHASE_CHANNEL)
            }
            is PurchaseDetailsData.PurchaseData -> {
                _purchaseData.postValue(data)
            }
            is PurchaseDetailsData.Completed -> {
                playPurchasedChannel(data.userDidPurchaseMainProduct)
                EMTabsLayoutManager.getInstance().invalidateTabs()
            }
        }
    }

    /**
     * After a delay of 400 ms the channel plays and the fragment is told about the purchase.
     * Without a channel or a fragment ERROR_000 is shown. The loader is turned off in every case.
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
            getViewComponent()?.apply { changeLoaderState(false) }
        }
    }

    /**
     * The dismissal time is stored under a key built from the active user id and the blue-dot id.
     * The state then moves to DismissedByUser.
     */
    fun onUserCloseBlueDot() {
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
            val key = "BLUE_DOT_USER_DISMISS_TIME_" + YTVProfileManager.getInstance().activeUserId +
                "_" + blueDot.id
            YTVSharedPrefsManager.getInstance().putLong(key, System.currentTimeMillis())
        }
        updateBlueDotAppearanceState(
            BlueDotAppearanceState.DismissedByUser
        )
    }

    /**
     * Allowed moves: None goes only to FirstShown. FirstShown and ResumedAfterInterruption go
     * anywhere and log the interaction first. A dismissed state goes only back to None. Hidden
     * goes anywhere. For example, DismissedByUser to FirstShown is ignored, so a dismissed dot
     * does not show again until the state returns to None.
     */
    fun updateBlueDotAppearanceState(newState: BlueDotAppearanceState) {
        // Early exit if no change
        if (_blueDotAppearanceState.value == newState) return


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
                _blueDotAppearanceState.value = newState
            }
        }
    }

    /**
     * Consumes the stored time: a second call returns null until logBlueDotShownAndSaveTime runs
     * again.
     */
    private fun getMillisSinceBlueDotAppearance(): Long? {
        val timeToDisplay: Long = _blueDotAppearanceTime ?: return null


        val timeToShow = (System.currentTimeMillis() - timeToDisplay)
        _blueDotAppearanceTime = null
        return timeToShow

    }

    /**
     * DismissedByTime logs AUTO, DismissedByUser logs BACK_DISMISSAL with the time shown, and
     * FirstShown or Hidden logs NON_BACK_DISMISSAL.
     */
    private fun logBlueDotInteractionForMatchStates(
        newState: BlueDotAppearanceState,
        dot: BlueDot?,
    ) {
        when (newState) {
            BlueDotAppearanceState.DismissedByTime -> logBlueDotInteraction(
                AnalyticsManager.BlueDotInteractionType.AUTO,
                dot
            )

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
            _blueDotAppearanceState.value is BlueDotAppearanceState.FirstShown -> return
            _blueDotAppearanceState.value is BlueDotAppearanceState.ResumedAfterInterruption -> return
            _blueDotAppearanceState.value is BlueDotAppearanceState.DismissedByTime -> return
            _blueDotAppearanceState.value is BlueDotAppearanceState.DismissedByUser -> return
            isBlueDotCheckInProcess.get() -> return

        }

        // Set before the coroutine starts, so a second call during the fetch returns early.
        isBlueDotCheckInProcess.set(true)

        viewModelScope.launch {
            // Get the correct channel currently playing

            val currentChannelId = playId
            if (currentChannelId == null) {
                isBlueDotCheckInProcess.set(false)
                return@launch
            }

            // The fetch suspends, so the state is read again afterwards.
            val eligibleBlueDots = model.getBlueDotsData(currentChannelId)


            // Take the first blue dot that should be shown now
            val matchingBlueDotData = eligibleBlueDots.firstOrNull { blueDotData ->
                blueDotData.shouldShowBlueDot(
                    currentChannelId,
                    mFullContent?.showId
                )
            }

            matchingBlueDotData?.let { bdtData ->
                val currentStateValue = _blueDotAppearanceState.value
                // Hidden resumes the dot, None shows it for the first time, and every other state
                // is left unchanged.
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
    /**
     * A shown or resumed dot records purchase analytics data, logs OK with the time shown, and
     * starts its transition. Other states do nothing.
     */
    fun onUserSubmitBlueDot() {
        when (val value = _blueDotAppearanceState.value) {
            is BlueDotAppearanceState.FirstShown -> {
                PurchaseManager.instance.blueDotAnalyticsData =
                    PurchaseManager.BlueDotAnalyticsData(value.blueDotData.blueDot.id, System.currentTimeMillis())
                logBlueDotInteraction(
                    AnalyticsManager.BlueDotInteractionType.OK,
                    value.blueDotData.blueDot,
                    getMillisSinceBlueDotAppearance()
                )
                startBlueDotTransition(value.blueDotData)
            }
            is BlueDotAppearanceState.ResumedAfterInterruption -> {
                PurchaseManager.instance.blueDotAnalyticsData =
                    PurchaseManager.BlueDotAnalyticsData(value.blueDotData.blueDot.id, System.currentTimeMillis())
                logBlueDotInteraction(
                    AnalyticsManager.BlueDotInteractionType.OK,
                    value.blueDotData.blueDot,
                    getMillisSinceBlueDotAppearance()
                )
                startBlueDotTransition(value.blueDotData)
            }
            BlueDotAppearanceState.DismissedByTime,
            BlueDotAppearanceState.DismissedByUser,
            BlueDotAppearanceState.Hidden -> {
                // nothing to do
            }

            BlueDotAppearanceState.None -> {

            }
        }
    }

    /**
     * Opens a category page through the activity matching the audience; kids also pass the
     * blue-dot view. A null category or a mismatched activity does nothing.
     */
    private fun startTransitionToCategoryInnerPage(category: YTVCategoryResponse?) {
        category?.let {
            when (YTVContentManager.getInstance().audienceState) {
                AudienceState.tweens -> {
                    if ((viewComponent.activity as? TweensActivity) != null)
                        (viewComponent.activity as? TweensActivity)?.onCellClick(
                            0,
                            GoToAction.GoToCategoryPage,
                            SwimlaneTwoOnThreeContent(
                                category = it
                            ),
                            null
                        )
                }
                AudienceState.adults -> {
                    if ((viewComponent.activity as? MainActivity) != null)
                        (viewComponent.activity as? MainActivity)?.onCellClick(
                            0,
                            GoToAction.GoToCategoryPage,
                            SwimlaneTwoOnThreeContent(
                                category = it
                            ),
                            null
                        )
                }
                AudienceState.kids -> {
                    if ((viewComponent.activity as? KidsActivity) != null)
                        (viewComponent.activity as? KidsActivity)?.onCellClick(
                            0,
                            GoToAction.GoToCategoryPage,
                            SwimlaneTwoOnThreeContent(
                                category = it
                            ),
                            (viewComponent as PlayerFragment?)?.viewDataBinding?.blueDotView
                        )
                }
            }
        }
    }

    /**
     * Opens a shop page for tweens and adults; kids screens do nothing.
     */
    private fun startTransitionToShopInnerPage(category: YTVCategoryResponse?, tabId: String?) {
        category?.let {
            when (YTVContentManager.getInstance().audienceState) {
                AudienceState.tweens -> {
                    if ((viewComponent.activity as? TweensActivity) != null)
                        (viewComponent.activity as? TweensActivity)?.onCellClick(
                            0,
                            GoToAction.GoToCategoryPage,
                            PromotionalTrailerContent(
                                it,
                                YTVContentManager.getInstance().getShopBy(tabId)
                            ),
                            null
                        )
                }
                AudienceState.adults -> {
                    if ((viewComponent.activity as? MainActivity) != null)
                        (viewComponent.activity as? MainActivity)?.onCellClick(
                            0,
                            GoToAction.GoToCategoryPage,
                            PromotionalTrailerContent(
                                it,
                                YTVContentManager.getInstance().getShopBy(tabId)
                            ),
                            null
                        )
                }
                AudienceState.kids -> {

                }
            }
        }
    }

    /**
     * Category and exposure dots open a category page, channel dots switch channel, shop dots open
     * the shop, and information dots do nothing.
     */
    private fun startBlueDotTransition(value: BlueDotData) {
        when (value) {
            is BlueDotData.MoveToCategory -> {
                startTransitionToCategoryInnerPage(value.category)
            }
            is BlueDotData.ExposureChannel -> {
                startTransitionToCategoryInnerPage(value.category)
            }
            is BlueDotData.MoveToChannel -> {
                // The channel comes from the transition id. Its id is kept so
                // loadLockedChannelView can tell whether the switch landed on a locked channel.
                YTVContentManager.getInstance()?.allChannels?.let {
                    it.get(value.blueDot.transitionId)?.let { channel ->
                        viewComponent.changeChannel(channel)
                        _blueDotChannelTransitionId = channel.id
                    }
                }
            }
            is BlueDotData.Shop -> {
                startTransitionToShopInnerPage(value.category, value.blueDot.transitionId)
            }
            is BlueDotData.Information -> {
                //nothing
            }
        }
    }

    /**
     * Logs the showing and records the time for later interaction durations.
     */
    fun logBlueDotShownAndSaveTime(blueDot: BlueDot) {
        AnalyticsManager.getInstance().logBlueDotShown(blueDot, getBlueDotTarget())
        _blueDotAppearanceTime = System.currentTimeMillis()
    }

    /**
     * The target is the playing channel when playId names one, otherwise the full content.
     */
    private fun getBlueDotTarget(): AnalyticsManager.BlueDotTarget {
        YTVContentManager.getInstance()?.allChannels?.get(playId)?.let {
            return AnalyticsManager.BlueDotTarget.Channel(it)
        } ?: run {
            return AnalyticsManager.BlueDotTarget.Content(mFullContent)
        }
    }

    /**
     * Only a shown or resumed state has a dot to return.
     */
    fun getBlueDotFromState(): BlueDot? = when (val value = _blueDotAppearanceState.value) {
        is BlueDotAppearanceState.FirstShown -> {
            value.blueDotData.blueDot
        }
        is BlueDotAppearanceState.ResumedAfterInterruption -> {
            value.blueDotData.blueDot
        }
        BlueDotAppearanceState.DismissedByTime,
        BlueDotAppearanceState.Hidden,
        BlueDotAppearanceState.None,
        BlueDotAppearanceState.DismissedByUser -> {
            null
        }
    }

    /**
     * Uses the given dot, otherwise the dot from the current state. With neither nothing is
     * logged.
     */
    fun logBlueDotInteraction(
        interactionType: AnalyticsManager.BlueDotInteractionType,
        blueDot: BlueDot? = null,
        interactionTime: Long? = null
    ) {
        blueDot?.let {
            AnalyticsManager.getInstance()
                .logBlueDotInteraction(it, getBlueDotTarget(), interactionType, interactionTime)
        } ?: run {
            getBlueDotFromState()?.let {
                AnalyticsManager.getInstance()
                    .logBlueDotInteraction(it, getBlueDotTarget(), interactionType, interactionTime)
            }
        }
    }

    /**
     * Blue-dot display states; updateBlueDotAppearanceState defines which moves between them are
     * allowed.
     */
    sealed interface BlueDotAppearanceState {
        data object Hidden : BlueDotAppearanceState
        data class FirstShown(val blueDotData: BlueDotData) : BlueDotAppearanceState
        data class ResumedAfterInterruption(val blueDotData: BlueDotData) : BlueDotAppearanceState
        data object DismissedByTime : BlueDotAppearanceState
        data object DismissedByUser : BlueDotAppearanceState
        data object None : BlueDotAppearanceState
    }
    /**
     * EOF overlay stages: a first stage, a second stage and an end-of-content stage, each with
     * dismissed or next-episode forms. The default recommendations are read from the content
     * manager when a state is built.
     */
    sealed interface EOFState {
        data object None : EOFState
        data class FirstEOFBackToLive(val eofRecommendations: EOFLayout.EOFRecommendations? = YTVContentManager.getInstance().endOfFileRecommendations) : EOFState
        data class FirstEOFNextEpisodeWithCredits(val nextEpisode: YTVContent) : EOFState
        data object FirstEOFDismissed : EOFState
        data class SecondEOFNextEpisodeWithBack(val nextEpisode: YTVContent) : EOFState
        data class SecondEOFBackToLive(val eofRecommendations: EOFLayout.EOFRecommendations? = YTVContentManager.getInstance().endOfFileRecommendations) : EOFState
        data object SecondsEOFDismissed : EOFState
        data object EndOfContentEOFBackToLive : EOFState
        data class EndOfContentEOFNextEpisode(val nextEpisode: YTVContent) : EOFState

        /**
         * True only for the two end-of-content states.
         */
        fun isEndOfContent(): Boolean {
            return !(this !is EndOfContentEOFBackToLive && this !is EndOfContentEOFNextEpisode)
        }
    }
}
