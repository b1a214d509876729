/*
 * Streams the full content of a category as a Flow by wrapping one RxJava HTTP request in a
 * callbackFlow. With a non-empty access token, the request runs on the IO scheduler. Its callbacks
 * run on the main thread and send Success with the body, or an Error built from the HTTP status
 * code or the throwable message. Without a token nothing is sent. awaitClose keeps the flow open
 * until the collector cancels, and cancelling disposes the request.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class EMFullContentController(val rootCategory: YTVCategoryResponse) :
    EMController(rootCategory) {

    fun sendRequest(): Flow<EMNetworkResult<YTVContent>> = callbackFlow {
        // It is held outside the subscribe block so that the awaitClose handler can dispose the
        // request.
        var disposable: Disposable? = null
        val accessToken = AuthenticationManager.getInstance().accessTokenHeader
        accessToken?.let {
            if (it.isNotEmpty()) {
                with(getClient().create(YTVApi::class.java)
                    .getEMFullContent(
                        getFullUrl(),
                        it,
                        createParams()
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                ) {
                    disposable = subscribe(
                        { response ->
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    // trySend does not suspend, and its result is not checked.
                                    trySend(EMNetworkResult.Success(it))
                                } ?: trySend(EMNetworkResult.Error(YTVNetworkException(response.code())))
                            } else {
                                val exception = YTVNetworkException(response.code())
                                trySend(EMNetworkResult.Error(exception))
                            }
                        },
                        { throwable ->
                            val exception = YTVNetworkException(throwable.message)
                            trySend(EMNetworkResult.Error(exception))
                        },
                        {
                            disposable?.dispose()
                        })
                }
            }
        }
        // This suspends until the flow's channel is closed or its collector is cancelled, then
        // disposes any active subscription.
        awaitClose { disposable?.dispose() }
    }

}
