/*
 * Wraps the Rx call that adds a user profile in a suspend function, so callers get an
 * EMNetworkResult instead of callbacks. sendRequest reads the access token header from
 * AuthenticationManager and fails at once, with no network call, when it is null or empty.
 * Otherwise it runs the request on the io scheduler and observes it on the Android main thread.
 * HTTP success, HTTP failure, a thrown error and a missing token each resume the suspended
 * coroutine with either Success or Error.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.request.AddProfileBody
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AddProfileControllerKt :
    YTVAbsController<YTVUserProfile>() {

    /**
     * Suspends until the request has an outcome; the coroutine is resumed from the subscriber
     * callbacks on the main thread, except in the missing-token case, which resumes immediately on
     * the caller's thread.
     */
    suspend fun sendRequest(addProfileBody: AddProfileBody): EMNetworkResult<YTVUserProfile> =
        suspendCoroutine { continuation ->
            val accessToken = AuthenticationManager.getInstance().accessTokenHeader
            if (!accessToken.isNullOrEmpty()) {
                // Declared before it is assigned so the completion lambda can refer to the
                // subscription and dispose it once the stream finishes.
                var compositeDisposable :Disposable? = null
                compositeDisposable =
                    client.create(YTVApi::class.java)
                        .addProfileKt(YTVUrlFactory.getProfilesActions(), accessToken, addProfileBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            when {
                                // A 2xx response with a null body goes to the else branch, so the
                                // caller gets Error carrying the HTTP status message rather than
                                // Success with no profile.
                                it.isSuccessful && it.body() != null -> {
                                    it.body()
                                        ?.let { profile -> continuation.resume(EMNetworkResult.Success(profile)) }
                                }
                                else -> continuation.resume(
                                    EMNetworkResult.Error(
                                        YTVNetworkException(
                                            it.message()
                                        )
                                    )
                                )
                            }
                        }, {
                            // Failures thrown by the call arrive here; the Throwable's message,
                            // which may be null, becomes the YTVNetworkException message.
                            continuation.resume(
                                EMNetworkResult.Error(
                                    YTVNetworkException(
                                        it.message
                                    )
                                )
                            )
                        }
                            ,{
                                // Runs only on normal completion, because an Rx stream that ends
                                // with an error never calls onComplete.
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
