/*
 * Gson maps the lowercase strings text, icon and image to these constants.
 */
package com.zenbezo.yestvsdk.experience_manager.network

import com.google.gson.annotations.SerializedName

enum class EMDisplayLabelEnum {

    @SerializedName("text")
    TEXT,

    @SerializedName("icon")
    ICON,

    @SerializedName("image")
    IMAGE
}
