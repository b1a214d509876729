/*
 * Fetches the locked channels list as a suspend call by bridging an Rx request into a coroutine.
 * It reads the access token header from AuthenticationManager and builds the URL from the optional
 * profile id. The result arrives on the main thread as an EMNetworkResult, either Success with the
 * body or Error with a YTVNetworkException.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.response.models.LockedChannelResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Controller to get the locked channels, optionally for a specific user profile.
 */
class GetLockedChannelsController : LockedChannelsController() {

    /**
     * Sends request to get locked channels.
     *
     * @param profileId optional profile id used to build the request url
     * @return the locked channels on success, or an error result wrapping a YTVNetworkException
     */
    suspend fun sendRequest(profileId: String? = null): EMNetworkResult<ArrayList<LockedChannelResponse>> {
        // suspendCoroutine suspends until one of the callbacks below calls resume; a continuation
        // may be resumed only once, so each path resumes exactly one time.
        return suspendCoroutine { continuation ->

            var disposable: Disposable? = null

            val verificationToken = AuthenticationManager.getInstance().getAccessTokenHeader()

            // A null or empty token never reaches the network; the call goes straight to the error
            // result below.
            if (verificationToken != null && verificationToken.isNotEmpty()) {

                disposable = client.create(YTVApi::class.java)
                    .getLockedChannels(getLockedChannelsFullUrl(profileId), verificationToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.isSuccessful) {
                            // A successful status with a null body is still reported as Error,
                            // carrying the HTTP status message.
                            response.body()?.let {
                                continuation.resume(EMNetworkResult.Success(it))
                            } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                        } else {
                            val msg = response.message()
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(msg)))
                        }
                    }, { e ->
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(e.message)))
                    }, {
                        // The subscription is released in the completion callback; the local var
                        // lets this lambda reach the Disposable that subscribe returns.
                        disposable?.dispose()
                    })
            } else {
                // Resumes at once on the calling thread, without touching Rx schedulers.
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
            }
        }
    }

}
