/*
 * Holds radio settings parsed by Gson: an XML-support flag, an optional version and a URL.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YTVConfigRadio (
    @SerializedName("support_radio_from_xml")
    val isSupportRadioFromXml: Boolean,
    @SerializedName("radio_version")
    val radioVersion: Int?,
    val radioUrl: String?,
)
