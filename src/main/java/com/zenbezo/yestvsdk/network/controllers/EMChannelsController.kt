/*
 * Fetches the channels of a category as one suspending call that bridges a single RxJava HTTP
 * request into a coroutine result. sendRequest first records whether the call is for a category
 * page, which the inherited URL and parameter builders read. It then needs a non-empty access
 * token from AuthenticationManager. The request runs on the IO scheduler and its callbacks run on
 * the Android main thread, where the outcome resumes the coroutine with EMNetworkResult.Success or
 * EMNetworkResult.Error.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class EMChannelsController(rootCategory: YTVCategoryResponse) :
    EMController(rootCategory) {

    /**
     * forceHighRequestLimit is passed through to createParams, where it makes the limit "1000" for
     * shared or content categories.
     */
    suspend fun sendRequest(
        isCategoryPage: Boolean = false,
        forceHighRequestLimit: Boolean = false
    ): EMNetworkResult<YTVChannelsResponse> {
        // mIsInnerPage must be set before getFullUrl and createParams run, because isShared and
        // isContent read it when the parameters are built.
        return suspendCoroutine { cont ->
            mIsInnerPage = isCategoryPage
            val accessToken = AuthenticationManager.getInstance().accessTokenHeader
            // A null token and an empty token both end in the same "Access token is missing"
            // error, and no request is sent.
            accessToken?.let {
                if (it.isNotEmpty()) {
                    with(getClient().create(YTVApi::class.java)
                        .getEMChannels(
                            getFullUrl(),
                            it,
                            createParams(forceHighRequestLimit = forceHighRequestLimit)
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    ) {
                        // The variable is declared before subscribe returns so that the completion
                        // lambda can reach the disposable.
                        var disposable: Disposable? = null
                        disposable = subscribe(
                            { response ->
                                if (response.isSuccessful) {
                                    // A successful status with a null body is still reported as an
                                    // Error, carrying the HTTP status message.
                                    response.body()?.let {
                                        cont.resume(EMNetworkResult.Success(it))
                                    } ?: cont.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                                } else {
                                    val exception = YTVNetworkException(response.message())
                                    cont.resume(EMNetworkResult.Error(exception))
                                }
                            },
                            { throwable ->
                                val exception = YTVNetworkException(throwable.message)
                                cont.resume(EMNetworkResult.Error(exception))
                            },
                            {
                                // The completion callback disposes the subscription once the call
                                // has finished.
                                disposable?.dispose()
                            })
                    }
                } else {
                    cont.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
                }
            } ?: cont.resume(EMNetworkResult.Error(YTVNetworkException("Access token is missing")))
        }
    }

}
