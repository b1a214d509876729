/*
 * Fetches the current EPG grid as a suspending call by wrapping an RxJava Retrofit request in
 * suspendCoroutine. sendRequest reads the access token header, builds the query map with
 * createParams, runs the request on the io scheduler and delivers results on the Android main
 * thread, then resumes with EMNetworkResult.Success or Error. start is empty, so sendRequest is
 * the only path that sends anything.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetCurrentEpgGridControllerKt : YTVAbsController<YTVChannelsResponse>() {

    override fun start() {
    }

    /**
     * Every branch resumes with a result: a missing token, a failed HTTP status, a successful
     * status with no body, and a stream error each give Error. Only a successful response with a
     * body gives Success.
     */
    suspend fun sendRequest(): EMNetworkResult<YTVChannelsResponse> {
        return suspendCoroutine { continuation ->
            var viewDispoable: Disposable? = null
            val accessToken = AuthenticationManager.getInstance().accessTokenHeader
            // A null or empty header ends the call at once with an Error, and no network request
            // is made.
            if (accessToken != null && accessToken.isNotEmpty()) {
                // The request runs on the io scheduler and observeOn moves the callbacks to the
                // main thread, so resume is called from the main thread.
                val observable = client.create(YTVApi::class.java)
                    .getCurrentEpgGridRX(
                        YTVUrlFactory.getCurrentEpgGrid(),
                        accessToken,
                        createParams()
                    )
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                viewDispoable = observable.subscribe(
                    { response: Response<YTVChannelsResponse> ->
                        if (response.isSuccessful) {
                            // A successful status whose body is null is still reported as an Error
                            // carrying the HTTP message.
                            response.body()?.let { body ->
                                continuation.resume(
                                    EMNetworkResult.Success(
                                        body
                                    )
                                )
                            } ?: continuation.resume(
                                EMNetworkResult.Error(
                                    YTVNetworkException(
                                        response.message()
                                    )
                                )
                            )
                        } else {
                            // Non-2xx responses arrive here rather than in the error callback,
                            // because the observable emits the whole Response.
                            continuation.resume(
                                EMNetworkResult.Error(
                                    YTVNetworkException(
                                        response.message()
                                    )
                                )
                            )
                        }
                    },
                    { e ->
                        continuation.resume(
                            EMNetworkResult.Error(
                                YTVNetworkException(
                                    e.message
                                )
                            )
                        )
                    },
                    // release the subscription once the stream completes
                    { viewDispoable?.dispose() }
                )
            } else {
                continuation.resume(
                    EMNetworkResult.Error(
                        YTVNetworkException(
                            "Access token header is missing"
                        )
                    )
                )
            }
        }
    }

    /**
     * TreeMap keeps the keys sorted, so the map iterates as clientToken, duration, extraEvents,
     * limit. The three numeric values are fixed strings.
     */
    private fun createParams(): Map<String, String> {
        val params = TreeMap<String, String>()
        params["limit"] = "300"
        params["duration"] = "1"
        params["extraEvents"] = "2"

        // If the profile manager or its token is null, an empty string is sent instead.
        params["clientToken"] = UserProfileManager.getInstance()?.clientToken ?: ""
        return params
    }
}
