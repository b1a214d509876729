/*
 * Holds login settings whose JSON keys are mapped by Gson annotations: strings to look for in
 * URLs, and a background image URL.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class LoginData (

        @SerializedName("device_managment_identification_strings")
        val deviceManagementIdentificationStrings: List<String>? = null,

        @SerializedName("login_bg_url")
        val loginBackgroundUrl: String? = null
) {
    /**
     * True only if url and the list are both non-null and url contains some entry, e.g. "x/dm"
     * with ["dm"]; an empty list gives false.
     */
    fun isUrlContainsDeviceManagementIdentificationStrings(url: String?): Boolean =
            url?.let { url -> deviceManagementIdentificationStrings?.any { s: String ->
                url.contains(s) }
            } ?: false
}
