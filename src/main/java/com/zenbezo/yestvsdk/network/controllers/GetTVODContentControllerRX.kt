/*
 * Fetches TVOD content with RxJava and hands the result to the callbacks given at construction
 * rather than returning it. start() runs the request only when the user is logged in and the
 * access token header is non-empty. Otherwise it returns without calling either callback.
 */
package com.zenbezo.yestvsdk.network.controllers

import android.text.TextUtils
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVPurchaseAllResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GetTVODContentControllerRX(
    var onNext: (YTVPurchaseAllResponse) -> Unit,
    var onError: (Throwable) -> Unit
) :
    YTVAbsController<YTVPurchaseAllResponse>() {

    override fun start() {

        var recRef: Disposable? = null

        if (AuthenticationManager.getInstance().isLoggedIn) {
            val request = getClient().create(YTVApi::class.java)
            val token = AuthenticationManager.getInstance().accessTokenHeader

            if (!TextUtils.isEmpty(token)) {
                // Work runs on the io scheduler and results are observed on the Android main
                // thread, so onNext and onError are invoked on the main thread.
                recRef = request.getTVODContent(YTVUrlFactory.getTVODContents(), token)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            if (response.isSuccessful) {
                                // A successful response with a null body calls neither callback.
                                response.body()?.let {
                                    onNext(it)
                                }
                            } else {
                                // HTTP failures are wrapped with the status code, while stream
                                // errors below reach onError unchanged.
                                onError(YTVNetworkException(response.code()))
                            }
                        },
                        { t: Throwable ->
                            onError(t)
                        },
                        { recRef?.dispose() }
                    )
            }
        }
    }
}
