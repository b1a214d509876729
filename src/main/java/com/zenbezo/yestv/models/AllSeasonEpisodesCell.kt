/*
 * A ContentTypes entry that overrides the base season property and adds its show plus season and
 * episode indices.
 */
package com.zenbezo.yestv.models

data class AllSeasonEpisodesCell(
        override val season: YTVSeason,
        val seasonIndex: Int,
        val episodeIndex: Int,
        val show: YTVShow
) : ContentTypes()
