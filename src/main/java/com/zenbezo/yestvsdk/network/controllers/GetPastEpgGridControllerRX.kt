/*
 * Inherits the client and createParams() from GetPastEpgGridControllerKt and runs the request as
 * an Observable subscribed on the io scheduler. There is no observeOn, so the listener is called
 * on an io thread, not the main thread. The listener is taken and cleared before it is used, so
 * only the first success or error reaches it.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.splash_controllers.GetPastEpgGridControllerKt
import io.reactivex.schedulers.Schedulers

/**
 * The listener form of GetPastEpgGridControllerKt, with the same query: one channel from a start
 * time, or every channel with a number of past events each. Reports GET_PAST_EPG_GRID once.
 */
class GetPastEpgGridControllerRX(limit: Int, startTime: Long, pastEventsLimit: Int, channelId: String) :
    GetPastEpgGridControllerKt(limit, startTime, pastEventsLimit, channelId) {

    /**
     * Channel query: pastEventsLimit is fixed at 0.
     */
    constructor(limit: Int, startTime: Long, channelId: String) : this(limit, startTime, 0, channelId)

    /**
     * The arguments come in the reverse order of the primary constructor. For example, (3, 50)
     * gives limit 50, startTime 0, pastEventsLimit 3 and an empty channelId.
     */
    constructor(pastEventsLimit: Int, limit: Int) : this(limit, 0L, pastEventsLimit, "")

    override fun start() {
        val accessTokenHeader = AuthenticationManager.getInstance().accessTokenHeader
        // Returns without a request or any callback if logged out or the header is null or empty.
        if (!AuthenticationManager.getInstance().isLoggedIn || accessTokenHeader.isNullOrEmpty()) return
        client.create(YTVApi::class.java)
            .getPastEpgGridRX(YTVUrlFactory.getPastEpgGrid(), accessTokenHeader, createParams())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val listener = mListener ?: return@subscribe
                // Cleared before reporting, so a later emission or error cannot report a second
                // time.
                mListener = null
                if (response.isSuccessful) {
                    listener.onSuccess(NetworkResponse(ResponseType.GET_PAST_EPG_GRID, response.body(), extra))
                } else {
                    listener.onError(ResponseType.GET_PAST_EPG_GRID, YTVNetworkException(response))
                }
            }, { e ->
                val listener = mListener ?: return@subscribe
                mListener = null
                listener.onError(ResponseType.GET_PAST_EPG_GRID, YTVNetworkException(e))
            })
    }
}
