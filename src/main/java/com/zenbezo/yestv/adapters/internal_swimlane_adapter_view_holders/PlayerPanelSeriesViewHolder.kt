/*
 * Binds one cell of a horizontal panel row that shows either a scheduled episode or a content item
 * without a schedule, and lets the cell widen to reveal an action-button frame. onBind styles the
 * cell by whether the schedule item is past, now or future; for a live item it may add a preview
 * player over the image, which removePlayer takes out again on rebind or on a STOP_PLAYER_IN_PANEL
 * event. Clicks, D-pad left/right and focus loss all go through changeCellState, which animates
 * the width of scaleConstraint and scrolls the parent RecyclerView so the cell keeps its place.
 * The shared index field is written on focus and on bind, and it is what handlers pass to the
 * adapter callback and use to read the adapter's contentList. buttonSizeAnimator and
 * isDuringAnimation carry the resize state that the key, focus and click handlers check.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.InternalSwimlaneViewHolder
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ButtonViewTypes
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getButtonViewTypes
import com.zenbezo.yestv.utils.extensions.getExternalAppChannel
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.getPanelItemButtons
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestv.utils.extensions.isPurchase
import com.zenbezo.yestv.utils.extensions.isYesDevice
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.KeyEventConstraintLayout
import com.zenbezo.yestv.views.YTVEPGShowItemButtonsView
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YTVOverlayImageView
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.YesPreviewPlayerView
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.ExternalAppChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * internalSwimlaneAdapter may be null; every use goes through a null check, so without it clicks
 * reach no callback, focus does not toggle the time view and opening a cell scrolls nothing.
 */
class PlayerPanelSeriesViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) : InternalSwimlaneViewHolder(itemView),
    EpgButtonsRecyclerViewAdapter.ActionButtonAdapterCallback,
    EventObserver,
    QuickActionMaskable {

    /**
     * changeCenterButtonIcon shows exactly one of the two images for each value, and
     * onPlayButtonClicked reads which image is visible to choose between stopping and starting the
     * main player.
     */
    private enum class CentreButtonTypes {
        PLAY, PAUSE
    }

    /**
     * Position of this cell in the adapter's contentList, written from layoutPosition on every
     * focus change and from the item_position_tag in onBind; the handlers index contentList with
     * it and pass it to panelItemClicked.
     */
    var index = 0

    private var image: ImageView? = null
    private var itemTitle: YTVTextView? = null
    private var itemSubTitle: YTVTextView? = null
    private var itemNowPlayingTitle: YTVTextView? = null
    private var itemNowPlayingTimeTitle: YTVTextView? = null
    private var itemTime: YTVTextView? = null
    private var itemDescription: YTVTextView? = null
    private var scaleConstraint: ConstraintLayout? = null

    private var endOfDaySeparator: View? = null

    private var overlayId: YTVOverlayImageView? = null
    private var leftFrame: ConstraintLayout? = null
    private var progressBar: ProgressBar? = null
    private var imageFavorite: ImageView? = null
    private var root: ConstraintLayout? = null
    private var buttons: YTVEPGShowItemButtonsView? = null
    private var playButtonFrame: CardView? = null
    private var playButtonImg: ImageView? = null
    private var pauseButtonImg: ImageView? = null
    private var itemContentFrame: ConstraintLayout? = null
    private var label: YTVSeparatorTextView? = null
    /**
     * The same 350 ms drives both the width animator and smoothScrollBy in
     * offsetRecyclerViewScroll, so the resize and the compensating scroll finish together.
     */
    private val expandingAnimationDuration = 350L
    /**
     * Holds the last width animator created, so changeCellState can see whether one is still
     * running and refuse to start another.
     */
    private var buttonSizeAnimator: ValueAnimator? = null
    private var cardViewRoundCorners: CardView? = null


    /**
     * True from onAnimationStart to onAnimationEnd of the width animator; the key callback
     * swallows left/right while it is set, and focus loss treats it like an open cell.
     */
    private var isDuringAnimation = false

    /**
     * Each view is looked up once per holder; a layout without a given id leaves that field null,
     * which is why later code reaches the views through ?. or after a null check.
     */
    init {
        this.image = itemView.findViewById(R.id.itemImageView)
        this.itemTitle = itemView.findViewById(R.id.itemTextViewId)
        this.itemSubTitle = itemView.findViewById(R.id.itemSubTextViewId)
        this.itemNowPlayingTitle = itemView.findViewById(R.id.itemNowPlayingTitleTextViewId)
        this.itemNowPlayingTimeTitle = itemView.findViewById(R.id.itemNowPlayingTitleTextViewTimeId)
        this.itemTime = itemView.findViewById(R.id.itemTimeViewId)
        this.itemDescription = itemView.findViewById(R.id.itemShortDescriptionViewId)
        this.scaleConstraint = itemView.findViewById(R.id.scaleConstraintLayoutId)
        this.endOfDaySeparator = itemView.findViewById(R.id.endOfDaySeparator)
        this.overlayId = itemView.findViewById(R.id.overlayImageViewId)
        this.leftFrame = itemView.findViewById(R.id.left_frame)
        this.progressBar = itemView.findViewById(R.id.itemProgressBarId)
        this.imageFavorite = itemView.findViewById(R.id.itemFavoriteImageView)
        this.root = itemView.findViewById(R.id.movieRoodId)
        this.buttons = itemView.findViewById(R.id.seriesItemShortButtonsViewId)
        this.playButtonFrame = itemView.findViewById(R.id.playButtonFrame)
        this.playButtonImg = itemView.findViewById(R.id.playButtonImg)
        this.pauseButtonImg = itemView.findViewById(R.id.pauseButtonImg)
        this.itemContentFrame = itemView.findViewById(R.id.itemContentFrame)
        this.label = itemView.findViewById(R.id.itemLabel)
        this.cardViewRoundCorners = itemView.findViewById(R.id.cardViewRoundCorners)

        // The key callback is attached only when the root is a KeyEventConstraintLayout. With the
        // frame open, left/right is consumed so focus does not jump to a neighbour, and the close
        // runs on ACTION_UP only, so one press closes once even though both down and up arrive.
        // During the animation the keys are consumed as well; otherwise returning false lets
        // normal focus search move on.
        if (root is KeyEventConstraintLayout) {
            (root as KeyEventConstraintLayout?)!!.setKeyEventCallback { keyEvent ->
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (leftFrame?.visibility == View.VISIBLE) {
                        if (keyEvent.action == KeyEvent.ACTION_UP) {
                            changeCellState(false, index)
                        }
                        return@setKeyEventCallback true
                    } else if (isDuringAnimation) {
                        return@setKeyEventCallback true
                    }
                }
                false
            }
        }
        // What a click does depends on whether the action frame is open: a closed cell either
        // reports itself or opens, and an open cell closes and then plays, toggles or reports the
        // item.
        itemView.setOnClickListener {
            val content = contentTypes

            val extended = content as? PlayerPanelSeriesContent

            // A closed cell whose schedule item is the current show on a channel that maps to an
            // external app channel is reported straight to panelItemClicked; any other closed cell
            // opens. A current show with no callback set does nothing.
            if (leftFrame?.visibility == View.GONE) {
                val internalContent = extended
                var scheduleItem: YTVScheduledItem? = null
                if (extended != null) {
                    scheduleItem = extended.scheduleItem
                }

                var externalChannel: ExternalAppChannel? = null
                if (scheduleItem != null) {
                    // getExternalAppChannel is an extension on the channel id; a null channelID
                    // leaves externalChannel null, which sends the click to the open-cell branch.
                    externalChannel = scheduleItem.channelID?.let { it.getExternalAppChannel() }
                }

                if (internalContent != null && scheduleItem != null && externalChannel != null) {
                    if (scheduleItem.isCurrentShow) {
                        if (internalSwimlaneAdapter?.callback != null) {
                            internalSwimlaneAdapter.callback!!.panelItemClicked(index, internalContent)
                        }
                    }
                    else {
                        changeCellState(true, index)
                    }
                }
                else {
                    changeCellState(true, index)
                }
            } else {
                // The cell is closed first. If the main player is already on this item (same
                // channel for a live item under LINEAR play, otherwise the same scheduled item
                // id), the click only toggles the main player through onPlayButtonClicked and
                // returns before any item is reported.
                changeCellState(false, index)

                if (PlayerManager.getInstance().playType == PlayType.LINEAR) {
                    if (isCurrentPlayingChannel()) {
                        if (extended != null && extended.scheduleItem?.showStatusTime == YTVShowTimeStatus.now) {
                            onPlayButtonClicked()
                            return@setOnClickListener
                        }
                    }
                } else {
                    if (extended != null && extended.scheduleItem != null) {
                        if ((extended.scheduleItem?.id == PlayerManager.getInstance().currentScheduledItem?.id)) {
                            onPlayButtonClicked()
                            return@setOnClickListener
                        }
                    }
                }

                // The pause icon is set before the item is handed off, so the cell shows it as
                // playing. A future item is not played, so it keeps its icon.
                if (extended?.scheduleItem?.showStatusTime != YTVShowTimeStatus.future) {
                    changeCenterButtonIcon(CentreButtonTypes.PAUSE)
                }

                // Only an item whose isPlaying is exactly false is reported; a null isPlaying
                // fails the == false test. Past items go to the callback as they are, live items
                // as a ChannelSmallContent built from the channel with currentChannelId, and
                // future items only show a toast.
                if (extended?.scheduleItem != null) {
                    if (extended.isPlaying == false) {
                        when (extended.scheduleItem?.showStatusTime) {
                            YTVShowTimeStatus.past -> {
                                if (internalSwimlaneAdapter?.callback != null) {
                                    internalSwimlaneAdapter.callback!!.panelItemClicked(index, extended)
                                }
                            }

                            YTVShowTimeStatus.now -> {
                                if (internalSwimlaneAdapter?.callback != null) {
                                    // When getChannelById finds no channel, the let yields null
                                    // and the callback receives null as its content.
                                    internalSwimlaneAdapter.callback!!.panelItemClicked(
                                        index,
                                        YTVContentManager.getInstance()
                                            .getChannelById(extended.scheduleItem!!.currentChannelId)
                                            ?.let { ChannelSmallContent(it) }
                                    )
                                }
                            }

                            YTVShowTimeStatus.future -> {
                                YTVNotificationToast(
                                    YTVApp.getAppContext(),
                                    NotificationType.PANEL_CANT_WATCH_FUTURE_CONTENT
                                )
                                    .show()
                            }

                            else -> {}
                        }
                        // After reporting, the button row is replaced with the PLAY_NOW set unless
                        // the buttons RecyclerView already has exactly one laid-out child, or the
                        // item is in the future. For example, a row with three children gets the
                        // PLAY_NOW set.
                        val view: RecyclerView? = buttons?.findViewById(R.id.recyclerViewButtonsViewId)
                        val layoutManager = view?.layoutManager
                        if ((buttons == null || view == null || layoutManager == null || layoutManager.childCount
                                    != 1) && extended.scheduleItem?.showStatusTime != YTVShowTimeStatus.future
                        ) {
                            // This local val shadows the field, so the field is reached as
                            // this.buttons below.
                            val buttons = getPanelItemButtons(ButtonViewTypes.PLAY_NOW)
                            if (this.buttons != null) {
                                this.buttons?.setButtonsRecycler(buttons.toMutableList(), this)
                            }
                        }
                    }
                }
                // Content without a schedule item that is not playing is reported as it is; it
                // skips the status switch above because that block needs a schedule item.
                if (extended != null) {
                    if (extended.isPlaying == false && (extended.scheduleItem == null)) {
                        if (internalSwimlaneAdapter?.callback != null) {
                            internalSwimlaneAdapter.callback!!.panelItemClicked(index, extended)
                        }
                    }
                }
            }
        }
        // While DataManager.isQuickActions is true, focus changes are ignored entirely, so the
        // quick-action overlay neither rescales nor closes cells.
        itemView.setOnFocusChangeListener(View.OnFocusChangeListener { view, hasFocus ->
            if (!DataManager.getInstance().isQuickActions) {
                if (hasFocus) {
                    if (internalSwimlaneAdapter != null && internalSwimlaneAdapter.callback != null) {
                        internalSwimlaneAdapter.callback!!.onItemFocus(adapterPosition, view)
                    }
                }
                // index is refreshed on both gain and loss of focus before the time view, the kids
                // block and changeCellState use it.
                index = layoutPosition
                if (internalSwimlaneAdapter != null) {
                    internalSwimlaneAdapter.toggleTimeTextView(hasFocus, itemTime, index)
                }
                toggleScale(scaleConstraint, itemView, hasFocus)
                // In kids mode the play button appears on focus except for future items; on focus
                // loss it hides, and the progress bar shows only for a live item or one whose
                // isPlaying is true.
                if (YTVContentManager.getInstance().isKids) {
                    if (internalSwimlaneAdapter != null
                        && internalSwimlaneAdapter.contentList != null) {
                        // The indices check keeps a stale index, left from before the list
                        // changed, from throwing.
                        if (internalSwimlaneAdapter.contentList!!.indices.contains(index)) {
                            val c = internalSwimlaneAdapter.contentList!![index]
                            val pps = (c as? PlayerPanelSeriesContent)
                            if (hasFocus) {
                                if (playButtonFrame != null) {
                                    playButtonFrame!!.visibility =
                                        if (pps?.scheduleItem?.showStatusTime == YTVShowTimeStatus.future)
                                            View.INVISIBLE else View.VISIBLE
                                }
                            } else {
                                if (playButtonFrame != null) {
                                    playButtonFrame!!.visibility = View.INVISIBLE
                                }
                                if (progressBar != null) {
                                    progressBar!!.visibility =
                                        if ((pps?.scheduleItem?.showStatusTime == YTVShowTimeStatus.now) || pps?.isPlaying == true)
                                            View.VISIBLE else View.INVISIBLE
                                }
                            }
                        }
                    }
                }
                // Losing focus closes an open or animating cell; changeCellState still returns at
                // once while the animator runs, so a close requested mid-animation is dropped.
                if (!hasFocus) {
                    if ((leftFrame?.visibility == View.VISIBLE) || isDuringAnimation) {
                        changeCellState(false, index)
                    }
                }
            }
        })
    }

    /**
     * Nothing happens unless playButtonFrame is visible. A visible pause image sends
     * STOP_MAIN_PLAYER_FROM_PANEL and flips to play; a visible play image sends
     * START_MAIN_PLAYER_FROM_PANEL and flips to pause. The event is sent and the icon changes only
     * when the bus has a listener for it.
     */
    private fun onPlayButtonClicked() {
        if ((playButtonFrame != null)
            && (playButtonFrame!!.visibility == View.VISIBLE)
            && (pauseButtonImg != null)
            && (pauseButtonImg!!.visibility == View.VISIBLE)
        ) {
            if (EventsBus.getInstance()
                    .hasListeners(EventType.STOP_MAIN_PLAYER_FROM_PANEL)
            ) {
                EventsBus.getInstance()
                    .notifyEvent(EventType.STOP_MAIN_PLAYER_FROM_PANEL)
                changeCenterButtonIcon(CentreButtonTypes.PLAY)
            }
        } else if ((playButtonFrame != null)
            && (playButtonFrame!!.visibility == View.VISIBLE)
            && (playButtonImg != null)
            && (playButtonImg!!.visibility == View.VISIBLE)
        ) {
            if (EventsBus.getInstance()
                    .hasListeners(EventType.START_MAIN_PLAYER_FROM_PANEL)
            ) {
                EventsBus.getInstance()
                    .notifyEvent(EventType.START_MAIN_PLAYER_FROM_PANEL)
                changeCenterButtonIcon(CentreButtonTypes.PAUSE)
            }
        }
    }

    /**
     * Matches the schedule item's channelID against PlayerManager.currentChannel; content that is
     * not a PlayerPanelSeriesContent gives false, and a null scheduleItem yields null, which
     * matches only a null currentChannel.
     */
    private fun isCurrentPlayingChannel(): Boolean {
        val extended = this.contentTypes as? PlayerPanelSeriesContent

        if (extended != null) {
            return extended.scheduleItem?.channelID == PlayerManager.getInstance().currentChannel
        }

        return false
    }

    /**
     * Hides the info views for the external-app case in onBind, which shows only a channel image,
     * and restores them on every other schedule bind since a recycled holder may still have them
     * hidden. The status branches then set the final visibility of several of these views.
     */
    private fun changeViewsVisibility(isShown: Boolean) {
        if (isShown) {
            this.itemTitle?.visibility = View.VISIBLE
            this.itemSubTitle?.visibility = View.VISIBLE
            this.progressBar?.visibility = View.VISIBLE
            this.itemTime?.visibility = View.VISIBLE
            this.label?.visibility = View.VISIBLE
            this.itemNowPlayingTitle?.visibility = View.VISIBLE
            this.itemNowPlayingTimeTitle?.visibility = View.VISIBLE
            this.itemNowPlayingTimeTitle?.visibility = View.VISIBLE
            this.imageFavorite?.visibility = View.VISIBLE
            this.overlayId?.visibility = View.VISIBLE
        } else {
            this.itemTitle?.visibility = View.GONE
            this.itemSubTitle?.visibility = View.GONE
            this.progressBar?.visibility = View.GONE
            this.itemTime?.visibility = View.GONE
            this.label?.visibility = View.GONE
            this.itemNowPlayingTitle?.visibility = View.GONE
            this.itemNowPlayingTimeTitle?.visibility = View.GONE
            this.imageFavorite?.visibility = View.GONE
            this.overlayId?.visibility = View.GONE
        }
    }

    /**
     * Fills the cell in a fixed order: the schedule-status branch, the kids remaining-time text,
     * index from the item_position_tag, buttons and progress for content without a schedule, the
     * favourite mark, and finally titles, description, image and label. A current show on an
     * external app channel returns early, so none of the later steps run for it.
     */
    fun onBind(content: PlayerPanelSeriesContent) {
        var channel: YTVChannel? = null

        val schedule = content.scheduleItem
        if (schedule != null) {
            val externalAppChannel: ExternalAppChannel? = schedule.channelID?.let { it.getExternalAppChannel() }
            // The early return also skips the index update, so index keeps the value from the
            // previous bind or focus.
            if (externalAppChannel != null && schedule.isCurrentShow) {
                changeViewsVisibility(false)
                removePlayer()
                image?.loadImage(externalAppChannel.getChannelPanelImage(ProfileLanguageManager.getInstance().currentProfileLanguage))
                return
            }

            changeViewsVisibility(true)

            val showStatus = schedule.showStatusTime
            when (showStatus) {
                YTVShowTimeStatus.past -> {
                    // A past item's progress bar is tinted blue_text; the !! assumes the app
                    // context is available.
                    progressBar?.let {
                        it.progressTintList =
                            ColorStateList.valueOf(YTVApp.getAppContext()?.getColor(R.color.blue_text)!!)
                    }
                    // isCacheUpPlaying marks the past item whose catch-up is playing: it gets the
                    // playing-now label, a start-end time line in blue_text and a progress bar
                    // from the stored play position.
                    if (content.isCacheUpPlaying) {
                        itemNowPlayingTitle?.animate()?.alpha(1f)?.setDuration(75)
                        itemNowPlayingTitle?.text =
                            ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(
                                StringProvider.getInstance().getString("kStringPanelItemPlayingNow")
                            )
                        YTVApp.getAppContext()?.getColor(R.color.blue_text)?.let {
                            itemNowPlayingTitle?.setTextColor(it)
                        }
                        if (schedule != null) {
                            itemNowPlayingTimeTitle?.animate()?.alpha(1f)?.setDuration(75)
                            itemNowPlayingTimeTitle?.text =
                                TimeUtils.getStartTime(schedule.startDate) + " " + TimeUtils.getEndTime(
                                    schedule.endDate
                                )
                            YTVApp.getAppContext()?.getColor(R.color.blue_text)?.let {
                                itemNowPlayingTimeTitle?.setTextColor(it)
                            }
                        }
                        progressBar?.visibility = View.VISIBLE
                        // cached position wins unless it is missing or zero
                        val cachedContent = YTVContentManager.getInstance().fullContent?.get(schedule.id)
                        val lastPlayPositionValue: Long =
                            if (cachedContent == null || cachedContent.lastPlayPosition.toInt() == 0)
                                schedule.content.lastPlayPosition
                            else
                                cachedContent.lastPlayPosition

                        // The position times 1000 is divided by fullDuration, or by the schedule
                        // duration when fullDuration is 0. For example, 900 becomes 900000, over
                        // 3600000 gives 0.25, so 25. The float division never throws; with both
                        // durations 0 the result is infinite, or NaN and so 0 when the position is
                        // also 0.
                        val percentage =
                            ((lastPlayPositionValue.times(1000) * 1f) / (if (schedule.content.fullDuration > 0L) schedule.content.fullDuration
                            else schedule.duration) * 100f).toInt()

                        // Values outside 0..99 leave the bar at whatever progress it last had.
                        if (percentage >= (0) && percentage < 100) {
                            progressBar?.progress = percentage
                        }
                        // The centre icon reads pause only if this channel is the current one and
                        // the player state is PLAYING.
                        initCenterButton()
                    } else {
                        // A past item not being replayed shows only its start time in white, and
                        // the time line is hidden through alpha.
                        itemNowPlayingTimeTitle?.animate()?.alpha(0f)?.setDuration(1)
                        itemNowPlayingTimeTitle?.text = ""
                        itemNowPlayingTitle?.visibility = View.VISIBLE
                        itemNowPlayingTitle?.text =
                            ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(
                                TimeUtils.getStartTime(schedule.startDate)
                            )

                        YTVApp.getAppContext()?.getColor(R.color.white)?.let {
                            itemNowPlayingTitle?.setTextColor(it)
                        }
                        // Here progress uses the schedule duration only. For example, a position
                        // of 600 becomes 600000, over 1800000 gives 33. The run block handles a
                        // null content or position, and a zero position or a percentage outside
                        // 0..99 hides the bar.
                        schedule.content?.lastPlayPosition?.let { lastPlayPosition ->
                            val lastPlayPositionMillis: Long = lastPlayPosition.times(1000)
                            if (lastPlayPosition > 0) {
                                val percentage =
                                    (lastPlayPositionMillis.toDouble() / schedule.duration * 100.0).toInt()

                                if (percentage >= (0) && percentage < 100) {
                                    progressBar?.progress = percentage
                                    progressBar?.visibility = View.VISIBLE
                                } else {
                                    progressBar?.visibility = View.INVISIBLE
                                }
                            } else {
                                progressBar?.visibility = View.INVISIBLE
                            }
                        } ?: run {
                            progressBar?.visibility = View.INVISIBLE
                        }
                        changeCenterButtonIcon(CentreButtonTypes.PLAY)
                    }
                    this.overlayId?.setOverlayType(YTVOverlayImageView.YTVOverlayType.TRANSPARENT)
                    this.itemTime?.alpha = 1.0f
                    this.itemTitle?.alpha = 1.0f
                    this.itemTime?.visibility =
                        if (YTVContentManager.getInstance().isKids) View.VISIBLE else View.INVISIBLE
                    this.itemNowPlayingTitle?.alpha = 1.0f
                    // The preview player may only exist on a live cell, so every non-live bind
                    // removes one left from an earlier bind.
                    removePlayer()
                    // The button set depends on whether this item's catch-up is playing and
                    // whether its content passes isPurchase().
                    val buttons = getPanelItemButtons(
                        getButtonViewTypes(
                            content.isCacheUpPlaying,
                            schedule.content?.isPurchase() == true
                        )
                    )
                    this.buttons?.setButtonsRecycler(buttons.toMutableList(), this)
                }

                YTVShowTimeStatus.now -> {
                    // The button set differs when recentChannelByAudience is this item's channel.
                    val channelPlaying = PlayerManager.getInstance().recentChannelByAudience == schedule.currentChannelId
                    val buttons =
                        getPanelItemButtons(getButtonViewTypes(channelPlaying, schedule.content?.isPurchase() == true))

                    this.buttons?.setButtonsRecycler(buttons.toMutableList(), this)

                    initCenterButton()

                    removePlayer()
                    this.overlayId?.setOverlayType(YTVOverlayImageView.YTVOverlayType.TRANSPARENT)
                    this.itemTime?.alpha = 1.0f
                    this.itemTitle?.alpha = 1.0f
                    this.itemNowPlayingTimeTitle?.alpha = 0.0f
                    this.progressBar?.visibility = View.VISIBLE
                    this.itemTime?.visibility = View.INVISIBLE
                    // Progress for a live item is the elapsed wall-clock share of the slot. For
                    // example, a 60-minute slot that started 15 minutes ago gives 15 / 60 × 100 =
                    // 25.
                    var percentage = (((System.currentTimeMillis()
                        .toFloat() - (schedule.startDate)) / schedule.duration) * 100).toInt()
                    // Under START_OVER_FROM_LIVE the main player's position replaces the
                    // wall-clock value; if reading it throws, the wall-clock value is kept.
                    if (PlayerManager.getInstance()
                            .playType == PlayType.START_OVER_FROM_LIVE
                    ) {
                        try {
                            percentage =
                                ((PlayerManager.getInstance().mainPlayer.player
                                    .currentPosition.toFloat() / schedule.duration) * 100).toInt()
                        } catch (e: Exception) {
                        }
                    }

                    if (percentage >= (0) && percentage < 100) {
                        this.progressBar?.progress = percentage
                    }
                    // setTitle runs first because its result (some item in the row is replaying
                    // its catch-up) is one of the conditions that suppress the preview player.
                    val hasCacheUpPlaying = setTitle(schedule)
                    // The preview is added only for a channel other than recentChannel that is not
                    // in the blocked list, for content that passes isContentBlocked(), with no
                    // catch-up playing in the row, and when the channel id passes the fixed id
                    // checks; one of those ids is allowed only when TimeUtils.canWatchEgo accepts
                    // the scheduled time.
                    if (!TextUtils.equals(
                            PlayerManager.getInstance().recentChannel,
                            schedule.currentChannelId
                        ) &&
                        !SettingsManager.getInstance().blockedChannels.contains(schedule.currentChannelId) &&
                        !schedule.content.isContentBlocked() &&
                        (!TextUtils.equals(schedule.currentChannelId, "PT12") ||
                                TimeUtils.canWatchEgo(schedule.scheduledCalendar)) &&
                        !TextUtils.equals(schedule.currentChannelId, "CH55") &&
                        !TextUtils.equals(schedule.currentChannelId, "CH21") && !hasCacheUpPlaying
                    ) {
                        // Not in kids mode, only when isYesDevice() passes, and only when the
                        // channel is found and passes isChannelBlocked().
                        if (!YTVContentManager.getInstance().isKids && isYesDevice()) {
                            channel = YTVContentManager.getInstance().getChannelById(schedule.currentChannelId)
                            if (channel != null) {
                                if (!channel.isChannelBlocked()) {
                                    YTVApp.getAppContext()?.let { appContext ->
                                        YesPreviewPlayerView(appContext).apply {
                                            layoutParams = ViewGroup.LayoutParams(
                                                appContext.resources?.getDimensionPixelSize(R.dimen.series_single_width) ?: 400,
                                                ViewGroup.LayoutParams.MATCH_PARENT
                                            )
                                            EventsBus.getInstance().registerEvent(EventType.STOP_PLAYER_IN_PANEL, this@PlayerPanelSeriesViewHolder)
                                            tag = "channelPlayerView" + "Id"
                                            // The image gets a fresh id so the ConstraintSet has
                                            // something to anchor to; the four connects below pin
                                            // the player to the image's edges, so it covers the
                                            // image, or the parent if the image is null.
                                            this@PlayerPanelSeriesViewHolder.image?.id = View.generateViewId()
                                            this.id = View.generateViewId()
                                            // The view is added before applyTo, because applyTo
                                            // only constrains children already in the layout.
                                            this@PlayerPanelSeriesViewHolder.scaleConstraint?.addView(this)

                                            val constraintSet = ConstraintSet()

                                            constraintSet.clone(scaleConstraint)
                                            constraintSet.connect(
                                                id,
                                                ConstraintSet.START,
                                                this@PlayerPanelSeriesViewHolder.image?.id ?: ConstraintSet.PARENT_ID,
                                                ConstraintSet.START,
                                                0
                                            )
                                            constraintSet.connect(
                                                id,
                                                ConstraintSet.TOP,
                                                this@PlayerPanelSeriesViewHolder.image?.id ?: ConstraintSet.PARENT_ID,
                                                ConstraintSet.TOP,
                                                0
                                            )
                                            constraintSet.connect(
                                                id,
                                                ConstraintSet.END,
                                                this@PlayerPanelSeriesViewHolder.image?.id ?: ConstraintSet.PARENT_ID,
                                                ConstraintSet.END,
                                                0
                                            )
                                            constraintSet.connect(
                                                id,
                                                ConstraintSet.BOTTOM,
                                                this@PlayerPanelSeriesViewHolder.image?.id ?: ConstraintSet.PARENT_ID,
                                                ConstraintSet.BOTTOM,
                                                0
                                            )
                                            constraintSet.applyTo(scaleConstraint)
                                            // Starts LINEAR playback of this channel inside the
                                            // cell.
                                            setVideoContentId(schedule.currentChannelId, PlayType.LINEAR)
                                            visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                YTVShowTimeStatus.future -> {
                    // A future item gets a kids or regular future overlay and is dimmed to half
                    // alpha, with no progress, and its buttons are the PLAY_NOW set.
                    this.overlayId?.setOverlayType(
                        if (YTVContentManager.getInstance().isKids)
                            YTVOverlayImageView.YTVOverlayType.PANEL_KIDS_FUTURE_OVERLAY
                        else
                            YTVOverlayImageView.YTVOverlayType.PANEL_FUTURE_OVERLAY
                    )
                    this.progressBar?.visibility = View.INVISIBLE

                    this.itemTime?.alpha = 0.5f
                    this.itemTitle?.alpha = 0.5f
                    this.itemTime?.visibility =
                        if (YTVContentManager.getInstance().isKids) View.VISIBLE else View.INVISIBLE
                    this.itemNowPlayingTitle?.visibility = View.VISIBLE
                    this.itemNowPlayingTitle?.text =
                        ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(
                            TimeUtils.getStartTime(schedule.startDate)
                        )

                    YTVApp.getAppContext()?.getColor(R.color.white)?.let {
                        this.itemNowPlayingTitle?.setTextColor(it)
                    }
                    this.itemNowPlayingTitle?.alpha = 0.5f
                    this.itemNowPlayingTimeTitle?.alpha = 0.0f
                    removePlayer()
                    val buttons = getPanelItemButtons(ButtonViewTypes.PLAY_NOW)
                    this.buttons?.setButtonsRecycler(buttons.toMutableList(), this)
                }

                else -> {}
            }

            // This is still inside the schedule block, so content without a schedule leaves the
            // separator as the last bind set it.
            this.endOfDaySeparator?.visibility = if (schedule.isEndOfDayShow) View.VISIBLE else View.GONE
        }

        // In kids mode the time view shows the remaining time, duration minus position × 1000. For
        // example, 1500000 − 300 × 1000 = 1200000 is passed on to getDurationInMinutesString.
        // Otherwise the adapter resets the view to its unfocused state.
        if (YTVContentManager.getInstance().isKids) {
            if (this.itemTime != null) {
                this.itemTime?.text = TimeUtils.getDurationInMinutesString(
                    (content.content.duration - (content.content.lastPlayPosition.times(1000f))).toLong()
                )
                this.itemTime?.setTextColor(YTVApp.getAppContext()!!.getColor(R.color.white))
            }
        } else {
            internalSwimlaneAdapter?.toggleTimeTextView(false, this.itemTime, index)
        }
        // The adapter must set an Int under item_position_tag before onBind; the cast throws
        // otherwise. The toggleTimeTextView call just above still receives the index from before
        // this line.
        index = this.itemView.getTag(R.integer.item_position_tag) as Int
        // Content without a schedule item always gets the REGULAR buttons; progress comes from the
        // cached copy of the content when one exists. For example, 120 × 1000 / 2400000 × 100 = 5,
        // and values below 1 or above 99 leave the bar unchanged.
        if (content.scheduleItem == null) {
            val buttons = getPanelItemButtons(ButtonViewTypes.REGULAR)
            this.buttons?.setButtonsRecycler(buttons.toMutableList(), this)
            if (content.isPlaying == true) {
                progressBar?.visibility = View.VISIBLE
                val ytvContentFromCache: YTVContent =
                    YTVContentManager.getInstance().fullContent?.get(content.content.id) ?: content.content
                val percentage: Int = ((ytvContentFromCache.lastPlayPosition.times(1000) * 1f) / content.content.duration * 100f).toInt()
                if (percentage >= (1) && percentage < 100) {
                    this.progressBar?.progress = percentage
                }
            } else {
                progressBar?.visibility = View.INVISIBLE
            }
        }

        // The favourite mark follows the favorites map keyed by content id; a null map hides it.
        if (imageFavorite != null) {
            imageFavorite!!.visibility =
                if (YTVContentManager.getInstance().favorites?.containsKey(content.content.id) == true
                ) View.VISIBLE else View.INVISIBLE
        }

        // Both sizes use !!, so binding throws if the app context or its resources are
        // unavailable.
        val itemHeight = YTVApp.getAppContext()?.resources?.getDimensionPixelSize(R.dimen.series_single_height)!!
        val itemWidth = YTVApp.getAppContext()?.resources?.getDimensionPixelSize(R.dimen.series_single_width)!!

        // The id makes the transition name unique per content item for shared-element transitions.
        image?.transitionName = "image_" + content.content.id

        // Text and image are set only when the image view exists. In kids mode the title comes
        // from the pair returned by getFixedTitle, and the subtitle is hidden when it is null or
        // contains the text "null".
        image?.let { imageView ->
            if (YTVContentManager.getInstance().isKids) {
                val title = content.content.getFixedTitle()
                itemTitle?.text = title.first
                val subTitle = title.second
                if (subTitle != null && !subTitle.contains("null")) {
                    itemSubTitle?.visibility = View.VISIBLE
                    itemSubTitle?.text = subTitle
                } else {
                    itemSubTitle?.visibility = View.GONE
                }
            } else {
                itemTitle?.text = ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(content.content.title)
            }
            itemDescription?.text = content.content.synopsis

            // With no URL the image view is not touched and keeps its previous picture. Otherwise
            // Glide loads the URL, sized to the item with full disk caching and no animation, and
            // on error retries the same URL with only the size override; ImageCacheSignature is
            // applied to both requests.
            val url = MediaManager.getImageUrl(MediaManager.ImageType.PANEL, content.content.media)

            url?.let { imageUrl ->
                YTVApp.getAppContext()?.let { appContext ->
                    GlideApp.with(appContext).load(imageUrl).signature(ImageCacheSignature())
                        .error(GlideApp.with(appContext).load(imageUrl).signature(ImageCacheSignature()).apply(RequestOptions.overrideOf(itemWidth, itemHeight)))
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().dontAnimate().override(itemWidth, itemHeight))
                        .placeholder(R.drawable.image_place_holder_landscape)
                        .into(imageView)
                }
            }

            label?.initLabelForItem(content.content)
        }
    }

    /**
     * Shows pause only when this cell's channel is the current one and the player reports PLAYING;
     * in every other case it shows play.
     */
    private fun initCenterButton() {
        changeCenterButtonIcon(
            if ((isCurrentPlayingChannel()
                        && (PlayerManager.getInstance().currentPlayerStateType == PlayerStateType.PLAYING))
            ) CentreButtonTypes.PAUSE else CentreButtonTypes.PLAY
        )
    }

    /** Returns whether some item of the row is playing its catch-up. */
    private fun setTitle(schedule: YTVScheduledItem): Boolean {
        // Finds the first item in the row that is replaying its catch-up and picks one of three
        // labels. If that item is this schedule, or this schedule is PlayerManager's current
        // scheduled item, the label is playing-now in blue_text. If another item's catch-up plays,
        // the label is currently-broadcasting in white. With no catch-up at all, the label is
        // currently-broadcasting in blue_text, and in kids mode it also gets a line break and the
        // time range.
        itemNowPlayingTitle?.alpha = 1.0f
        itemNowPlayingTitle?.visibility = View.VISIBLE
        var itemWithCacheIndex = -1
        // find the item whose catch-up is currently playing
        if (internalSwimlaneAdapter != null
            && internalSwimlaneAdapter.contentList != null) {
            for (contentInfo in internalSwimlaneAdapter.contentList!!.withIndex()) {
                val onBind = contentInfo.value
                if (onBind is PlayerPanelSeriesContent && onBind.isCacheUpPlaying) {
                    itemWithCacheIndex = contentInfo.index
                    break // Exit the loop after finding the first position
                }
            }
        }
        val hasCacheUpPlaying = itemWithCacheIndex != -1
        // True only when a catch-up is playing and it belongs to this very schedule id.
        val isCurrentlyBroadcasting: Boolean =
            hasCacheUpPlaying && (schedule.id == (internalSwimlaneAdapter?.contentList?.get(itemWithCacheIndex) as? PlayerPanelSeriesContent)?.scheduleItem?.id)
        if (!(isCurrentlyBroadcasting) && !TextUtils.equals(
                PlayerManager.getInstance()?.currentScheduledItem?.id,
                schedule.id
            )
        ) {
            // Another item in the row is replaying, so this live slot is drawn in neutral white,
            // and that includes the progress tint.
            if (hasCacheUpPlaying) {
                itemNowPlayingTitle?.setText(
                    ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(
                        StringProvider.getInstance().getString("kPanelCurrentlyBroadcasting")
                    )
                )
                itemNowPlayingTimeTitle?.alpha = 1.0f
                itemNowPlayingTimeTitle?.text =
                    TimeUtils.getStartTime(schedule.startDate) + " " + TimeUtils.getEndTime(
                        schedule.endDate
                    )
                YTVApp.getAppContext()?.getColor(R.color.white)?.let {
                    itemNowPlayingTitle?.setTextColor(it)
                    itemNowPlayingTimeTitle?.setTextColor(it)
                    progressBar?.progressTintList = ColorStateList.valueOf(it)
                }
            } else {
                // With nothing replaying, this live slot is styled as the active one in blue_text.
                var text = StringProvider.getInstance().getString("kPanelCurrentlyBroadcasting")
                if (YTVContentManager.getInstance().isKids) {
                    text =
                        StringProvider.getInstance().getString("kItemPageBookingEpisodesNowBroadcastingTitle") + " \n " + TimeUtils.getStartTime(
                            schedule.startDate
                        ) + " " + TimeUtils.getEndTime(schedule.endDate)
                }
                itemNowPlayingTitle?.setText(
                    ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(
                        text
                    )
                )
                itemNowPlayingTimeTitle?.alpha = 1.0f
                itemNowPlayingTimeTitle?.setText(
                    TimeUtils.getStartTime(schedule.startDate) + " " + TimeUtils.getEndTime(
                        schedule.endDate
                    )
                )
                YTVApp.getAppContext()?.getColor(R.color.blue_text)?.let {
                    itemNowPlayingTitle?.setTextColor(it)
                    itemNowPlayingTimeTitle?.setTextColor(it)
                    progressBar?.progressTintList = ColorStateList.valueOf(it)
                }
            }
        } else {
            // Either this item is the one replaying or the player's current scheduled item has
            // this id.
            itemNowPlayingTitle?.setText(
                ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(
                    StringProvider.getInstance().getString("kStringPanelItemPlayingNow")
                )
            )
            itemNowPlayingTimeTitle?.alpha = 1.0f
            itemNowPlayingTimeTitle?.text =
                ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(
                    TimeUtils.getStartTime(schedule.startDate) + " " + TimeUtils.getEndTime(
                        schedule.endDate
                    )
                )
            YTVApp.getAppContext()?.getColor(R.color.blue_text)?.let {
                itemNowPlayingTitle?.setTextColor(it)
                itemNowPlayingTimeTitle?.setTextColor(it)
                progressBar?.progressTintList = ColorStateList.valueOf(it)
            }
        }
        // The caller uses this to block the preview player whenever any item in the row is
        // replaying.
        return hasCacheUpPlaying
    }

    /**
     * Looks up the preview player by the tag set in onBind, detaches it and releases it; with no
     * such view present this does nothing.
     */
    private fun removePlayer() {
        val channelPlayerView = this.scaleConstraint?.findViewWithTag<YesPreviewPlayerView>(
            "channelPlayerView" + "Id"
        )
        if (channelPlayerView != null) {
            this.scaleConstraint?.removeView(channelPlayerView)
            channelPlayerView.releasePlayer()
        }
    }

    /**
     * Ignored while the width animator runs and always in kids mode. A close first broadcasts
     * LEFT_FRAME_STATE_CHANGED with false; an open sends no event. The scroll starts before the
     * animator so both run over the same 350 ms.
     */
    fun changeCellState(openCell: Boolean, cellIndex: Int) {
        if ((buttonSizeAnimator != null && buttonSizeAnimator!!.isRunning) || YTVContentManager.getInstance().isKids) {
            return
        }

        if (!openCell) {
            EventsBus.getInstance()
                .notifyEvent(EventType.LEFT_FRAME_STATE_CHANGED, openCell)
        }

        val layoutParams: ViewGroup.LayoutParams? = scaleConstraint?.getLayoutParams()
        offsetRecyclerViewScroll(openCell)
        val widthStart: Int
        val widthEnd: Int

        // Opening animates from panel_series_item_start to panel_series_item_end, and closing
        // animates the same two sizes in reverse.
        if (openCell) {
            widthStart = YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.panel_series_item_start)
            widthEnd = YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.panel_series_item_end)
        } else {
            widthStart = YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.panel_series_item_end)
            widthEnd = YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.panel_series_item_start)
        }

        if (buttonSizeAnimator != null && buttonSizeAnimator!!.isRunning) {
            YTVApp.getMainHandler()?.postDelayed({ changeCellState(openCell, cellIndex) }, buttonSizeAnimator!!.duration)
            return
        }
        // A new animator is made for each call; every frame writes the width into the same
        // layoutParams object and sets it again so the layout is redone.
        buttonSizeAnimator = ValueAnimator.ofInt(widthStart, widthEnd)

        buttonSizeAnimator!!.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            layoutParams?.width = value
            scaleConstraint?.setLayoutParams(layoutParams)
        }
        buttonSizeAnimator!!.duration = expandingAnimationDuration
        buttonSizeAnimator!!.interpolator = LinearInterpolator()
        buttonSizeAnimator!!.addListener(object : Animator.AnimatorListener {
            // Opening hides progress right away. Closing fades the description and hides leftFrame
            // at the start, so the click handler sees the cell as closed during the shrink.
            override fun onAnimationStart(animation: Animator) {
                isDuringAnimation = true
                if (openCell) {
                    progressBar?.visibility = View.INVISIBLE
                } else {
                    itemDescription?.animate()?.alpha(0f)?.setDuration(100)
                    leftFrame?.visibility = View.GONE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                isDuringAnimation = false
                // leftFrame turns visible only when an open finishes, so clicks and keys treat the
                // cell as closed until then.
                if (openCell) {
                    itemDescription?.animate()?.alpha(1f)?.setDuration(100)
                    leftFrame?.visibility = View.VISIBLE
                } else {
                    // The cast assumes the entry at cellIndex is a PlayerPanelSeriesContent and
                    // throws otherwise; progress comes back only when isPlaying is true.
                    if (internalSwimlaneAdapter != null && internalSwimlaneAdapter.contentList != null) {
                        if (internalSwimlaneAdapter.contentList!!.indices.contains(cellIndex)) {
                            val extendedContent: PlayerPanelSeriesContent = internalSwimlaneAdapter.contentList!![cellIndex] as PlayerPanelSeriesContent
                            if (extendedContent.isPlaying == true) {
                                progressBar?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        buttonSizeAnimator!!.start()
    }

    /**
     * Scrolls by half the width change, so the cell grows evenly on both sides. For example, with
     * start 400 and end 800 the shift is 200; right-to-left layouts flip the sign and closing
     * flips it again, so LTR opening scrolls +200 and RTL closing scrolls +200. If the app context
     * is null, nothing scrolls.
     */
    private fun offsetRecyclerViewScroll(isOpenCell: Boolean) {
        val widthStartOpenCell = YTVApp.getAppContext()?.resources?.let {
            it.getDimensionPixelSize(R.dimen.panel_series_item_end) -
                    it.getDimensionPixelSize(R.dimen.panel_series_item_start)
        }
        widthStartOpenCell?.let { cell ->
            var resultCellSize = cell / 2
            if (!(ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr)) {
                resultCellSize = resultCellSize.times(-1)
            }
            if (!isOpenCell) {
                resultCellSize = resultCellSize.times(-1)
            }

            internalSwimlaneAdapter?.mRecyclerView?.smoothScrollBy(
                resultCellSize, 0, LinearInterpolator(), expandingAnimationDuration.toInt()
            )
        }
    }

    /**
     * The hidden image is set to GONE rather than INVISIBLE.
     */
    private fun changeCenterButtonIcon(state: CentreButtonTypes) {
        when (state) {
            CentreButtonTypes.PLAY -> {
                playButtonImg?.visibility = View.VISIBLE
                pauseButtonImg?.visibility = View.GONE
            }

            CentreButtonTypes.PAUSE -> {
                playButtonImg?.visibility = View.GONE
                pauseButtonImg?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * All other event types are ignored; this holder is registered for STOP_PLAYER_IN_PANEL when
     * onBind creates a preview player.
     */
    override fun onEvent(eventType: EventType, data: Any?) {
        if (eventType == EventType.STOP_PLAYER_IN_PANEL) {
            removePlayer()
        }
    }

    /**
     * Builds the mask from scaleConstraint, or an empty MaskingData when it is null, minus its
     * padding, and takes the card's corner radius when the mask has none.
     */
    override fun getQuickActionMaskData(): MaskingData {
        val maskingData: MaskingData = scaleConstraint?.getMaskingData() ?: MaskingData()

        maskingData.subtractPadding(scaleConstraint)

        if (!maskingData.hasCornerRadius()) {
            maskingData.setCornerRadius(cardViewRoundCorners?.radius)
        }

        return maskingData
    }

    /**
     * Actions, focus and long clicks from the button row have no effect in this holder.
     */
    override fun onActionItemClick(action: GoToAction, extra: String?) {}

    override fun onActionItemFocused() {}

    override fun onItemPageButtonLongClick() {}
}
