/*
 * Fetches the current user's profile avatar list as a suspend call wrapping an RxJava Retrofit
 * request. sendRequest reads the access token header and sends it with the avatar URL from
 * YTVUrlFactory. It resumes with Success holding the list, or with Error. The request is
 * subscribed on the io scheduler and results are observed on the main thread. start is empty.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVAvatar
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Response

class GetAvatarProfileControllerKt : YTVAbsController<ArrayList<YTVAvatar>>() {

    override fun start() {}

    suspend fun sendRequest(): EMNetworkResult<ArrayList<YTVAvatar>> {
        return suspendCoroutine { continuation ->
            AuthenticationManager.getInstance().getAccessTokenHeader()?.let { accessTokenHeader ->
                if (accessTokenHeader.isNotEmpty()) {
                    // Declared before assignment so the completion lambda can reach the
                    // subscription it belongs to.
                    var disposable: Disposable? = null
                    disposable = client
                        .create(YTVApi::class.java)
                        .getProfileAvatar(YTVUrlFactory.getProfileAvatar(), accessTokenHeader)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result: Response<ArrayList<YTVAvatar>> ->
                            if (result.isSuccessful) {
                                // An empty list in the body is still Success; only a null body
                                // becomes Error, using the HTTP status message.
                                result.body()?.let { body ->
                                    continuation.resume(EMNetworkResult.Success(body))
                                } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                            } else {
                                continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                            }
                        }, { error ->
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(error.message)))
                        }, {
                            // The completion callback disposes the subscription and does not
                            // resume the coroutine; resuming is left to the value and error
                            // callbacks.
                            disposable?.dispose()
                        })
                } else {
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
                }
            } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
        }
    }
}
