/*
 * Deployment stage of a blue dot, bound to the JSON strings test and production.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

enum class BlueDotEnvironment {
    @SerializedName("test")
    TEST,
    @SerializedName("production")
    PRODUCTION
}
