/*
 * Deletes one user profile through the profiles endpoint and reports the outcome to a suspended
 * coroutine as EMNetworkResult<Boolean>. The access token header is checked first; when it is null
 * or empty, the call resumes with Error and no request is sent. Otherwise the Rx call runs on the
 * io scheduler and its callbacks run on the main thread. The subscriber maps the response to
 * Success(true) or to Error.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DeleteUserProfileControllerKt :
    YTVAbsController<Boolean>() {
    suspend fun sendRequest(profileId: String): EMNetworkResult<Boolean> = suspendCoroutine { continuation ->
        val accessToken = AuthenticationManager.getInstance().accessTokenHeader
        if (!accessToken.isNullOrEmpty()) {
            // Nullable and declared first so that the completion lambda below can reach the
            // Disposable returned by subscribe.
            var compositeDisposable: Disposable? = null
            compositeDisposable =
                client.create(YTVApi::class.java)
                    .deleteProfileKt(YTVUrlFactory.getProfilesActions() + "/" + profileId, accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        when {
                            // Any 2xx status counts as deleted; the body is never read, so an
                            // empty body still gives Success(true).
                            it.isSuccessful -> {
                                continuation.resume(
                                    EMNetworkResult.Success(true)
                                )
                            }
                            else -> {
                                continuation.resume(
                                    EMNetworkResult.Error(
                                        YTVNetworkException(
                                            it.message()
                                        )
                                    )
                                )
                            }
                        }
                    }, {
                        // Errors thrown by the call end up here, and the Throwable's message,
                        // which may be null, is wrapped in YTVNetworkException.
                        continuation.resume(
                            EMNetworkResult.Error(
                                YTVNetworkException(
                                    it.message
                                )
                            )
                        )
                    }
                        ,{
                            // Releases the subscription after the stream completes; an error ends
                            // the stream without reaching this callback.
                            compositeDisposable?.dispose()
                        })
        } else {
            continuation.resume(
                EMNetworkResult.Error(
                    YTVNetworkException(
                        "Access token header is missing"
                    )
                )
            )
        }
    }


    override fun start() {

    }
}
