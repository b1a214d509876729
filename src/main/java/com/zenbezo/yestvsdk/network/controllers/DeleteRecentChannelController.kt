/*
 * Issues a delete request for one channel id under the access token. The inherited listener gets
 * the result, tagged with DELETE_CHANNELS_FAVORITES.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse
import com.zenbezo.yestvsdk.network.response.base.ResponseType

import retrofit2.Call
import retrofit2.Response

class DeleteRecentChannelController(private val channelId: String) : YTVAbsController<Void>() {
    override fun start() {
        val token = AuthenticationManager.getInstance().accessTokenHeader
        // A null or empty access token skips the request, and no listener callback fires.
        if (token != null && token.isNotEmpty()) {
            // The channel id is concatenated onto the factory URL with no separator added.
            mCall = client.create(YTVApi::class.java).deleteRecentChannel(YTVUrlFactory.getDeleteRecentChannelUrl() + channelId, token)
            // enqueue runs the call asynchronously and hands the result back to this controller's
            // onResponse.
            mCall.enqueue(this)
        }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // Without a listener the response is dropped, but super.onResponse still runs.
        if (mListener != null) {
            when (response.isSuccessful) {
                true -> {
                    val responseObj = NetworkResponse(ResponseType.DELETE_CHANNELS_FAVORITES,
                        response.body(),
                        getExtra())
                    mListener?.onSuccess(responseObj)
                }
                else -> {
                    mListener?.onError(ResponseType.DELETE_CHANNELS_FAVORITES, YTVNetworkException(response))
                }
            }
        }

        super.onResponse(call, response)
    }
}
