/*
 * Groups the texts of an attachment into one immutable data class with no logic of its own, so
 * equality, hashing and copy come from the generated data class members. Every property is a
 * non-null String except cancelDescription and generalDescription, which are lists of strings.
 */
package com.zenbezo.yestvsdk.network.response.models

data class AttachmentTexts(
    val title: String,
    val subtitle: String,
    val intendedForTitle: String,
    val intendedForDescription: String,
    val intendedForDescriptions: String,
    val promotionContentTitle: String,
    val promotionContentDescription: String,
    val priceTitle: String,
    val priceDescription: String,
    val cancelTitle: String,
    val cancelDescription: List<String>,
    val generalTitle: String,
    val generalDescription: List<String>,
    val subscriptionDetailsTitle: String,
    val subscriptionDetailsDescription: String,
    val subscriptionPaymentsSeparator: String,
    val subscriptionPaymentsLastLinetSeparator: String,
    val subscriptionPaymentsLine: String,
    val subscriptionPaymentsLastLine: String,
    val paymentsNotes: String
)
