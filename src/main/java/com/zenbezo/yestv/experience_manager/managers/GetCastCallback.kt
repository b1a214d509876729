/*
 * Receives the items of a cast lookup on success, or a nullable error.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestvsdk.network.response.models.YTVCastItem

interface GetCastCallback {
    fun getCastOnSuccess(items: List<YTVCastItem>)
    fun getCastOnError(error: Throwable?)
}
