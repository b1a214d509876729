package com.zenbezo.yestv.ui.fragments.player

import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YTVOverlayImageView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Pair
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Implements the panel, player-view, next-program dialog and pause callbacks, so those views
 * report their events here.
 */
class PlayerFragmentViewModel : LLBaseViewModel<PlayerFragmentModel,
        PlayerFragment>(),
    PanelView.VodPanelCallback,
    PanelLinearView.LinearPanelCallback,
    YesPlayerView.PlayerViewCallBack,
    NextProgramDialogFragment.INextProgramDialogFragment,
    FramePause.PauseCallback {

    private var blockedChannel: String? = null
    var isPlayerStopped: Boolean = false

    private var mPlayType: PlayType? = null
    private var mStartOverContentId: String? = null
    private var mIntroTime: Pair<Long, Long>? = null
    private var mRecapTime: Pair<Long, Long>? = null

    private var mFullContent: YTVContent? = null
    private var mImageUrl: String? = null
    private var mLastPlayPositionBeforePause: Long = 0

    private var channelImageView: ImageView? = null
    private var overlayImageView: YTVOverlayImageView? = null

    internal var eofNextContent: YTVContent? = null
    internal var playId: String? = null

    private var mSkipTime: Long = 0

    var mSkipButtonText = MutableLiveData<String>()

    var mShowSkipButton = MutableLiveData<Boolean>()

    private var mNextProgramDialogShown: Boolean = false

    private var _blueDotAppearanceTime: Long? = null
    private var _blueDotChannelTransitionId: String? = null
    private val isBlueDotCheckInProcess = AtomicBoolean(false)

    private val _showExternalAppImage = MutableLiveData<String>()
    /**
     * Mutable holders stay private and are exposed read-only through getters, so only this view
     * model can post values.
     */
    private val showExternalAppImage: LiveData<String> = _showExternalAppImage

    private val _blueDotChannelTransition = MutableLiveData<Boolean>()
    private val blueDotChannelTransition: LiveData<Boolean> = _blueDotChannelTransition

    private val _blueDotAppearanceState: MutableStateFlow<BlueDotAppearanceState> =
        MutableStateFlow(BlueDotAppearanceState.None)
    /**
     * Starting at None means collectors always receive a state, even before any blue-dot check
     * runs.
     */
    private val blueDotAppearanceState: StateFlow<BlueDotAppearanceState> = _blueDotAppearanceState

    private val _goToNextChannelFromBlockChannel: MutableLiveData<Int> = MutableLiveData()
    private val goToNextChannelFromBlockChannel: LiveData<Int> = _goToNextChannelFromBlockChannel


    private val _purchaseData = MutableLiveData<PurchaseDetailsData.PurchaseData>()
    private val purchaseData: LiveData<PurchaseDetailsData.PurchaseData> = _purchaseData

    /**
     * Created with an explicit null so it already holds a value. Observers attaching before any
     * channel is posted receive null at once rather than nothing.
     */
    val channelTopView = MutableLiveData<YTVChannel?>(null)

    private val _eofState = MutableStateFlow<EOFState>(EOFState.None)
    /**
     * asLiveData collects the StateFlow only while there are active observers. Equal consecutive
     * states are not re-emitted, and a new observer first receives the current state, starting
     * with None.
     */
    val eofState: LiveData<EOFState> = _eofState.asLiveData()

    init {
        // Setting value directly is only valid on the main thread. It makes the skip button start
        // hidden instead of having no value.
        mShowSkipButton.value = false
    }

    fun getBlockedChannel(): String? {
        return blockedChannel
    }

    fun setBlockedChannel(blockedChannel: String?) {
        this.blockedChannel = blockedChannel
    }

    fun getShowExternalAppImage(): LiveData<String> {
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
    private var scheduleUpdateJob: Job? = null
    private var backToItemPageJob: Job? = null

    fun getJob(): Job? {
        return job
    }

    /**
     * Setting a job only replaces the stored reference. The earlier job keeps running unless the
     * caller cancels it.
     */
    fun setJob(job: Job?) {
        this.job = job
    }

    fun getScheduleUpdateJob(): Job? {
        return scheduleUpdateJob
    }

    fun setScheduleUpdateJob(scheduleUpdateJob: Job?) {
        this.scheduleUpdateJob = scheduleUpdateJob
    }
}
