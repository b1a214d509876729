/*
 * Fetches a response from a caller-supplied URL and turns the callback-based RxJava request into a
 * suspend call. sendRequest parks the coroutine and subscribes on the IO scheduler. It then
 * resumes with Success holding the parsed body, or with Error wrapping a YTVNetworkException.
 * start does nothing, so sendRequest is the only way to run the request.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.response.models.HboDataResponse
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetHboDataController(val hboDataUrl: String) :
    YTVAbsController<HboDataResponse>() {

    suspend fun sendRequest(): EMNetworkResult<HboDataResponse> =
        suspendCoroutine { cont ->
            var disposable: Disposable? = null

            // There is no observeOn in this chain, so the callbacks below run on an IO thread.
            awsClient.create(YTVApi::class.java)
                .getHboData(hboDataUrl)
                .subscribeOn(
                    Schedulers.io()
                )
                .subscribe(
                    {
                        // A 2xx reply with a null body still resumes as Error, so Success always
                        // carries data.
                        if (it.isSuccessful) {
                            it.body()?.let { tempBody ->
                                cont.resume(EMNetworkResult.Success(tempBody))
                            } ?: cont.resume(EMNetworkResult.Error(YTVNetworkException("Empty response body")))
                        } else {
                            cont.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                        }

                    },
                    {
                        cont.resume(EMNetworkResult.Error(YTVNetworkException(it.message)))
                    },
                    {
                        // The completion callback releases the subscription that also stored into
                        // disposable once subscribe returned.
                        disposable?.dispose()
                    }
                ).also { disposable = it }



        }

    override fun start() {}
}
