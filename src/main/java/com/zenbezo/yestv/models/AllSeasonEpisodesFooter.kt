/*
 * Holds a show and a season index as a ContentTypes value; both fields are mutable.
 */
package com.zenbezo.yestv.models

data class AllSeasonEpisodesFooter (var show: YTVShow, var seasonIndex: Int) : ContentTypes()
