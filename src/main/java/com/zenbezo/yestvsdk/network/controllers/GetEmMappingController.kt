/*
 * Turns the reactive request for the EM mapping into a suspending call that returns an
 * EMNetworkResult. sendRequest subscribes on the IO scheduler with the AWS client. It resumes with
 * Success holding the body, or with Error built from the HTTP message or the thrown error's
 * message. start is empty, so this request runs only through sendRequest.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.EmMappingResponse
import com.zenbezo.yestvsdk.network.response.models.ShopsResponse
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class GetEmMappingController : YTVAbsController<ShopsResponse>() {

    /**
     * The caller stays suspended until one of the subscribe callbacks resumes the continuation.
     */
    suspend fun sendRequest(): EMNetworkResult<EmMappingResponse> = suspendCoroutine { continuation ->
        var subscribtion: Disposable? = null
        val resp = getAwsClient().create(YTVApi::class.java)
            .getEmMapping(YTVUrlFactory.getEmMappingUrl())
            .subscribeOn(Schedulers.io())
        subscribtion = resp.subscribe(
            { response ->
                if (response.isSuccessful) {
                    // A 2xx response with a null body resumes as Error, so Success always holds
                    // non-null data.
                    response.body()?.let { data ->
                        continuation.resume(EMNetworkResult.Success(data))
                    } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                } else {
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                }
            },
            { t ->
                continuation.resume(EMNetworkResult.Error(YTVNetworkException(t.message)))
            },
            {
                // Completion only releases the subscription; results are delivered in the
                // callbacks above.
                subscribtion?.dispose()
            }
        )
    }

    override fun start() {

    }
}
