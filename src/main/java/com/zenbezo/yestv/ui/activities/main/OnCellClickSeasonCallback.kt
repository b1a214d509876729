/*
 * Receives VOD results for a clicked item and fills YTVContentManager.episodesPanelList, a shared
 * list of player panel entries. Only the season result is used; every other callback, including
 * both error callbacks, has an empty body.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.VODManager
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import java.util.ArrayList

class OnCellClickSeasonCallback(private val contentItem: YTVContent) : VODManager.VODContentCallback {

    override fun onGetSeason(response: ArrayList<YTVContent>?) {
        // On cell click load the specific series episodes list and set that list in the relevant list in contentmanager
        contentItem.let { content ->
            response?.also { seasonList ->

                YTVContentManager.instance.episodesPanelList = seasonList.map { contentItem ->
                    PlayerPanelSeriesContent(
                        contentItem,
                        (contentItem.id == content.id),
                        null
                    ) as ContentTypes
                }.toCollection(
                    ArrayList()
                )

            } ?: run {
                // A null response still replaces the list with a one-entry list holding just the
                // clicked item.
                YTVContentManager.instance.episodesPanelList = ArrayList()
                YTVContentManager.instance.episodesPanelList?.add(
                    PlayerPanelSeriesContent(
                        content
                    )
                )
            }
        }
    }

    override fun onGetShow(response: ArrayList<YTVContent>?) {}

    override fun onGetNextEpisode(response: YTVContent?) {}

    override fun onGetRecentlyWatched(response: ArrayList<YTVContent>?) {}

    override fun onGetCatchupContinueWatching(response: ArrayList<YTVScheduledItem>?) {}

    override fun onGetContent(response: YTVContent?) {}

    override fun onGetContinueWatching(response: ArrayList<YTVContent>?) {}

    /**
     * Errors are swallowed, so after a failure episodesPanelList keeps whatever it held before.
     */
    override fun onVodContentError(responseType: ResponseType?, errorDescription: String?) {}

    override fun onVodContentErrorException(
        responseType: ResponseType?,
        ytvNetworkException: YTVNetworkException?
    ) {
    }
}
