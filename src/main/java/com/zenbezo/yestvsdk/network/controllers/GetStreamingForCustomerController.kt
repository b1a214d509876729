/*
 * Turns one streaming-for-customer request into a suspending call that returns an EMNetworkResult
 * instead of throwing. sendRequest reads the external token header from AuthenticationManager,
 * builds the API from getITClient(), and passes the RxJava subscription's outcome back to the
 * coroutine with one resume on each path. The request body is fixed at construction, so a given
 * controller instance sends the same body every time. start() does no work; callers use
 * sendRequest.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerBody
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetStreamingForCustomerController(private val getStreamingForCustomerBody: GetStreamingForCustomerBody) :
    YTVAbsController<GetStreamingForCustomerResponse>() {

    override fun start() {

    }

    /**
     * Suspends until one outcome is resumed: a missing token, a response, or a stream error. The
     * completion callback only disposes and never resumes, so no path resumes twice.
     */
    suspend fun sendRequest() =
        suspendCoroutine<EMNetworkResult<GetStreamingForCustomerResponse>> { cont ->

            var disposable: Disposable? = null
            val tokenHeader = AuthenticationManager.getInstance().getExternalTokenHeader()

            if (tokenHeader != null) {
                // No observeOn is applied, so the coroutine is resumed on the io scheduler thread
                // that delivered the response.
                disposable = getITClient().create(YTVApi::class.java)
                    .getStreamingForCustomer(
                        YTVUrlFactory.getStreamingForCustomerUrl(),
                        tokenHeader,
                        getStreamingForCustomerBody
                    )
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { response ->
                            if (response.isSuccessful) {
                                // A 2xx response with a null body is still reported as an Error
                                // carrying the HTTP status message.
                                response.body()?.let {
                                    cont.resume(EMNetworkResult.Success(it))
                                } ?: cont.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                            } else {
                                cont.resume(
                                    EMNetworkResult.Error(
                                        YTVNetworkException(
                                            response.message()
                                        )
                                    )
                                )
                            }
                        },
                        { t -> cont.resume(EMNetworkResult.Error(YTVNetworkException(t.message))) },
                        { disposable?.dispose() })
            } else {
                // Without a token no request is sent, and the caller gets an Error straight away.
                cont.resume(EMNetworkResult.Error(YTVNetworkException("External token header is not available")))
            }
        }
}
