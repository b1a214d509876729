/*
 * Sends a profile's locked-channel list through a Retrofit call wrapped in a suspend function that
 * reports only a Boolean. sendRequest turns the channel id set into request items with
 * getRequestBody and targets the URL that getLockedChannelsFullUrl builds for the given profile.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.request.LockedChannel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateLockedChannelsController: LockedChannelsController() {

    /**
     * Resumes with true only when Retrofit reports a 2xx status; an error status, a transport
     * failure or a missing or empty token all give false, so the cause is not passed on.
     */
    suspend fun sendRequest(
        profileId: String? = null,
        channelIds: HashSet<String>
    ): Boolean = suspendCoroutine { continuation ->
        var isSucceed = false

        val accessToken: String? =
            AuthenticationManager.getInstance().accessTokenHeader
        if (accessToken != null && accessToken.isNotEmpty()) {
            client.create(YTVApi::class.java)
                .updateLockedChannels(
                    getLockedChannelsFullUrl(profileId),
                    accessToken,
                    getRequestBody(channelIds)
                )
                .enqueue(object : Callback<Void> {
                    override fun onResponse(
                        call: Call<Void>,
                        response: Response<Void>
                    ) {
                        isSucceed = response.isSuccessful
                        continuation.resume(isSucceed)
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {

                        continuation.resume(false)
                    }
                })

        } else {
            continuation.resume(false)
        }
    }
    /**
     * Maps each id to one LockedChannel in the set's iteration order, which HashSet leaves
     * unspecified; {"a","b"} gives two items, and an empty set gives an empty list.
     */
    private fun getRequestBody(channelIds: HashSet<String>): List<LockedChannel> {
        val lockedChannels =
            ArrayList<LockedChannel>(channelIds.size)
        for (id in channelIds) {
            lockedChannels.add(LockedChannel(id))
        }

        return lockedChannels
    }
}
