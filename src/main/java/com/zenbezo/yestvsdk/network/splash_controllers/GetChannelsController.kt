/*
 * Fetches the channel list as a suspend call using the same coroutine-over-Rx pattern as the
 * categories request, with the fixed channels URL. sendRequest refuses to send without an access
 * token header. Otherwise it runs the request on the io scheduler and delivers results on the main
 * thread, resuming once with Success or Error. The query parameters come from createParams.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import com.zenbezo.yestvsdk.utils.UrlUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetChannelsControllerKt : YTVAbsController<YTVChannelsResponse?>() {
    override fun start() {
    }

    suspend fun sendRequest(): EMNetworkResult<YTVChannelsResponse> {
        return suspendCoroutine { continuation ->
            val authToken = AuthenticationManager.getInstance().accessTokenHeader

            // A null or empty header resumes immediately with an Error and makes no network call.
            if (authToken?.isNotEmpty() == true) {
                var disposable: Disposable? = null

                val observable = getClient().create(
                    YTVApi::class.java
                )
                    .getChannelsRX(
                        YTVUrlFactory.getChannels(),
                        authToken,
                        createParams(),
                        UrlUtils.getFlowContextId()
                    )
                    .subscribeOn(
                        Schedulers.io()
                    )
                    .observeOn(
                        AndroidSchedulers.mainThread()
                    )

                disposable = observable.subscribe(Consumer { response ->
                    if (response.isSuccessful) {
                        // A successful status with no body is reported as an Error with the
                        // response message rather than as Success.
                        response.body()?.let {
                            continuation.resume(EMNetworkResult.Success(it))
                        } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                    } else {
                        val error = YTVNetworkException(response.message())
                        continuation.resume(EMNetworkResult.Error(error))
                    }
                }, Consumer { throwable ->
                    val error = YTVNetworkException(throwable.message)
                    // Errors raised by the stream are converted into an Error result, so the
                    // suspend call itself never throws them.
                    continuation.resume(EMNetworkResult.Error(error))
                }, Action {
                    // Release the subscription once the stream completes
                    disposable?.dispose()
                })
            } else {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is empty")))
            }
        }
    }

    fun createParams(): Map<String, String> {
        // TreeMap orders the keys, so the parameters come out sorted: clientToken before
        // isPlayable.
        val params: MutableMap<String, String> = TreeMap()
        params["isPlayable"] = "true"
        val clientToken = UserProfileManager.getInstance()?.clientToken
        // Unlike the categories parameters, a missing client token leaves the key out instead of
        // sending an empty value, and no shared-support check applies.
        if (clientToken != null) {
            params["clientToken"] = clientToken
        }
        return params
    }
}
