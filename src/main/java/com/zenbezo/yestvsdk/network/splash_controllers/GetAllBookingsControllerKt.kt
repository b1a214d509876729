/*
 * Fetches one page of bookings as a suspend call by wrapping an RxJava Retrofit request in a
 * coroutine. sendRequest first checks the access token header, then sends it with the bookings URL
 * and the query from createParams, and resumes the coroutine with Success or Error. The request is
 * subscribed on the io scheduler, and results are observed on the main thread. The page position
 * comes from the offset passed to the constructor, and the page size comes from the configured
 * general request limit. start is empty, so sendRequest is the entry point.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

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
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Response

class GetAllBookingsControllerKt(private var offset: Int) : YTVAbsController<YTVBookingsArrayListResponse>() {

    override fun start() {}

    suspend fun sendRequest(): EMNetworkResult<YTVBookingsArrayListResponse> {
        return suspendCoroutine { continuation ->
            val header = AuthenticationManager.getInstance().getAccessTokenHeader()
            // A null or empty header resumes with Error right away and returns from the lambda, so
            // no request is built; past this check the header is known to be non-null and
            // non-empty.
            if (header.isNullOrEmpty()) {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
                return@suspendCoroutine
            }
            // The let and isNotEmpty repeat the check above, so once reached this branch always
            // runs.
            header?.let { accessTokenHeader ->
                if (accessTokenHeader.isNotEmpty()) {
                    // Declared before assignment so the completion lambda can refer to the
                    // subscription and dispose it.
                    var disposable: Disposable? = null
                    disposable = client
                        .create(YTVApi::class.java)
                        .getAllBookingsKt(YTVUrlFactory.getAllBookings(), accessTokenHeader, createParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result: Response<YTVBookingsArrayListResponse> ->
                            if (result.isSuccessful) {
                                // A successful status with a null body is still reported as Error,
                                // carrying the HTTP status message.
                                result.body()?.let { body ->
                                    continuation.resume(EMNetworkResult.Success(body))
                                } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                            } else {
                                continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                            }
                        }, { error ->
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(error.message)))
                        }, {
                            // Disposal happens only in the completion callback; the value and
                            // error callbacks just resume the coroutine.
                            disposable?.dispose()
                        })
                }
            }
        }
    }

    /**
     * Builds the query map; for example, a configured limit of 20 and an offset of 40 give
     * limit=20 and offset=40, both as strings.
     */
    private fun createParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["limit"] = ConfigurationManager.getInstance().getGeneralRequestLimit().toString()
        params["offset"] = offset.toString()
        return params
    }
}
