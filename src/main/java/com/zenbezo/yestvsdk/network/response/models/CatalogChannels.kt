/*
 * Channel catalog data with no SerializedName annotations, so any name-based mapping uses the
 * property names as written; only channelPics is declared non-nullable.
 */
package com.zenbezo.yestvsdk.network.response.models

data class CatalogChannels(
    val mProduct: String?,
    val appearanceOrderWeb: String?,
    val channelNum: Int?,
    val channelType: Int?,
    val shortTitle: String?,
    val url: String?,
    val prtv: String?,
    val longText: String?,
    val tProduct: Int?,
    val price: Double?,
    val shortText: String?,
    val channelPics: List<ChannelPics>,
    val appearanceOrderTv: Int?,
    val bundleRelevance: String?,
    val channelCode: String?,
    val longTitle: String?
)
