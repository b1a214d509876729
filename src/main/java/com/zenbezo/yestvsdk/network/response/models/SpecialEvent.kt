/*
 * Carries an event's id, URL, version and time fields as unparsed strings.
 */
package com.zenbezo.yestvsdk.network.response.models

data class SpecialEvent(
    val umbracoUrl: String,
    val endTime: String,
    val loadingWindow: String,
    val startTime: String,
    val umbracoVersion: String,
    val id: String
)
