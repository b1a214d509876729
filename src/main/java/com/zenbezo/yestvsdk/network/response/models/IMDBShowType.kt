/*
 * Lists IMDB title types; tvMovie counts as a movie, and tvEpisode as a series.
 */
package com.zenbezo.yestvsdk.network.response.models

enum class IMDBShowType {
    movie,
    tvEpisode,
    tvMiniSeries,
    tvMovie,
    tvSeries;

    fun isSeriesType(): Boolean = this == tvEpisode || this == tvMiniSeries || this == tvSeries
    fun isMovieType(): Boolean = this == movie || this == tvMovie
}
