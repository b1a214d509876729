/*
 * Fetches the categories root as a suspend call by wrapping an Rx request in a coroutine.
 * sendRequest checks the access token header and then builds the request from getUrl and
 * getParams. Both read the same sharedCategoriesSupported flag, so the shared URL always goes out
 * with a clientToken parameter. Every outcome resumes the coroutine with an EMNetworkResult
 * instead of throwing, and start does nothing.
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVCategoriesRootResponse
import com.zenbezo.yestvsdk.utils.UrlUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetCategoriesRootControllerKt : YTVAbsController<YTVCategoriesRootResponse?>() {
    override fun start() {
    }

    suspend fun sendRequest(): EMNetworkResult<YTVCategoriesRootResponse> {
        return suspendCoroutine { continuation ->
            val authToken = AuthenticationManager.getInstance().accessTokenHeader

            // A null or empty header resumes at once with an Error and sends no request; the safe
            // call makes null compare unequal to true.
            if (authToken?.isNotEmpty() == true) {
                // Declared before subscribe so that the completion callback can dispose of the
                // subscription it belongs to.
                var disposable: Disposable? = null

                // The request runs on the io scheduler, and its callbacks run on the Android main
                // thread.
                val observable = getClient().create(
                    YTVApi::class.java
                )
                    .getCategoriesRoot(
                        getUrl(),
                        authToken,
                        UrlUtils.getFlowContextId(),
                        getParams()
                    )
                    .subscribeOn(
                        Schedulers.io()
                    )
                    .observeOn(
                        AndroidSchedulers.mainThread()
                    )
                disposable = observable.subscribe(Consumer { response ->
                    if (response.isSuccessful) {
                        // A successful status with a null body still becomes an Error that carries
                        // the response message.
                        response.body()?.let {
                            continuation.resume(EMNetworkResult.Success(it))
                        } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                    } else {
                        val error = YTVNetworkException(response.message())
                        continuation.resume(EMNetworkResult.Error(error))
                    }
                }, Consumer { throwable ->
                    val error: YTVNetworkException = YTVNetworkException(throwable.message)
                    // Failures signalled by the stream land here, and the throwable's message,
                    // which may be null, becomes the error text.
                    continuation.resume(EMNetworkResult.Error(error))
                }, Action {
                    // Release the subscription once the stream completes
                    disposable?.dispose()
                })
            } else {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Missing access token")))
            }
        }
    }

    private fun getUrl(): String? {
        val isSharedCategoriesSupport: Boolean = UserProfileManager.getInstance().sharedCategoriesSupported
        val nondDeviceUrl = YTVUrlFactory.getCategoriesRoot()
        // The shared endpoint replaces the default one when the profile supports shared
        // categories; the default is looked up first but only returned otherwise.
        if (isSharedCategoriesSupport) {
            return YTVUrlFactory.getCategoriesRootShared()
        }
        return nondDeviceUrl
    }

    private fun getParams(): Map<String, String> {
        val dictionary: MutableMap<String, String> = HashMap<String, String>()
        val isSharedCategoriesSupport: Boolean = UserProfileManager.getInstance().sharedCategoriesSupported
        if (isSharedCategoriesSupport) {
            // The key is added only in shared mode; a missing token becomes an empty string, so
            // the key is always present in that mode.
            dictionary["clientToken"] = UserProfileManager.getInstance()?.clientToken ?: ""
        }
        return dictionary
    }
}
