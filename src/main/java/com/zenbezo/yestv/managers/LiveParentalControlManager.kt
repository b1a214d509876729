/*
 * Polls a live channel's schedule every ten seconds and tells subscribers when a program that has
 * just started is blocked. The shared flow calls checkParentalControl on each pass, which finds
 * the current program, loads more schedule when it is the last one, and keeps the next program in
 * nextContent between polls. Polling ends once the user has confirmed this channel.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.utils.extensions.getDelayTime
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class LiveParentalControlManager(
    private val scope: CoroutineScope?,
    private val playerType: PlayerStateType?,
    private val channelId: String?,
    private val isLive: Boolean
) {

    var nextContent: YTVScheduledItem? = null

    /**
     * Null when no scope is given. The channel is looked up once here, and polling starts only
     * while the flow has a subscriber.
     */
    val liveParentalControlFlow: SharedFlow<YTVChannel>? = scope?.run {
        val channel = YTVContentManager.getInstance().getChannelById(channelId)

        flow {
            // isLive and playerType are fixed at construction, so only a change in the confirmed
            // channel id can end this loop.
            while (shouldCheckParentalControl(channel)) {
                checkParentalControl(channel)?.let {
                    emit(it)
                }
                delay(10_000L)
            }
        }.shareIn(scope, SharingStarted.WhileSubscribed())
    }

    private fun shouldCheckParentalControl(channel: YTVChannel?) = isChannelConfirmedByUser(channel).not()
            && isLive
            && (playerType == PlayerStateType.IDLE
            || playerType == PlayerStateType.PLAYING)


    private fun isChannelConfirmedByUser(channel: YTVChannel?) =
        channel != null && channel.id == PlayerManager.getInstance().getCurrentConfirmChannelId()

    suspend fun checkParentalControl(channel: YTVChannel?): YTVChannel? {
        channel ?: return null
        val currentPlayingIndex = getCurrentPlayingContentIndex(channel)

        // Example: with three scheduled items and the current show at index 2, the size equals 2 +
        // 1, so the schedule is extended first.
        val isLastContentFromList = channel.getScheduledItems()
            ?.size == currentPlayingIndex + 1

        if (isLastContentFromList) {
            updateSchedule(channel)
        }

        // Kept across polls. It is refreshed when it is null, belongs to another channel or has started.
        nextContent?.run {
            if (channelID != channel.id) {
                nextContent = channel.getScheduledItems()?.getOrNull(currentPlayingIndex + 1)
            }
        } ?: run {
            nextContent = channel.getScheduledItems()?.getOrNull(currentPlayingIndex + 1)
        }

        nextContent?.run {
            if (startDate < System.currentTimeMillis()) {
                nextContent = channel.getScheduledItems()?.getOrNull(currentPlayingIndex + 1)
                // This check runs on the item held before the reassignment above, so the channel
                // is emitted when the program that just started is blocked.
                if (isContentBlocked()) {
                    return channel
                }
            }
        }

        return null
    }

    private suspend fun updateSchedule(channel: YTVChannel?) {

        channel?.run {
            val delayWaitingTime = getDelayTime(10_000L)
            // wait before requesting the next page of the channel schedule
            delay(delayWaitingTime)
            YTVContentManager.getInstance()
                .getPagingForChannel(channel.id, false)
        }
    }

    /**
     * Returns the first item marked as the current show, or 0 when none is, including for a null
     * or empty schedule.
     */
    private fun getCurrentPlayingContentIndex(channel: YTVChannel): Int {
        channel.getScheduledItems()?.forEachIndexed { index, program ->
            if (program.isCurrentShow()) {
                return index
            }
        }
        return 0
    }
}
