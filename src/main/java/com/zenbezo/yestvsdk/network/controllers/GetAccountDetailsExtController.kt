/*
 * Posts an account-details request with the external token header and reports the parsed reply
 * through the onNext and onError callbacks given at construction. start is the entry point. It
 * subscribes on the io scheduler with no observeOn, so callbacks are not switched to the main
 * thread.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtBody
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtResponse
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class GetAccountDetailsExtController(
    private val getAccountDetailsExtBody: GetAccountDetailsExtBody,
    var onNext: ((response: GetAccountDetailsExtResponse) -> Unit),
    var onError: ((e: Throwable) -> Unit)
) : YTVAbsController<GetAccountDetailsExtResponse>() {

    override fun start() {
        // Unlike EMSubCategoriesController, this uses the external token header, not the access
        // token header. When it is null, start returns without sending a request or calling either
        // callback.
        val authToken = AuthenticationManager.getInstance().externalTokenHeader
        if(authToken != null) {
            var disposable: Disposable? = null
            // Built on getITClient rather than getClient, and sends getAccountDetailsExtBody as
            // the request body to the URL from YTVUrlFactory.
            disposable = getITClient().create(YTVApi::class.java)
                .getAccountDetailsExt(YTVUrlFactory.getAccountDetailsExtUrl(), authToken, getAccountDetailsExtBody)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response: Response<GetAccountDetailsExtResponse> ->
                        if (response.isSuccessful) {
                            response.body()?.let {
                                onNext.invoke(it)
                            }
                        } else {
                            // Non-success statuses reach onError as a YTVNetworkException built
                            // from the numeric status code, not from a message.
                            onError.invoke(YTVNetworkException(response.code()))
                        }
                    },
                    { errorResponse -> onError.invoke(errorResponse) },
                    { disposable?.dispose() }
                )
        }
    }

}
