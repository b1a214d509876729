/*
 * Pairs a fixed title with a mutable show and season index as a ContentTypes value.
 */
package com.zenbezo.yestv.models

data class AllSeasonEpisodesHeader (val title: String, var show: YTVShow, var seasonIndex: Int) : ContentTypes()
