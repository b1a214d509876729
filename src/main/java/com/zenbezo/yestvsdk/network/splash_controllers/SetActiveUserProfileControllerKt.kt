/*
 * Sets the caller's active user profile by wrapping an RxJava request in a suspend function.
 * sendRequest reads the access token header from AuthenticationManager, runs the call on the io
 * scheduler with callbacks on the Android main thread, then resumes with an EMNetworkResult:
 * Success carrying the returned YTVActiveUserProfile, or Error wrapping a YTVNetworkException.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.request.SetActiveUserProfileBody
import com.zenbezo.yestvsdk.network.response.models.YTVActiveUserProfile
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SetActiveUserProfileControllerKt : YTVAbsController<YTVActiveUserProfile>() {



    /**
     * Suspends until one of the subscription callbacks resumes it; a missing or empty token
     * resumes at once with Error and makes no network call.
     */
    suspend fun sendRequest(mBody: SetActiveUserProfileBody): EMNetworkResult<YTVActiveUserProfile>  =
        suspendCoroutine { continuation ->
            var accessToken: String? = AuthenticationManager.getInstance().accessTokenHeader
            if (accessToken != null && accessToken.isNotEmpty()) {
                // Declared before it is assigned so the completion lambda can capture it and
                // dispose of this same subscription once the stream completes.
                var disposable: Disposable? = null
                disposable = client.create(YTVApi::class.java)
                    .setActivateUserProfileKt(
                        YTVUrlFactory.getActiveUser(),
                        accessToken,
                        mBody
                    ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            if (response.isSuccessful) {
                                // A successful status with a null body is still reported as Error,
                                // using the response's status message.
                                response.body()?.let {  continuation.resume(EMNetworkResult.Success(it)) }
                                    ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                            } else {
                                continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                            }
                        },
                        { throwable ->
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(throwable.message)))
                        },
                        {
                            disposable?.dispose()
                        }
                    )
            } else {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is empty")))
            }
    }

    /**
     * Left empty; in this class the request is issued only through sendRequest.
     */
    override fun start() {

    }


}
