/*
 * Builds the ordered action buttons for a scheduled show's item page. A partially-watched check
 * sets the play text, time string and progress; the air-time status then picks play, start-over,
 * booking and reminder buttons; a trailer button may follow; a last pass removes start-over and
 * booking buttons the channel's flags forbid.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ActionItemPagePlayButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * scheduledItem and its content must both be non-null, or the first !! throws NullPointerException
 * despite the nullable parameter.
 */
fun getItemPageButtons(scheduledItem: YTVScheduledItem?): List<ButtonView> {
    val list = mutableListOf<ButtonView>()

    val content: YTVContent? = scheduledItem?.content
    // Needs a saved content position and an item position within 10%..90% of duration / 1000.
    // Example: duration 3,600,000 gives 3600, a window of 360..3240, so position 1800 qualifies.
    val isShowPartiallyWatched =
        content?.lastPlayPosition!! > 0 && scheduledItem!!.lastPlayPosition >= scheduledItem.duration / 1000 * 0.1 && scheduledItem.lastPlayPosition <= scheduledItem.duration / 1000 * 0.9
    val showButtonTitle =
        StringProvider.getInstance().getString(if (isShowPartiallyWatched) "kItemPageHeaderContinueWatchingButton" else "kItemPageHeaderStartWatchingButton")

    // May be null; the play buttons below force it with !!.
    val untilTime: String? =
        if (isShowPartiallyWatched) TimeUtils.getUntilTimeFromContent(content) else TimeUtils.getUntilTimeString(content.duration)

    // Continuing the example, 1800 / 3600 * 100 gives 50; null when not partially watched.
    var progressPercentage: Int? =
        if (isShowPartiallyWatched) (scheduledItem!!.lastPlayPosition / (scheduledItem.duration.toFloat() / 1000) * 100).toInt() else null

    // 100 or more is treated like no progress.
    progressPercentage = if (progressPercentage != null && progressPercentage >= 100) null else progressPercentage

    when (scheduledItem!!.showStatusTime) {
        // Aired show: play leads to catch-up, and start over needs progress above zero; the final
        // pass may still drop it.
        YTVShowTimeStatus.past -> {
            list.add(
                ActionItemPagePlayButtonView(
                    image = R.drawable.kids_selector_play_button,
                    title = untilTime!!,
                    insideText = showButtonTitle,
                    show = isShowPartiallyWatched,
                    progress = progressPercentage,
                    action = GoToAction.ActionButtonGoToCatchUp
                )
            )
            if (progressPercentage != null && progressPercentage > 0) {
                list.add(
                    ActionItemPageButtonView(
                        image = R.drawable.kids_selector_start_over,
                        title = StringProvider.getInstance()
                            .getString("kItemPageHeaderStartOverButton"),
                        action = GoToAction.ActionButtonStartOver
                    )
                )
            }
        }

        YTVShowTimeStatus.now -> {
            // Elapsed share of air time: started 900,000 ms ago with duration 3,600,000 gives 25.
            // The bar shows only while this stays within 0..100.
            val timePerc: Int =
                (((System.currentTimeMillis() - scheduledItem.startDate).toFloat() / scheduledItem.duration) * 100).toInt()
            list.add(
                ActionItemPagePlayButtonView(
                    image = R.drawable.kids_selector_play_button,
                    title = untilTime!!,
                    insideText = StringProvider.getInstance()
                        .getString("kItemPageHeaderMoveToLinearButton"),
                    show = timePerc in 0..100,
                    progress = timePerc,
                    action = GoToAction.ActionButtonGoToLive
                )
            )


            // The lookup uses currentChannelId, while the start-over and recording flags are read
            // from channelID.
            if (YTVContentManager.getInstance().getChannelById(scheduledItem.currentChannelId) != null) {
                if (!scheduledItem.channelID.isChannelNoStartOverChannelForChannelId()) {
                    list.add(
                        ActionItemPageButtonView(
                            image = R.drawable.kids_selector_start_over,
                            title = StringProvider.getInstance()
                                .getString("kItemPageHeaderStartOverButton"),
                            action = GoToAction.ActionButtonStartOver
                        )
                    )
                }
                if (!scheduledItem.channelID.isChannelNoRecordingChannel()) {
                    list.addAll(scheduledItem.getBookingButtons())
                }
            } else {
                if (progressPercentage != null && progressPercentage > 0) {
                    list.add(
                        ActionItemPageButtonView(
                            image = R.drawable.kids_selector_start_over,
                            title = StringProvider.getInstance()
                                .getString("kItemPageHeaderStartOverButton"),
                            action = GoToAction.ActionButtonStartOver
                        )
                    )
                }
            }

        }

        // Upcoming show: booking buttons, then a remove or add reminder button depending on
        // whether a reminder is saved for the item id.
        YTVShowTimeStatus.future -> {
            list.addAll(scheduledItem.getBookingButtons())
            if (YTVAppSharedPrefsManager.getInstance().isReminderExist(scheduledItem.id)) {
                list.add(
                    ActionItemPageButtonView(
                        image = R.drawable.action_selector_remove_reminder,
                        title = StringProvider.getInstance()
                            .getString("kQuickActionsRemoveReminder"),
                        action = GoToAction.ActionButtonRemoveReminder
                    )
                )
            } else {
                list.add(
                    ActionItemPageButtonView(
                        image = R.drawable.action_selector_add_reminder,
                        title = StringProvider.getInstance()
                            .getString("kItemPageHeaderSetReminderButton"),
                        action = GoToAction.ActionButtonAddReminder
                    )
                )
            }
        }

        // With no status only the trailer check below can add a button.
        null -> {}
    }

    //add buttons
    if (scheduledItem.content?.isTrailerAvailable == true) {
        // Added last, for any status, when the content reports a trailer.
        list.add(
            ActionItemPageButtonView(
                image = R.drawable.selector_item_page_trailer,
                title = StringProvider.getInstance()
                    .getString("kItemPageHeaderTrailerButton"),
                action = GoToAction.ActionButtonTrailer
            )
        )
    }

    // Keeps order but skips, among ActionItemPageButtonView entries, start-over buttons on
    // no-start-over channels and single or show booking buttons on no-recording channels, catching
    // ones added without those checks.
    val buttons = mutableListOf<ButtonView>()
    for (button in list) {
        if (button is ActionItemPageButtonView) {
            if (button.action == GoToAction.ActionButtonStartOver && scheduledItem.channelID.isChannelNoStartOverChannelForChannelId()
            ) {
                continue;
            } else if (button.action == GoToAction.ActionButtonAddToSingleBooking || button.action == GoToAction.ActionButtonAddToShowBooking) {
                if (scheduledItem.channelID.isChannelNoRecordingChannel()) {
                    continue;
                }
            }
        }

        buttons.add(button)
    }

    return buttons
}
