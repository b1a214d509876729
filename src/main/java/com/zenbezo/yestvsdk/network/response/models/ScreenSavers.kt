/*
 * Groups YTVScreenSaver lists by audience, and Gson fills each list from the JSON key "Adults",
 * "Tweens" or "Kids", leaving it null when that key is absent.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class ScreenSavers (
    @SerializedName("Adults")
    var adultsScreenSavers : List<YTVScreenSaver>? = null,

    @SerializedName("Tweens")
    var tweensScreenSavers : List<YTVScreenSaver>? = null,

    @SerializedName("Kids")
    var kidsScreenSavers : List<YTVScreenSaver>? = null)
