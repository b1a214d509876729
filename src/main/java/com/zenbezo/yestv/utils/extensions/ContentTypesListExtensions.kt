/*
 * Extension helpers over lists of ContentTypes cover several tasks: detecting whether freshly
 * loaded data differs from what is shown, dropping kids-blocked items, reordering so small cells
 * sit in pairs, grouping episodes by season and classifying a row's layout. dataIsDifferent picks
 * one comparison by the runtime type of the new list's first element and delegates to the content,
 * channel or category comparer. Kids filtering reads the content manager and shared-preferences
 * singletons, so its result depends on the current audience state.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ListType
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContent
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContentEOF
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineNoPreview
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineSmallContent
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeContent
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeNoPreview
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

/**
 * Returns true when a non-empty receiver differs in size, or when any YTVContent in currentData
 * has an id missing from the receiver. Entries that are not YTVContent are ignored. With equal
 * sizes, extra receiver ids do not count. An empty receiver skips the size check, so any
 * YTVContent in currentData then returns true.
 */
fun List<ContentTypes>.isContentsDifferent(currentData: List<Any>): Boolean {
    if (this.isNotEmpty() && this.size != currentData.size) {
        return true
    }

    val mapByContentId = HashMap<String, YTVContent?>()
    this.forEach { item ->
        item.content?.let { mapByContentId.put(it.id, it) }
        // A schedule item's id also marks the content as present.
        item.scheduleItem?.let { mapByContentId.put(it.id, it) }
    }

    currentData.mapNotNull { it as? YTVContent }.forEach {
        if (mapByContentId[it.id] == null) return true
    }
    return false
}

/**
 * Compares position by position: element i of currentData, taken as null if it is not a
 * YTVChannel, against the radio-station or channel content at i. Which one is used depends on
 * whether the passed channel is radio. Example: receiver ids [1, 2] against new ids [2, 1] returns
 * true at index 0.
 */
fun List<ContentTypes>.isChannelsDifferent(currentData: List<Any>, channel: YTVChannel): Boolean {
    // Equal sizes also keep groupChannels[index] in bounds in the loop below.
    if (this.size != currentData.size) {
        return true
    }

    val newChannels = currentData.map { it as? YTVChannel }

    val groupChannels =
        if (channel.isRadio) this.mapIndexed { _, item -> item.radioStationContent } else this.mapIndexed { _, item -> item.channelContent }

    newChannels.forEachIndexed { index, channelContent ->
        if (channelContent?.id != groupChannels[index]?.id) {
            return true
        }
    }
    return false
}

/**
 * A non-category element compares as a null id, so it matches a receiver item whose category is
 * null.
 */
fun List<ContentTypes>.isCategoriesDifferent(currentData: List<Any>): Boolean {
    if (this.size != currentData.size) {
        return true
    }

    val newCategory = currentData.map { it as? YTVCategoryResponse }
    val categories = this.mapIndexed { _, item -> item.category }

    newCategory.forEachIndexed { index, channelContent ->
        if (channelContent?.id != categories[index]?.id) {
            return true
        }
    }
    return false
}

/**
 * Only the head element's type is checked, and at most one comparer runs. An empty currentData
 * returns false whatever the receiver holds.
 */
fun List<ContentTypes>.dataIsDifferent(currentData: List<Any>): Boolean {
    if (currentData.firstOrNull() is YTVContent) {
        if (this.isContentsDifferent(currentData)) return true
    }

    if (currentData.firstOrNull() is YTVChannel) {
        val channel = currentData.first() as YTVChannel
        if (this.isChannelsDifferent(currentData, channel)) return true
    }

    if (currentData.firstOrNull() is YTVCategoryResponse) {
        if (this.isCategoriesDifferent(currentData)) return true
    }
    return false
}

/**
 * Outside kids mode the receiver itself is returned. In kids mode a new ArrayList is returned
 * without every item whose category, channel or content id is on the stored blocked list. A null
 * blocked list filters nothing.
 */
fun List<ContentTypes>.removeContentTypesBlockItems(): List<ContentTypes> {
    if (!YTVContentManager.getInstance().isKids) {
        return this
    }

    //filter data  with server blockItems
    val blockItems = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)
    val blockListIds = blockItems?.map { it.id } ?: emptyList()

    val filteredContentList = this.filter { contentType ->
        if (blockListIds.contains(contentType.category?.id)) return@filter false
        if (blockListIds.contains(contentType.channelContent?.id)) return@filter false
        if (blockListIds.contains(contentType.content?.id)) return@filter false
        true
    }
    return arrayListOf<ContentTypes>().apply { addAll(filteredContentList) }
}

/**
 * Places each small cell directly before the next later small cell. Large cells keep their order,
 * and a small cell with no later partner moves to the end. Example: [S1, L, S2, S3] pairs S1 with
 * S2, adds L, skips S2 as already placed, and defers S3, giving [S1, S2, L, S3]. Membership is
 * checked with contains, so an item equal to one already placed is kept only once.
 */
fun List<ContentTypes>.sortRowOfTwo(): List<ContentTypes> {
    val tmpList = ArrayList<ContentTypes>()
    val firstLargeList = ArrayList<ContentTypes>()

    this.forEachIndexed { index, channel ->
        if (tmpList.contains(channel) || firstLargeList.contains(channel)) return@forEachIndexed

        if (channel.isSmall()) {
            val small = this.slice(index + 1..<this.size).toMutableList().getNextSmall()
            if (small != null) {
                tmpList.add(channel)
                tmpList.add(small)
            } else {
                firstLargeList.add(channel)
            }
        } else {
            tmpList.add(channel)
        }
    }

    if (firstLargeList.isNotEmpty()) {
        tmpList.addAll(firstLargeList)
    }

    return tmpList
}

/**
 * Returns the first small item in the list, or null if there is none.
 */
private fun List<ContentTypes>.getNextSmall(): ContentTypes? {
    this.forEachIndexed { _, content ->
        if (content.isSmall()) {
            return content
        }
    }
    return null
}

// Counts the real (non-placeholder) cells from the given index back to the start
fun List<ContentTypes>.getCurrentIndex(index: Int): Int {
    var ret = 0
    // The index must be in bounds and is counted inclusively, so index 0 gives 1 for a real cell
    // and 0 for a placeholder.
    for (i in index downTo 0) {
        val gridItemType = this[i].getType()
        if (gridItemType != GridItemType.EMPTY_CELL.intType &&
            gridItemType != GridItemType.CATEGORY_TITLE.intType &&
            gridItemType != GridItemType.SERIES_SINGLE_EMPTY.intType
        ) {
            ret++
        }
    }
    return ret
}

/**
 * Groups contents by season number converted to Int. Items with no content or no season fall under
 * the null key. A content-less item with a new key stores a null list, and a later content with
 * that key replaces it with a fresh list.
 */
fun List<ContentTypes>.getSeasons(): HashMap<Int?, List<YTVContent>?> {
    val hashMapSeasonEpisodes = HashMap<Int?, List<YTVContent>?>()
    this.forEach { item ->
        if (hashMapSeasonEpisodes.containsKey(item.content?.seasonNumber?.toInt())) {
            item.content?.let {
                val seasonItems = hashMapSeasonEpisodes[item.content?.seasonNumber?.toInt()]
                if (seasonItems == null) hashMapSeasonEpisodes[item.content?.seasonNumber?.toInt()] = arrayListOf(it)
                else (seasonItems as? MutableList)?.add(it)
            }
        } else {
            val seasonItems = item.content?.let { arrayListOf(it) }
            hashMapSeasonEpisodes[item.content?.seasonNumber?.toInt()] = seasonItems
        }
    }
    return hashMapSeasonEpisodes
}

/**
 * Keeps only items whose content flag is explicitly false, so a null content or a null flag is
 * dropped.
 */
fun List<ContentTypes>.filterPromotionalContentTypes(): List<ContentTypes> {
    val filteredContentsList = ArrayList<ContentTypes>()

    this.forEach { state ->
        state.content?.let {
            if (it.isPromotionalContent == false) {
                filteredContentsList.add(state)
            }
        }
    }

    return filteredContentsList
}

fun ContentTypes.isSmall(): Boolean {
    return this is SwimlaneSixteenOnNineSmallContent || this is SwimlaneSixteenOnNineNoPreview
}

/**
 * Sixteen-on-nine kinds set isSmall and two-on-three kinds set isSeries; having both gives mix.
 * Only two-on-three items give movie, while every other case, including an empty list or only
 * sixteen-on-nine items, gives series.
 */
fun List<ContentTypes>.getListType(): ListType {
    var isSmall = false
    var isSeries = false
    this.forEach { list ->
        if (list is SwimlaneSixteenOnNineContent || list is SwimlaneSixteenOnNineContentEOF || list is SwimlaneSixteenOnNineSmallContent || list is SwimlaneSixteenOnNineNoPreview) {
            // The early return fires only when a sixteen-on-nine item comes after a two-on-three
            // one. The reverse order reaches mix through the final check.
            if (isSeries) {
                return ListType.mix
            } else {
                isSmall = true
            }
        }

        if (list is SwimlaneTwoOnThreeContent || list is SwimlaneTwoOnThreeNoPreview) {
            isSeries = true
        }
    }

    return if (isSeries && isSmall) {
        ListType.mix
    } else {
        if (isSeries) ListType.movie else ListType.series
    }
}

/**
 * True only when the first item is a promotional trailer whose shop passes isPromotionalShopType
 * and whose streamingForCustomer is set. An empty list gives false.
 */
fun List<ContentTypes>.isStreamingShop(): Boolean {
    val trailerContent = firstOrNull() as? PromotionalTrailerContent
    return trailerContent != null &&
            trailerContent.isPromotionalShopType(trailerContent.shop) &&
            trailerContent.streamingForCustomer != null
}
