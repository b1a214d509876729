/*
 * Turns season results from the VOD callback into the shared episode panel list held by
 * YTVContentManager.instance, marking the episode that matches the clicked item; only onGetSeason
 * acts and all other callbacks leave the shared list untouched.
 */
package com.zenbezo.yestv.ui.activities.tweens

import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.VODManager
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class CellClickSeasonCallback(private val contentItem: YTVContent) :
    VODManager.VODContentCallback {
    override fun onGetShow(showsContent: ArrayList<YTVContent>?) {
        //donothing
    }

    override fun onGetContinueWatching(continueWatching: ArrayList<YTVContent>?) {

    }

    override fun onGetRecentlyWatched(recentlyWatched: ArrayList<YTVContent>?) {

    }

    override fun onVodContentError(type: ResponseType?, message: String?) {

    }

    override fun onVodContentErrorException(
        type: ResponseType?,
        exception: YTVNetworkException?,
    ) {

    }

    override fun onGetSeason(seasonContent: ArrayList<YTVContent>?) {
        if (seasonContent != null) {
            val id = contentItem.id
            // Each episode becomes one panel entry, flagged true only where its id equals the
            // clicked item's id; with episodes 11, 12, 13 and clicked id 12, only the middle entry
            // is flagged.
            val episodesList = seasonContent.map { episode ->
                PlayerPanelSeriesContent(episode, episode.id == id, null)
            }
            // Replaces the whole list instead of appending, so entries from any earlier season are
            // dropped.
            YTVContentManager.instance.episodesPanelList = ArrayList(episodesList)
        } else {
            // With no season data the panel still gets exactly one entry, built from the clicked
            // item alone.
            YTVContentManager.instance.episodesPanelList = ArrayList()
            YTVContentManager.instance.episodesPanelList?.add(PlayerPanelSeriesContent(contentItem))
        }
    }

    override fun onGetNextEpisode(nextEpisode: YTVContent?) {

    }

    override fun onGetContent(content: YTVContent?) {

    }

    override fun onGetCatchupContinueWatching(catchupContinueWatching: ArrayList<YTVScheduledItem>?) {

    }
}
