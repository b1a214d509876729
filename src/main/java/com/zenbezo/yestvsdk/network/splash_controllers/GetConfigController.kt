/*
 * Fetches the app configuration and delivers it through a suspend function by wrapping an RxJava
 * Retrofit call in suspendCoroutine. sendRequest first checks the access token header, then builds
 * the API from getAwsClient. It subscribes on the IO scheduler, handles the response on the
 * Android main thread, and resumes the coroutine with EMNetworkResult.Success or Error. start does
 * nothing, so callers must call sendRequest from a coroutine.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVConfigResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetConfigControllerKt : YTVAbsController<YTVConfigResponse>() {

    override fun start(){
    }
    /**
     * Suspends until a callback resumes the continuation; a null or empty token header gives an
     * Error at once, with no network call.
     */
    suspend fun sendRequest(): EMNetworkResult<YTVConfigResponse> {
        return suspendCoroutine { continuation ->
            AuthenticationManager.getInstance().accessTokenHeader.let {
                // The token header is not passed to getConfigRX; it only decides whether the
                // request is sent.
                if(!it.isNullOrEmpty()){
                    val apiRequest = getAwsClient().create(YTVApi::class.java)
                    // The variable is declared before it is assigned so that the completion
                    // callback can refer to it and dispose the subscription.
                    var disposable: Disposable? = null
                    disposable = apiRequest.getConfigRX(YTVUrlFactory.getConfigUrl())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.isSuccessful) {
                                it.body()?.let {
                                    // The AWS client is reset only after a successful response
                                    // with a body, and before the caller is resumed.
                                    resetAwsClient()
                                    continuation.resume(EMNetworkResult.Success(it))
                                } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException("Empty config response")))
                            } else {
                                // A response outside the 2xx range turns Retrofit's HTTP status
                                // message into the exception text.
                                val exc: YTVNetworkException = YTVNetworkException(it.message())
                                continuation.resume(EMNetworkResult.Error(exc))
                            }

                        }, {
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message)))

                        }, {
                            disposable?.dispose()
                        })

                } else {
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
                }
            }
        }
    }
}
