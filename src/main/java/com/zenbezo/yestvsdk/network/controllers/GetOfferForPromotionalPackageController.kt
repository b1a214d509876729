/*
 * Fetches one offer by its in-app offer key, using the current access token header. The request is
 * built the same way in both entry points. sendRequest suspends the caller and returns a Success
 * or Error result. start reports only through the optional onNext and onError callbacks. Neither
 * path calls observeOn, so results are not moved to the main thread.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.ITOffer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * customRetryCount is only handed back through isCustomRetryCount, and only start uses onNext and
 * onError.
 */
class GetOfferForPromotionalPackageController(val customRetryCount: Boolean = false, val inAppOfferKey: String, var onNext: ((ITOffer) -> Unit)? = null, var onError: ((Throwable) -> Unit)? = null): YTVAbsController<ITOffer>() {

    suspend fun sendRequest(): EMNetworkResult<ITOffer>{
        // suspendCoroutine turns the Rx callbacks into this suspend call; every branch below
        // resumes the continuation once, and the caller stays suspended until one does.
        return suspendCoroutine { continuation ->
            val url = YTVUrlFactory.getBaseUrl() + YTVUrlFactory.getCtapUrl() + "agg/offers/" + inAppOfferKey
            val accessTokenHeader = AuthenticationManager.getInstance().accessTokenHeader

            if (accessTokenHeader != null) {
                var disposable: Disposable? = null

                disposable = getClient().create(YTVApi::class.java)
                        .getOfferForPromotionalPackage(url, accessTokenHeader)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { response ->
                                    if (response.isSuccessful) {
                                        val itOffer = response.body()
                                        // A successful status with no body is still reported as an
                                        // error carrying that status code.
                                        if (itOffer != null) {
                                            continuation.resume(EMNetworkResult.Success(itOffer))
                                        } else {
                                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.code())))
                                        }
                                    } else {
                                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.code())))
                                    }


                                },
                                { throwable ->
                                    continuation.resume(EMNetworkResult.Error(YTVNetworkException((throwable.message))))
                                },
                                {
                                    // On completion the subscription is disposed; the variable is
                                    // captured so this lambda sees the value that subscribe
                                    // assigned.
                                    disposable?.dispose()
                                }
                        )
            } else {
                // Without a token no request is sent and the error result returns at once.
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("No access token available")))
            }
        }
    }


    override fun start() {
        val url = YTVUrlFactory.getBaseUrl() + YTVUrlFactory.getCtapUrl() + "agg/offers/" + inAppOfferKey
        val accessTokenHeader = AuthenticationManager.getInstance().accessTokenHeader

        // With no token, start sends nothing and calls neither callback.
        if (accessTokenHeader != null) {
            var disposable: Disposable? = null

            disposable = getClient().create(YTVApi::class.java)
                    .getOfferForPromotionalPackage(url, accessTokenHeader)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { response ->
                                if (response.isSuccessful) {
                                    val itOffer = response.body()
                                    if (itOffer != null) {
                                        // A successful response with no body calls neither
                                        // callback here, whereas sendRequest reports it as an
                                        // error.
                                        onNext?.invoke(itOffer)
                                    }
                                } else {
                                    onError?.invoke(YTVNetworkException(response.code()))
                                }


                            },
                            { throwable ->
                                onError?.invoke(throwable)

                            },
                            {
                                disposable?.dispose()
                            }
                    )
        }
    }

    /**
     * Returns the constructor flag unchanged.
     */
    override fun isCustomRetryCount(): Boolean {
        return customRetryCount
    }
}
