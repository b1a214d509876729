/*
 * Fetches booking recurrences as a suspend call. sendRequest reads the access token header from
 * AuthenticationManager, calls YTVApi's getBookingRecurrences at the URL from YTVUrlFactory, and
 * bridges the RxJava Observable into the coroutine with suspendCoroutine. The request runs on the
 * io scheduler and its result is delivered on the Android main thread, where each outcome resumes
 * the caller with an EMNetworkResult Success or Error. start is empty, so sendRequest is the only
 * way this controller sends its request.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.BookingRecurrencesResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Response

class GetBookingRecurrencesController: YTVAbsController<BookingRecurrencesResponse>() {

    override fun start() { }

    suspend fun sendRequest(): EMNetworkResult<BookingRecurrencesResponse> {
        var disposable: Disposable? = null

        // The caller stays suspended until a branch below calls resume: the token check, the
        // response handler and the error handler each resume once, while onComplete only disposes.
        return suspendCoroutine { continuation ->
            val accessToken = AuthenticationManager.getInstance().accessTokenHeader
            if (accessToken.isNullOrEmpty()) {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
                return@suspendCoroutine
            }

            val observable: Observable<Response<BookingRecurrencesResponse>>

            observable = getClient().create(YTVApi::class.java).getBookingRecurrences(YTVUrlFactory.getBookingRecurrences(), accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            disposable = observable.subscribe({ response ->
                if (response.isSuccessful) {
                    // A 2xx status with no body, such as a 204, still ends as an Error carrying
                    // the HTTP status message.
                    response.body()?.let {
                        continuation.resume(EMNetworkResult.Success(it))
                    } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                }
                else {
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                }
            }, {
                // Failures that produce no HTTP response, such as a lost connection, arrive here
                // instead of as a Response, and the Throwable's message becomes the error text.
                val error = EMNetworkResult.Error<BookingRecurrencesResponse>(YTVNetworkException(it.message))
                continuation.resume(error)
            }) {
                // The third lambda is onComplete, which disposes the subscription once the single
                // response has been handled; the ?. skips disposal if disposable is still null.
                disposable?.dispose()
            }
        }
    }
}
