/*
 * Runs on its own thread to fetch two catch-up lists from the CatchupManager singleton and passes
 * three result lists to a single OnFetchCatchupDone listener. run registers this object as the
 * data listener, sets the expected response count to two, and then sends the top-list and live
 * requests. Each callback writes its filtered lists into the shared fields and calls checkIfDone.
 * Once the response counter reaches the request count, the results are dispatched. If
 * returnToUIThread is true, they are posted through YTVApp.mainHandler; otherwise they are
 * delivered on the thread that gave the last response.
 */
package com.zenbezo.yestv.threads

import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestvsdk.managers.CatchupManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import java.util.concurrent.atomic.AtomicInteger

class FetchCatchup : Thread(), CatchupManager.OnCatchupData {

    var returnToUIThread = false
    var sortedTopTenList: ArrayList<YTVScheduledItem>? = null
    var sortedMostWatchedList: ArrayList<YTVScheduledItem>? = null
    var liveShowsList: ArrayList<YTVScheduledItem>? = null
    val NUMBER_OF_ITEMS = 50
    val NUMBER_OF_TOP_ITEMS = 10
    var onFetchCatchupDone: OnFetchCatchupDone? = null

    /**
     * The request count is set before either request goes out, so the counter check never compares
     * against zero.
     */
    val mTotalRequests = AtomicInteger()
    val mTotalResponse = AtomicInteger()

    override fun run() {
        super.run()
        getCatchupData()
    }

    private fun getCatchupData() {
        CatchupManager.getInstance()
            .setOnCatchupDataListener(this)

        mTotalRequests.set(2)
        CatchupManager.getInstance()
            .getCatchUpTopList()
        CatchupManager.getInstance()
            .getLiveCatchup()
    }

    private fun checkIfDone() {
        val tempVal = mTotalResponse.incrementAndGet()
        // Only the response whose increment gives exactly 2 notifies. A third callback would reach
        // 3 and not fire again.
        if (mTotalRequests.get() == tempVal) {
            notifyResult()
        }
    }

    private fun notifyResult() {
        if (returnToUIThread) {
            // This throws if returnToUIThread is true while mainHandler is null.
            YTVApp.mainHandler!!.post {
                dispatchResult()
            }
        } else {
            dispatchResult()
        }
    }

    private fun dispatchResult() {
        onFetchCatchupDone?.onFetchCatchupDone(sortedTopTenList, sortedMostWatchedList, liveShowsList)
    }

    /**
     * A null incoming list yields a null result. Items with a null title fail the filter and are
     * dropped.
     */
    override fun onGetLiveCatchup(list: ArrayList<YTVScheduledItem>?) {
        // Keep only items whose title marks them as live
        val cleanLiveList =
            updateListWithChannelId(list)?.let { scheduledItems ->
                scheduledItems
                    .toList()
                    .filter { line ->
                        line.title?.contains("ישיר!") ?: false
                    }.toList()
            }?.let { ArrayList(it) }

        cleanLiveList?.let {
            // At most the first 40 live items are kept. A null result leaves liveShowsList as it
            // was, but the response is still counted.
            liveShowsList = ArrayList(it.take(40))
        }
        checkIfDone()
    }

    override fun onGetTopViewedCatchup(list: ArrayList<YTVScheduledItem>?) {
        // A null list leaves both lists unset but still counts as a response.
        list?.let { unsortedList ->
            val ignoreGenresFilteredList =
                if (unsortedList.size >= NUMBER_OF_ITEMS) {
                    // This caps input at 50 items using subList, which is a view backed by the
                    // incoming list.
                    unsortedList.subList(0, NUMBER_OF_ITEMS)
                } else unsortedList

            val excludedGenresFilteredList =
                if (ConfigurationManager.getInstance().catchupExcludeGenres.isEmpty()) {
                    ignoreGenresFilteredList
                } else {
                    // The second half of the partition holds items that carry no excluded genre
                    // id.
                    ignoreGenresFilteredList.partition { content ->
                        ConfigurationManager.getInstance().catchupExcludeGenres.any { it in content.genresSafe.map { genre -> genre.genreId } }
                    }.second
                }

            val inclusiveChannelsList =
                if (ConfigurationManager.getInstance().catchupInclusiveChannels.isEmpty()) {
                    excludedGenresFilteredList
                } else {
                    excludedGenresFilteredList.filter {
                        ConfigurationManager.getInstance().catchupInclusiveChannels.contains(it.channel?.logicalNumber)
                    }
                }

            // Fall back to the unfiltered top items when filtering leaves nothing
            val sortedList =
                inclusiveChannelsList.take(NUMBER_OF_TOP_ITEMS).takeIf { it.isNotEmpty() }
                    ?: ignoreGenresFilteredList.take(NUMBER_OF_TOP_ITEMS)

            // Takes the capped items not picked for the top list and orders them newest startDate
            // first. Excluded-genre items can appear here, since this draws from the 50-item list.
            // For example, 50 items with 3 channel matches give a top list of 3 and 47 items here.
            sortedMostWatchedList =
                ArrayList(
                    ignoreGenresFilteredList
                        .filter { item ->
                            !sortedList.contains(item)
                        }.sortedByDescending {
                            it.startDate
                        }
                )

            sortedTopTenList = ArrayList(sortedList)

            sortedTopTenList = updateListWithChannelId(sortedTopTenList)
            sortedMostWatchedList = updateListWithChannelId(sortedMostWatchedList)
        }
        checkIfDone()
    }

    /**
     * Sets channelID on each item in place and returns the same list object.
     */
    private fun updateListWithChannelId(list: ArrayList<YTVScheduledItem>?): ArrayList<YTVScheduledItem>? {
        list?.let {
            for (item in it) {
                item.channelID = item.channel?.id
            }
        }
        return list
    }

    interface OnFetchCatchupDone {
        fun onFetchCatchupDone(
            topTenList: ArrayList<YTVScheduledItem>?,
            mostWatchedList: ArrayList<YTVScheduledItem>?,
            liveShowsList: ArrayList<YTVScheduledItem>?
        )
    }
}
