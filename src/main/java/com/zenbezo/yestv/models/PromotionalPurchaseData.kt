/*
 * Builds and holds the data needed to buy a promotional streaming offer, merging a shop, the
 * customer's streaming services, a simulated price schedule and account details. The companion's
 * build finds the shop's streaming service and the offer whose offerId matches, picks a contact
 * number and turns each simulated period into a formatted term. It returns null as soon as any
 * required piece is missing or cannot be parsed. The resulting instance turns its terms into
 * payment text, and derives the shop type and notification type from shop.type on each access.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.utils.extensions.getPromotionalShopType
import com.zenbezo.yestv.utils.extensions.isValidMobile
import com.zenbezo.yestv.utils.extensions.priceFormat
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtResponse
import com.zenbezo.yestvsdk.network.response.models.GetSimulatePeriodServicesResponse
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.Shop
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * offerId holds the marketing offer ID of the matched offer's first bundle, not the offerId passed
 * to build; both monthlyPrice and price come from that offer's price field.
 */
data class PromotionalPurchaseData(val shop: Shop,
                                   val promotionShopBuilder: PromotionShopBuilder,
                                   val serviceAddressID: Int,
                                   val offerId: String,
                                   val offerType: String,
                                   var phoneNumber: String,
                                   val monthlyPrice: Double,
                                   val offerPrice: Double,
                                   val simulationTerms: List<SimulationLineTerm>,
                                   val price: Double,
                                   var categoryBgImage: String? = null
) : Serializable {

    companion object{
        /**
         * Returns null when the shop has no streaming service code or unrecognised type, when no
         * offer matches offerId, when there is no usable phone number or simulation, or when any
         * required number fails to parse.
         */
        fun build(shop: Shop,
                  streamingForCustomerResponse: GetStreamingForCustomerResponse,
                  simulatePeriodServicesResponse: GetSimulatePeriodServicesResponse?,
                  accountDetailsExtResponse: GetAccountDetailsExtResponse,
                  offerId: String):PromotionalPurchaseData? {

            // An unrecognised shop type yields null here, which leaves builder null and makes the
            // final check return null.
            var assetType:PromotionalShopTypes? = shop.type.getPromotionalShopType()

            var streamingService = shop.streamingServiceCode?.let { streamingForCustomerResponse.getStreamingServicesData(it) }

            // The builder is given the caller's offerId, while the returned data carries the
            // marketing offer ID found below.
            var builder =
                if(assetType!=null && streamingService!=null){
                    PromotionShopBuilder(assetType, streamingService, offerId = offerId)
                } else {
                    null
                }

            // Without a streaming service code nothing further can be looked up, so build ends
            // here.
            var streamingServiceStr = shop.streamingServiceCode ?:return null

            var accountDetails = accountDetailsExtResponse.getAccountDetailsEXT?.getAccountDetailsEXTItem

            var serviceAddressID = accountDetails?.serviceAddressID

            // The first bundle offer of the matching offer supplies the ID that becomes the
            // offerId field; an offer with no bundles gives null and so no result.
            var MarketingOfferId =
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.marketingOfferId

            var OfferType =
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.offerType

            // The service's own "PHN" attribute is preferred over any number on the account.
            var phoneNumberValue = streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceAttributes?.firstOrNull{
                it?.streamSvcAttCode == "PHN"
            }?.streamSvcAttValue

            // A non-empty "PHN" value is used as it stands, without the isValidMobile check
            // applied to the account numbers.
            var phoneNumber:String? = if(!phoneNumberValue.isNullOrEmpty()){

                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceAttributes?.firstOrNull{
                    it?.streamSvcAttCode == "PHN"
                }?.streamSvcAttValue

            } else {
                // Falls back to the account's mobile, home, then work phone, whichever is a valid mobile number
                val phoneMobile = accountDetails?.phoneMobile
                val phoneHome = accountDetails?.phoneHome
                val phoneWork = accountDetails?.phoneWork

                // The first number that is non-empty and passes isValidMobile wins, in the order
                // mobile, home, work; for example, an empty mobile and a valid home number give
                // the home number.
                when {
                    !phoneMobile.isNullOrEmpty() && phoneMobile.isValidMobile() -> accountDetails?.phoneMobile
                    !phoneHome.isNullOrEmpty() && phoneHome.isValidMobile() -> accountDetails?.phoneHome
                    !phoneWork.isNullOrEmpty() && phoneWork.isValidMobile() -> accountDetails?.phoneWork
                    else -> null
                }
            }


            // The first simulated period's price becomes offerPrice; a missing simulation response
            // or text that is not a number gives null rather than an exception.
            var offerPrice = try {
                simulatePeriodServicesResponse?.payload?.offerPeriodItem?.getOrNull(0)?.offerPrice?.toDouble()
            } catch (_: Exception) {
                null
            }

            val simulationTerms = mutableListOf<SimulationLineTerm>()
            // forEach is inline, so the return null inside it leaves build itself: a single period
            // with an unparseable date or an empty price discards the whole result, not just that
            // term.
            try {
                simulatePeriodServicesResponse?.payload?.offerPeriodItem?.forEach { period ->
                    val startDate = convertDateFormat(period?.startPeriod)
                    val endDate = convertDateFormat(period?.endPeriod)
                    val price = period?.offerPrice

                    if(!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty() && !price.isNullOrEmpty() ){
                        // The price is kept as the original text; only the dates are reformatted.
                        simulationTerms.add(SimulationLineTerm(startDate, endDate, price))
                    } else {
                        return null
                    }

                }
            } catch (_: Exception) {
                return null
            }

            // Each lookup repeats the search for the matching offer and converts inside try, so
            // malformed text becomes null instead of throwing.
            var monthlyPrice = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.price?.toDouble()
            } catch (_: Exception) {
                null
            }

            var price = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.price?.toDouble()
            } catch (_: Exception) {
                null
            }

            // The bundle prices follow the same pattern, reading from the first bundle offer of
            // the matching offer.
            var price2 = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.price2?.toDouble()
            } catch (_: Exception) {
                null
            }

            var price3 = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.price3?.toDouble()
            } catch (_: Exception) {
                null
            }
            var price4 = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.price4?.toDouble()
            } catch (_: Exception) {
                null
            }
            // The period bounds are parsed with toInt; of these, only period1To and period1From
            // are required by the final check.
            var period1To = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.period1To?.toInt()
            } catch (_: Exception) {
                null
            }

            var period2To = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.period2To?.toInt()
            } catch (_: Exception) {
                null
            }
            var period3To = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.period3To?.toInt()
            } catch (_: Exception) {
                null
            }
            var period4To = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.period4To?.toInt()
            } catch (_: Exception) {
                null
            }
            var period1From = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.period1From?.toInt()
            } catch (_: Exception) {
                null
            }

            var period2From = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.period2From?.toInt()
            } catch (_: Exception) {
                null
            }
            var period3From = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.period3From?.toInt()
            } catch (_: Exception) {
                null
            }

            var period4From = try {
                streamingForCustomerResponse.getStreamingServicesData(streamingServiceStr)?.streamingServiceOffers?.firstOrNull{
                    it?.offerId == offerId
                }?.bundleOffers?.getOrNull(0)?.period4From?.toInt()
            } catch (_: Exception) {
                null
            }

            // Every value needed by the constructor must be present, and at least one simulated
            // term must exist.
            if(
                serviceAddressID == null ||
                MarketingOfferId == null ||
                OfferType == null ||
                phoneNumber == null ||
                monthlyPrice == null ||
                price == null ||
                period1To == null ||
                period1From == null ||
                offerPrice == null ||
                simulationTerms.isEmpty() ||
                builder == null
            ){
                return null
            }



            // categoryBgImage keeps its null default here.
            return PromotionalPurchaseData(shop,
                builder,
                serviceAddressID,
                MarketingOfferId,
                OfferType,
                phoneNumber,
                monthlyPrice,
                offerPrice,
                simulationTerms,
                price)
        }

        /**
         * Turns a timestamp with milliseconds and an offset, such as the pattern
         * yyyy-MM-dd'T'HH:mm:ss.SSS followed by an offset, into day.month.two-digit-year,
         * returning null for null or unparseable input.
         */
        private fun convertDateFormat(inputDate: String?): String? {
            if (inputDate == null) return null

            return try {
                // Both formatters are created on each call, so no SimpleDateFormat instance is
                // shared between calls.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH)
                // No time zone is set on the output format, so the day shown follows the JVM
                // default zone rather than the offset in the input.
                val outputFormat = SimpleDateFormat("dd.MM.yy", Locale.ENGLISH)

                val date = inputFormat.parse(inputDate)
                outputFormat.format(date)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Each term but the last is formatted with lineText using start, end and price; the last uses
     * finalLineText with only start and price. For example, three terms give two lineText lines
     * and one finalLineText line, joined by newlines. A single term gives just the final line, and
     * no terms give an empty string.
     */
    fun getPaymentsText(lineText:String, finalLineText:String):String{
        return buildString {
            simulationTerms.forEachIndexed { index, line ->
                if (index != 0) {
                    append("\n")
                }
                append(if (index + 1 != simulationTerms.size) {
                    lineText.format(line.startPeriod, line.endPeriod, line.price.priceFormat())
                } else {
                    finalLineText.format(line.startPeriod, line.price.priceFormat())
                })
            }
        }
    }

    /**
     * Worked out again from shop.type on every access; null when the type is not a promotional
     * shop type.
     */
    val shopType: PromotionalShopTypes?
        get() = shop.type.getPromotionalShopType()

    /**
     * Uses NUMBER_UPDATED when the shop type is not recognised.
     */
    val phoneNumberNotificationType: NotificationType
        get() = shop.type.getPromotionalShopType()?.phoneNumberNotificationType ?: NotificationType.NUMBER_UPDATED
}
