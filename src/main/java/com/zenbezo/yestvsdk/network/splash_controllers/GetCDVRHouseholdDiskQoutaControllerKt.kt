/*
 * Fetches the CDVR household disk quota through a suspending sendRequest, which reads the
 * access-token header and bridges a single Rx request into a coroutine with suspendCoroutine. The
 * request runs on the io scheduler, and its callbacks resume the continuation with an
 * EMNetworkResult. A missing token, a failed status, an empty body and a transport error all come
 * back as Error values.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetCDVRHouseholdDiskQoutaControllerKt : YTVAbsController<YTVHouseholdDiskQuota>() {
    override fun start() {
    }

    /**
     * Suspends until the token check or one of the subscribe callbacks resumes the continuation,
     * so callers branch on Success or Error instead of catching.
     */
    suspend fun sendRequest(): EMNetworkResult<YTVHouseholdDiskQuota> {
        return suspendCoroutine { continuation ->
            val accessToken = AuthenticationManager.getInstance().accessTokenHeader
            // A null or empty header returns an Error at once, so no request is sent without a
            // token.
            if (accessToken != null && accessToken.isNotEmpty()) {
                // This is declared before subscribe so that the completion lambda can reach the
                // Disposable that subscribe returns afterwards.
                var disposable: Disposable? = null

                // subscribeOn puts the request on the io pool, and observeOn runs the callbacks,
                // and so the resume, on the Android main thread.
                val observable = client.create(YTVApi::class.java)
                    .getCDVRHouseholdDiskQuota(YTVUrlFactory.getCDVRHouseholdDiskQuota(), accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                // onNext maps the reply to a result, onError wraps the throwable's message, and
                // onComplete releases the subscription.
                disposable = observable.subscribe(
                    { result ->
                        if (result.isSuccessful) {
                            val response = result.body()
                            // A successful status with no body is still reported as an Error
                            // carrying the status message, so Success always holds a non-null
                            // quota.
                            if (response != null) {
                                continuation.resume(EMNetworkResult.Success(response))
                            } else {
                                continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                            }
                        } else {
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                        }
                    },
                    { error ->
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(error.message)))
                    },
                    {
                        disposable?.dispose()
                    }
                )
            } else {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
            }
        }
    }
}
