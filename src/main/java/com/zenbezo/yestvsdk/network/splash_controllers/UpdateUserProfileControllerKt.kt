/*
 * Updates a profile's settings by wrapping an RxJava request in a suspend function. sendRequest
 * takes the access token header from AuthenticationManager, runs the call on the io scheduler with
 * callbacks on the Android main thread, and resumes with EMNetworkResult.Success(true) or with an
 * Error holding a YTVNetworkException.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.request.UpdateProfileBodyNew
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UpdateUserProfileControllerKt : YTVAbsController<Boolean>(){

    /**
     * Left empty; the update runs only when sendRequest is called.
     */
    override fun start() {

    }




    /**
     * The path is the profiles-actions URL, then "/", the profileId and "/settings": with a base
     * of "B" and an id of "42" it becomes "B/42/settings", and an empty id yields "B//settings".
     */
    suspend fun sendRequest(profileId: String, updateProfileBody: UpdateProfileBodyNew  ) : EMNetworkResult<Boolean>  =
        suspendCoroutine{ continuation ->

            var accessToken: String? = AuthenticationManager.getInstance().accessTokenHeader
            if (accessToken != null && accessToken.isNotEmpty()) {
                // Declared before it is assigned so the completion lambda can capture it and
                // dispose of this same subscription.
                var disposable: Disposable? = null
                disposable = client.create(YTVApi::class.java)
                    .updateProfileKt(
                        YTVUrlFactory.getProfilesActions() + "/" + profileId + "/settings",
                        accessToken,
                        updateProfileBody
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->

                            if (response.isSuccessful) {
                                // The response body is not read; any successful status maps to
                                // true.
                                continuation.resume(EMNetworkResult.Success(true))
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
                // Without a non-empty token, no request is made and the caller gets this Error at
                // once.
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
            }
        }
}
