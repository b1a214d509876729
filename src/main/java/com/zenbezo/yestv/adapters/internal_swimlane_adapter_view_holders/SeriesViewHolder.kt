/*
 * Binds one content cell inside a swimlane. Per channel and device, it shows either a muted-area
 * live linear player or a static landscape image, then fills the episode, season, headline,
 * progress and channel-logo views. Callers can separately start a VOD preview with
 * initCurrentContentPlayer and stop the next-episode countdown with clearNextEpisodeProgress. That
 * countdown shares the timer field and reports through SeriesViewHolderCallback. The cell also
 * supplies quick-action masking geometry taken from its scale container and card.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.initHeadLineForBillboard
import com.zenbezo.yestv.utils.extensions.isYesDevice
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.network.response.models.ExternalAppChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import java.util.Timer
import java.util.TimerTask

class SeriesViewHolder(itemView: View, itemType: GridItemType, val internalSwimlaneAdapter : InternalSwimlaneAdapter? = null) : ABSSeriesViewHolder(itemView), QuickActionMaskable {

    private var headLine: YTVTextView? = null
    internal var playerView: YesPlayerView? = null
    internal var circleProgress: ProgressBar? = null
    private var playIcon: ImageView? = null
    private var channelIcon: ImageView? = null
     /**
      * Holds only the most recent countdown timer; clearNextEpisodeProgress cancels whichever one
      * is stored here.
      */
     var timer: Timer? = null
     /**
      * Set through setCallback and notified once when the countdown reaches its end.
      */
     internal var mCallback: SeriesViewHolderCallback? = null
    private var scaleConstraint: ConstraintLayout? = null
    private var scaleCard: CardView? = null

    /**
     * Each call creates a new non-daemon Timer that fires immediately and then every 100 ms. Every
     * tick posts to the main handler, so time and the progress bar change only on the main thread.
     * At tick 150 (150 × 100 ms = 15 s), it releases the player, notifies mCallback and cancels
     * the task. The same posted block still increments time afterwards.
     */
    private fun initCircularProgress() {
        var time = 0
        timer = Timer("StartNextKidsContentTimer", false)
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                YTVApp.mainHandler?.post {
                    // The check runs before the increment, so ticks 0..149 only advance the
                    // progress, and the 151st posted block ends the countdown.
                    if (time == 150) {
                        playerView?.releasePlayer(true)
                        mCallback?.nextEpisodeTimerFinished()
                        cancel()
                    }
                    time++
                    circleProgress?.progress = time
                }
            }
        }, 0, 100)
    }

    /**
     * Lets the owner react when the 15-second next-episode countdown completes.
     */
    interface SeriesViewHolderCallback {
        fun nextEpisodeTimerFinished()
    }

    init {
        headLine = itemView.findViewById(R.id.headLineTextViewId)
        seasonLabel = itemView.findViewById(R.id.series_single_season_label)
        playerView = itemView.findViewById(R.id.billboardPlayerViewId)
        // The grid type is fixed at construction, and onBind passes this stored value to the base
        // class instead of its own type argument.
        gridItemType = itemType
        circleProgress = itemView.findViewById(R.id.itemCircularProgressBarId)
        playIcon = itemView.findViewById(R.id.play_icon)
        channelIcon = itemView.findViewById(R.id.channelLogoImageView)
        scaleConstraint = itemView.findViewById(R.id.scaleConstraintLayoutId)
        // Different layouts name the card differently; the second id is used only when the first
        // is not found.
        scaleCard = itemView.findViewById(R.id.card_view_id) ?: itemView.findViewById(R.id.cardView)
    }

    override fun onBind(
        index: Int?,
        series: YTVContent,
        showEpisode: Boolean,
        showSeason: Boolean,
        type: GridItemType?,
        channel: YTVChannel?,
        position: Int?
    ) {
        super.onBind(index, series, showEpisode, showSeason, gridItemType, channel, position)
        // The long-click handler is attached only for kids BILLBOARD_3 cells. It returns false
        // when there is no adapter, so the long press is not consumed.
        if (gridItemType == GridItemType.BILLBOARD_3 && YTVContentManager.getInstance().isKids) {
            itemView.setOnLongClickListener {
                internalSwimlaneAdapter?.onLongClick(this) ?: false
            }
        }

        //Load image
        channel?.let {
            // A live preview needs both a device check and a channel whose logicalNumber is
            // neither "555" nor "60"; every other channel falls to the static image branch below.
            if (!TextUtils.equals(it.logicalNumber, "555") &&
                !TextUtils.equals(it.logicalNumber, "60") &&
                isYesDevice()
            ) { // enable video play only on yes devices
                //Start player
                playerView?.visibility = View.VISIBLE
                playerView?.initViews()

                // The player is expanded only for a kids-audience BILLBOARD_3 cell, checked
                // against the audience state rather than isKids.
                if (gridItemType == GridItemType.BILLBOARD_3 && YTVContentManager.getInstance().getAudienceState() == AudienceState.kids) {
                    playerView?.setExpandCell()
                }

                // Plays the channel's own id as a LINEAR stream, unlike initCurrentContentPlayer,
                // which plays the content id as VOD.
                playerView?.setVideoContentId(it.id, PlayType.LINEAR)

                this@SeriesViewHolder.image?.visibility = View.GONE
                // Only the locked-channel event changes the cell; every other player event is
                // ignored here.
                playerView?.setCallBack(object : YesPlayerView.PlayerViewCallBack {
                    override fun onLocalChannelError() {}
                    override fun openMagicButtons(autoPlay: View?) {}
                    override fun onPlayerReady() {}

                    override fun playerStoppedPlaying(
                        errorType: ErrorType?,
                        eventType: EventType?,
                        message: String?
                    ) {
                    }

                    // A locked channel swaps the player for the landscape-large artwork of the
                    // channel's current EPG item.
                    override fun playerNotPlayingDueToLockedChannel(channelId: String?) {
                        this@SeriesViewHolder.image?.visibility = View.VISIBLE
                        playerView?.visibility = View.GONE
                        val imageUrl: String? = MediaManager.getImageUrl(
                            MediaManager.ImageType.LANDSCAPE_LARGE,
                            it.currentEpgScheduledItem.content.media
                        )
                        // Nothing loads if there is no URL, no image view or no application
                        // context; the image is still made visible.
                        if (imageUrl != null) {
                            val image = this@SeriesViewHolder.image
                            if (image != null) {
                                YTVApp.appContext?.let { appContext ->
                                    GlideApp.with(appContext)
                                        .load(imageUrl)
                                        .signature(ImageCacheSignature())
                                        .into(image)
                                }
                            }
                        }
                    }

                    override fun playerStoppedDueToBlockedChannel() {
                    }

                    override fun playerStateEndedPlayingDynamicCatchup() {
                    }

                    override fun playerStateEndedPlayingStartOver() {
                    }

                    override fun playerErrorGoBack() {
                    }

                    override fun playerStateEndedPlaying() {
                    }

                    override fun pauseAfter10() {
                    }

                    override fun onScrubStopped() {
                    }

                    override fun startOverFromLive() {
                    }

                    override fun getCurrentPlayingTime(position: Long, duration: Long) {}
                    override fun showExternalAppChannel(channel: ExternalAppChannel?) {
                    }
                    override fun playerAvailableTracks(
                        audioTracks: ArrayList<String>,
                        subtitleTracks: ArrayList<String>,
                        playingAudio: String?,
                        playingSub: String?
                    ) {
                    }
                })
            } else {
                // Non-preview channels always show the image and hide the player.
                this@SeriesViewHolder.image?.visibility = View.VISIBLE
                playerView?.visibility = View.GONE
                //show the image from channel
                val imageUrl: String? = MediaManager.getImageUrl(
                    MediaManager.ImageType.LANDSCAPE_LARGE,
                    it.currentEpgScheduledItem.content.media
                )

                val image = this@SeriesViewHolder.image

                // run makes the application context the receiver, so GlideApp.with(this) loads
                // through the app context rather than the view.
                YTVApp.appContext?.run {
                    imageUrl?.let {
                        image?.let { imageView ->
                            GlideApp.with(this)
                                .load(imageUrl)
                                .signature(ImageCacheSignature())
                                .into(imageView)
                        }
                    }
                }

            }
        } ?: run {
            // With no channel, the player is hidden but the image visibility is left as the base
            // binding set it.
            playerView?.visibility = View.GONE
        }

        // Booking content shows its own title in the subtitle slot. Other content shows the
        // formatted episode number, with an empty string when episodeNumber is null.
        if (showEpisode) {
            seriesTitle?.visibility = View.GONE
            seriesSubTitle?.visibility = View.VISIBLE
            seriesSubTitle?.typeface = ProfileLanguageManager.getInstance().fontManager.bold

            // episode#
            seriesSubTitle?.let { itView ->
                itView.text =
                    if (series.isBookingContent) series.title else "kCellEpisodeNumber".getFormattedString(
                        series.episodeNumber ?: ""
                    )
            }
        }

        if (showSeason) {
            seasonLabel?.visibility = View.VISIBLE
        } else {
            seasonLabel?.visibility = View.GONE
        }

        //last play position
        if (position == 0) {
            // The progress bar is hidden only for position 0 with nothing watched; other positions
            // keep the base binding's state.
            if (series.lastPlayPosition == 0L) {
                progressBar?.visibility = View.INVISIBLE
            }
        }

        // Only SERIES_DOUBLE cells use the billboard headline. A null or empty headline hides the
        // view.
        if (gridItemType == GridItemType.SERIES_DOUBLE) {
            val billboardHeadline = series.initHeadLineForBillboard()
            billboardHeadline?.let {
                if (it.isNotEmpty()) {
                    headLine?.text = billboardHeadline
                    headLine?.visibility = View.VISIBLE
                } else {
                    headLine?.visibility = View.GONE
                }
            } ?: run {
                headLine?.visibility = View.GONE
            }
        }

        //catch up live no banners using YTVScheduledItem.
        (series as? YTVScheduledItem)?.let {
            // Runs after the SERIES_DOUBLE block, so for a scheduled item its title overrides any
            // billboard headline. getDimension returns pixels, hence COMPLEX_UNIT_PX.
            headLine?.text = it.title
            headLine?.visibility = View.VISIBLE

            YTVApp.appContext?.resources?.getDimension(R.dimen.catchup_swimlane_billboard_title_text_size)
                ?.let {
                    headLine?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                }
        }

        // The channel logo is shown only for scheduled items. If the channel id is unknown or has
        // no black-and-white image, the icon stays visible with whatever it last displayed.
        if (series is YTVScheduledItem) {
            channelIcon?.visibility = View.VISIBLE
            YTVContentManager.getInstance()
                .getChannelById(series.channelID)?.channelBWImage?.let { image ->
                    channelIcon?.let { icon ->
                        YTVApp.appContext?.let { app ->
                            GlideApp.with(app)
                                .load(image)
                                .signature(ImageCacheSignature())
                                .into(icon)
                        }
                    }
                }
        } else {
            channelIcon?.visibility = View.GONE
        }

    }

    /**
     * Must be called before the countdown ends for nextEpisodeTimerFinished to reach anyone.
     */
    fun setCallback(callback: SeriesViewHolderCallback) {
        mCallback = callback
    }

    /**
     * Starts a VOD preview of the content at lastPosition, reusing the same player view as the
     * live preview. When playback ends, the cell reverts to its image.
     */
    fun initCurrentContentPlayer(series: YTVContent, lastPosition: Long) {
        playerView?.visibility = View.VISIBLE
        playerView?.initViews()
        playerView?.setLastPosition(lastPosition)
        playerView?.setVideoContentId(series.id, PlayType.VOD)
        playerView?.setCallBack(object : YesPlayerView.PlayerViewCallBack {
            override fun onLocalChannelError() {
            }

            override fun onPlayerReady() {
            }

            override fun playerStoppedPlaying(
                errorType: ErrorType?,
                eventType: EventType?,
                message: String?
            ) {}

            override fun playerNotPlayingDueToLockedChannel(channelId: String?) {}

            override fun playerStoppedDueToBlockedChannel() {}

            override fun playerStateEndedPlayingDynamicCatchup() {}

            override fun playerStateEndedPlayingStartOver() {
            }

            override fun openMagicButtons(autoPlay: View?) {}

            override fun playerErrorGoBack() {}

            // Detaching the callback after the swap keeps later player events from toggling this
            // cell again.
            override fun playerStateEndedPlaying() {
                playerView?.visibility = View.GONE
                this@SeriesViewHolder.image?.visibility = View.VISIBLE
                playerView?.setCallBack(null)
            }

            override fun getCurrentPlayingTime(position: Long, duration: Long) {}

            override fun pauseAfter10() {}

            override fun onScrubStopped() {}

            override fun startOverFromLive() {}

            override fun showExternalAppChannel(channel: ExternalAppChannel?) {}

            override fun playerAvailableTracks(
                audioTracks: ArrayList<String>,
                subtitleTracks: ArrayList<String>,
                defaultAudio: String?,
                defaultSubtitle: String?
            ) {
            }
        })
    }

    /**
     * Cancelling the Timer stops future ticks but leaves the field set. Blocks already posted to
     * the main handler can still run, and the drawable is cleared rather than the progress value
     * reset.
     */
    fun clearNextEpisodeProgress() {
        timer?.cancel()
        circleProgress?.progressDrawable = null
    }

    fun mutePlayer() {
        playerView?.mutePlayer()
    }

    fun unMutePlayer()  {
        playerView?.unMutePlayer()
    }

    /**
     * Starts from the scale container's masking data, or an empty one if that container is absent,
     * then removes its padding. The card's corner radius is used only when no radius was found.
     */
    override fun getQuickActionMaskData(): MaskingData {
        val maskingData = scaleConstraint?.let { it.getMaskingData() } ?: MaskingData()
        maskingData.subtractPadding(scaleConstraint)
        if (!maskingData.hasCornerRadius()) maskingData.setCornerRadius(scaleCard?.radius)
        return maskingData
    }
}
