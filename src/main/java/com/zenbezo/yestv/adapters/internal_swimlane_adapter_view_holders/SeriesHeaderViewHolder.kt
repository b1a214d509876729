/*
 * Binds a series cell laid out as a header row. It runs the shared base binding, then writes a
 * localized season-number label and, when episodes are shown, replaces the title with a bold
 * episode-number subtitle. Visible text goes through the current profile language's direction-mark
 * helper, and showSeason decides whether the season label takes space.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class SeriesHeaderViewHolder(itemView: View) : ABSSeriesViewHolder(itemView) {

    init {
        seasonLabel = itemView.findViewById(R.id.series_single_season_header_label)
    }

    override fun onBind(
        index: Int?,
        series: YTVContent,
        showEpisode: Boolean,
        showSeason: Boolean,
        type: GridItemType?,
        channel: YTVChannel?,
        position: Int?
    ) {
        // Null is passed for type and position, so the base binding never sees the caller's grid
        // type or position for header rows.
        super.onBind(index, series, showEpisode, showSeason, null, channel, null)

        // season title
        val sSeason = "kCellSeasonNumber".getFormattedString(series.seasonNumber)
        seasonLabel?.text = ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(sSeason)

        if (showEpisode) {
            // INVISIBLE keeps the title's space in the layout, so the subtitle appears without the
            // row shifting.
            seriesTitle?.visibility = View.INVISIBLE
            seriesSubTitle?.visibility = View.VISIBLE

            seriesSubTitle?.typeface = ProfileLanguageManager.getInstance().fontManager.bold

            // episode#
            var sEpisodeTitle = "kCellEpisodeNumber".getFormattedString(series.episodeNumber)
            seriesSubTitle?.text = ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(sEpisodeTitle)
        }

        if (showSeason) {
            seasonLabel?.visibility = View.VISIBLE
        } else {
            // GONE removes the season label from the layout instead of leaving an empty gap.
            seasonLabel?.visibility = View.GONE
        }
    }

}
