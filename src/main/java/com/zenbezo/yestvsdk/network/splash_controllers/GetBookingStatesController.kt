/*
 * Fetches booking states through the same suspend-and-resume bridge as the recurrences request,
 * but also sends the parameter map built by createParams. sendRequest returns early with an Error
 * when there is no access token. Otherwise it calls getBookingsStates on the io scheduler,
 * observes the result on the main thread, and resumes the caller with Success holding the body, or
 * with Error holding the HTTP message or the thrown error's message.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.BookingStatesResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Response

class GetBookingStatesController: YTVAbsController<BookingStatesResponse>() {

    override fun start() { }

    suspend fun sendRequest(): EMNetworkResult<BookingStatesResponse> {
        var disposable: Disposable? = null

        return suspendCoroutine { continuation ->
            val accessToken = AuthenticationManager.getInstance().accessTokenHeader
            // Without an access token no request is sent and the call ends with an error.
            if (accessToken.isNullOrEmpty()) {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Missing access token")))
                return@suspendCoroutine
            }

            val observable: Observable<Response<BookingStatesResponse>>

            // The token and the map from createParams are passed along with the URL, so every
            // request asks for the same one-week duration.
            observable = getClient().create(YTVApi::class.java).getBookingsStates(YTVUrlFactory.getBookingStates(), accessToken, createParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            disposable = observable.subscribe({ response ->
                if (response.isSuccessful) {
                    // A successful status with a null body still yields Error, because the caller
                    // has no data to use.
                    response.body()?.let {
                        continuation.resume(EMNetworkResult.Success(it))
                    } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                }
                else {
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                }
            }, {
                // The explicit type argument is needed here because a standalone val cannot infer
                // BookingStatesResponse, unlike the inline resume calls above, which take it from
                // the continuation's type.
                val error = EMNetworkResult.Error<BookingStatesResponse>(YTVNetworkException(it.message))
                continuation.resume(error)
            }) {
                // onComplete disposes the subscription once the response has been handled.
                disposable?.dispose()
            }
        }
    }

    /**
     * Builds a fresh map on every call, so the map's only entry is duration mapped to "604800".
     */
    private fun createParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        // one week, in seconds
        params["duration"] = 604800L.toString()
        return params
    }
}
