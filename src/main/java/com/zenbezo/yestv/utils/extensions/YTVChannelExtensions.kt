/*
 * Extension helpers for channel data. They fill a list from a channels response and stamp each
 * schedule item with its channel id, index channels by id, and decide whether a channel is blocked
 * using the player, settings and configuration singletons. They also pick a fallback channel from
 * the sorted channel map and build preview tags. The blocking rules feed the fallback search, so
 * any change to isChannelBlocked also changes which channel getNewChannelIfCurrentIsBlock returns.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVSeparatorTextView.TagParentViewType
import com.zenbezo.yestv.views.YTVSeparatorTextView.YTVTags
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import java.util.Calendar

fun ArrayList<YTVChannel>.initChannels(channelsResponse: YTVChannelsResponse?) {
    // Nothing is added when the response or its channel list is null. Otherwise the loop stamps
    // every channel in the list, including ones that were already there before this call.
    channelsResponse?.channels?.let { channels ->
        addAll(channels)
        for (channel in this){
            for (epgItem in channel.scheduledItems ?: listOf()) {
                epgItem.setChannelID(channel.id)
            }
        }
    }
}

fun ArrayList<YTVChannel>.convertChannelsResponseToHash(): HashMap<String,YTVChannel>{

    val hashMap = HashMap<String, YTVChannel>()
    for (currChannel in this){
        // A duplicate id overwrites the earlier entry, so the last channel with that id wins.
        hashMap.put(currChannel.id,currChannel)
    }

    return hashMap
}


fun YTVChannel.isUserConfirmedChannel(): Boolean {
    return PlayerManager.getInstance().currentConfirmChannelId == this.id
}

fun YTVChannel.isChannelBlocked(): Boolean {
    // Any one rule is enough to block. In the age rule a missing rating counts as 0. With a
    // minimum of 18, a programme rated 16 passes (18 <= 16 is false) and one rated 18 is blocked.
    // A minimum of 1 turns the age rule off.
    return if (SettingsManager.getInstance().blockedChannels?.contains(id) == true
        || (logicalNumber == "65" && id == "PT12" && !TimeUtils.canWatchEgo(Calendar.getInstance()))
        || (isSensitiveChannel())
        || (SettingsManager.getInstance().parentalAgeMinimum != 1 && SettingsManager.getInstance().parentalAgeMinimum <= this.currentEpgScheduledItem?.parentalRating?.value ?: 0)
    ) true else false
}

fun YTVChannel.isSensitiveChannel(): Boolean {
    return if (this.currentEpgScheduledItem != null)
        this.currentEpgScheduledItem?.isSensitiveContent() == true else false
}

fun YTVChannel.doesHaveCatchup(): Boolean {
    // A missing exclusion list means every channel has catchup.
    return ConfigurationManager.getInstance().channelsWithoutCatchup?.let {
        !it.contains(id)
    } ?: true
}

fun getNewChannelIfCurrentIsBlock(): YTVChannel?{
    // Sorting needs every logicalNumber to parse as an Int. The function returns null when no
    // channel has the configured adult start number.
    YTVContentManager.getInstance().allChannels?.entries?.map { it.value }?.sortedBy { it.logicalNumber.toInt() }?.let { sortedChannels ->
        val adultChannelStart = sortedChannels.indexOfFirst { it.logicalNumber == ConfigurationManager.getInstance().adultStartChannel }
        if (adultChannelStart == -1) return null

        // Walk forward from the adult start channel, wrapping around once, until an unblocked channel is found
        var selectChannelIndex = adultChannelStart
        var awnserFound = false
        var isAnswerInsideRange = false
        while (!awnserFound) {
            // Example with five channels and start index 3: indexes 3 and 4 are checked. If 4 is
            // blocked, the index is set to -1 and the increment moves it to 0, so 0, 1 and 2 are
            // checked next. Reaching 3 again returns the start channel even when it is blocked.
            if (isAnswerInsideRange && selectChannelIndex == adultChannelStart) {
                return sortedChannels[selectChannelIndex]
            }else if (selectChannelIndex == sortedChannels.size - 1 && sortedChannels[selectChannelIndex].isChannelBlocked()){
                selectChannelIndex = -1
                isAnswerInsideRange = true
            }else if (!sortedChannels[selectChannelIndex].isChannelBlocked()) {
                return sortedChannels[selectChannelIndex]
            }
            selectChannelIndex++
            if (selectChannelIndex > sortedChannels.size) {
                return null
            }
        }
    }
    return null
}

fun YTVChannel.getPreviewLabel(tagParentViewType: YTVSeparatorTextView.TagParentViewType): MutableList<YTVSeparatorTextView.YTVTags> {
    val labels = mutableListOf<YTVSeparatorTextView.YTVTags>()

    // Only these two view types can get the favorite tag; every other type gets an empty list.
    when (tagParentViewType) {
        TagParentViewType.KIDS_BILLBOARD,
        TagParentViewType.CELL -> {
            addFavorite(this, labels, tagParentViewType)
        }
        else -> {

        }
    }

    return labels
}

private fun addFavorite(
    displayElement: YTVChannel,
    labels: MutableList<YTVTags>,
    tagParentViewType: TagParentViewType
) {
    displayElement.id.let { id ->
        if (id.isChannelInFavorites()) {
            labels.add(YTVTags.Favorite(tagParentViewType))
        }
    }
}
