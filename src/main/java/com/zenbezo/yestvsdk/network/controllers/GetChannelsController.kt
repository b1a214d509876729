/*
 * Requests the playable channel list with the access token header and delivers the result on the
 * Android main thread. start subscribes on the IO scheduler, observes on the main thread and
 * builds its query from createParams. A non-empty body goes to onNext, and every other outcome
 * goes to onError. When the access token header is null, no request is made and no callback runs.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import com.zenbezo.yestvsdk.utils.UrlUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class GetChannelsController (var onNext: (YTVChannelsResponse) -> Unit,
                             var onError: (Throwable) -> Unit) : YTVAbsController<YTVChannelsResponse>() {

    override fun start() {
        var disposable: Disposable? = null
        AuthenticationManager.getInstance().accessTokenHeader?.let {
            disposable = getClient().create(YTVApi::class.java)
                .getChannelsRX(
                    YTVUrlFactory.getChannels(),
                    it,
                    createParams(),
                    UrlUtils.getFlowContextId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if(response.isSuccessful) {
                        // Non-2xx responses and empty bodies are passed to onError, as are
                        // errors raised by the stream itself.
                        response.body()?.let {
                            onNext.invoke(it)
                        } ?: onError.invoke(IllegalStateException("Empty channels response, status " + response.code()))
                    } else {
                        // Failed statuses become an IllegalStateException, so the status code is
                        // available to handlers only inside the message text.
                        onError.invoke(IllegalStateException("Channels request failed, status " + response.code()))
                    }
                },
                    { onError.invoke(it) },
                    { disposable?.dispose() }
                )
        }
    }

    /**
     * The TreeMap keeps its keys sorted, so the map iterates clientToken before isPlayable. A
     * missing profile or token sends an empty clientToken rather than leaving the key out.
     */
    fun createParams(): Map<String, String> {
        val map: MutableMap<String, String> = TreeMap()
        map["isPlayable"] = "true"
        map["clientToken"] = UserProfileManager.getInstance()?.clientToken?:""
        return map
    }
}
