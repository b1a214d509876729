/*
 * Fetches a category's contents as a suspend call by wrapping an RxJava request in
 * suspendCoroutine. The request URL and query parameters come from EMController's getFullUrl and
 * createParams. The auth header comes from AuthenticationManager and the flow context id from
 * UrlUtils. The request runs on the IO scheduler and is observed on the Android main thread. Its
 * callbacks resume the coroutine with either EMNetworkResult.Success or EMNetworkResult.Error.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse
import com.zenbezo.yestvsdk.utils.UrlUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EMCategoryContentsController(rootCategory: YTVCategoryResponse) :
    EMController(rootCategory) {

    suspend fun sendRequest(isGeneralRequestLimit: Boolean = false):
            EMNetworkResult<YTVContentArrayResponse> {
        return suspendCoroutine { continuation->
            val accessToken: String = AuthenticationManager.getInstance().getAccessTokenHeader()
                ?: return@suspendCoroutine continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
            // A null header has already returned early above. An empty string is rejected here and
            // ends in the same "Access token is missing" Error.
            if(accessToken.isNotEmpty()){
                // Declared before subscribe so the completion callback can reach it. It stays null
                // until subscribe returns.
                var disposable: Disposable? = null
                val observe = client.create(YTVApi::class.java).getEMCategoriesContent(
                    getFullUrl(),
                    accessToken,
                    createParams(isGeneralRequestLimit = isGeneralRequestLimit),
                    UrlUtils.getFlowContextId()
                )
                disposable = observe                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    //response callback
                    .subscribe(
                        { response ->
                            if (response.isSuccessful) {
                                // A successful status with a null body still yields Error,
                                // carrying the HTTP status message.
                                val body = response.body()
                                if (body != null) continuation.resume(EMNetworkResult.Success(body))
                                else continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                            }
                            else {
                                continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                            }
                        },
                        { e ->
                            continuation.resume(EMNetworkResult.Error(YTVNetworkException(e.message)))
                        },
                        {
                            // Completion only releases the subscription and does not resume the
                            // coroutine.
                            disposable?.dispose()
                        }
                    )
            } else {
                continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
            }
        }
    }
}
