/*
 * Loads the user's profiles as a list of YTVUserProfile for coroutine callers. sendRequest reads
 * the access token header from AuthenticationManager and passes it with the profiles URL to
 * YTVApi, built from getClient(). The request runs on the IO scheduler, is observed on the main
 * thread, and resumes the caller with Success or Error. start() does nothing.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetUserProfileControllerKt : YTVAbsController<kotlin.collections.ArrayList<YTVUserProfile>>() {
    override fun start() {
    }

    /**
     * A null or empty token skips the network call and resumes at once with an Error saying that
     * the access token is missing.
     */
    suspend fun sendRequest(): EMNetworkResult<kotlin.collections.ArrayList<YTVUserProfile>> = suspendCoroutine { continuation ->
        AuthenticationManager.getInstance().accessTokenHeader.takeIf { it.isNullOrEmpty().not() }?.let { accessToken ->
            var disposable: Disposable? = null

            // Unlike the strings controller, this uses getClient() and passes the token alongside
            // the profiles URL.
            disposable = getClient()
                .create(YTVApi::class.java)
                .getUserProfileObservable(YTVUrlFactory.getUserProfiles(), accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.isSuccessful){
                        // A successful status with a null body still resolves to an Error with the
                        // status message.
                        if(it.body() != null){
                            continuation.resume(EMNetworkResult.Success(it.body()!!))
                        } else {
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                        }
                    } else {
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                    }
                }, {
                    // Transport or parsing failures land here, and the message may be null.
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message)))
                },{
                    // Completion only disposes of the subscription; the result was already
                    // delivered from the success callback.
                    disposable?.dispose()
                })
        } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
    }
}
