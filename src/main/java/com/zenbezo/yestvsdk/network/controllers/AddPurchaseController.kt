/*
 * Sends one purchase request and reports the parsed purchase or a failure through the supplied
 * lambdas. start builds the API from the inherited client and adds the current access token
 * header. The call runs on the IO scheduler, and results arrive on the Android main thread. An
 * unsuccessful HTTP status becomes a YTVNetworkException carrying its code, while transport errors
 * pass through unchanged.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.request.AddPurchaseBody
import com.zenbezo.yestvsdk.network.response.models.YTVPurchase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddPurchaseController(
    var param: AddPurchaseBody,
    var onNext: (YTVPurchase) -> Unit,
    var onError: (Throwable) -> Unit
) : YTVAbsController<YTVPurchase>() {


    override fun start() {
        var disp: Disposable? = null
        val accessToken = AuthenticationManager.getInstance().getAccessTokenHeader()
        // Without a token nothing is sent and neither callback fires.
        accessToken?.let {
            disp =
            client.create(YTVApi::class.java).addPurchaseItem(
                YTVUrlFactory.getPurchaseVODContentsUrl(),
                it, param).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe({ response ->
                if (response.isSuccessful) {
                    // A successful response with a null body calls neither onNext nor onError.
                    response.body()?.let { onNext(it) }
                } else {
                    onError(YTVNetworkException(response.code()))
                }
            }, { error ->
                onError(error)
            }, { disp?.dispose() })
        }
    }
}
