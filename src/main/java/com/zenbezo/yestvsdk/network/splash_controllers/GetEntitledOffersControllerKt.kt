/*
 * Fetches the entitled offers as a suspending call by wrapping an RxJava Retrofit request in
 * suspendCoroutine and resuming with EMNetworkResult. sendRequest checks the access token header,
 * sends the request with only the URL and that header, and maps the response to Success or Error
 * on the main thread. start is empty, and allowCustomCookies turns the base-class cookie flag off
 * for this controller.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.EntitledOffersResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetEntitledOffersControllerKt : YTVAbsController<EntitledOffersResponse>() {

    /**
     * This returns false for this controller. Its effect depends on how YTVAbsController reads the
     * flag.
     */
    override fun allowCustomCookies(): Boolean {
        return false
    }

    override fun start() {
    }

    /**
     * The coroutine resumes with Success only when the status is successful and the body is
     * non-null. Every other outcome, including a stream error whose message may be null, resumes
     * with Error.
     */
    suspend fun sendRequest(): EMNetworkResult<EntitledOffersResponse> {
        return suspendCoroutine { continuation ->
            var viewDispoable: Disposable? = null
            val accessToken = AuthenticationManager.getInstance().accessTokenHeader
            if (accessToken != null && accessToken.isNotEmpty()) {
                // Unlike the EPG grid request, no query map is passed here, only the URL and the
                // token header.
                val observable = client.create(YTVApi::class.java)
                    .getEntitledOffersKt(
                        YTVUrlFactory.getEntitledOffers(),
                        accessToken
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                viewDispoable = observable.subscribe(
                    { response: Response<EntitledOffersResponse> ->
                        if (response.isSuccessful) {
                            // A successful status with a null body is still turned into an Error
                            // that carries the HTTP message.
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
                // A null or empty token header fails fast here, without creating the API client
                // call.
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
}
