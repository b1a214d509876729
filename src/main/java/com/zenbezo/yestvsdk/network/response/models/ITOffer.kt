/*
 * Holds one offer's fields: its price as a string beside a currency symbol, and its media list.
 * Every field is nullable.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ITOffer(
       val offerKey: String?,
       val offerName: String?,
       val purchaseOptionKey: String?,
       val offerType: String?,
       val marketingMsg: String?,
       val price: String?,
       val currencySymbol: String?,
       val associatedChannels: Boolean?,
       val associatedVODs: Boolean?,
       val isAuthorized: Boolean?,
       val media: List<YTVMedia>?
)
