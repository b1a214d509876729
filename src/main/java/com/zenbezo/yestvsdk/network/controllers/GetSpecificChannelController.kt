/*
 * Fetches a single channel by id and reports it through the two callbacks. start() reads the
 * access token header, builds the query map with createParams, runs the call on the IO scheduler,
 * and sends a successful body to onNext. Every other outcome goes to onError, except a successful
 * response with an empty body.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.SpecificChannelResponse
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

public class GetSpecificChannelController(
    private val channelId: String,
    var onNext : (response: SpecificChannelResponse) -> Unit,
    var onError : (throwable: Throwable) -> Unit
) : YTVAbsController<SpecificChannelResponse>(){

    override fun start() {
        val accessToken = AuthenticationManager.getInstance().accessTokenHeader
        // When the access token header is null, the elvis branch calls onError with a plain
        // Throwable and makes no request.
        accessToken?.let { it ->
            var disposable: Disposable? = null
            disposable = getITClient().create(YTVApi::class.java)
                .GetSpecificChannel(YTVUrlFactory.getSpecificChannelUrl(),accessToken, createParams(channelId))
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        // A successful response with a null body calls neither callback.
                        response.body()?.let { it ->
                            this.onNext.invoke(it)
                        }
                    } else {
                        // HTTP failure status codes are wrapped in YTVNetworkException.
                        onError.invoke(YTVNetworkException(response.code()))
                    }
                }, { throwable ->
                    onError.invoke(throwable)
                }, {
                    // Disposes the subscription through the captured variable after completion.
                    disposable?.dispose()
                })
        } ?: onError.invoke(Throwable())
    }

    private fun createParams(channelId: String): Map<String, String> {
        // A TreeMap keeps the keys sorted, so iteration yields channelId before limit.
        val params: MutableMap<String, String> = TreeMap<String,String>()
        params.put("channelId",value = channelId)
        // limit is always sent as the string "1", whatever channelId holds.
        params.put("limit",value = "1")
        return params
    }
}
