package com.zenbezo.yestvsdk.network.response.models

/**
 * configuration on wifi
 *
 * @param enable - whether the wifi configuration is enabled
 * @param communityOverride - override value for the wifi communities
 */
data class YTVConfigWifi(val enable: Boolean = false, val communityOverride: String? = null)
