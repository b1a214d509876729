/*
 * Callback pair that delivers a business local channel response or the failure that prevented it.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.network.response.models.YTVBusinessLocalChannelResponse

interface BusinessLocalChannelResponse {
    fun onSuccess(item: YTVBusinessLocalChannelResponse)
    fun onError(t: Throwable)
}
