/*
 * Names four kinds of offer, two in capitals and two in title case.
 */
package com.zenbezo.yestvsdk.network.response.models

enum class OfferType {
    SVOD,
    TVOD,
    Channel,
    App
}
