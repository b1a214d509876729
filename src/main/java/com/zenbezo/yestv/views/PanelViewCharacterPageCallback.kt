/*
 * Turns a character category's content into panel items and hands them to the PanelView. When the
 * category has no shows, its standalone titles are pushed at once. Otherwise each show's full data
 * is fetched through YTVContentManager. As each result arrives, that show's first-season episodes
 * are appended after the standalone titles and the whole list is pushed again. Two character index
 * fields on the PanelView decide whether the list is replaced or only refreshed.
 */
package com.zenbezo.yestv.views

import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

/**
 * The category is cast to YTVSubCategoryResponse each time an item is built, so any other category
 * type throws once there is content to map.
 */
class PanelViewCharacterPageCallback(private val panelView: PanelView, private val category: YTVCategoryResponse): YTVContentManager.OnFullContentCallback {
    /**
     * No action; only category content drives the panel.
     */
    override fun onFullContentReceived(content: YTVContent?) {
    }
    override fun onGetCategoryContent(content: ArrayList<YTVContent>?, totalContent: Int, sortingType: SortingType?) {

        // Shared by every show callback below, so episodes build up across shows in the order
        // their results return.
        var seriesContentList = ArrayList<PlayerKidsPanelSeriesContent>()
        var movieContentList = ArrayList<ContentTypes>()


        // Null content leaves this map null, which the next check treats as having no shows.
        val contentGroupByType: Map<YTVContentType, List<YTVContent>>? = content?.groupBy { it.contentType }

        // Example: two standalone items and no shows push a two-item list at once; null content
        // pushes an empty list.
        if (contentGroupByType?.get(YTVContentType.show)==null){
            contentGroupByType?.get(YTVContentType.standalone)?.map { SeriesSingleContent(content = it) }
                ?.map { PlayerKidsPanelSeriesContent(it.content,
                    category = category as YTVSubCategoryResponse) }
                ?.let { movieContentList = ArrayList(it) }
            panelView.mTempCharacterPanelContentList = movieContentList
            panelView.updateCharacterContentList()

        }


        // When shows are present nothing is pushed until a full show comes back; a null result or
        // a missing first season adds nothing.
        contentGroupByType?.get(YTVContentType.show)?.forEach {content ->
            YTVContentManager.getInstance()
                .getFullShow(content) { result ->
                    result?.let { show ->
                        val seasonEpisodes = show.seasons?.firstOrNull()?.let { season ->
                            season.episodes.map {
                                PlayerKidsPanelSeriesContent(
                                    it,
                                    category = category as YTVSubCategoryResponse
                                )
                            }
                        }
                        seasonEpisodes?.let {
                            seriesContentList.addAll(it)

                            // The list is rebuilt each time so standalone titles come first and
                            // the series tail is not duplicated. Example: two standalone titles
                            // plus a show with three episodes give five items; a second show with
                            // four episodes then gives nine.
                            movieContentList = ArrayList()
                            contentGroupByType?.get(YTVContentType.standalone)?.map { SeriesSingleContent(content = it) }
                                ?.map { PlayerKidsPanelSeriesContent(it.content,
                                    category = category as YTVSubCategoryResponse) }
                                ?.let { movieContentList = ArrayList(it) }
                            movieContentList.addAll(seriesContentList)

                            // If the two indexes differ, the new list is stored and shown; if they
                            // match, the panel is refreshed with true and the stored list is left
                            // as it was.
                            if (panelView.characterLastIndex != panelView.tempLastCharacterIndex) {
                                panelView.mTempCharacterPanelContentList = movieContentList
                                panelView.updateCharacterContentList()
                            } else {
                                panelView.updateCharacterContentList(true)
                            }
                        }

                        val fallbackSeasonEpisodes = if (seasonEpisodes != null) null else show.seasons?.firstOrNull()?.let { season ->
                            season.episodes.map {
                                PlayerKidsPanelSeriesContent(
                                    it,
                                    category = category as YTVSubCategoryResponse
                                )
                            }
                        }
                        fallbackSeasonEpisodes?.let {
                            seriesContentList.addAll(it)

                            movieContentList = ArrayList()
                            contentGroupByType?.get(YTVContentType.standalone)?.map { SeriesSingleContent(content = it) }
                                ?.map { PlayerKidsPanelSeriesContent(it.content,
                                    category = category as YTVSubCategoryResponse) }
                                ?.let { movieContentList = ArrayList(it) }
                            movieContentList.addAll(seriesContentList)

                            if (panelView.characterLastIndex != panelView.tempLastCharacterIndex) {
                                panelView.mTempCharacterPanelContentList = movieContentList
                                panelView.updateCharacterContentList()
                            } else {
                                panelView.updateCharacterContentList(true)
                            }
                        }

                    }


                }
        }
    }
    override fun onFullContentFailed(e: YTVNetworkException?) {

    }


}
