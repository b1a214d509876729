/*
 * Holds nullable link URLs per platform, each paired with a movie-detail variant; any field may be
 * absent.
 */
package com.zenbezo.yestvsdk.network.response.models

data class DeepLinks(
    val android_url: String?,
    val web_url: String?,
    val ios_url: String?,
    val android_movie_detail_url: String?,
    val web_movie_detail_url: String?,
    val ios_movie_detail_url: String?,
    val cdev_url: String?,
    val cdev_movie_detail_url: String?
)
