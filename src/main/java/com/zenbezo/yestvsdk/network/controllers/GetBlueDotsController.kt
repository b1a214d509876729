/*
 * Fetches the blue dots data from the client returned by getAwsClient and returns it to a
 * coroutine as an EMNetworkResult. sendRequest suspends until the RxJava subscription reports
 * back, then resumes with Success holding the body, or with Error holding a YTVNetworkException
 * built from the response or throwable message. There is no observeOn, so the coroutine resumes on
 * whichever thread delivers the result. start is empty, so the request runs only through
 * sendRequest.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.BlueDotResponse
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetBlueDotsController : YTVAbsController<BlueDotResponse>() {

    suspend fun sendRequest(): EMNetworkResult<BlueDotResponse> = suspendCoroutine { cont ->

        var disposable: Disposable? = null

        // disposable is declared before it is assigned so that the completion lambda can refer to
        // it and dispose the subscription once the stream completes.
        disposable = getAwsClient().create(YTVApi::class.java)
                .getBlueDots(YTVUrlFactory.getBlueDotsUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        when {
                            response.isSuccessful -> {
                                // A successful status with a null body is still an Error, carrying
                                // the response message.
                                response.body()?.let { body ->
                                    cont.resume(EMNetworkResult.Success(body))
                                } ?: cont.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                            }
                            else -> cont.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                        }
                    }, { throwable ->
                        cont.resume(EMNetworkResult.Error(YTVNetworkException(throwable.message)))
                    }, { disposable?.dispose() })
    }

    override fun start() {
    }
}
