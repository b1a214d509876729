/*
 * Fetches the favorite channels with the stored access token and hands the outcome to a suspended
 * coroutine as an EMNetworkResult. sendRequest builds the call from the inherited client, the
 * YTVApi interface and the URL from YTVUrlFactory. It runs the request on the io scheduler,
 * handles the reply on the Android main thread, and resumes with Success or Error. No state is
 * kept between calls.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVFavoriteChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetChannelsFavoritesControllerKt : YTVAbsController<ArrayList<YTVFavoriteChannel>>(){


    suspend fun sendRequest(): EMNetworkResult<ArrayList<YTVFavoriteChannel>> = suspendCoroutine { continuation ->
        val accessTokenHeader = AuthenticationManager.getInstance().accessTokenHeader
        // A null or empty token ends the call at once with an Error, so no request is sent without
        // credentials and the caller is not left suspended.
        if (accessTokenHeader.isNullOrEmpty()) {
            continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
            return@suspendCoroutine
        }
        accessTokenHeader?.let { accessToken ->
            if (accessToken.isNotEmpty()) {
                // Declared before it is assigned so the completion lambda can refer to this
                // subscription and dispose of it.
                var disposable: Disposable? = null
                disposable = client.create(YTVApi::class.java).getChannelsFavorites(YTVUrlFactory.getChannelsFavorites(), accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { channels ->
                            if (channels.isSuccessful) {
                                // A successful status with a null body still resumes with an Error
                                // carrying the response message, so Success always wraps a
                                // non-null list.
                                channels.body()?.let {
                                    continuation.resume(EMNetworkResult.Success(it))
                                    
                                } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(channels.message())))
                            } else {
                                // Non-success statuses resume with the HTTP status message from
                                // the response, not with the error body.
                                continuation.resume(EMNetworkResult.Error(YTVNetworkException(channels.message())))
                            }
                        },
                        { err -> 
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(err.message)))
                        },
                        // release the subscription once the stream completes
                        { disposable?.dispose() }
                    )
            }
        }
    }

    override fun start() {
    }
}
