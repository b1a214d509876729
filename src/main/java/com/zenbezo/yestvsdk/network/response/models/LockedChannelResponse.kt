/*
 * Pairs a channel id with its time-lock flag, kept as a nullable string.
 */
package com.zenbezo.yestvsdk.network.response.models

data class LockedChannelResponse(val channelId : String?, val isTimeLocked : String?) {

}
