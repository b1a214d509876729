/*
 * Loads category favorites through a suspending sendRequest that wraps one Rx request in
 * suspendCoroutine. The token header comes from the AuthenticationManager singleton. The call goes
 * out on the io scheduler, and its callbacks are delivered on the Android main thread, where they
 * resume the coroutine with an EMNetworkResult. Unsuccessful replies, empty bodies, transport
 * errors and a missing token all come back as Error values.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryFavoritesResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetCategoriesFavoritesControllerKt : YTVAbsController<YTVCategoryFavoritesResponse>() {
    override fun start() {
    }

    /**
     * Nothing is cached here, so each call issues a fresh request.
     */
    suspend fun sendRequest(): EMNetworkResult<YTVCategoryFavoritesResponse> {
        return suspendCoroutine { continuation ->
            val accessToken = AuthenticationManager.getInstance().accessTokenHeader
            // Empty headers are rejected the same way as null ones and return the fixed message
            // instead of sending a request.
            if (accessToken != null && accessToken.isNotEmpty()) {
                // This is a nullable var because the handle exists only after subscribe returns,
                // yet the onComplete lambda needs it.
                var disposable: Disposable? = null

                val observable = client.create(YTVApi::class.java)
                    .getCategoriesFavorites(YTVUrlFactory.getCategoriesFavorites(), accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                disposable = observable.subscribe(
                    { result ->
                        if (result.isSuccessful) {
                            val response = result.body()
                            // The elvis branch runs only when the body is null, because let
                            // returns resume's Unit result, which is non-null. A successful reply
                            // without a body therefore becomes an Error.
                            response?.let {
                                continuation.resume(EMNetworkResult.Success((it)))
                            } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                        } else {
                            // For unsuccessful replies, the exception carries the response's
                            // status message.
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(result.message())))
                        }
                    },
                    { error ->
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(error.message)))
                    },
                    {
                        // Frees the Rx subscription when the stream signals completion.
                        disposable?.dispose()
                    }
                )
            } else {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
            }
        }
    }
}
