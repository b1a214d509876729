/*
 * Values parse from the lowercase strings via Gson. START_AND_END makes both supportStart and
 * supportEnd true, while NONE makes both false.
 */
package com.zenbezo.yestvsdk.experience_manager.network

import com.google.gson.annotations.SerializedName

enum class SeeAllPositionEnum {
    @SerializedName("startAndEnd")
    START_AND_END,

    @SerializedName("end")
    END,

    @SerializedName("start")
    START,

    @SerializedName("none")
    NONE;

    val supportStart: Boolean
        get() {
            return this == START || this == START_AND_END
        }

    val supportEnd: Boolean
        get() {
            return this == END || this == START_AND_END
        }
}
