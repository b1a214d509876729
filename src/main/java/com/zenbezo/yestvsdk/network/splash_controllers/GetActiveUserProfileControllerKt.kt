/*
 * Fetches the active user profile and returns it from a suspend function as
 * EMNetworkResult<YTVActiveUserProfile>. sendRequest bridges an Rx stream to the coroutine with
 * suspendCoroutine, and the access token header decides whether any request is made. The call goes
 * to the URL from YTVUrlFactory.getHouseholdMyDevices(); the work runs on the io scheduler and
 * results are observed on the main thread. Each subscriber branch resumes the coroutine, either
 * with Success holding the parsed body or with Error wrapping a YTVNetworkException.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVActiveUserProfile
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetActiveUserProfileControllerKt :
    YTVAbsController<YTVActiveUserProfile>() {
    /**
     * The caller stays suspended until one of the subscriber callbacks, or the token check,
     * resumes the continuation.
     */
    suspend fun sendRequest(): EMNetworkResult<YTVActiveUserProfile> =
        suspendCoroutine { continuation ->
            val accessToken = AuthenticationManager.getInstance().accessTokenHeader
            // A null or empty token skips the network entirely and resumes at once with a fixed
            // error message.
            if (!accessToken.isNullOrEmpty()) {
                    var compositeDisposable: Disposable? = null
                    compositeDisposable =
                        client.create(YTVApi::class.java)
                            .getActivateUserProfile(
                                YTVUrlFactory.getHouseholdMyDevices(),
                                accessToken
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                when {
                                    it.isSuccessful -> {
                                        // Success is decided by status first; a 2xx with a null
                                        // body falls through the elvis to Error with the HTTP
                                        // status message, so callers never receive Success without
                                        // a profile.
                                        it.body()
                                            ?.let { profile -> continuation.resume(EMNetworkResult.Success(profile)) }
                                            ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(it.message())))
                                    }
                                    else -> {
                                        // Non-2xx statuses, such as 401 or 500, resume with Error
                                        // carrying the HTTP reason phrase from message().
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
                                // Exceptions raised by the call itself surface here; the
                                // Throwable's message, which may be null, is passed to
                                // YTVNetworkException.
                                continuation.resume(
                                    EMNetworkResult.Error(
                                        YTVNetworkException(
                                            it.message
                                        )
                                    )
                                )
                            }
                                ,{
                                    // Disposal only happens on normal completion; the nullable var
                                    // lets this lambda reach the Disposable that is assigned after
                                    // subscribe returns.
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
