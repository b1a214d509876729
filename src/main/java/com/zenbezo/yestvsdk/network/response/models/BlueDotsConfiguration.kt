/*
 * Settings for fetching blue dot configuration, plus a check of whether the refresh interval has
 * passed since the last stored update.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager

data class BlueDotsConfiguration(
    @SerializedName("config_url")
    val configUrl: String = "",
    @SerializedName("update_config_interval_in_minutes")
    val updateConfigIntervalInMinutes: Int = 0,
    @SerializedName("blue_dot_purchase_indication_analytics_interval_in_minutes")
    val blueDotPurchaseIndicationAnalyticsIntervalInMinutes: Int = 30
) {
    fun shouldUpdate(): Boolean {
        val now = System.currentTimeMillis()
        val lastUpdate = YTVSharedPrefsManager.getInstance().getLong("last_blue_dots_configuration_update")
        if (lastUpdate == -1L) return true
        // Refuses an update while the stored timestamp is newer than now minus the interval. With
        // a 30-minute interval, an update stored 10 minutes ago gives false and one stored 40
        // minutes ago gives true.
        if (now - (updateConfigIntervalInMinutes * 60000L) < lastUpdate) return false
        return true
    }
}
