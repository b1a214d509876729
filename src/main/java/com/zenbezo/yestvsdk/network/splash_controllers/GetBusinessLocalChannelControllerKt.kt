/*
 * Loads business local channel data from a URL supplied by the caller and reports the outcome
 * through the callback given to the constructor instead of returning it. start sends the request
 * on the io scheduler, and each result reaches the callback on the main thread as either onSuccess
 * with the body or onError.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.response.models.YTVBusinessLocalChannelResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class GetBusinessLocalChannelControllerKt constructor(
        private val url: String,
        private val callback: BusinessLocalChannelResponse
): YTVAbsController<YTVBusinessLocalChannelResponse>() {

    override fun start() {
        var disposable: Disposable? = null

        val observable: Observable<Response<YTVBusinessLocalChannelResponse>>
        observable = getClient().create(YTVApi::class.java).getBusinessLocalChannel(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe({ response ->
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    callback.onSuccess(body)
                } else {
                    // Both a missing body and a non-2xx status are reported by HTTP code, so a 404
                    // becomes YTVNetworkException(404). The suspend controllers report the status
                    // message instead.
                    callback.onError(YTVNetworkException(response.code()))
                }
            }
            else {
                callback.onError(YTVNetworkException(response.code()))
            }
        }, {
            // Failures with no HTTP response pass the original Throwable to onError without
            // wrapping it.
            callback.onError(it)
        }) {
            // Disposes the subscription when the stream completes after its one response.
            disposable?.dispose()
        }
    }
}
