/*
 * Wraps a single season as a ContentTypes case by overriding its season property.
 */
package com.zenbezo.yestv.models

data class PrevSeasonCell(override val season: YTVSeason) : ContentTypes()
