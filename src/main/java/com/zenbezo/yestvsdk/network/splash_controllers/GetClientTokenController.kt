/*
 * Requests a client token with the stored access token and returns the result to a suspended
 * coroutine as an EMNetworkResult. sendRequest reads the token header from AuthenticationManager
 * and sends the request through the inherited client on the io scheduler. It handles the reply on
 * the Android main thread, resuming with Success for a non-null body and Error otherwise. A null
 * or empty token gives an Error without any network call.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.ClientTokenResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class GetClientTokenControllerKt : YTVAbsController<ClientTokenResponse>() {

    suspend fun sendRequest(): EMNetworkResult<ClientTokenResponse> = suspendCoroutine { continuation ->
        AuthenticationManager.getInstance().accessTokenHeader?.let { accessToken ->
            if (accessToken.isNotEmpty()) {
                // Declared before it is assigned so the completion lambda can dispose of this same
                // subscription.
                var disposable: Disposable? = null

                disposable = client.create(YTVApi::class.java).getClientTokenKt(YTVUrlFactory.getClientToken(), accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->

                            if (response.isSuccessful) {
                                // A success status with a null body falls through to Error, so
                                // Success never holds a null response.
                                response.body()?.let {
                                    continuation.resume(EMNetworkResult.Success(it))
                                } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                            } else {
                                // Failed statuses carry only the HTTP status message into the
                                // exception.
                                continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                            }
                        },
                        { err ->
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(err.message)))
                        },
                        // release the subscription once the stream completes
                        { disposable?.dispose() }
                    )
            } else {
                // An empty token gets the same message as a null one below, so callers cannot tell
                // the two cases apart.
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
            }
        } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
    }

    override fun start() {

    }
}
