/*
 * Binds one kids-channel schedule entry to a swimlane card and styles it by whether the show is
 * live, upcoming or past. The overlay, the now-broadcasting caption, the progress bar and the
 * remaining-time label change with that status. onBind first hands the content to the parent
 * holder, then reads the adapter-position tag so its click handler can fetch the item again from
 * the adapter list. Clicks on a past, non-playing item go to the adapter callback, and clicks on a
 * future one show a toast. While quick actions are off, focus changes scale the card and show or
 * hide its play button and content frame.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.models.PlayerKidsChannelProgramsPanelContent
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YTVOverlayImageView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.StringProvider

class KidsChannelProgramsViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) :
    ABSSeriesViewHolder(itemView) {

    var itemTime: YTVTextView? = null
    var playButtonImg: ImageView? = null
    private var overlayId: YTVOverlayImageView? = null
    private var itemNowPlayingTitle: YTVTextView? = null
    var scaleConstraint: ConstraintLayout? = null
    var playButtonFrame: CardView? = null
    var itemContentFrame: ConstraintLayout? = null
    var index = 0

    init {
        itemTime = itemView.findViewById(R.id.itemTimeViewId)
        overlayId = itemView.findViewById(R.id.overlayImageViewId)
        playButtonImg = itemView.findViewById(R.id.playButtonImg)
        scaleConstraint = itemView.findViewById(R.id.scaleConstraintLayoutId)
        playButtonFrame = itemView.findViewById(R.id.playButtonFrame)
        itemContentFrame = itemView.findViewById(R.id.itemContentFrame)
        itemNowPlayingTitle = itemView.findViewById(R.id.itemNowPlayingTitleTextViewId)
    }

    fun onBind(item: PlayerKidsChannelProgramsPanelContent) {
        val content = item.scheduleItem?.content
        if (content != null) {
            // The parent bind runs only when the schedule item carries content, and it runs before
            // the status styling below so that styling is applied last.
            super.onBind(0, content, false, false, null, null, null)
        }
        val scheduleItem = item.scheduleItem
        if (scheduleItem != null) {
            when (scheduleItem.showStatusTime) {
                YTVShowTimeStatus.now -> {
                    overlayId?.setOverlayType(YTVOverlayImageView.YTVOverlayType.TRANSPARENT)

                    itemNowPlayingTitle?.let {
                        it.visibility = View.VISIBLE
                        it.text = StringProvider.getInstance().getString("kItemPageBookingEpisodesNowBroadcastingTitle") + "\n" +
                            TimeUtils.getStartTime(scheduleItem.startDate) + " " +
                            TimeUtils.getEndTime(scheduleItem.endDate)
                    }

                    // Percentage of the broadcast that has already elapsed
                    val progress = (((System.currentTimeMillis() - scheduleItem.startDate).toFloat() / scheduleItem.duration) * 100).toInt()

                    // Example: a show starting at 10:00 that lasts 60 minutes gives 25 at 10:15.
                    // Results outside 1..99, such as before the start or at the end, leave the
                    // previous progress value but the bar is still shown.
                    if (progress in MIN_PROGRESS until MAX_PROGRESS) {
                        progressBar?.progress = progress
                    }
                    progressBar?.visibility = View.VISIBLE
                }
                // An upcoming show gets the duration label and a dimming overlay, and its progress
                // bar is hidden.
                YTVShowTimeStatus.future -> {
                    setTime(item)
                    overlayId?.setOverlayType(YTVOverlayImageView.YTVOverlayType.PANEL_KIDS_FUTURE_OVERLAY)
                    itemNowPlayingTitle?.visibility = View.GONE
                    progressBar?.visibility = View.INVISIBLE
                }
                YTVShowTimeStatus.past -> {
                    setTime(item)
                    overlayId?.setOverlayType(YTVOverlayImageView.YTVOverlayType.TRANSPARENT)
                    itemNowPlayingTitle?.visibility = View.GONE
                    // A past show shows its bar only when it is the item currently playing.
                    progressBar?.visibility = if (item.isPlaying == true) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                }
                else -> {}
            }
            // The icon tracks playback state: a pause icon while this item plays and a play icon
            // otherwise.
            if (item.isPlaying == true) {
                playButtonImg?.background = playButtonImg?.context?.getDrawable(R.drawable.pause_black)
            } else {
                playButtonImg?.background = playButtonImg?.context?.getDrawable(R.drawable.play_black)
            }
        }

        // The tag must hold an Int position set on the view before binding, or this cast throws.
        index = itemView.getTag(R.integer.item_position_tag) as Int

        itemView.setOnClickListener {
            // The item is re-read from the adapter list at click time, so isPlaying reflects the
            // current state, while the show status still comes from the bound item. The !! throws
            // if the adapter or its list is null.
            val currentItem = internalSwimlaneAdapter?.contentList!![index] as PlayerKidsChannelProgramsPanelContent
            if (currentItem.isPlaying == false && item.scheduleItem?.showStatusTime == YTVShowTimeStatus.past) {
                internalSwimlaneAdapter.callback.panelItemClicked(index, currentItem)
            } else if (currentItem.isPlaying == false && item.scheduleItem?.showStatusTime == YTVShowTimeStatus.future) {
                YTVNotificationToast(YTVApp.appContext, NotificationType.PANEL_CANT_WATCH_FUTURE_CONTENT).show()
            }
        }

        // Focus styling is skipped entirely while quick actions are active.
        itemView.setOnFocusChangeListener { v, hasFocus ->
            if (!DataManager.getInstance().isQuickActions) {
                toggleScale(scaleConstraint, v, hasFocus)

                if (hasFocus) {
                    // Upcoming shows never show the play button, even when focused.
                    playButtonFrame?.visibility =
                        if (item.scheduleItem?.showStatusTime == YTVShowTimeStatus.future) View.INVISIBLE else View.VISIBLE
                    itemContentFrame?.visibility = View.VISIBLE
                } else {
                    playButtonFrame?.visibility = View.INVISIBLE
                    itemContentFrame?.visibility = View.INVISIBLE
                    // On losing focus, the bar stays visible for live shows and for the playing
                    // item.
                    progressBar?.visibility =
                        if (item.scheduleItem?.showStatusTime != YTVShowTimeStatus.now && item.isPlaying != true) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                }
            }
        }
    }

    private fun setTime(content: PlayerKidsChannelProgramsPanelContent) {

        // duration is in milliseconds and lastPlayPosition in seconds, so the label shows the
        // remaining time. Example: a duration of 1,800,000 with lastPlayPosition 600 leaves
        // 1,200,000 ms, which is 20 minutes.
        val contentDuration = (content.content.duration - (content.content.lastPlayPosition * 1000f)).toLong()
        itemTime?.let {
            itemTime?.text = TimeUtils.getDurationInMinutesString(contentDuration)
            itemTime?.setTextColor(YTVApp.appContext!!.getColor(R.color.white))
        }
    }

    companion object {
        /**
         * Used with until, these bounds accept progress values 1 through 99.
         */
        private const val MIN_PROGRESS = 1
        private const val MAX_PROGRESS = 100
    }
}
