/*
 * Carries one season, building ContentTypes with its default arguments.
 */
package com.zenbezo.yestv.models

data class NextSeasonCell(
    override val season: YTVSeason
) : ContentTypes()
