/*
 * Describes one product entry, with its texts, offer identifiers, parent and child products, and
 * prices given as text, per period and as daily charges. Order values such as channelOrder are
 * strings, so a plain sort compares them as text, putting "10" before "9".
 */
package com.zenbezo.yestvsdk.network.response.models

data class CustomerChannelsProduct(
    val mProduct: String,
    val channelOrPack: String,
    val channelOrder: String,
    val legalText: String,
    val longText: String,
    val mProductParent: String,
    val mProductSons: List<MProductSon>,
    val offerId: String,
    val offerType: String,
    val price: String,
    val priceAndPeriod: List<PriceAndPeriod>,
    val shortText: String,
    val shortTitle: String,
    val dailyCharge: List<DailyCharge>
)
