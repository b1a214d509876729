/*
 * Loads one page of bookings for a show and returns it to a coroutine as an EMNetworkResult.
 * sendRequest first reads the access token header. It then calls getAllBookingsKt with the token
 * and the query from createParams, runs the request on the io scheduler and delivers the result on
 * the Android main thread, where the coroutine resumes. The constructor's offset and showId choose
 * the page and the show, and ConfigurationManager supplies the page size.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVBookingsArrayListResponse
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetBookingsForShowController(private var offset: Int, private var showId: String) : YTVAbsController<YTVBookingsArrayListResponse>() {

    suspend fun sendRequest(): EMNetworkResult<YTVBookingsArrayListResponse> = suspendCoroutine { cont ->
        val token = AuthenticationManager.getInstance().getAccessTokenHeader()

        // Without a token no request is made: the coroutine resumes at once with an Error, and the
        // return stops the rest of the block from running.
        if (token.isNullOrEmpty()) {
            cont.resume(EMNetworkResult.Error(YTVNetworkException("No access token")))
            return@suspendCoroutine
        }

        var disposable: Disposable? = null

        disposable = getClient().create(YTVApi::class.java)
                .getAllBookingsKt(YTVUrlFactory.getAllBookings(), token, createParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when {
                        // As with a failed status, a successful response with a null body becomes
                        // an Error carrying the response message.
                        response.isSuccessful -> response.body()?.let { body ->
                            cont.resume(EMNetworkResult.Success(body))
                        } ?: cont.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                        else -> {
                            val exception = YTVNetworkException(response.message())
                            cont.resume(EMNetworkResult.Error(exception))
                        }
                    }
                }, { error ->
                    cont.resume(EMNetworkResult.Error(YTVNetworkException(error.message)))

                }, {
                    disposable?.dispose()
                })
    }

    /**
     * For example, offset 20, showId "abc" and a generalRequestLimit of 10 give limit=10,
     * offset=20, showId=abc, sort=date.
     */
    private fun createParams(): HashMap<String, String> =
            hashMapOf(Pair("limit", ConfigurationManager.getInstance().generalRequestLimit.toString()),
                    Pair("offset", offset.toString()),
                    Pair("showId", showId),
                    Pair("sort", "date"))

    override fun start() {
    }
}
