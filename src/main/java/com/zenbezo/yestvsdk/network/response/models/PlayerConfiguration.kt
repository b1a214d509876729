/*
 * Player timing settings, read from the JSON keys given in SerializedName rather than from the
 * property names.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so two instances compare by identity.
 */
class PlayerConfiguration(
    @SerializedName("timeToShowPlayerLoaderInSeconds")
    val showPlayerLoaderAfterSeconds: Int,

    @SerializedName("back_to_live_from_catchup_timeout_in_minutes")
    val backToLiveFromCatchupTimeoutMinutes: Int
)
