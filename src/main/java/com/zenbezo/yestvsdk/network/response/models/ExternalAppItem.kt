/*
 * Open base for Gson-read app entries holding an id, package name and confirmation-screen
 * settings, each defaulting to an empty string or true.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

open class ExternalAppItem {
    /**
     * Without SerializedName, Gson matches this field to the JSON key "id".
     */
    val id: String = ""

    @SerializedName("package_name")
    val packageName: String = ""

    @SerializedName("show_confirmation_screen")
    val showConfirmationScreen: Boolean = true

    @SerializedName("confirmation_screen_title_key")
    val confirmationScreenTitleKey: String = ""

    @SerializedName("confirmation_screen_subtitle_key")
    val confirmationScreenSubtitleKey: String = ""

    @SerializedName("confirmation_screen_subtitle_key_sei")
    val confirmationScreenSubtitleKeySei: String = ""

    @SerializedName("confirmation_screen_id")
    val confirmationScreenId: String = ""
}
