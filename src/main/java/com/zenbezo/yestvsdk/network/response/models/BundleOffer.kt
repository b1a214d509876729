package com.zenbezo.yestvsdk.network.response.models

import java.io.Serializable

/**
 * Represents an offer data.
 *
 * @param productCode      The product code.
 * @param period1From      First period-from date.
 * @param marketingOfferId Marketing offer ID.
 * @param price            The price.
 * @param period2To        Second period-to date.
 * @param offerDescr       Offer description.
 * @param period2From      Second period-from date.
 * @param productName      Product name.
 * @param period1To        First period-to date.
 * @param price2           Price for second period.
 * @param price3           Price for third period.
 * @param price4           Price for fourth period.
 * @param period3From      Third period-from date.
 * @param period4From      Fourth period-from date.
 * @param period3To        Third period-to date.
 * @param period4To        Fourth period-to date.
 * @param status           status description.
 */
data class BundleOffer(
                        val productCode: String?,
                        val period1From: String?,
                        val marketingOfferId: String?,
                        val price: String?,
                        val period2To: String?,
                        val offerDescr: String?,
                        val period2From: String?,
                        val productName: String?,
                        val period1To: String?,
                        val price2: String?,
                        val price3: String?,
                        val price4: String?,
                        val period3From: String?,
                        val period4From: String?,
                        val period3To: String?,
                        val period4To: String?,
                        val status: String?
) : Serializable
